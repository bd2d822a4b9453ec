// Stand-in for the CC (bokecc) VOD SDK's play mode callback (not served by a registry).
package com.bokecc.sdk.mobile.play;

public interface OnPlayModeListener {
    void onPlayMode(MediaMode mediaMode);
}

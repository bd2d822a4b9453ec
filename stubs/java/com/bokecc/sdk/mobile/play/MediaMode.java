// Stand-in for the CC (bokecc) VOD SDK's play mode (not served by a registry).
package com.bokecc.sdk.mobile.play;

public enum MediaMode {
    VIDEOAUDIO
}

package com.gensee.vod;

import android.content.Context;

import com.gensee.common.PlayerEnv;
import com.gensee.taskret.OnTaskRet;

/**
 * Stand-in for the Gensee VOD SDK's site setup (not served by any registry): it accepts the proxy
 * and reports a successful init at once.
 */
public class VodSite {
    public static void setTcpProxy(PlayerEnv.IProxy tcpProxy) {
    }

    public static void init(Context context, OnTaskRet ret) {
        ret.onTaskRet(true, 0, "");
    }
}

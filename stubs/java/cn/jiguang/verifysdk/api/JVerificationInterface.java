package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the JVerification one-click-login SDK (not served by any registry). Its init
 * succeeds, but this machine has no mobile network, so every login attempt reports one-click login
 * as unavailable (a code that is neither 6000, success, nor 6002) and the app's own fallback runs.
 */
public class JVerificationInterface {
    public static final int CODE_INIT_OK = 8000;
    public static final int CODE_UNAVAILABLE = 6001;
    private static boolean initSuccess;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, int timeout, RequestCallback<String> callback) {
        initSuccess = true;
        callback.onResult(CODE_INIT_OK, "init success");
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    /** Answers on the main thread, as the auth page would after it closes. */
    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
            AuthPageEventListener events) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onResult(CODE_UNAVAILABLE, "one-click login unavailable: no mobile network", ""));
    }
}

package cn.jiguang.verifysdk.api;

/** Stand-in for the JVerification SDK's auth-page event listener (not served by any registry). */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}

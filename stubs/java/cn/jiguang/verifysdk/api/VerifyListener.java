package cn.jiguang.verifysdk.api;

/** Stand-in for the JVerification SDK's login result listener (not served by any registry). */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}

package cn.jiguang.verifysdk.api;

/** Stand-in for the JVerification SDK's result callback (not served by any registry). */
public interface RequestCallback<T> {
    void onResult(int code, T content);
}

package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the old WeChat SDK name (com.tencent.mm.sdk, not served): the members the app
 * calls, handed on to the served com.tencent.mm.opensdk API by WXAPIFactory.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    int getWXAppSupportAPI();
}

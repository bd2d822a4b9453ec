package com.solvito.alipay;

/**
 * App keys. The WeChat app id is this app's public id on the WeChat open platform; set it here.
 */
public class Keys {
    public static final String APP_ID = "wx0000000000000000";
}

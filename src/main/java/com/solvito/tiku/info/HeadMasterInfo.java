package com.solvito.tiku.info;

/**
 * A head teacher that users add on WeChat.
 */
public class HeadMasterInfo {
    public int masterId;
    public String weChat;
}

package com.solvito.newer.tiku.bean;

import java.io.Serializable;

/**
 * Base of the server reply beans: MsgCode (1 = success) and the reply's Data.
 */
public class Response<T> implements Serializable {
    private int MsgCode;
    private T Data;

    public int getMsgCode() {
        return MsgCode;
    }

    public T getData() {
        return Data;
    }
}

package com.solvito.newer.tiku.bean;

/**
 * Study-material event on EventBus; subscribers act on its type.
 */
public class ZiLiaoEventBusMsg {
    private final int type;

    public ZiLiaoEventBusMsg(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

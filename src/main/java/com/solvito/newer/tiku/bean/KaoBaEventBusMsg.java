package com.solvito.newer.tiku.bean;

/**
 * Lecture hall event on EventBus: a type (what happened) and a message (its detail, e.g. 1 play /
 * 2 pause, or a buffering percentage).
 */
public class KaoBaEventBusMsg {
    private final int type;
    private final int messgae;

    public KaoBaEventBusMsg(int type, int messgae, String str1, String str2) {
        this.type = type;
        this.messgae = messgae;
    }

    public int getType() {
        return type;
    }

    public int getMessgae() {
        return messgae;
    }
}

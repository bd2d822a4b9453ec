package com.solvito.newer.tiku.bean;

/**
 * An event of 跟我特训 on the event bus: the page it is for, its type and values.
 */
public class GWTBusMsg {
    private final int page;
    private final int type;
    private final int messgae;
    private final String msg;
    private final double value;
    private final String userExamPaperId;

    public GWTBusMsg(int page, int type, int messgae, String msg, double value, String userExamPaperId) {
        this.page = page;
        this.type = type;
        this.messgae = messgae;
        this.msg = msg;
        this.value = value;
        this.userExamPaperId = userExamPaperId;
    }
}

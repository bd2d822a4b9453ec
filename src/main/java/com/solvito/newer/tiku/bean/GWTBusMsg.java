package com.solvito.newer.tiku.bean;

/**
 * EventBus message between the 跟我特训 screens. page picks the receiving screen (1 the level map,
 * 2 the reward level, 3 the ultimate level, 111 the task level), type the event; messgae carries
 * a level id or a step, msg a paper id.
 */
public class GWTBusMsg {
    private final int page;
    private final int type;
    private final int messgae;
    private final String msg;
    private final double progress;
    private final String userExamPaperId;

    public GWTBusMsg(int page, int type, int messgae, String msg, double progress, String userExamPaperId) {
        this.page = page;
        this.type = type;
        this.messgae = messgae;
        this.msg = msg;
        this.progress = progress;
        this.userExamPaperId = userExamPaperId;
    }

    public int getPage() {
        return page;
    }

    public int getType() {
        return type;
    }

    public int getMessgae() {
        return messgae;
    }

    public String getMsg() {
        return msg;
    }

    public double getProgress() {
        return progress;
    }

    public String getUserExamPaperId() {
        return userExamPaperId;
    }
}

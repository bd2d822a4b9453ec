package com.solvito.newer.tiku.bean;

/**
 * Event of the 跟我学 lists: type 1 a practice of an exam site was handed in (paperId = the exam
 * site name), type 2 its score (answers and right answers), type 3 the trial count changed.
 */
public class GWXEventBusMsg {
    private int type;
    private int messgae;
    private String paperId;
    private int anwser;
    private int anwserRight;

    public GWXEventBusMsg(int type, int messgae, String paperId, int anwser, int anwserRight) {
        this.type = type;
        this.messgae = messgae;
        this.paperId = paperId;
        this.anwser = anwser;
        this.anwserRight = anwserRight;
    }

    public int getType() {
        return type;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getAnwser() {
        return anwser;
    }

    public int getAnwserRight() {
        return anwserRight;
    }
}

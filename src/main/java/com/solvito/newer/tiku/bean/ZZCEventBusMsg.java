package com.solvito.newer.tiku.bean;

/**
 * Weekly-test event: type 1 the "new test" flag changed, 2 a paper was answered (paperId, num =
 * participants, rank), 3 the tests were unlocked.
 */
public class ZZCEventBusMsg {
    private int type;
    private int message;
    private String paperId;
    private int num;
    private int rank;

    public ZZCEventBusMsg(int type, int message, String paperId, int num, int rank) {
        this.type = type;
        this.message = message;
        this.paperId = paperId;
        this.num = num;
        this.rank = rank;
    }

    public int getType() {
        return type;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getNum() {
        return num;
    }

    public int getRank() {
        return rank;
    }
}

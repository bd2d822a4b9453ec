package com.solvito.newer.tiku.bean;

/**
 * Check-in event: type 2 asks the lists to reload, type 3 closes the check-in screens.
 */
public class DaKaEventBusMsg {
    private final int type;
    private final int messgae;

    public DaKaEventBusMsg(int type, int messgae) {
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

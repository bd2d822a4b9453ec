package com.solvito.newer.tiku.bean;

/**
 * EventBus message of the study plan parts: a kind and a value (kind 3: the study tab scrolled,
 * value 1 down, 2 up).
 */
public class PlanEventBusMsg {
    public final int type;
    public final int value;

    public PlanEventBusMsg(int type, int value) {
        this.type = type;
        this.value = value;
    }
}

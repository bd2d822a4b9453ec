package com.solvito.newer.tiku.bean;

/**
 * The exam countdown of the current subject: days left, and whether a head teacher's reminder
 * (with its picture) goes with it.
 */
public class KaoShiTimeInfo {
    public int ExamDateId;
    public int ExamDateRemind;
    public int ResourceState;
    public String RemindPic;
}

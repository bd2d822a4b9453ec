package com.solvito.tiku.info;

/**
 * One level of a 跟我特训 task on the level map; isHasItem is false for the padding items.
 */
public class GWTGuanKaInfo {
    public int Id;
    public int TaskId;
    public String TaskLevelTitle;
    public String TaskLevelDesc;
    public int TaskLevelId;
    public int TaskLevelIndex;
    /** 1 task level, 2 reward, 3 ultimate, 4 summary. */
    public int TaskLevelType;
    /** 0 when the level is online and can be opened. */
    public int IsPreOnline;
    public int UserId;
    public String BeginTime;
    public String EndTime;
    /** 0 to do, 1 doing, 2 done. */
    public int Status;
    public String CreateTime;
    public String UpdateTime;
    public int RankNum;
    public boolean isHasItem = false;
}

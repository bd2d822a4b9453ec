package com.solvito.tiku.info;

/**
 * The user's check-in (打卡) or study-plan figures: joins overall and today, his streak, days and
 * rank.
 */
public class StudyInfo {
    public int TotalJoin;
    public int TodayJoin;
    public int ContinuesDays;
    public int TotalDays;
    public int RankNum;
    public boolean FinishedToday;
    public boolean IsFinished;
    public boolean IsJoin;
}

package com.solvito.tiku.info;

/**
 * A circle's summary for the signed-in user (check-in or study plan): crowd counts, and the
 * user's own streak, total days, rank and progress.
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

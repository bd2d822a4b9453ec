package com.solvito.tiku.info;

/**
 * Summary of one answered paper; BeatCount is the share of participants beaten, e.g. "0.75".
 */
public class PapersReportInfo {
    private int RightAnswerQuestion;
    private int TotalCount;
    private String CreateDate;
    private String BeatCount;
    public int UserTotalCount;
    public int MaxRightQuestions;
    public double AvgRightQuestions;

    public int getRightAnswerQuestion() {
        return RightAnswerQuestion;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getBeatCount() {
        return BeatCount;
    }
}

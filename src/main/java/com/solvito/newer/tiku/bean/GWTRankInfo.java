package com.solvito.newer.tiku.bean;

/**
 * A row of a training task's ranking.
 */
public class GWTRankInfo {
    public int UserId;
    public String UserName;
    public double UserPredictScore;
    public int UserAnswerCount;
    public int UserRankingNo;
    public String PicUrl;
}

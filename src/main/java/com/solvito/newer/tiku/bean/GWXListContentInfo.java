package com.solvito.newer.tiku.bean;

/**
 * One exam site of the 跟我学 list with the user's progress; RightPercent is a fraction.
 */
public class GWXListContentInfo {
    public String ExamSiteRootName;
    public String ExamSiteName;
    public double RightPercent;
    public int ZhenTiCount;
    public int ZhenTiAnswerCount;
    public int JiaoCaiCount;
    public int JiaoCaiAnswerCount;
}

package com.solvito.newer.tiku.bean;

/**
 * One subject's practice report (all history or the last seven days); RightPercent is a fraction.
 */
public class GWXBoRuoInfo {
    public int Id;
    public int SubjectParentId;
    public int SubjectLevelId;
    public int SubjectId;
    public int UserId;
    public int ReportType;
    public int TotalQuestionCount;
    public int WrongQuestionCount;
    public int TotalExamSiteCount;
    public int LessExamSiteCount;
    public String CreateTime;
    public String UpdateTime;
    public String Ext;
    public String SubjectName;
    public String CycleDate;
    public double RightPercent;
}

package com.solvito.tiku.info;

/**
 * The subject's mock exam: begin and end in seconds since the epoch.
 */
public class MoKaoInfo {
    public long BeginDate;
    public long EndDate;
    public int ExamFightID;
    public int PaperId;
    public String PaperUpdateDate;
}

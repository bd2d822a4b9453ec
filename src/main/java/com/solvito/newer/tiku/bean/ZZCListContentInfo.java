package com.solvito.newer.tiku.bean;

import java.io.Serializable;

/**
 * One weekly test in a subject's list. IsLock: 1 locked, 0 open, -1 unlocked by the user.
 */
public class ZZCListContentInfo implements Serializable {
    public int Id;
    public int PaperId;
    public int IsNew;
    public int IsLock;
    public int IsAnswer;
    public int AnswerCount;
    public int GradeNumber;
    public int UserExamPaperId;
    public int SubjectId;
    public String CycleDate;
    public String PeriodNumber;
    public String CePingTitle;
    public String Descriptions;
    public String Details;
    public String Intro;
    public String Diffgree;
    public String Banner;
}

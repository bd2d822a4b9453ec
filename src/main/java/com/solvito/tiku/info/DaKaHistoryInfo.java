package com.solvito.tiku.info;

/**
 * One check-in level of a circle, as the favourites and history lists return it.
 */
public class DaKaHistoryInfo {
    public int Id;
    public int CircleId;
    public String Title;
    public String SignDate;
    public int SignIndex;
    public String Cover;
    public String CreateTime;
    public int CircleType;
    public int SubjectType;
    public boolean IsSign;
    public int TotalQuestionNum;
    public boolean IsForceShow;
    public boolean CanMakeUp;
    public boolean IsLast;
    public boolean IsFavorite;
    public int QualityType;
}

package com.solvito.tiku.info;

/**
 * A gift of the check-in points shop; IsHas once the user has exchanged it.
 */
public class GWTSignGiftInfo {
    public int Id;
    public int GroupId;
    public int SubjectLevelId;
    public int SubjectParentId;
    public boolean Status;
    public String Title;
    public int Points;
    public String FileSource;
    public int Source;
    public boolean IsHas;
}

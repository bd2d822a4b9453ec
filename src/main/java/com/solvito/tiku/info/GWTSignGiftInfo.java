package com.solvito.tiku.info;

/**
 * A gift of the points shop: its price in points, the handout it unlocks, and whether the user owns it.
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

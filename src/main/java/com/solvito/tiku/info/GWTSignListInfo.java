package com.solvito.tiku.info;

/**
 * One day of the 30-day check-in strip: its day number, the points it gives, and whether it is a chest day.
 */
public class GWTSignListInfo {
    public int Points;
    public int SignDay;
    public boolean IsBox;
}

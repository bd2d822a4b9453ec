package com.solvito.tiku.info;

/**
 * One day of the 30-day check-in: its points, and whether a chest is opened that day.
 */
public class GWTSignListInfo {
    public int Points;
    public int SignDay;
    public boolean IsBox;
}

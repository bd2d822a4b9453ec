package com.solvito.tiku.info;

/**
 * The start-page ad, parsed from the cached reply (ADId, ADTitle, IsDel, Url, ADType, CourseId).
 */
public class AdInfo {
    public int adId;
    public String adTitle;
    public int isDel;
    public String adUrl;
    public int adIntentType;
    public String CourseId;
}

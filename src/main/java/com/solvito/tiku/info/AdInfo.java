package com.solvito.tiku.info;

/**
 * One ad of the old home ad list (url_ad_list): image URL in adTitle, target in adUrl and
 * adIntentType.
 */
public class AdInfo {
    public int adId;
    public String adTitle;
    public int isDel;
    public String adUrl;
    public int adIntentType;
    public int HeadMasterId;
    public String CourseId;
}

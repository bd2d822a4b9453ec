package com.solvito.tiku.info;

/**
 * An ad: the start-page ad, parsed from the cached reply, or one of the study tab's old ad list
 * (url_ad_list); image URL in adTitle, target in adUrl and adIntentType.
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

package com.solvito.tiku.info;

/**
 * What an ad tap hands to Utils.startActivityFromAd: the ad's URL and the user's subject.
 */
public class AdIntentType {
    public String adUrl;
    public String displayTitle;
    public int subjectId;
    public int HeadMasterId;
    public String CourseId;
}

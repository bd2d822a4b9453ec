/*
 * Holds a subject's list of ad notices from a server reply. Each notice carries an ad type, a
 * picture URL, a target URL, and head master and course ids.
 */
package com.solvito.newer.tiku.bean;

import java.util.List;

/**
 * The home ad notices of the subject; the home popup shows the first.
 */
public class AdNoticeList {
    private List<notice> Notice;

    /**
     * Returns the list itself, not a copy, so changes made by callers show here.
     */
    public List<notice> getNotice() {
        return Notice;
    }

    public static class notice {
        private int AdType;
        private String PicUrl;
        private String Url;
        private int HeadMasterId;
        private int CourseId;

        public int getAdType() {
            return AdType;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public String getUrl() {
            return Url;
        }

        public int getHeadMasterId() {
            return HeadMasterId;
        }

        public int getCourseId() {
            return CourseId;
        }
    }
}

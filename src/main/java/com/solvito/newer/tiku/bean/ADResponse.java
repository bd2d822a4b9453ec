package com.solvito.newer.tiku.bean;

import java.util.List;

/**
 * Reply of the new-ad list (NetWorkUtils.getNewADInfo): the ad strip of the study tab.
 */
public class ADResponse {
    private int MsgCode;
    private List<NewAdInfo> NewVerAdList;

    public List<NewAdInfo> getNewVerAdList() {
        return NewVerAdList;
    }

    /** One ad: its image URL in ADTitle, its target in ADType and Url. */
    public static class NewAdInfo {
        private int ADType;
        private String ADTitle;
        private String Url;
        private int HeadMasterId;
        private int CourseId;

        public int getADType() {
            return ADType;
        }

        public String getADTitle() {
            return ADTitle;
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

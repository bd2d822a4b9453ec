package com.solvito.tiku.config;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;

/**
 * What this build of the app is for: its subject parent and its share ids.
 */
public class VersionConfig {
    public static int getSubjectParent() {
        return ExamApplication.subjectParentId;
    }

    /** Share ids; index 2 is the WeChat app id. */
    public static String[] getShareIds() {
        return new String[]{"", "", Keys.APP_ID};
    }
}

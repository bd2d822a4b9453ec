package com.solvito.tiku.config;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;

/**
 * What this build of the app is for: its subject parent and its share ids.
 */
public class VersionConfig {
    /** The product this build is, as the package names it ("zikao" shows the weekly tests as 套卷密训). */
    public static String packageName = "wantiku";

    public static int getSubjectParent() {
        return ExamApplication.subjectParentId;
    }

    /** Share ids; index 2 is the WeChat app id. */
    public static String[] getShareIds() {
        return new String[]{"", "", Keys.APP_ID};
    }
}

package com.solvito.tiku.util;

import com.google.gson.Gson;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.info.MoKaoInfo;

/**
 * Per-subject user data kept in preferences: scores and the subject's mock exam.
 */
public class PreUserManger {
    private static final PreUserManger INSTANCE = new PreUserManger();

    public static PreUserManger getPreUserManger() {
        return INSTANCE;
    }

    private MySharedPreferences prefs() {
        return MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance());
    }

    public int getSubjectScore(String subjectId) {
        return prefs().getIntValue(subjectId + "SubjectScore", 0);
    }

    public void setSubjectScore(String subjectId, int score) {
        prefs().setIntValue(subjectId + "SubjectScore", score);
    }

    /** -1 until a prediction is saved; the home card shows "?" then. */
    public int getMyPredictScore(String subjectId) {
        return prefs().getIntValue(subjectId + "MyPredictScore", -1);
    }

    public void setMyPredictScore(String subjectId, int score) {
        prefs().setIntValue(subjectId + "MyPredictScore", score);
    }

    /** The mock exam saved for the subject, null when none is. */
    public MoKaoInfo getMoKaoInfo(String subjectId) {
        return new Gson().fromJson(prefs().getValue(subjectId + "MoKaoInfo", ""), MoKaoInfo.class);
    }
}

package com.solvito.tiku.util;

import com.solvito.newer.tiku.test_activity.DisplayAnalysisActivity;
import com.solvito.newer.tiku.test_activity.DisplayPapersActivity;

/**
 * The question and analysis screens that are open now, for the answer sheet to move them; null when
 * none is open.
 */
public class StaticMemberUtils {
    private static DisplayPapersActivity sDisplayPapersActivity;
    private static DisplayAnalysisActivity sDisplayAnalysisActivity;

    public static DisplayPapersActivity getDisplayPapersActivity() {
        return sDisplayPapersActivity;
    }

    public static void setDisplayPapersActivity(DisplayPapersActivity activity) {
        sDisplayPapersActivity = activity;
    }

    public static DisplayAnalysisActivity getDisplayAnalysisActivity() {
        return sDisplayAnalysisActivity;
    }

    public static void setDisplayAnalysisActivity(DisplayAnalysisActivity activity) {
        sDisplayAnalysisActivity = activity;
    }
}

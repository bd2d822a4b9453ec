package com.solvito.newer.tiku.tools;

import android.content.Context;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.ToastUtils;

/**
 * The tourist gate: a tap that needs an account runs its action for a signed-in user and asks a
 * tourist to sign in first.
 */
public class TouristManager {
    /** Exercises a tourist may do, and has done. */
    public static int mTotalExerciseNum = 3;
    public static int mExerciseNum = 0;

    public interface ClickListener {
        void onClick();
    }

    public static void onClick(Context context, int type, int source, boolean needLogin, ClickListener listener, int from) {
        onClick(context, type, source, needLogin, "登录/注册后即可使用", listener, from);
    }

    public static void onClick(Context context, int type, int source, boolean needLogin, String message,
                               ClickListener listener, int from) {
        if (needLogin && ExamApplication.getAccountInfo().isTourist) {
            ToastUtils.showToast(context, message, 0);
            IntentUtil.startLoginPhoneActivity(context);
        } else {
            listener.onClick();
        }
    }
}

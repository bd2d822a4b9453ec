package com.solvito.newer.tiku.gwt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.info.AccountInfo;
import com.solvito.tiku.util.NO2Click;

import org.robolectric.shadows.ShadowDialog;

/** 跟我特训 test helpers. */
final class Gwt {
    private Gwt() {
    }

    /** A signed-in user of subject 11 whose nickname is a phone number. */
    static void signIn() {
        AccountInfo me = new AccountInfo();
        me.userId = 1001;
        me.subjectId = 11;
        me.nickName = "13800001111";
        ExamApplication.setAccountInfo(me);
    }

    /** A user's tap, past the app's double-tap guard. */
    static void tap(View v) throws Exception {
        java.lang.reflect.Field last = NO2Click.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Row i of a list, as its adapter builds it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The dialog shown last, once it is of this type. */
    static <T extends Dialog> T dialog(Class<T> type) {
        com.solvito.wantiku.TestSupport.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }
}

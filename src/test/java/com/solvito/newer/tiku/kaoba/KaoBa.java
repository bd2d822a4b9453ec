package com.solvito.newer.tiku.kaoba;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.util.KaoBaPlayManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Lecture hall test helpers. */
final class KaoBa {
    private KaoBa() {
    }

    /** A user's tap: after the app's double-tap guard has let go. */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its end and lets it come to rest (the lists page on that). */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        layout(list);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        layout(list);
    }

    private static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static final List<ActivityController<?>> open = new ArrayList<>();

    /** Starts a screen; close() ends it after the test, so that its EventBus subscribers go. */
    static <T extends android.app.Activity> ActivityController<T> start(Class<T> type, android.content.Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Opens the home screen on its 考霸 tab.
     */
    static com.solvito.newer.tiku.test_activity.HomeActivity homeOnKaoBaTab() {
        com.solvito.newer.tiku.test_activity.HomeActivity home =
                start(com.solvito.newer.tiku.test_activity.HomeActivity.class, null).get();
        tap(home.findViewById(com.solvito.wantiku.R.id.tab_kaoba));
        return home;
    }

    /** The newest shown dialog that holds the view with this id (the home popups lie beneath). */
    static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = new java.util.ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs());
        java.util.Collections.reverse(shown);
        for (android.app.Dialog d : shown) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    static void close() {
        for (ActivityController<?> c : open) {
            c.pause().stop().destroy();
        }
        open.clear();
    }

    /** The player is a process-wide singleton: each test starts without one (and without a last tap). */
    static void resetPlayer() throws Exception {
        java.lang.reflect.Field last = com.solvito.tiku.util.NO2Click.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, -1000);
        KaoBaPlayManager.release();
        KaoBaPlayManager.sAllList = null;
        KaoBaPlayManager.ishasFocus = false;
        ExamApplication.kaobaUnlockDialog1 = null;
        ExamApplication.kaobaUnlockDialog2 = null;
        ExamApplication.mKaobaUnlockPay = false;
    }
}

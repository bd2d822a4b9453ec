package com.solvito.newer.tiku.kaoba;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solvito.newer.tiku.util.KaoBaPlayManager;

import java.time.Duration;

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
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
    }

    /** The player is a process-wide singleton: each test starts without one. */
    static void resetPlayer() {
        KaoBaPlayManager.release();
        KaoBaPlayManager.sAllList = null;
        KaoBaPlayManager.ishasFocus = false;
    }
}

/*
 * Tests the knowledge-point screen of one exam site, which loads its points from the test backend
 * for the name, site and subject given as extras. Each list row has a summary button that opens a
 * dialog or shows a toast when there is no summary, and a lecture button that is hidden on some
 * rows. The lecture button opens KaoBaPlayActivity after filling KaoBaPlayManager's static play
 * info. An EventBus message then shows a floating head that can reopen or release the player.
 * Because KaoBaPlayManager and the NO2Click tap guard keep static state, the test clears both
 * before building the screen.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.solvito.newer.tiku.bean.KaoBaEventBusMsg;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.tiku.util.NO2Click;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GWXJinJieActivityTest {

    /**
     * Reads the text of a TextView under the given view, for use on the activity's decor view and
     * on dialog windows alike.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void knowledgePointsOpenTheirSummaryAndLectureAndTheFloatingHeadFollowsThePlayer() throws Exception {
        TestSupport.backend();
        // The player and the double-tap guard are process-wide: start without a player or a last tap.
        KaoBaPlayManager.release();
        // Reflection sets the guard's static lastClick field to -1000, so the first tap in this
        // test is not taken for a repeat of a tap from an earlier test.
        java.lang.reflect.Field lastTap = NO2Click.class.getDeclaredField("lastClick");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -1000);
        // The title is built from the two names as "rootName-siteName"; SubjectId picks which
        // points the backend returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GWXJinJieActivity.class)
                .putExtra("rootName", "法律知识").putExtra("siteName", "行政法").putExtra("SubjectId", 11);
        ActivityController<GWXJinJieActivity> controller = Robolectric.buildActivity(GWXJinJieActivity.class, intent).setup();
        GWXJinJieActivity screen = controller.get();
        View page = screen.getWindow().getDecorView();
        // The points arrive asynchronously, so the test polls until the info line has been filled.
        TestSupport.waitFor(() -> text(page, R.id.info).length() > 0);
        assertEquals("法律知识-行政法", text(page, R.id.title));
        // The backend serves three points for this site, and the info line reports that count.
        assertEquals("考点下涵盖3个知识点", text(page, R.id.info));

        ListView list = screen.findViewById(R.id.listview);
        // Calling the adapter's getView builds a row directly, so buttons can be clicked without
        // the list ever being laid out.
        View first = list.getAdapter().getView(0, null, list);
        first.findViewById(R.id.btn1).performClick();
        View suji = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("行政行为的效力", text(suji, R.id.title));
        assertTrue(text(suji, R.id.content).startsWith("公定力"));
        // The third point has no summary, so its button shows a toast instead of a dialog.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn1).performClick();
        assertEquals("暂无知识点", ShadowToast.getTextOfLatestToast());
        // On the second point the lecture button is hidden.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.btn2).getVisibility());

        first.findViewById(R.id.btn2).performClick();
        // The lecture is looked up before the player screen starts, so the test waits for the
        // start request.
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(KaoBaPlayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Before starting the player the screen stores the lecture's title and a 最新 label in
        // KaoBaPlayManager's statics.
        assertEquals("第1讲 行政法考点精讲", KaoBaPlayManager.sKaoBaPlayInfo.Title);
        assertEquals("最新", KaoBaPlayManager.sKaoBaTitle);

        // The player reports that it plays: the head shows and reopens it; its close releases it.
        View head = screen.findViewById(R.id.kaoba_home_layout);
        KaoBaPlayManager.sKaoBaPlayer = new DWIjkMediaPlayer();
        // A message with these values makes the screen show the floating head and set
        // isKaoBaFloat.
        EventBus.getDefault().post(new KaoBaEventBusMsg(2, 1, "", ""));
        assertEquals(View.VISIBLE, head.getVisibility());
        assertTrue(KaoBaPlayManager.isKaoBaFloat);
        screen.findViewById(R.id.kaoba_head_icon).performClick();
        assertEquals(KaoBaPlayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Closing hides the head, clears the float flag and drops the static player.
        screen.findViewById(R.id.kaoba_close).performClick();
        assertEquals(View.GONE, head.getVisibility());
        assertFalse(KaoBaPlayManager.isKaoBaFloat);
        assertNull(KaoBaPlayManager.sKaoBaPlayer);
        controller.destroy();
    }
}

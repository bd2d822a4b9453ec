/*
 * Checks the list of saved levels for one circle. The open helper stores an account with the given
 * subject, starts the check-in screen, taps its first content view and rebuilds the list screen
 * from the intent that tap started, checking on the way that the subject arrived as CircleID. One
 * test reads a two-row list and the report intent for its second row. The other test opens an
 * empty circle, adds a favorite to the backend's data and posts EventBus messages that are
 * expected to reload the list and then close the screen.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.solvito.backend.Backend;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.DaKaEventBusMsg;
import com.solvito.tiku.info.AccountInfo;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaKaShouCangActivityTest {

    /** Opens the saved levels the way the check-in screen does, for the user's subject. */
    private DaKaShouCangActivity open(int subjectId) {
        // The account is installed application-wide before DaKaActivity is built, because the
        // CircleID asserted below is expected to come from this subjectId.
        AccountInfo account = new AccountInfo();
        account.subjectId = subjectId;
        ExamApplication.setAccountInfo(account);
        // setup() takes the activity through create, start and resume; the tap on the root child
        // is what fires the intent captured next.
        DaKaActivity daka = Robolectric.buildActivity(DaKaActivity.class).setup().get();
        ((ViewGroup) daka.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent intent = shadowOf(daka).getNextStartedActivity();
        assertEquals(subjectId, intent.getIntExtra("CircleID", -1));
        // The captured intent is reused as-is, so every extra the check-in screen added reaches
        // the list screen, not just CircleID.
        return Robolectric.buildActivity(DaKaShouCangActivity.class, intent).setup().get();
    }

    /**
     * Counts the adapter's items, which can differ from the number of child views while the list
     * is not laid out.
     */
    private static int rows(DaKaShouCangActivity screen) {
        return ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount();
    }

    @Test
    public void listsTheCirclesSavedLevelsAndOpensTheirReport() throws Exception {
        TestSupport.backend();
        DaKaShouCangActivity screen = open(1);
        // The favorites arrive from the backend after setup returns, so the test polls until both
        // rows are in the adapter.
        TestSupport.waitFor(() -> rows(screen) == 2);
        ListView list = (ListView) screen.findViewById(R.id.list);
        // measure(0, 0) passes UNSPECIFIED specs; without this measure and layout, getChildAt(1)
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(1);
        assertEquals("第5关 施工管理", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("15道", ((TextView) row.findViewById(R.id.num)).getText().toString());
        assertEquals("2026-12-05", ((TextView) row.findViewById(R.id.date)).getText().toString());
        // With rows present, the empty placeholder must be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.null_layout).getVisibility());

        // The click goes to the row's inner layout view, which is the view expected to start the
        // report screen.
        row.findViewById(R.id.layout).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(DaKaReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("CircleID", -1));
        assertEquals(305, report.getIntExtra("themeId", -1));
    }

    @Test
    public void emptyCircleShowsTheEmptyViewUntilAReloadFindsLevels() throws Exception {
        Backend backend = TestSupport.backend();
        DaKaShouCangActivity screen = open(3);
        TestSupport.waitFor(() -> screen.findViewById(R.id.null_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.list).getVisibility());

        // Edits the backend's in-memory favorites directly, so the next load for circle 3 returns
        // this entry; its CircleId has to match the opened circle.
        JsonArray favorites = backend.part("daka").getAsJsonArray("favorites");
        favorites.add(com.google.gson.JsonParser.parseString(
                "{Id:9,CircleId:3,Title:'新关',SignDate:'2026-12-09T10:00:00',TotalQuestionNum:5}"));
        // The two messages with codes 1 and 2 are expected to make the screen reload; the wait
        // below passes once the new favorite is the single row.
        EventBus.getDefault().post(new DaKaEventBusMsg(1, 1));
        EventBus.getDefault().post(new DaKaEventBusMsg(2, 2));
        TestSupport.waitFor(() -> rows(screen) == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list).getVisibility());

        // isFinishing is asserted with no wait, so the test relies on this message being handled
        // while post runs.
        EventBus.getDefault().post(new DaKaEventBusMsg(3, 0));
        assertTrue(screen.isFinishing());
    }
}

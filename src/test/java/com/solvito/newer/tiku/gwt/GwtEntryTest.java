/*
 * Robolectric tests of the training-project flow: entry screen, paged reviews, free and paid
 * joining, billing answers, history, and the prompt on leaving. Each test builds the next screen
 * from the intent the previous screen started. It taps through Gwt.tap to get past the double-tap
 * guard, and polls asynchronous loads with TestSupport.waitFor. Blocks synchronized on the backend
 * let the test act while a request is still unanswered. Project state such as EnterPeople and
 * IsBuy is read and changed directly in the backend's gwt data.
 */
package com.solvito.newer.tiku.gwt;

import static com.solvito.newer.tiku.gwt.Gwt.row;
import static com.solvito.newer.tiku.gwt.Gwt.tap;
import static com.solvito.newer.tiku.gwt.Gwt.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solvito.backend.Backend;
import com.solvito.newer.tiku.dialog.GWTSuccessDialog;
import com.solvito.newer.tiku.dialog.GwtBackDialog;
import com.solvito.newer.tiku.dialog.GwtHistoryDialog;
import com.solvito.newer.tiku.test_activity.GWTActivity;
import com.solvito.newer.tiku.test_activity.GWTGuanKaActivity;
import com.solvito.newer.tiku.test_activity.GwtPingjiaActivity;
import com.solvito.newer.tiku.test_activity.SecurePayInfoActivity;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GwtEntryTest {
    /**
     * A new backend comes from TestSupport.backend() for each test; project1 reads and edits its
     * data.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // Every screen below expects a signed-in user; Gwt.signIn installs one of subject 11.
        Gwt.signIn();
    }

    @Test
    public void entryOpensThePagedReviewsAndAFreeProjectJoinsAndOpensItsLevels() throws Exception {
        GWTActivity entry = openEntry();
        tap(entry.findViewById(R.id.pingjia_btn));
        Intent toReviews = shadowOf(entry).getNextStartedActivity();
        // The entry screen passes project 1's Id to the reviews screen.
        assertEquals(1, toReviews.getIntExtra("Id", 0));
        GwtPingjiaActivity reviews = Robolectric.buildActivity(GwtPingjiaActivity.class, toReviews).setup().get();
        ListView list = reviews.mListView;
        // The first page holds 20 rows, and the count is polled because the load is asynchronous.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 20);
        assertEquals("免费加入", text(reviews, R.id.bottom_btn));
        assertEquals("匿名", text(row(list, 17), R.id.title));
        // Selects the last row, measures and lays the list out at 480 by 800 so its visible range
        // reflects that selection, then reports scroll state 0 (idle) to the list's own scroll
        // listener, which is what asks for the next page.
        Runnable stopAtBottom = () -> {
            list.setSelection(list.getCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        };
        // Stopping at the bottom again while the page loads asks for it only once.
        synchronized (backend) {
            stopAtBottom.run();
            stopAtBottom.run();
        }
        // The second page: all 23 reviews, and the footer row.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 24);
        // The pause and idle give any second page request time to land; the count must still be
        // 24, which shows that no extra page was appended.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, list.getAdapter().getCount());

        // The free project's button joins it, and the success dialog's submit button then opens
        // the levels screen.
        tap(reviews.findViewById(R.id.bottom_btn));
        tap(Gwt.dialog(GWTSuccessDialog.class).findViewById(R.id.submit_btn));
        Intent levels = shadowOf(reviews).getNextStartedActivity();
        assertEquals(GWTGuanKaActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals(1, levels.getIntExtra("taskId", 0));
        assertEquals(1, levels.getIntExtra("id", 0));
        // Joining also sets RESULT_OK for whatever screen opened the reviews.
        assertEquals(Activity.RESULT_OK, shadowOf(reviews).getResultCode());
        // The join is recorded in the backend, where project 1's EnterPeople is 1281 afterwards.
        assertEquals(1281, project1().get("EnterPeople").getAsInt());
        // The map shows the joined project's levels.
        GWTGuanKaActivity map = Robolectric.buildActivity(GWTGuanKaActivity.class, levels).setup().get();
        RecyclerView nodes = map.findViewById(R.id.recycler_view);
        // The map loads asynchronously and is ready once its title and all four level nodes are in
        // place.
        TestSupport.waitFor(() -> "跟我特训21天·第三期".equals(text(map, R.id.title)) && nodes.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aJoinAnsweredAfterTheReviewsScreenIsGoneOpensNothing() throws Exception {
        ActivityController<GwtPingjiaActivity> c = Robolectric.buildActivity(GwtPingjiaActivity.class,
                new Intent().putExtra("ActivityStatus", 2).putExtra("Id", 1).putExtra("TaskId", 1)).setup();
        // The stand-in answers the join only once the screen is gone.
        synchronized (backend) {
            tap(c.get().findViewById(R.id.bottom_btn));
            // The screen is paused, stopped and destroyed while the join request is still
            // unanswered.
            c.pause().stop().destroy();
        }
        // Seeing the join recorded shows that the answer went out. The sleep and idle then let any
        // reply reach the main thread before the test checks that no success dialog appeared.
        TestSupport.waitFor(() -> project1().get("EnterPeople").getAsInt() == 1281);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof GWTSuccessDialog);
    }

    @Test
    public void aPaidProjectGoesToBillingWhichAnswersUnpaidAndTheUserStays() throws Exception {
        GwtPingjiaActivity reviews = paidReviews();
        // The tap inside paidReviews started billing for a result, carrying the price and the
        // project id as PaperId.
        ShadowActivity.IntentForResult pay = shadowOf(reviews).getNextStartedActivityForResult();
        assertEquals(SecurePayInfoActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(99.9, pay.intent.getDoubleExtra("Price", 0), 0.001);
        assertEquals(3, pay.intent.getIntExtra("PaperId", 0));

        SecurePayInfoActivity billing = Robolectric.buildActivity(SecurePayInfoActivity.class, pay.intent).setup().get();
        // Billing finishes during setup and answers RESULT_CANCELED, and that answer is handed to
        // the reviews screen directly.
        assertTrue(billing.isFinishing());
        int answer = shadowOf(billing).getResultCode();
        assertEquals(Activity.RESULT_CANCELED, answer);
        shadowOf(reviews).receiveResult(pay.intent, answer, null);
        shadowOf(Looper.getMainLooper()).idle();
        // An unpaid answer leaves the user on the reviews screen with no success dialog.
        assertFalse(reviews.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog() instanceof GWTSuccessDialog);
    }

    @Test
    public void aPaidAnswerFromBillingOpensTheLevels() throws Exception {
        GwtPingjiaActivity reviews = paidReviews();
        ShadowActivity.IntentForResult pay = shadowOf(reviews).getNextStartedActivityForResult();
        // RESULT_OK is delivered directly, without building the billing screen, to drive the paid
        // path.
        shadowOf(reviews).receiveResult(pay.intent, Activity.RESULT_OK, null);
        tap(Gwt.dialog(GWTSuccessDialog.class).findViewById(R.id.submit_btn));
        assertEquals(3, shadowOf(reviews).getNextStartedActivity().getIntExtra("taskId", 0));
        // Confirming the success dialog opens the levels of task 3 and closes the reviews screen.
        assertTrue(reviews.isFinishing());
    }

    @Test
    public void historyListsTheProjectsAndARowOpensItsLevels() throws Exception {
        GWTActivity entry = openEntry();
        tap(entry.findViewById(R.id.history_btn));
        GwtHistoryDialog history = Gwt.dialog(GwtHistoryDialog.class);
        ListView list = history.findViewById(R.id.listview);
        // The history dialog lists three projects, and row 2 is project 2.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("第二期 跟我特训21天", text(row(list, 2), R.id.name));
        // Tapping row 2's layout view starts the levels screen from the entry screen, with task
        // and id both 2.
        tap(row(list, 2).findViewById(R.id.layout));
        Intent levels = shadowOf(entry).getNextStartedActivity();
        assertEquals(GWTGuanKaActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals(2, levels.getIntExtra("taskId", 0));
        assertEquals(2, levels.getIntExtra("id", 0));
    }

    @Test
    public void leavingWithoutJoiningAsksOnceMore() throws Exception {
        GWTActivity entry = openEntry();
        // Going back from a project not yet joined shows one more dialog instead of finishing.
        tap(entry.findViewById(R.id.back));
        GwtBackDialog last = Gwt.dialog(GwtBackDialog.class);
        assertEquals("986", text(last.getWindow().getDecorView(), R.id.tv1));
        assertEquals("免费加入", text(last.getWindow().getDecorView(), R.id.submit_btn));
        assertFalse(entry.isFinishing());
        tap(last.findViewById(R.id.close));
        assertTrue(entry.isFinishing());

        // Marking project 1 as bought in the backend before reopening the entry screen makes back
        // finish at once, with no dialog.
        project1().addProperty("IsBuy", true);
        GWTActivity joined = openEntry();
        tap(joined.findViewById(R.id.back));
        assertTrue(joined.isFinishing());
    }

    private JsonObject project1() {
        // Project 1 is the first entry of the backend's gwt projects array; tests read and change
        // this object in place, and later requests see the change.
        return backend.part("gwt").getAsJsonArray("projects").get(0).getAsJsonObject();
    }

    private GWTActivity openEntry() {
        GWTActivity entry = Robolectric.buildActivity(GWTActivity.class).setup().get();
        // The entry screen counts as ready once its big title has loaded.
        TestSupport.waitFor(() -> "第三期 跟我特训21天".equals(text(entry, R.id.big_title)));
        return entry;
    }

    private GwtPingjiaActivity paidReviews() throws Exception {
        // Paid project 3: with a CurrentPrice extra, the bottom button shows the price instead of
        // the free label.
        Intent intent = new Intent().putExtra("CurrentPrice", 99.9).putExtra("ActivityStatus", 2)
                .putExtra("StopDate", "2027-03-31T00:00:00").putExtra("Id", 3).putExtra("TaskId", 3);
        GwtPingjiaActivity reviews = Robolectric.buildActivity(GwtPingjiaActivity.class, intent).setup().get();
        assertEquals("99.9元加入", text(reviews, R.id.bottom_btn));
        // The tap starts billing for a result; callers take that intent from the shadow activity.
        tap(reviews.findViewById(R.id.bottom_btn));
        return reviews;
    }
}

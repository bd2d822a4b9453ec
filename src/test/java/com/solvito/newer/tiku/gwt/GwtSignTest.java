/*
 * Exercises the daily sign-in screen against the local test backend, reading and editing that
 * backend's gwtsign part directly. Before each test, setUp fetches the backend and its sign record
 * and then signs in. Each test then edits that record when it needs a different starting state,
 * opens the screen through open(), and checks both the views and the stored counters after taps.
 * Because open() waits for the loaded calendar and gift list, any edit to sign must come before
 * it.
 */
package com.solvito.newer.tiku.gwt;

import static com.solvito.newer.tiku.gwt.Gwt.row;
import static com.solvito.newer.tiku.gwt.Gwt.tap;
import static com.solvito.newer.tiku.gwt.Gwt.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.solvito.backend.Backend;
import com.solvito.newer.tiku.dialog.GWTSignGuiZeDialog;
import com.solvito.newer.tiku.dialog.GWTSignSuc2Dialog;
import com.solvito.newer.tiku.dialog.GWTSignSuc3Dialog;
import com.solvito.newer.tiku.test_activity.GWTSignActivity;
import com.solvito.tiku.live.vod.GWTPDF1Activity;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GwtSignTest {
    /**
     * Shared test backend; tests read its parts after taps to see what the screen's requests
     * stored.
     */
    private Backend backend;
    /**
     * The backend's live sign record: edits made before open() set the starting days and points,
     * and reads after taps show what the server kept.
     */
    private JsonObject sign;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        sign = backend.part("gwtsign").getAsJsonObject("sign");
        Gwt.signIn();
    }

    /**
     * Builds and resumes the screen, then blocks until both adapters hold loaded data, 30 day
     * cells and 3 gift rows; asserting any earlier would read empty lists.
     */
    private GWTSignActivity open() {
        GWTSignActivity a = Robolectric.buildActivity(GWTSignActivity.class).setup().get();
        RecyclerView days = a.findViewById(R.id.recyclerView);
        ListView gifts = a.findViewById(R.id.gift_listview);
        TestSupport.waitFor(() -> days.getAdapter().getItemCount() == 30 && gifts.getAdapter().getCount() == 3);
        return a;
    }

    @Test
    public void checkInSignsOnceADayAndShowsTheRules() throws Exception {
        GWTSignActivity a = open();
        // The starting values come from the backend data: 3 days signed and 25 points.
        assertEquals("3", text(a, R.id.sign_day));
        assertEquals("25", text(a, R.id.user_points));
        assertEquals("签到", text(a, R.id.sign_btn));
        assertEquals(R.drawable.gwt_sign_baoxiang, chest(a, R.id.bx_10));

        // A sign-in adds one day and 5 points, so 3 days become 4 and 25 points become 30, as the
        // dialog and the counters then show.
        tap(a.findViewById(R.id.sign_btn));
        assertEquals("签到成功！第4天，获得5积分", text(Gwt.dialog(GWTSignSuc2Dialog.class).getWindow().getDecorView(), R.id.info));
        // The button label changes only after the request returns, so the test waits for it
        // instead of asserting at once.
        TestSupport.waitFor(() -> "已签到".equals(text(a, R.id.sign_btn)));
        assertEquals("4", text(a, R.id.sign_day));
        assertEquals("30", text(a, R.id.user_points));

        // A second tap on the same day is refused with a toast, and the stored day count stays at
        // 4.
        tap(a.findViewById(R.id.sign_btn));
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(4, sign.get("SignDays").getAsInt());

        tap(a.findViewById(R.id.guize_btn));
        Gwt.dialog(GWTSignGuiZeDialog.class);
    }

    @Test
    public void aUserWhoNeverSignedInSignsInTheirFirstDay() throws Exception {
        // A null SignDate with 0 days models a user who never signed, whose first sign-in must
        // still count as day 1.
        sign.add("SignDate", JsonNull.INSTANCE);
        sign.addProperty("SignDays", 0);
        GWTSignActivity a = open();
        assertEquals("签到", text(a, R.id.sign_btn));
        tap(a.findViewById(R.id.sign_btn));
        assertEquals("签到成功！第1天，获得5积分", text(Gwt.dialog(GWTSignSuc2Dialog.class).getWindow().getDecorView(), R.id.info));
        TestSupport.waitFor(() -> "已签到".equals(text(a, R.id.sign_btn)));
    }

    @Test
    public void theThirtiethDayHasItsOwnDialogAndOpensEveryChest() throws Exception {
        // From 29 days the next sign-in reaches 30, which shows a different dialog class and
        // awards 100 points, so 25 plus 100 gives 125 stored.
        sign.addProperty("SignDays", 29);
        GWTSignActivity a = open();
        tap(a.findViewById(R.id.sign_btn));
        // A chest day's sign-in says what it adds.
        assertEquals("恭喜你连续签到30天！获得100积分", text(Gwt.dialog(GWTSignSuc3Dialog.class).getWindow().getDecorView(), R.id.info));
        TestSupport.waitFor(() -> "30".equals(text(a, R.id.sign_day)));
        // On day 30 the 30-day chest image switches to its opened drawable.
        assertEquals(R.drawable.gwt_sign_baoxiang_kai, chest(a, R.id.bx_30));
        assertEquals(125, sign.get("Points").getAsInt());
    }

    @Test
    public void pointsShopExchangesAGiftAndOpensOwnedHandouts() throws Exception {
        GWTSignActivity a = open();
        ListView gifts = a.findViewById(R.id.gift_listview);
        // Row 0 is a gift already owned, so its button opens it; row 1 is not owned and costs 20
        // points.
        View owned = row(gifts, 0), second = row(gifts, 1);
        assertEquals("历年真题精析讲义", text(owned, R.id.title));
        assertEquals("查看", text(owned, R.id.btn));
        assertEquals("20积分可兑换", text(second, R.id.info));
        assertEquals("兑换", text(second, R.id.btn));

        // Exchanging costs 20 of the 25 points, leaving 5, and the row's button turns to 查看 once
        // the list refreshes.
        tap(second.findViewById(R.id.btn));
        TestSupport.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()) && "5".equals(text(a, R.id.user_points)));
        // Row 1 is looked up again rather than reused, since the list may rebind its row views
        // after the refresh.
        TestSupport.waitFor(() -> "查看".equals(text(row(gifts, 1), R.id.btn)));

        // Tapping the owned gift starts the PDF screen with the gift's title and its file URL on
        // the local test server.
        tap(owned.findViewById(R.id.btn));
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(a).getNextStartedActivity();
        assertEquals(GWTPDF1Activity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("历年真题精析讲义", pdf.getStringExtra("Title"));
        assertEquals("http://127.0.0.1:18766/files/gwt_gift1.pdf", pdf.getStringExtra("PdfUrl"));
        // Starting the PDF screen for a file the server has must end with its loading dialog
        // dismissed.
        Robolectric.buildActivity(GWTPDF1Activity.class, pdf).setup();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // A handout the server does not have closes the loading dialog and shows the empty page.
        GWTPDF1Activity missing = Robolectric.buildActivity(GWTPDF1Activity.class,
                pdf.putExtra("PdfUrl", "http://127.0.0.1:18766/files/missing.pdf")).setup().get();
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, missing.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void tooFewPointsAreRefused() throws Exception {
        GWTSignActivity a = open();
        // Row 2 costs more than the 25 points held, so the tap is refused: points stay at 25 and
        // the owned list still holds only gift 1.
        tap(row(a.findViewById(R.id.gift_listview), 2).findViewById(R.id.btn));
        assertEquals("积分不足，暂无法兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(25, sign.get("Points").getAsInt());
        assertEquals("[1]", backend.part("gwtsign").getAsJsonArray("owned").toString());
    }

    /**
     * Returns the resource id that the chest ImageView's drawable was created from, so tests can
     * tell the closed and opened chest images apart.
     */
    private static int chest(GWTSignActivity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}

/*
 * Tests the popups that HomeActivity shows on start, each served by the test backend. The first
 * test opens the ad popup's link and the mock-exam notice, whose data is seeded in preferences,
 * then follows it to the match screen. The second test answers the 跟我学 summary, the second ad and
 * the 跟我特训 reminder, then starts HomeActivity again to check that those three stay hidden while
 * the plain ad still shows. The helpers reset Robolectric's dialog record on each start and look
 * dialogs up by class.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.dialog.HomeGwtTiXingDialog;
import com.solvito.newer.tiku.tools.FuWuDialog3;
import com.solvito.newer.tiku.tools.HomeADInfoDialog;
import com.solvito.newer.tiku.tools.HomeADInfoDialog1;
import com.solvito.newer.tiku.tools.HomeGwxInfoDialog;
import com.solvito.newer.tiku.tools.HomeMoKaoInfoDialog;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {

    /**
     * Returns the first dialog of the given class that is still showing among all dialogs shown
     * since the last reset, or null when there is none.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    private static HomeActivity start() {
        // Clears the dialogs recorded from any earlier start, so a lookup only sees the popups of
        // this launch.
        ShadowDialog.reset();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // dakaInfo being set marks that the home screen's data has loaded; the test waits for that
        // before looking for popups.
        TestSupport.waitFor(() -> home.dakaInfo != null);
        return home;
    }

    @Test
    public void adNoticeOpensItsTargetAndMockExamNoticeOpensTheMatch() throws Exception {
        TestSupport.backend();
        ExamApplication.subjectParentId = 432;
        // The notice data is saved under the subject id plus "MoKaoInfo": begin and end
        // timestamps, the fight id and a paper date.
        MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).setValue(
                ExamApplication.getSubjectID() + "MoKaoInfo",
                "{BeginDate:1800000000,EndDate:1800007200,ExamFightID:5,PaperUpdateDate:'20270115'}");
        // ExamFightID is set to the same 5 as the saved notice.
        ExamApplication.ExamFightID = 5;
        HomeActivity home = start();

        // Tapping the ad's image starts an intent whose data is the ad link that the local backend
        // serves.
        shown(HomeADInfoDialog.class).findViewById(R.id.image).performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18766/ad/burn", ad.getDataString());

        HomeMoKaoInfoDialog mokao = shown(HomeMoKaoInfoDialog.class);
        // The expected time is built with the same timeStamp2Date calls the app uses, so the check
        // holds in any time zone.
        assertEquals("考试时间:" + com.solvito.tiku.util.Utils.timeStamp2Date("1800000000", "MM.dd HH:mm")
                + com.solvito.tiku.util.Utils.timeStamp2Date("1800007200", "-HH:mm"),
                ((TextView) mokao.findViewById(R.id.info)).getText().toString());
        mokao.findViewById(R.id.button).performClick();
        Intent match = shadowOf(home).getNextStartedActivity();
        assertEquals(MoKaoMatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals(5, match.getIntExtra("ExamFightID", 0));
        // The saved PaperUpdateDate travels on as the ExamFightPaperID extra.
        assertEquals("20270115", match.getStringExtra("ExamFightPaperID"));
        Robolectric.buildActivity(MoKaoMatchActivity.class, match).setup();
        // Building the match screen from that intent leads to the 报名成功 dialog.
        assertEquals("报名成功", ((TextView) shown(FuWuDialog3.class).findViewById(R.id.title1)).getText().toString());
    }

    @Test
    public void eachPopupsFlagKeepsItFromShowingAgain() throws Exception {
        TestSupport.backend();
        ExamApplication.subjectParentId = 432;
        HomeActivity home = start();
        HomeGwxInfoDialog gwx = shown(HomeGwxInfoDialog.class);
        // the user's last seven days of 跟我学, as its report counts them
        assertEquals("25 64 3", ((TextView) gwx.findViewById(R.id.shuti_num)).getText() + " "
                + ((TextView) gwx.findViewById(R.id.rate)).getText() + " " + ((TextView) gwx.findViewById(R.id.kaodian_num)).getText());
        // Answering the summary opens the intro, which also saves the summary's flags.
        gwx.findViewById(R.id.btn).performClick();
        assertEquals(GWXFirstActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shown(HomeADInfoDialog1.class).findViewById(R.id.close).performClick();
        // the 跟我特训 reminder: "don't remind again", then join
        HomeGwtTiXingDialog gwt = shown(HomeGwtTiXingDialog.class);
        // the people who joined the subject's projects
        assertEquals("3950", ((TextView) gwt.findViewById(R.id.info)).getText().toString());
        // Ticking the check box is itself counted by the tap guard, so the guard's static
        // lastClick is reset before the join button is tapped.
        gwt.findViewById(R.id.check_layout).performClick();
        java.lang.reflect.Field lastTap = com.solvito.tiku.util.NO2Click.class.getDeclaredField("lastClick");
        lastTap.setAccessible(true);
        lastTap.setLong(null, -1000);
        gwt.findViewById(R.id.submit_btn).performClick();
        assertEquals(GWTActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The second start reuses the preferences saved above.
        start();
        assertNull(shown(HomeGwtTiXingDialog.class));
        assertNull(shown(HomeGwxInfoDialog.class));
        assertNull(shown(HomeADInfoDialog1.class));
        // The plain ad popup has no such flag and shows again.
        assertNotNull(shown(HomeADInfoDialog.class));
    }
}

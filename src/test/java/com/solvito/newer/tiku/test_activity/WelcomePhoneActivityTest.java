/*
 * Tests the splash screen's routing on launch. On a fresh install it shows the agreement dialog:
 * declining closes the app, accepting saves isAgreeXieYi and falls back to login, and the two
 * links open their asset pages. For a returning user saved by returningUser, the screen starts
 * home and, when the saved start-page ad is live, the ad on top. A store channel written into the
 * package meta-data makes it ask the backend which home screen to use. Started activities are read
 * from the shadow application, so routing done after launch() returns is still seen.
 */
package com.solvito.newer.tiku.test_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.dialog.SplashXieYiDialog;
import com.solvito.newer.tiku.login.AdStartPageActivity;
import com.solvito.tiku.info.AccountInfo;
import com.solvito.tiku.service.LiveDownloadService;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomePhoneActivityTest {
    /**
     * Started activities and services are recorded on the application, so all checks read them
     * from here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private WelcomePhoneActivity launch() {
        return Robolectric.buildActivity(WelcomePhoneActivity.class).setup().get();
    }

    private Intent nextStarted() {
        // The lambda can't assign a local, so the result goes through a one-element array. Each
        // poll takes an intent from the queue, so the intent it returns is consumed.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Saves a returning user the way the app does: agreement accepted, first launch done, account. */
    private void returningUser(boolean tourist) {
        MySharedPreferences.getMySharedPreferences(app).setbooleanValue("isAgreeXieYi", true);
        ExamApplication.setTutorial(false);
        AccountInfo account = new AccountInfo();
        account.userId = 5;
        account.isTourist = tourist;
        ExamApplication.setAccountInfo(account);
    }

    /**
     * Writes UMENG_CHANNEL into the meta-data of the shadowed package info, which the next launch
     * reads to pick its route.
     */
    private void channel(String name) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", name);
    }

    @Test
    public void freshInstallDecliningTheAgreementClosesTheApp() {
        // Without the agreement flag the splash screen opens SplashXieYiDialog before doing
        // anything else.
        WelcomePhoneActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SplashXieYiDialog && dialog.isShowing());
        dialog.findViewById(R.id.disagree).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(MySharedPreferences.getMySharedPreferences(app).getbooleanValue("isAgreeXieYi", false));
        // Declining starts no service, unlike an agreed launch.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void freshInstallAcceptingSavesTheFlagAndFallsBackToLogin() {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertTrue(MySharedPreferences.getMySharedPreferences(app).getbooleanValue("isAgreeXieYi", false));
        Intent login = nextStarted();
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());
        // Accepting with no saved account sends the user to login with flag 1 and also marks the
        // first launch done.
        assertEquals(1, login.getIntExtra("flag", 0));
        assertFalse(ExamApplication.getTutorial());
    }

    @Test
    public void agreementLinksOpenTheirPages() throws Exception {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row pairs the expected page title with the asset URL the WebView is given.
        String[][] links = {{"用户协议", "file:///android_asset/html/xieyi.html"},
                {"隐私政策", "file:///android_asset/html/xm_yinsi_wtk.html"}};
        int[] ids = {R.id.xieyi, R.id.yinsi};
        for (int i = 0; i < ids.length; i++) {
            dialog.findViewById(ids[i]).performClick();
            // The link tap starts WebviewActivityXieYi; building it from the started intent checks
            // the title and URL it actually uses.
            WebviewActivityXieYi page = Robolectric.buildActivity(WebviewActivityXieYi.class, nextStarted()).setup().get();
            assertEquals(links[i][0], ((TextView) page.findViewById(R.id.title)).getText().toString());
            assertEquals(links[i][1], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            // open throws when the file is not among the assets, so this proves each page exists
            // in the build.
            app.getAssets().open(links[i][1].replace("file:///android_asset/", "")).close();
        }
        // Following the links leaves the agreement dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void signedInUserGetsTheHomeScreenAndTheLiveAd() {
        returningUser(false);
        // IsDel 0 marks the saved ad as live, so it is shown.
        MySharedPreferences.getMySharedPreferences(app).setValue("StartPageAd",
                "{\"S\":1,\"Ad\":{\"ADId\":3,\"ADTitle\":\"冲刺班\",\"IsDel\":0,\"Url\":\"\",\"ADType\":1}}");
        launch();
        // The last started screen comes first: the ad lies over the home screen.
        assertEquals(AdStartPageActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The next intent in the queue is the home screen started first.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // On a signed-in start the study tab is shown first; tapping 考霸 selects that tab and swaps
        // which layout is visible.
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals("考霸", ((TextView) screen.findViewById(R.id.tab_kaoba)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.study_layout).getVisibility());
        screen.findViewById(R.id.tab_kaoba).performClick();
        assertTrue(screen.findViewById(R.id.tab_kaoba).isSelected());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.kaoba_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.study_layout).getVisibility());
    }

    @Test
    public void touristWithADeletedAdGetsTheHomeScreenOnly() {
        returningUser(true);
        // IsDel 1 marks the saved ad as deleted, so no ad is started.
        MySharedPreferences.getMySharedPreferences(app).setValue("StartPageAd",
                "{\"S\":1,\"Ad\":{\"ADId\":3,\"IsDel\":1}}");
        launch();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After the home screen nothing else was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storeChannelAsksTheBackendWhichHomeScreenToShow() throws Exception {
        TestSupport.backend();
        returningUser(false);
        // With this channel the launcher asks the backend, and the backend answers with
        // MaskHomeActivity.
        channel("Oppo");
        launch();
        assertEquals(MaskHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the domain config that the launcher fetches is saved
        MySharedPreferences prefs = MySharedPreferences.getMySharedPreferences(app);
        // The domain config is saved asynchronously; url_weixin566 being filled shows that the
        // save has happened.
        TestSupport.waitFor(() -> !prefs.getValue("url_weixin566", "").isEmpty());
        assertEquals("http://127.0.0.1:18766/api566/", prefs.getValue("url_api566", ""));
        // The preferences kept from the first launch stay in place, and only the channel changes.
        channel("huawei");
        launch();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void agreedLaunchStartsTheDownloadService() {
        returningUser(false);
        launch();
        // Once the agreement is accepted, launch starts LiveDownloadService.
        assertEquals(LiveDownloadService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}

/*
 * Fetches the 发现 home data for the current parent subject on a background task, then applies it on
 * the UI thread. The data goes to ExamApplication's static fields, to HomeActivity's dakaInfo and
 * mKaoShiTimeInfo, and to FindNewFragment when it is attached. Those fields are written before the
 * fragment refreshes and before feedStudyTab, because both read them. HomeActivity calls load with
 * popups true when it is created and false when it reloads from onActivityResult, so the countdown
 * label, the 学习 tab feed and the popups happen only on the first load.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.AdNoticeList;
import com.solvito.newer.tiku.bean.KaoShiTimeInfo;
import com.solvito.newer.tiku.bean.VipPrivilegeInfo;
import com.solvito.newer.tiku.dialog.HomeGwtTiXingDialog;
import com.solvito.newer.tiku.test_fragment.FindNewFragment;
import com.solvito.newer.tiku.tools.HomeADInfoDialog;
import com.solvito.newer.tiku.tools.HomeADInfoDialog1;
import com.solvito.newer.tiku.tools.HomeGwxInfoDialog;
import com.solvito.newer.tiku.tools.HomeMoKaoInfoDialog;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.StudyInfo;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.PreUserManger;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

/**
 * What the home screen loads for the 发现 tab (membership, check-in summary, exam countdown, which
 * entries show), handed on to FindNewFragment when it is there; at the start it also lets the host feed
 * the 学习 tab, which goes by the membership, and shows the home popups.
 */
final class FindHome {
    /**
     * Only static helpers; no instances.
     */
    private FindHome() {
    }

    /**
     * The URL comes from a string resource filled with the parent subject id; the download and
     * parse run off the main thread.
     */
    static void load(final HomeActivity home, final boolean popups) {
        final String url = home.getString(R.string.url_GetFindHome, "" + ExamApplication.subjectParentId);
        Utils.executeTask(new Runnable() {
            public void run() {
                try {
                    // A missing "Data" gives null and the reply is dropped. Network or parse
                    // errors are caught and only printed, so nothing on screen changes.
                    final JsonObject data = JsonParser.parseString(new HttpDownload(url).getContent())
                            .getAsJsonObject().getAsJsonObject("Data");
                    if (data == null) {
                        return;
                    }
                    // apply touches views and the fragment, so it is posted to the UI thread.
                    home.runOnUiThread(new Runnable() {
                        public void run() {
                            apply(home, data, popups);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void apply(HomeActivity home, JsonObject data, boolean popups) {
        // The reply can arrive after the screen has started finishing; then nothing is applied.
        if (home.isFinishing()) {
            return;
        }
        Gson gson = new Gson();
        // Gson returns null for a missing element, so a reply without "Vip" clears the membership
        // to null.
        ExamApplication.VipPrivilege = gson.fromJson(data.get("Vip"), VipPrivilegeInfo.class);
        home.dakaInfo = gson.fromJson(data.get("Daka"), StudyInfo.class);
        KaoShiTimeInfo info = gson.fromJson(data.get("ExamTime"), KaoShiTimeInfo.class);
        home.mKaoShiTimeInfo = info;
        // An ExamDateId of 0 is treated as no exam date. The same test gives setCountDownLayout
        // its flag below.
        if (popups && info != null && info.ExamDateId != 0) {
            home.showTabText(info.ExamDateRemind);
        }
        JsonObject entries = data.getAsJsonObject("Entries");
        // These flags are read by the fragment refreshes below, and isHasGWTIcon is also read by
        // showPopups.
        ExamApplication.isHasGWXIcon = entries.get("GWX").getAsBoolean();
        ExamApplication.isHasGWTIcon = entries.get("GWT").getAsBoolean();
        ExamApplication.isHasZZCIcon = entries.get("ZZC").getAsBoolean();
        ExamApplication.hasZiliao = entries.get("ZiLiao").getAsBoolean();
        FindNewFragment find = home.mFindNewFragment;
        // When the fragment is not attached, its refreshes are skipped; the data still stays on
        // the host fields and static flags.
        if (find != null && find.isAdded()) {
            find.refreshDakaView(home);
            // the plan figures go into the layout that the check-in data has just picked
            Utils.executeTask(find.new GetUserCheckScoreInfoRunnable());
            find.setCountDownLayout(info, info != null && info.ExamDateId != 0);
            find.refreshGWTGWT();
            find.refreshKaobaZZC();
            find.refreshVipView();
        }
        // The 学习 tab is fed only after VipPrivilege is set, because its VIP parts go by the
        // membership.
        if (popups) {
            home.feedStudyTab();
            showPopups(home, data, gson.fromJson(data.get("AdNotice"), AdNoticeList.class));
        }
    }

    /** The home popups that apply, each over the one before: the ad notice comes out on top. */
    private static void showPopups(final HomeActivity home, JsonObject data, AdNoticeList ads) {
        // Each preference key starts with the parent subject id, so every flag is kept per parent
        // subject.
        MySharedPreferences sp = MySharedPreferences.getMySharedPreferences(home);
        JsonObject week = data.getAsJsonObject("GwxWeek");
        // The weekly 跟我学 summary shows while "isGwxFirst" is still false, which is its default.
        if (!sp.getbooleanValue(ExamApplication.subjectParentId + "isGwxFirst", false)) {
            new HomeGwxInfoDialog(home, week.get("TotalQuestionCount").getAsInt(), week.get("RightPercent").getAsDouble(),
                    week.get("TotalExamSiteCount").getAsInt(), week.get("LessExamSiteCount").getAsInt(), null).show();
        }
        // The 跟我特训 reminder needs the entry to exist. Its flag defaults to true and its key also
        // carries the subject id.
        if (ExamApplication.isHasGWTIcon && sp.getbooleanValue(ExamApplication.subjectParentId + "isShow_gwt_tixing"
                + ExamApplication.getSubjectID(), true)) {
            // Confirming the reminder opens GWTActivity.
            new HomeGwtTiXingDialog(home, data.get("GwtEnterPeople").getAsInt(), new HomeGwtTiXingDialog.Listener() {
                @Override
                public void submit() {
                    home.startActivity(new Intent(home, GWTActivity.class));
                }
            }).show();
        }
        if (PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()) != null) {
            new HomeMoKaoInfoDialog(home);
        }
        // The new-user offer needs membership data that carries a new-registered config, and the
        // user must not have closed it before.
        VipPrivilegeInfo.NewRegisteredUserConfig newUser = ExamApplication.VipPrivilege == null ? null
                : ExamApplication.VipPrivilege.getNewRegisteredUserConfig();
        if (newUser != null && !sp.getbooleanValue(ExamApplication.subjectParentId + "isXinRenImgClose", false)) {
            new HomeADInfoDialog1(home, newUser.getNoticeId(), newUser.getIconUrl(), null).show();
        }
        // The ad notice is created last, so it shows on top.
        if (!ads.getNotice().isEmpty()) {
            new HomeADInfoDialog(home, ads).show();
        }
    }
}

package com.solvito.newer.tiku;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvito.newer.tiku.bean.VipPrivilegeInfo;
import com.solvito.tiku.info.AccountInfo;
import com.solvito.tiku.util.MySharedPreferences;

/**
 * The application class: app-wide state that the screens share, backed by preferences where it
 * outlives the process.
 */
public class ExamApplication extends Application {
    private static ExamApplication instance;

    public static ImageLoader imageLoader;
    public static int subjectParentId;
    public static String subjectParentName = "";
    /** The user's membership in the current subject; null until loaded. */
    public static VipPrivilegeInfo VipPrivilege;
    // 发现 tab: the study-plan summary as last fetched, the entries the home load switched on,
    // the 考霸 sub-tab to open, and whether the partner app is installed
    public static int TotalJoin, TodayJoin, ContinuesDays, TotalDays, RankNum;
    public static boolean FinishedToday, IsJoin;
    public static String UserName, PicUrl, ProvinceName;
    public static boolean isHasGWXIcon, isHasGWTIcon, isHasZZCIcon, hasZiliao;
    public static int wankuTab;
    public static boolean isMingTianAvilible;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
    }

    public static ExamApplication getInstance() {
        return instance;
    }

    private static MySharedPreferences prefs() {
        return MySharedPreferences.getMySharedPreferences(instance);
    }

    /** The signed-in user as saved by setAccountInfo; a blank tourist when none is saved. */
    public static AccountInfo getAccountInfo() {
        MySharedPreferences sp = prefs();
        AccountInfo info = new AccountInfo();
        info.userId = sp.getIntValue("userId", 0);
        info.subjectId = sp.getIntValue("subjectId", 0);
        info.nickName = sp.getValue("nickName", "");
        info.picUrl = sp.getValue("picUrl", "");
        info.displayTitle = sp.getValue("displayTitle", "");
        info.isTourist = sp.getbooleanValue("isTourist", true);
        return info;
    }

    public static void setAccountInfo(AccountInfo info) {
        MySharedPreferences sp = prefs();
        sp.setIntValue("userId", info.userId);
        sp.setIntValue("subjectId", info.subjectId);
        sp.setValue("nickName", info.nickName);
        sp.setValue("picUrl", info.picUrl);
        sp.setValue("displayTitle", info.displayTitle);
        sp.setbooleanValue("isTourist", info.isTourist);
    }

    public static int getSubjectID() {
        return getAccountInfo().subjectId;
    }
}

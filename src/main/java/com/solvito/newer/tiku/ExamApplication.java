package com.solvito.newer.tiku;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvito.newer.tiku.bean.VipPrivilegeInfo;
import com.solvito.newer.tiku.tools.GWTUnlockDialog1;
import com.solvito.newer.tiku.tools.GWTUnlockDialog2;
import com.solvito.newer.tiku.tools.KaoBaUnlockDialog1;
import com.solvito.newer.tiku.tools.KaoBaUnlockDialog2;
import com.solvito.newer.tiku.tools.ZZCUnlockDialog1;
import com.solvito.newer.tiku.tools.ZZCUnlockDialog2;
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
    /** Lecture hall unlock through WeChat: the open dialogs, when the user left for WeChat, and whether he did. */
    public static KaoBaUnlockDialog1 kaobaUnlockDialog1;
    public static KaoBaUnlockDialog2 kaobaUnlockDialog2;
    public static long mKaoBaUnlockTime;
    public static boolean mKaobaUnlockPay;
    /** Start: true while this store build is in review (the backend says so for the channel). */
    public static boolean isMaskVersion;
    /** Start: the domains fetched at launch, kept in preferences under the same names. */
    public static String url_api566 = "";
    public static String url_weixin566 = "";
    /** Start: the page the statistics are counted for. */
    public static String pageName = "";

    // Weekly tests 周周测: the WeChat unlock under way (time and flag set when WeChat is opened),
    // the "new test" flag, and the test being answered, for its report.
    public static ZZCUnlockDialog1 zccUnlockDialog1;
    public static ZZCUnlockDialog2 zccUnlockDialog2;
    public static long mZZCUnlockTime;
    public static boolean mZZCUnlockPay;
    public static boolean isHasZZCShangXin;
    public static String ZZC_PeriodNumber = "";
    public static String ZZC_Diffgree = "";
    public static String ZZC_Banner = "";
    // 发现 tab: the study-plan summary as last fetched, the entries the home load switched on,
    // the 考霸 sub-tab to open, and whether the partner app is installed
    public static int TotalJoin, TodayJoin, ContinuesDays, TotalDays, RankNum;
    public static boolean FinishedToday, IsJoin;
    public static String UserName, PicUrl, ProvinceName;
    public static boolean isHasGWXIcon, isHasGWTIcon, isHasZZCIcon, hasZiliao;
    public static int wankuTab;
    public static boolean isMingTianAvilible;
    // home popups and the score image: the signed-in user's token, area and exam as saved at sign-in
    public static String Token = "";
    public static int ExamFightID;

    // 跟我特训 levels: the name of the current exam, the CC player's DRM port, and the WeChat
    // unlock in progress (when WeChat was opened, whether a return counts, the dialogs on show).
    public static String currentExamName = "";
    public static int drmServerPort;
    public static long mgwtUnlockTime;
    public static boolean mgwtUnlockPay;
    public static GWTUnlockDialog1 gwtUnlockDialog1;
    public static GWTUnlockDialog2 gwtUnlockDialog2;

    // 跟我学
    /** Textbook-practice trials left (GWXActivity reads them, GWXListFragment uses them up). */
    public static int gwx_shizuo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        url_api566 = prefs().getValue("url_api566", "");
        url_weixin566 = prefs().getValue("url_weixin566", "");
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

    public static void initPageName(String name) {
        pageName = name;
    }

    /** The start-page ad reply saved when it was last fetched; "" when none. */
    public static String getStartPageAd() {
        return prefs().getValue("StartPageAd", "");
    }

    /** True until the first launch has gone through to login. */
    public static boolean getTutorial() {
        return prefs().getbooleanValue("Tutorial", true);
    }

    public static void setTutorial(boolean tutorial) {
        prefs().setbooleanValue("Tutorial", tutorial);
    }

    /** A tourist account (one the server gave an id) is saved. */
    public static boolean getLogoutTourist() {
        AccountInfo info = getAccountInfo();
        return info.isTourist && info.userId != 0;
    }

    /** A signed-in user is saved. */
    public static boolean getLogined() {
        AccountInfo info = getAccountInfo();
        return !info.isTourist && info.userId != 0;
    }

    /** Whether the practice explanation was already seen (then it does not open again). */
    public static boolean getBcheckDo() {
        return prefs().getbooleanValue("bcheckDo", false);
    }

    // The study tab: home flags set by the start and the tabs, and the user's subject details.
    public static boolean hasTongGuanBtn, IsOldPeople, HadEntry, HadSubmitPager, RapePushLive;
    public static int isShowZiLiaoTab;

    public static int getProvinceID() {
        return prefs().getIntValue("provinceId", 0);
    }

    public static String getShiYeDWAreID() {
        return prefs().getValue("shiYeDWAreID", "0");
    }

    public static int getSubjectLevel() {
        return prefs().getIntValue("subjectLevel", 0);
    }

    public static int getSubjectExamLevel() {
        return getSubjectLevel();
    }

    public static String getExamSubjectName() {
        return prefs().getValue("examSubjectName", "");
    }
}

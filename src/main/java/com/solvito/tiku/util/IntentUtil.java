/*
 * Static helpers that open the app's screens. Each helper builds an explicit Intent, copies in the
 * caller's Bundle or adds a few fixed extras, and starts the screen. Most then cast the Context to
 * Activity and call overridePendingTransition, so they need an Activity context; any other Context
 * throws ClassCastException after the start. The one-tap login flow is the complex path:
 * startLoginPreActivity installs the layout from getFullScreenPortraitConfig, calls
 * JVerificationInterface.loginAuth and routes on the result code. The static isCloseBtn is shared
 * between the custom views' click handlers and that result handler, so the last view tapped
 * decides what a 6002 result does.
 */
package com.solvito.tiku.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWTBusMsg;
import com.solvito.newer.tiku.login.PhoneBindingActivity;
import com.solvito.newer.tiku.login.PhoneBindingSuccessActivity;
import com.solvito.newer.tiku.login.PhoneInforUpdateAcivity;
import com.solvito.newer.tiku.login.PhonePswResetActivity;
import com.solvito.newer.tiku.login.PhonePswResetVercodeActivity;
import com.solvito.newer.tiku.login.RegistUserInfoActivity;
import com.solvito.newer.tiku.login.WelcomeDesActivity;
import com.solvito.newer.tiku.test_activity.AboutActivity;
import com.solvito.newer.tiku.test_activity.AlarmListActivity;
import com.solvito.newer.tiku.test_activity.AnswerCartActivity;
import com.solvito.newer.tiku.test_activity.AppRecommmedActivity;
import com.solvito.newer.tiku.test_activity.BigDataActivity;
import com.solvito.newer.tiku.test_activity.CapacityReportActivity;
import com.solvito.newer.tiku.test_activity.CollectActivity;
import com.solvito.newer.tiku.test_activity.DisplayAnalysisActivity;
import com.solvito.newer.tiku.test_activity.DisplayPapersActivity;
import com.solvito.newer.tiku.test_activity.ErrorActivity;
import com.solvito.newer.tiku.test_activity.ExamSprintIntroActivity;
import com.solvito.newer.tiku.test_activity.HighFrequencyFragmentActivity;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.LastNPaperActivity;
import com.solvito.newer.tiku.test_activity.LoginNewActivity;
import com.solvito.newer.tiku.test_activity.LuckyEventActivity;
import com.solvito.newer.tiku.test_activity.LuckyRankActivity;
import com.solvito.newer.tiku.test_activity.MaskHomeActivity;
import com.solvito.newer.tiku.test_activity.MicrocommunityActivity;
import com.solvito.newer.tiku.test_activity.NoteEditAcitvity;
import com.solvito.newer.tiku.test_activity.NoteTopicActivity;
import com.solvito.newer.tiku.test_activity.NotificationInfoActivity;
import com.solvito.newer.tiku.test_activity.NotificationMessageActivity;
import com.solvito.newer.tiku.test_activity.PapersReportActivity;
import com.solvito.newer.tiku.test_activity.PastExamActivity;
import com.solvito.newer.tiku.test_activity.RankActivity;
import com.solvito.newer.tiku.test_activity.SettingsActivity;
import com.solvito.newer.tiku.test_activity.SimulationPaperActivity;
import com.solvito.newer.tiku.test_activity.SpacialExamActivity;
import com.solvito.newer.tiku.test_activity.SuggestionActivity;
import com.solvito.newer.tiku.test_activity.SyncBookActivity;
import com.solvito.newer.tiku.test_activity.UpScoreActivity;
import com.solvito.newer.tiku.test_activity.WalletAcitivty;
import com.solvito.newer.tiku.test_activity.WebviewActivity;
import com.solvito.newer.tiku.tools.LoginDialogActivity;
import com.solvito.newer.tiku.wanneng.WanNengHomeActivity;
import com.solvito.tiku.picture.PreviewPictureActivity;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class IntentUtil {
    /**
     * Static, so it carries over between login attempts. The close icon sets it true and the
     * other-way text sets it false. The 6002 branch of the loginAuth result reads it and sets it
     * back to true when it was false. It starts true, so a 6002 before any tap takes the
     * flag-based fallback.
     */
    private static boolean isCloseBtn = true;
    // 启动首页
    public static void startMainActivity(Context context) {
        // Chooses the home screen by comparing the name from Utils.getPackageName, ignoring case.
        // wannengku opens WanNengHomeActivity. wantiku opens MaskHomeActivity when
        // ExamApplication.isMaskVersion is set and HomeActivity otherwise. Any other name starts
        // nothing and returns without error. Unlike most helpers here, there is no cast and no
        // transition override.
        String PackageName = Utils.getPackageName();
        if ("wannengku".equalsIgnoreCase(PackageName)) {
            Intent intent = new Intent(context, WanNengHomeActivity.class);
            context.startActivity(intent);
        } else if ("wantiku".equalsIgnoreCase(PackageName)) {
            if(ExamApplication.isMaskVersion) {
                Intent intent = new Intent(context, MaskHomeActivity.class);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, HomeActivity.class);
                context.startActivity(intent);
            }
        }
    }

    // 引导页
    public static void startWelcomeDesActivity(Context context) {
        // Pattern shared by most helpers below: start the screen, then set animation_right_in for
        // the entering screen and R.anim.animation for the leaving one. overridePendingTransition
        // applies to the transition just requested, so it must come right after startActivity. The
        // cast throws ClassCastException if context is not an Activity.
        Intent intent = new Intent(context, WelcomeDesActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,
                R.anim.animation);
    }
    //设置
    public static void startUserCenterActivity(Context context) {
        // Opens SettingsActivity with no extras, using the standard start and transition pattern.
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,
                R.anim.animation);
    }
    //笔记主题页
    public static void startNoteTopicActivity(Context context, String data) {
        Intent intent = new Intent(context, NoteTopicActivity.class);
        // Sends a plain string under the key "data" instead of copying a Bundle, so the target
        // screen receives exactly one extra.
        intent.putExtra("data", data);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,
                R.anim.animation);
    }
    // 消息界面
    public static void startNotificationMessageActivity(Context context) {
        Intent intent = new Intent(context, NotificationMessageActivity.class);
        // Flag is the String "0", not an int, so a reader must fetch it as a string extra.
        intent.putExtra("Flag", "0");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,
                R.anim.animation);
    }
    //意见反馈
    public static void startUserSuggestionActivity(Context context) {
        Intent intent = new Intent(context, SuggestionActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,
                R.anim.animation);
    }
    //web
    public static void startWebViewActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // Copies every entry of the caller's Bundle into the intent. startRecommendActivity opens
        // the same WebviewActivity but sends only Type.
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,
                R.anim.animation);
    }

    //webviewActivity
    public static void startRecommendActivity(Context context) {
        Intent intent = new Intent(context, WebviewActivity.class);
        // Same target as startWebViewActivity. This call is distinguished only by the single extra
        // Type set to "Recommend"; nothing else is sent.
        intent.putExtra("Type", "Recommend");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //AppRecommmedActivity 全站推荐页,
    public static void startAppRecommmedActivity(Context context) {
        Intent intent = new Intent(context, AppRecommmedActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //微社区
    public static void startWeiSheQuActivity(Context context, Bundle SheQubundle) {
        Intent intent = new Intent(context, MicrocommunityActivity.class);
        // Copies the caller's community bundle as-is; the helper adds no keys of its own.
        intent.putExtras(SheQubundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //关于
    public static void startAboutActivity(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //考试历史
    public static void startPastExamAxtivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PastExamActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //专项得分
    public static void startSpacialExamActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SpacialExamActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }
    //排行
    public static void startRankActivity(Context context) {
        Intent intent = new Intent(context, RankActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }


    //试卷
    public static void startDisplayPapersAcitvity(Context context, Bundle bundle) {
        // Plain start with no result. Use startDisplayPapersForAcitvity when the caller must
        // handle the screen's return.
        Intent intent = new Intent(context, DisplayPapersActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //试卷
    public static void startDisplayPapersForAcitvity(Activity context, Bundle bundle){
        Intent intent = new Intent(context, DisplayPapersActivity.class);
        intent.putExtras(bundle);
        // Starts for a result with request code 546, so the calling Activity's onActivityResult
        // must check that same code. The parameter is already an Activity, so no cast is needed.
        context.startActivityForResult(intent,546);
        context.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }


    //图片预览
    public static void startPreviewPictureActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PreviewPictureActivity.class);
        // Forwards the caller's bundle unchanged; the helper adds no keys.
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //答题卡
    public static void startAnserCartActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AnswerCartActivity.class);
            intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }
    //能力报告
    public static void startCapacityReportActivity(Context context, Bundle bunlde){
        Intent intent = new Intent(context, CapacityReportActivity.class);
        intent.putExtras(bunlde);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }



    //成绩报告
    public static void startPapersReportActivity(Context context, Bundle bunlde){
        // Bundle.getInt returns 0 when ExamType is missing, so only an explicit 2 triggers the
        // posts. A null bundle throws here, before anything is posted or started.
        if(bunlde.getInt("ExamType")==2){
            // A missing UserExamPaperId becomes an empty string rather than null, so every message
            // below carries a non-null id.
            String UserExamPaperId = bunlde.getString("UserExamPaperId","");
            // Posts seven GWTBusMsg events in a fixed order before the report screen starts. All
            // seven share the same UserExamPaperId. The first two use first values 2 and 3. The
            // last five all use 111, with second values 1, 3, 5, 6 and 7.
            EventBus.getDefault().post(new GWTBusMsg(2, 3,0 ,"", 0.0,UserExamPaperId));
            EventBus.getDefault().post(new GWTBusMsg(3, 1,0,"",0.0,UserExamPaperId));
            // PaperID also defaults to an empty string when missing, so each of these five
            // messages reads it from the bundle separately.
            EventBus.getDefault().post(new GWTBusMsg(111, 1,0,bunlde.getString("PaperID","") ,0.0,UserExamPaperId));
            EventBus.getDefault().post(new GWTBusMsg(111, 3,0,bunlde.getString("PaperID","") ,0.0,UserExamPaperId));
            EventBus.getDefault().post(new GWTBusMsg(111, 5,0,bunlde.getString("PaperID","") ,0.0,UserExamPaperId));
            EventBus.getDefault().post(new GWTBusMsg(111, 6,0,bunlde.getString("PaperID","") ,0.0,UserExamPaperId));
            EventBus.getDefault().post(new GWTBusMsg(111, 7,0,bunlde.getString("PaperID","") ,0.0,UserExamPaperId));
        }
        // The whole bundle, ExamType included, is forwarded whichever branch ran.
        Intent intent = new Intent(context, PapersReportActivity.class);
        intent.putExtras(bunlde);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //启动同步练习
    public static void startSyncBookActivity(Context context,Bundle bundle){
        Intent intent = new Intent(context, SyncBookActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //启动考前冲刺
    public static void startExamSprintAcitvity(Context context,Bundle bundle){
        Intent intent = new Intent(context, ExamSprintIntroActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //跳到模拟考试
    public static void startSimulationPaperActivity(Context context,Bundle bundle) {
        Intent intent = new Intent(context, SimulationPaperActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }


    //大数据
    public static void startBigDataActivity(Context context,Bundle bundle){
        Intent intent = new Intent(context, BigDataActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //提分特训
    public static void startUpScoreActivity(Context context,Bundle bundle){
        Intent intent = new Intent(context, UpScoreActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }


    //解析
    public static void startDisplayAnalysisActivity(Context context,Bundle bundle){
        Intent intent = new Intent(context, DisplayAnalysisActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //笔记编辑
    public static void startNoteEditAcitvity(Context context,Bundle bundle){
        Intent intent = new Intent(context, NoteEditAcitvity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,R.anim.animation);
    }

    //收藏夹
    public static void startGetFavorActivity(Context context,String execiseData){
        // Like the note topic helper, sends a raw string under "data" instead of a Bundle.
        Intent intent = new Intent(context,CollectActivity.class);
        intent.putExtra("data",execiseData);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,R.anim.animation);
    }

    // 领取活动
    public static void startLuckyEventActivity(Context context,Bundle luckybundle){
        Intent intent = new Intent(context,LuckyEventActivity.class);
        intent.putExtras(luckybundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,R.anim.animation);
    }

    // 活动排行
    public static void startLuckyRankActivity(Context context){
        // No extras; the rank screen is opened with only the transition override.
        Intent intent = new Intent(context,LuckyRankActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,R.anim.animation);
    }

    // 错题
    public static void startErrorActivity(Context context,Bundle bundle) {
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    // 消息跳转
    public static void startMessageInfo(Context context,Bundle bundle) {
        Intent intent = new Intent(context, NotificationInfoActivity.class);
        intent.putExtras(bundle);
        // The fixed Flag is added after the bundle is copied, so it overwrites any Flag the caller
        // supplied. Swapping these two lines would let the bundle's value win.
        intent.putExtra("Flag", "0");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    // 同步练习
    public static void startAsyncBookAcitvity(Context context,Bundle bundle) {
        // Same behaviour as startSyncBookActivity: both open SyncBookActivity with the caller's
        // bundle.
        Intent intent = new Intent(context, SyncBookActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    // 高频考点
    public static void startHighFrequencyActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HighFrequencyFragmentActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //一键登录页
    public static void startLoginPreActivity(final Context context,final int flag) {
        // The page-open analytics event is reported before the SDK is called, so it is counted
        // even if authorization fails.
        MobclickAgent.onEvent(context,"onelogin-page");
        // The layout is installed on JVerificationInterface before loginAuth, so the auth page
        // this call opens uses it. A new config is built on every call, so its other-way click
        // handler captures this call's flag.
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig(context,flag));
        // The result handler routes on code. 6000 passes the token to LoginDialogActivity. 6002
        // consults isCloseBtn and flag. Any other code opens LoginNewActivity with flag.
        JVerificationInterface.loginAuth(context, true, new VerifyListener() {
            @Override
            public void onResult(final int code, final String token, final String operator) {
                Log.e("WelcomePhoneActivity", "onResult: code=" + code
                        + ",operator=" + operator);
                Log.e("ddd","Thread.currentThread().getName() : "+Thread.currentThread().getName());
                switch (code) {
                    case  6000:
                        Log.e("WelcomePhoneActivity", "onResult: loginSuccess");
                        // 完成登录操作
                        Intent intent = new Intent(context, LoginDialogActivity.class);
                        // Only the token is forwarded; the operator is logged and then dropped.
                        intent.putExtra("token", token);
                        context.startActivity(intent);
                        break;
                    case  6002:
                        Log.e("WelcomePhoneActivity", "onResult: loginError");
                        // Example with flag 1: after a close tap isCloseBtn is true, so a 6002
                        // opens RegistUserInfoActivity with touristUser true and index 1. After an
                        // other-way tap it is false: nothing opens here, because that click
                        // already started LoginNewActivity, and the flag is reset.
                        if (isCloseBtn){
                            // Flag 2 opens the home screen through startMainActivity. Flag 3, used
                            // by startLoginPhoneActivity, starts nothing, and any other flag value
                            // likewise starts nothing. The flag 1 path goes through
                            // startRegistUserInfoActivity, which casts context, so the login flow
                            // also needs an Activity context.
                            if (flag == 1){
                                Bundle touristBundle = new Bundle();
                                touristBundle.putBoolean("touristUser",true);
                                touristBundle.putInt("index",1);
                                startRegistUserInfoActivity(context,touristBundle);
                            }else if (flag == 2){
                                startMainActivity(context);
                            }else if (flag == 3){

                            }
                        }else{
                            // Resetting here means a false value suppresses exactly one 6002
                            // result. After that, the flag-based fallback applies again.
                            isCloseBtn = true;
                        }
                        break;
                    default:
                        // Codes other than 6000 and 6002 all land here. The caller's flag is
                        // passed through, the same value the other-way click sends.
                        Intent intent1 = new Intent(context, LoginNewActivity.class);
                        intent1.putExtra("flag",flag);
                        context.startActivity(intent1);
                        break;
                }
            }
        }, new AuthPageEventListener() {

            //授权页面的事件回调
            @Override
            public void onEvent(int i, String s) {
                // Only event code 8 is reported, as onelogin-login; every other auth-page event is
                // ignored.
                if (i == 8){
                    //登录事件上报
                    MobclickAgent.onEvent(context,"onelogin-login");
                }
            }
        });
    }
    //手机登录页面
    public static void startLoginPhoneActivity(Context context) {
        // Flag 3 means a 6002 result starts no fallback screen, while 6000 and other codes route
        // as usual.
        startLoginPreActivity(context,3);
    }

    //手机绑定成功页面
    public static void startPhoneBindingSuccessActivity(Context context) {
        Intent intent = new Intent(context, PhoneBindingSuccessActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,
                R.anim.animation);
    }


    //完善用户基本信息
    public static void startPhoneInforUpdateAcivity(Context context, Bundle infoUpdateBundle) {
        Intent intent = new Intent(context, PhoneInforUpdateAcivity.class);
        intent.putExtras(infoUpdateBundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //完善用户信息
    public static void startRegistUserInfoActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RegistUserInfoActivity.class);
        // Also reached from the 6002 branch of startLoginPreActivity with a tourist bundle holding
        // touristUser and index.
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //手机密码重置页面1
    public static void startPhonePswResetVercodeActivity(Context context) {
        Intent intent = new Intent(context, PhonePswResetVercodeActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,
                R.anim.animation);
    }

    //手机绑定页面
    public static void startPhoneBindingActivity(Context context) {
        Intent intent = new Intent(context, PhoneBindingActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //手机密码重置页面2
    public static void startPhonePswResetActivity(Context context) {
        Intent intent = new Intent(context, PhonePswResetActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in,
                R.anim.animation);
    }
    //闹钟列表页面
    public static void startAlarmListActivity(Context context) {
        Intent intent = new Intent(context, AlarmListActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }
    //跳到钱包
    public static void startBonusRecordActivity(LuckyEventActivity luckyEventActivity, Bundle bundle) {
        // Takes a LuckyEventActivity instead of a Context, so no cast is needed and callers must
        // hold that screen.
        Intent intent = new Intent(luckyEventActivity, WalletAcitivty.class);
        intent.putExtras(bundle);
        luckyEventActivity.startActivity(intent);
        luckyEventActivity.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    //最后N次
    public static void startLastNPaperActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, LastNPaperActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
    }

    /**
     * 自定义布局
     * @return JVerifyUIConfig
     */
    private static JVerifyUIConfig getFullScreenPortraitConfig(final Context context, final int flag){
        // Fixed layout for the auth page: the navigation bar is hidden, and the logo, number,
        // slogan and login button get fixed sizes and vertical offsets.
        JVerifyUIConfig.Builder  uiConfigBuilder = new JVerifyUIConfig.Builder();
        uiConfigBuilder.setNavHidden(true);//隐藏导航栏
        uiConfigBuilder.setLogoHeight(77);
        uiConfigBuilder.setLogoWidth(63);
        // Images are named by resource string, not by R id, so renaming login_pre_logo1 or
        // login_submit_bg compiles fine but breaks the lookup.
        uiConfigBuilder.setLogoImgPath("login_pre_logo1");
        uiConfigBuilder.setLogoOffsetY(89);
        // ARGB ints; the leading ff makes these colours fully opaque.
        uiConfigBuilder.setNumberColor(0xff333333);
        uiConfigBuilder.setNumberSize(20);
        // The vertical offsets rise down the page: number 188, slogan 264, button 294. The custom
        // hint at 224 and the other-way text at 361 below are placed among these numbers.
        uiConfigBuilder.setNumFieldOffsetY(188);
        uiConfigBuilder.setSloganTextColor(0xffBBBBBB);
        uiConfigBuilder.setSloganOffsetY(264);
        uiConfigBuilder.setSloganTextSize(12);
        uiConfigBuilder.setLogBtnImgPath("login_submit_bg");
        uiConfigBuilder.setLogBtnTextColor(Color.WHITE);
        uiConfigBuilder.setLogBtnTextSize(16);
        uiConfigBuilder.setLogBtnText("一键登录");
        uiConfigBuilder.setLogBtnOffsetY(294);
        uiConfigBuilder.setLogBtnWidth(292);
        uiConfigBuilder.setLogBtnHeight(42);
        //协议处理
        String xieyi = "";
        String yinsi = "";
        //通过包名处理协议
        String partName = ExamApplication.getInstance().getPackageName().replace("com.solvito.", "");
        //通过渠道处理协议
        String from = Utils.getMetaValue(context, "UMENG_CHANNEL");
        // Example: com.solvito.twojian on channel huawei gives xieyi_twojian_huawei.html and
        // yinsi_twojian_huawei.html. The same package on any other channel gives xieyi.html and
        // xm_yinsi_erjian.html. Matching is case-sensitive, so names such as shehuiGZ or ZGhushi
        // must match exactly.
        if ("wantiku".equals(partName)) {
            if("huawei".equals(from)) {
                xieyi = "file:///android_asset/html/xieyi_huawei1.html";
                yinsi = "file:///android_asset/html/yinsi_huawei1.html";
            }else {
                xieyi = "file:///android_asset/html/xieyi.html";
                yinsi = "file:///android_asset/html/xm_yinsi_wtk.html";
            }
        } else if ("twojian".equals(partName)) {
            if("huawei".equals(from)){
                xieyi = "file:///android_asset/html/xieyi_twojian_huawei.html";
                yinsi = "file:///android_asset/html/yinsi_twojian_huawei.html";
            }else{
                xieyi = "file:///android_asset/html/xieyi.html";
                yinsi = "file:///android_asset/html/xm_yinsi_erjian.html";
            }
        } else if ("yijian".equals(partName)) {
            if("huawei".equals(from)){
                xieyi = "file:///android_asset/html/xieyi_yijian_huawei.html";
                yinsi = "file:///android_asset/html/yinsi_yijian_huawei.html";
            }else{
                xieyi = "file:///android_asset/html/xieyi.html";
                yinsi = "file:///android_asset/html/xm_yinsi_yijian.html";
            }
        } else if ("mideconomist".equals(partName)) {
            if("huawei".equals(from)){
                xieyi = "file:///android_asset/html/xieyi_jingjishi_huawei.html";
                yinsi = "file:///android_asset/html/yinsi_jingjishi_huawei.html";
            }else{
                xieyi = "file:///android_asset/html/xieyi.html";
                yinsi = "file:///android_asset/html/xm_yinsi_jinjishi.html";
            }
        } else if ("zikao".equals(partName)) {
            if("huawei".equals(from)){
                xieyi = "file:///android_asset/html/xieyi_zikao_huawei.html";
                yinsi = "file:///android_asset/html/yinsi_zikao_huawei.html";
            }else{
                xieyi = "file:///android_asset/html/xieyi.html";
                yinsi = "file:///android_asset/html/xm_yinsi_zikao.html";
            }
        } else if ("zyyaoshi".equals(partName)) {
            if("huawei".equals(from)){
                xieyi = "file:///android_asset/html/xieyi_yaoshi_huawei.html";
                yinsi = "file:///android_asset/html/yinsi_yaoshi_huawei.html";
            }else{
                xieyi = "file:///android_asset/html/xieyi.html";
                yinsi = "file:///android_asset/html/yinsi.html";
            }
        } else if ("jiazhao".equals(partName)) {
            // From here on the channel is ignored. jiazhao, putonghua, shehuiGZ and newhushi have
            // their own agreement files. The later products share xieyi.html and differ only in
            // the privacy file.
            xieyi = "file:///android_asset/html/xieyi_jiazhao.html";
            yinsi = "file:///android_asset/html/yinsi_jiazhao.html";
        } else if ("putonghua".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi_putonghua.html";
            yinsi = "file:///android_asset/html/yinsi_putonghua.html";
        }  else if ("shehuiGZ".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi_shgzz.html";
            yinsi = "file:///android_asset/html/yinsi_shgzz.html";
        } else if ("newhushi".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi_newhushi.html";
            yinsi = "file:///android_asset/html/yinsi_newhushi.html";
        }  else if ("chengrenGK".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_chengkao.html";
        } else if ("CJkuaijizc".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_cjkjzc.html";
        } else if ("jijin".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_jijin.html";
        } else if ("jinrong".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_jinrong.html";
        } else if ("kuaijizc".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_kjzc.html";
        } else if ("kuaijicy".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_kuaiji.html";
        } else if ("qihuo".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_qihuo.html";
        } else if ("fslevel".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_siliuji.html";
        } else if ("xueli".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_xueli.html";
        } else if ("ccbp".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_yinhang.html";
        } else if ("ccbp".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_yinhang.html";
        } else if ("zaojia".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_zaojia.html";
        } else if ("ZGhushi".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_zghushi.html";
        } else if ("zhengquan".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_zhengquan.html";
        } else if ("zhukuai".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_zhukuai.html";
        } else if ("ZJkuaijizc".equals(partName)) {
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_zjkjzc.html";
        }else {
            // Unmatched names get the same pair as wantiku on a non-huawei channel.
            xieyi = "file:///android_asset/html/xieyi.html";
            yinsi = "file:///android_asset/html/xm_yinsi_wtk.html";
        }
        uiConfigBuilder.setPrivacyText("同意", "和", "、", "");
        // Both links point at the local asset pages chosen above. The labels read 用户注册协议 (user
        // registration agreement) and 隐私条款 (privacy terms).
        uiConfigBuilder.setAppPrivacyOne("用户注册协议", xieyi);
        uiConfigBuilder.setAppPrivacyTwo("隐私条款", yinsi);
        uiConfigBuilder.setAppPrivacyColor(0xffBBBBBB,context.getResources().getColor(R.color.new_head_bg));
        // The privacy checkbox starts unchecked. The custom toast built below is handed to
        // enableHintToast.
        uiConfigBuilder.setPrivacyState(false);
        // The checked image is set again below to jiguang_checkbox_check, after this null.
        uiConfigBuilder.setCheckedImgPath(null);
        // The hint toast uses R.layout.toast_layout, is centred with zero offsets and lasts a
        // short duration. Its text, 请同意服务条款 (please agree to the terms of service), goes into
        // common_toast_tv.
        View view=View.inflate(context, R.layout.toast_layout, null);
        Toast toast=new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        TextView titleTv=(TextView) view.findViewById(R.id.common_toast_tv);
        titleTv.setText("请同意服务条款");
        toast.setDuration(Toast.LENGTH_SHORT);
        uiConfigBuilder.enableHintToast(true, toast);
        uiConfigBuilder.setPrivacyCheckboxHidden(false);
        uiConfigBuilder.setCheckedImgPath("jiguang_checkbox_check");
        uiConfigBuilder.setUncheckedImgPath("jiguang_checkbox_uncheck");
        uiConfigBuilder.setPrivacyCheckboxSize(15);
        uiConfigBuilder.setPrivacyTextCenterGravity(true);
        uiConfigBuilder.setPrivacyTextSize(12);

        // 未注册手机号提示
        RelativeLayout.LayoutParams info = new RelativeLayout.LayoutParams(-2, -2);
        // 224, converted through Utils.dip2px, lies between the number offset 188 and the slogan
        // offset 264 set above.
        info.setMargins(0, Utils.dip2px(context,224), 0, 0);
        info.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        info.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tvinfo = new TextView(context);
        tvinfo.setText("若该手机号未注册，我们将自动为您注册");
        tvinfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvinfo.setTextColor(Color.parseColor("#BBBBBB"));
        tvinfo.setLayoutParams(info);
        // Passes false with a click handler that does nothing, so the hint text only displays. The
        // other two custom views pass true.
        uiConfigBuilder.addCustomView(tvinfo, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });

        //添加其他登录方式
        RelativeLayout.LayoutParams layoutParamPhoneLogin = new RelativeLayout.LayoutParams(-2, -2);
        // 361 places the other-way text below the login button offset of 294.
        layoutParamPhoneLogin.setMargins(0, Utils.dip2px(context,361), 0, 0);
        layoutParamPhoneLogin.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParamPhoneLogin.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView tvPhoneLogin = new TextView(context);
        tvPhoneLogin.setText("其他方式登录");
        tvPhoneLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvPhoneLogin.setTextColor(Color.parseColor("#7A7A7A"));
        tvPhoneLogin.setLayoutParams(layoutParamPhoneLogin);
        uiConfigBuilder.addCustomView(tvPhoneLogin, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // Marks that the user left this way, so a following 6002 result is absorbed
                // without the flag-based fallback; LoginNewActivity is opened right here instead.
                isCloseBtn =false;
                //切换登录页面
                Intent intent = new Intent(context, LoginNewActivity.class);
                // The captured flag is the one given to startLoginPreActivity, the same value its
                // default result branch sends.
                intent.putExtra("flag",flag);
                context.startActivity(intent);
                //其他登录方式点击上报
                MobclickAgent.onEvent(context,"onelogin-otherway");
            }
        });
        // 关闭按钮
        RelativeLayout.LayoutParams close = new RelativeLayout.LayoutParams(-2, -2);
        // Pinned to the top-left corner. The 20 padding on every side, converted through
        // Utils.dip2px, enlarges the icon's tap area without resizing the image.
        close.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        close.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        ImageView tvClose = new ImageView(context);
        tvClose.setImageResource(R.drawable.yijiandenglu_ic_close);
        tvClose.setPadding(Utils.dip2px(context,20),Utils.dip2px(context,20),Utils.dip2px(context,20),Utils.dip2px(context,20));
        tvClose.setLayoutParams(close);
        uiConfigBuilder.addCustomView(tvClose, true, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // Restores true so a following 6002 runs the flag-based fallback: tourist
                // registration for 1, the home screen for 2.
                isCloseBtn =true;
                //一键登录点击关闭按钮上报
                MobclickAgent.onEvent(context,"onelogin-close");
            }
        });

        // The built config takes effect only when startLoginPreActivity passes it to
        // setCustomUIWithConfig, the sole caller of this private method.
        return uiConfigBuilder.build();
    }

}

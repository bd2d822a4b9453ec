package com.solvito.newer.tiku.test_fragment;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.BannerAdapterNew;
import com.solvito.newer.tiku.bean.NotifyMessage;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.newer.tiku.test_activity.WebviewActivityTwo12;
import com.solvito.newer.tiku.tools.NewCouponDialog;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * Fragment that hosts the draggable new-user coupon icon, the new-user corner badge, the VIP
 * coupon bar and the event button. It also implements the pager's page transformer.
 */
public class StudyFragment extends BaseFragment implements View.OnClickListener, ViewPagerModify.PageTransformer {

    private LinearLayout new_people_vip_bottom_layout;                          //推广支付底部按钮

    private ImageView xinren_img;//新人专享图标

    private HomeActivity mainActity;

    private ImageView mNewCoupon;//新人优惠券

    private int lastX, lastY;
    private int mleft, mtop, mright, mbottom;
    private int newX, oldX, newY, _oldY;
    private boolean falg;
    private int screenWidth, screenHeight;
    private DisplayMetrics dm;// 获取分辨率

    private int CouponPrice;//优惠券面额
    /**
     * type === 2 vip升级券
     * type === 4 vip续费券
     * 其余 满减券
     */
    private int CouponType;

    private String GetTime;
    private int MinPayPrice;//优惠券门槛
    private int UserId;
    private String CouponTypeName;
    private String CouponTitle;
    private String ExpireEndTimeTitle;
    private String ExpireBeginTimeTitle;
    private int ExpireCountdownSecond;
    private int CouponVipLevel;
    private int UserVipExpireDays;
    private int VipCouponUserRecordId;
    private int newCouponMoney;

    /**
     * 新人专享活动相关
     */
    private boolean isXinRenClose;
    private int mCountdownTime;
    private ImageView btn_12;

    private RelativeLayout xinren_layout, vip_yhq_layout;
    private TextView yhq_price, yhq_info, vip_yhq_btn;
    private View kaoba_space;

    private Timer mTimer, mYHQTimer4;//倒计时定时器

    /**
     * 新人券 -> 倒计时
     */
    Handler NewTimerHandler;

    /**
     * Counts one tap for a message that has a positive display limit and marks it as the
     * last-launch click before saving. Messages with a limit of 0 or less are not counted. A null
     * message is only logged.
     */
    private void reduceNotifyMessageTapCount(NotifyMessage notifyMessage) {
        if (notifyMessage != null) {
            int notifyTapCount = notifyMessage.getLocalTapCount();
            if (notifyMessage.getDisplayMaxCount() <= 0) {
                return;
            }
            notifyTapCount++;
            notifyMessage.setLocalTapCount(notifyTapCount);
            notifyMessage.setLastLaunchClick(true);
            saveNotifyMessage(notifyMessage);
        }
        Log.e("NotifyMessage ", String.valueOf(notifyMessage));
    }

    private void resetLastLaunchClick(boolean lastClick) {
    }

    /**
     * Storage key for a message's local state, e.g. parent 432 and notice 17 give "notify_432_17".
     * Locale.CHINA keeps the digits ASCII whatever the device locale is.
     */
    private String getSavedKeyName(NotifyMessage notifyMessage) {
        return String.format(Locale.CHINA, "notify_%d_%d", notifyMessage.getSubjectParentId(),
                notifyMessage.getNoticeId());
    }

    /**
     * 新人优惠券图标 -> 可拖动，松手后贴边，轻点弹出优惠券
     */
    private void initNewCoupon() {
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // The 50 px taken off the raw height is a fixed pixel amount, not scaled by density.
        // Dragging is also limited to 110 dp above this reduced height.
        screenHeight = dm.heightPixels - 50;
        mNewCoupon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        oldX = lastX;
                        _oldY = lastY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // mleft and mright stay 0 until the first ACTION_MOVE sets them, so a tap
                        // with no drag skips the edge snap and leaves the view where the layout
                        // placed it.
                        if (mright != 0 || mleft != 0) {
                            //贴到较近的一侧
                            if (mright > screenWidth / 2) {
                                mright = screenWidth;
                                mleft = mright - v.getWidth();
                            } else {
                                mleft = 0;
                                mright = mleft + v.getWidth();
                            }
                            // layout() repositions the view directly. A later layout pass from the
                            // parent can put it back at its XML position.
                            v.layout(mleft, mtop, mright, mbottom);
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                        }
                        newX = (int) event.getRawX();
                        newY = (int) event.getRawY();
                        Log.v("MoveXiaoNeng", "dx = " + (newX - oldX) + " ,dy = " + (newY - _oldY));
                        //移动距离很小时视为点击
                        if (Math.abs(newX - oldX) < 10 && Math.abs(newY - _oldY) < 10) {
                            MobclickAgent.onEvent(getActivity(), "new_person_data");
                            new NewCouponDialog(getActivity(), newCouponMoney);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int rawX = (int) event.getRawX();
                        int rawY = (int) event.getRawY();
                        // A MOVE event with no change in raw coordinates returns false and leaves
                        // the view untouched.
                        if (rawX == lastX && rawY == lastY) {
                            falg = false;
                            break;
                        }
                        int dx = rawX - lastX;
                        int dy = rawY - lastY;
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;
                        // The clamps run left, right, top, then bottom. The later clamp wins when
                        // the view is wider or taller than the allowed area.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }
                        // Example: with screenHeight 1870 and dip2px(110) = 330 px, the icon's
                        // bottom cannot go below 1540.
                        if (bottom > screenHeight - Utils.dip2px(getActivity(), 110.0F)) {
                            bottom = screenHeight - Utils.dip2px(getActivity(), 110.0F);
                            top = bottom - v.getHeight();
                        }
                        mleft = left;
                        mright = right;
                        mbottom = bottom;
                        mtop = top;
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        v.layout(left, top, right, bottom);
                        falg = true;
                        break;
                    default:
                        break;
                }
                // The return value comes from the last MOVE. After a drag falg stays true, so
                // ACTION_DOWN and ACTION_UP return true until a no-op MOVE resets it.
                return falg;
            }
        });
    }

    /**
     * 推广支付 -「新人」活动 -> 倒计时
     */
    public void refreshNewPeopleVipBottomLayout(final String secondCountDown) {
    }


    /**
     * 推广支付 -「新人」活动 -> 隐藏
     */
    public void hiddenNewPeopleVipBottomLayout() {
        if (new_people_vip_bottom_layout != null) {
            new_people_vip_bottom_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Fires NewTimerHandler once a second starting immediately, on the timer's own thread. The
     * handler must be assigned before this is called, or run() throws.
     */
    private Timer createNewTimer() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                NewTimerHandler.sendEmptyMessage(0);
            }
        }, 0L, 1000L);
        return timer;
    }

    /**
     * 刷新新人专享角标
     */
    public void refreshNoticeAd() {
        // The badge is shown only when the config gives a countdown above 0 and the user has not
        // closed it for this parent subject. Any missing config hides it.
        if (xinren_layout != null) {
            mCountdownTime = 0;
            if (ExamApplication.VipPrivilege != null) {
                if (ExamApplication.VipPrivilege.getNewRegisteredUserConfig() != null) {
                    mCountdownTime = ExamApplication.VipPrivilege.getNewRegisteredUserConfig().getNewUserCountdownSecond();
                    // The close flag is keyed per parent subject, so closing the badge in one
                    // subject does not hide it in another.
                    isXinRenClose = MySharedPreferences.getMySharedPreferences(getActivity()).getbooleanValue(ExamApplication.subjectParentId + "isXinRenClose", false);

                    if (mCountdownTime > 0 && !isXinRenClose) {
                        //展示
                        MobclickAgent.onEvent(getActivity(), "xinren_zhuanxiang_jiaobiao_exposure");
                        // An existing countdown timer is reused, so repeated refreshes do not
                        // stack one-second ticks.
                        if (null == mTimer) {
                            mTimer = createNewTimer();
                        }
                        xinren_layout.setVisibility(View.VISIBLE);
                        ExamApplication.imageLoader.displayImage(ExamApplication.VipPrivilege.getNewRegisteredUserConfig().getIconUrl(), xinren_img, Utils.optionAd);
                    } else {
                        xinren_layout.setVisibility(View.GONE);
                    }
                } else {
                    xinren_layout.setVisibility(View.GONE);
                }
            } else {
                xinren_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据优惠券类型 -> 设置响应的UI -> 单纯显示 剩余优惠券 倒计时
     */
    private void setVipHyqLayout() {
        // The stored value is the record id of the coupon the user closed, with -1 as the default.
        // A newly issued coupon with a different id shows again.
        int close_yhq = MySharedPreferences.getMySharedPreferences(getActivity()).getIntValue(ExamApplication.subjectParentId + "vip_yhq_isclose", -1);
        if (close_yhq == VipCouponUserRecordId) {//用户关闭
            vip_yhq_layout.setVisibility(View.GONE);
            mainActity.setkaobaLayout(false);
            return;
        }
        if (CouponType == 2) {//vip升级券
            yhq_price.setText(CouponPrice + "\u5143");
            yhq_info.setText("\u4f1a\u5458\u5347\u7ea7\u5238\uff0c\u5f85\u4f7f\u7528 ");
            // Every branch cancels the previous countdown before starting a new one. Otherwise
            // each refresh would add another timer posting to NewYHQTimerHandler4.
            if (null != mYHQTimer4) {
                mYHQTimer4.cancel();
            }
            mYHQTimer4 = createNewTimer4();
            vip_yhq_layout.setVisibility(View.VISIBLE);
            mainActity.setkaobaLayout(true);
            // Upgrade coupon for a user below level 4: it opens member page 4 when the coupon
            // level is at most 4, otherwise page 8.
            if (ExamApplication.VipPrivilege.getUserVipLevel() < 4) {
                if (CouponVipLevel <= 4) {
                    vip_yhq_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                            intent.putExtra("currentPosition", 4);
                            intent.putExtra("current4_price_p_flag", 3);
                            intent.putExtra("source", 64);
                            startActivity(intent);
                        }
                    });
                } else {
                    vip_yhq_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                            intent.putExtra("currentPosition", 8);
                            intent.putExtra("current4_price_p_flag", 3);
                            intent.putExtra("source", 64);
                            startActivity(intent);
                        }
                    });
                }
                return;
            }
            // Users at level 4 or above with remaining days of 0 or more always go to page 8.
            // Expired users choose page 4 or 8 by coupon level.
            if (ExamApplication.VipPrivilege.getRemainDays() >= 0) {
                vip_yhq_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                        intent.putExtra("currentPosition", 8);
                        intent.putExtra("current4_price_p_flag", 3);
                        intent.putExtra("source", 64);
                        startActivity(intent);
                    }
                });
            } else {
                if (CouponVipLevel <= 4) {
                    vip_yhq_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                            intent.putExtra("currentPosition", 4);
                            intent.putExtra("current4_price_p_flag", 3);
                            intent.putExtra("source", 64);
                            startActivity(intent);
                        }
                    });
                } else {
                    vip_yhq_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                            intent.putExtra("currentPosition", 8);
                            intent.putExtra("current4_price_p_flag", 3);
                            intent.putExtra("source", 64);
                            startActivity(intent);
                        }
                    });
                }
            }
        } else if (CouponType == 4) {//vip续费券
            yhq_price.setText(CouponPrice + "\u5143");
            yhq_info.setText("\u4f1a\u5458\u7eed\u8d39\u5238\uff0c\u5f85\u4f7f\u7528 ");
            if (null != mYHQTimer4) {
                mYHQTimer4.cancel();
            }
            mYHQTimer4 = createNewTimer4();
            vip_yhq_layout.setVisibility(View.VISIBLE);
            mainActity.setkaobaLayout(true);
            // Renewal coupon: the page is the user's own level when it already meets the coupon
            // level, otherwise the coupon's level.
            if (ExamApplication.VipPrivilege.getUserVipLevel() >= CouponVipLevel) {
                vip_yhq_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                        intent.putExtra("currentPosition", ExamApplication.VipPrivilege.getUserVipLevel());
                        intent.putExtra("current4_price_p_flag", 3);
                        intent.putExtra("source", 64);
                        startActivity(intent);
                    }
                });
            } else {
                vip_yhq_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                        intent.putExtra("currentPosition", CouponVipLevel);
                        intent.putExtra("current4_price_p_flag", 3);
                        intent.putExtra("source", 64);
                        startActivity(intent);
                    }
                });
            }
        } else {//满减会员券
            yhq_price.setText(CouponPrice + "\u5143");
            yhq_info.setText("\u4f1a\u5458\u6ee1\u51cf\u5238\uff0c\u5f85\u4f7f\u7528 ");
            if (null != mYHQTimer4) {
                mYHQTimer4.cancel();
            }
            mYHQTimer4 = createNewTimer4();
            vip_yhq_layout.setVisibility(View.VISIBLE);
            mainActity.setkaobaLayout(true);
            vip_yhq_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                    intent.putExtra("currentPosition", CouponVipLevel);
                    intent.putExtra("current4_price_p_flag", 3);
                    intent.putExtra("source", 64);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * VIP优惠券 -> 倒计时
     */
    Handler NewYHQTimerHandler4;


    /**
     * Same one-second tick as createNewTimer, but posting to NewYHQTimerHandler4. The handler must
     * exist before scheduling.
     */
    private Timer createNewTimer4() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                NewYHQTimerHandler4.sendEmptyMessage(0);
            }
        }, 0L, 1000L);
        return timer;
    }


    private Handler mGetUserVipCouponHandler;
    private boolean isHasVipCoupon;

    /**
     * Runs off the main thread. It fills the coupon fields and then reports to
     * mGetUserVipCouponHandler with 1 when a coupon exists, or 2 for no data, a failed status or
     * any exception, including a parse failure.
     */
    private class GetUserVipCoupon implements Runnable {

        @Override
        public void run() {
            try {
                String url = getString(R.string.Url_GetUserVipCoupon);
                HttpDownload download = new HttpDownload(url);
                String content = download.getContent();
                JSONObject jsonObject = new JSONObject(content);
                // Only S == 1 with a non-null Data object counts as a coupon. Fields absent from
                // Data read as 0 or "".
                if (jsonObject.optInt("S") == 1) {
                    JSONObject jsb = jsonObject.optJSONObject("Data");
                    if (jsb != null) {
                        isHasVipCoupon = true;
                        VipCouponUserRecordId = jsb.optInt("VipCouponUserRecordId");
                        UserId = jsb.optInt("UserId");
                        CouponVipLevel = jsb.optInt("CouponVipLevel");
                        UserVipExpireDays = jsb.optInt("UserVipExpireDays");
                        CouponType = jsb.optInt("CouponType");
                        CouponTypeName = jsb.optString("CouponTypeName");
                        CouponTitle = jsb.optString("CouponTitle");
                        CouponPrice = jsb.optInt("CouponPrice");
                        MinPayPrice = jsb.optInt("MinPayPrice");
                        GetTime = jsb.optString("GetTime");
                        ExpireBeginTimeTitle = jsb.optString("ExpireBeginTimeTitle");
                        ExpireEndTimeTitle = jsb.optString("ExpireEndTimeTitle");
                        ExpireCountdownSecond = jsb.optInt("ExpireCountdownSecond");
                        // The message is sent after every field is written, so the handler sees a
                        // complete set of values. isHasVipCoupon is never reset to false here.
                        mGetUserVipCouponHandler.sendEmptyMessage(1);
                    } else {
                        mGetUserVipCouponHandler.sendEmptyMessage(2);
                    }

                } else {
                    mGetUserVipCouponHandler.sendEmptyMessage(2);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mGetUserVipCouponHandler.sendEmptyMessage(2);
            }
        }
    }


    /**
     * 双12活动按钮
     * isVisible == true 显示
     *
     * @param isVisible
     */
    public void refreshBtn_12(String iconUrl, boolean isVisible) {
        if (null != btn_12) {
            // Clearing the animation first stops a running animation from continuing on a view
            // that is about to be hidden or reloaded.
            btn_12.clearAnimation();
            isBtn12_visible = isVisible;
            if (isVisible) {
                // The disk cache is off, so a changed icon behind the same URL is fetched again.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                // An empty URL or the literal string "null" falls back to the bundled icon.
                if (TextUtils.isEmpty(iconUrl) || "null".equals(iconUrl)) {
                    Glide.with(getActivity()).load(R.drawable.shuang_12_btn_icon).apply(options).into(btn_12);
                } else {
                    // A ".gif" URL is loaded through asGif() so that it animates. The suffix check
                    // is case-sensitive.
                    if (iconUrl.endsWith(".gif"))
                        Glide.with(getActivity()).asGif().apply(options).load(iconUrl).into(btn_12);
                    else
                        Glide.with(getActivity()).load(iconUrl).apply(options).into(btn_12);
                }
                btn_12.setVisibility(View.VISIBLE);
                btn_12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent12 = new Intent(getActivity(), WebviewActivityTwo12.class);
                        intent12.putExtra("source", "75");
                        startActivity(intent12);
                    }
                });
            } else {
                btn_12.setVisibility(View.GONE);
            }
        }
    }

    private boolean isBtn12_visible;


    /**
     * 打卡
     */
    public void dakaMiniProgram() {
        String APP_ID = null;   //微信分享开放平台Appid 小程序通过Appid微信分享功能身份验证
        String shishengqu = "0";
        String shiyedanwei = "0";
        // The province id is sent only for parent subject 432, and the institution area only for
        // 715. All other subjects send "0" for both.
        if (ExamApplication.subjectParentId == 432) {
            shishengqu = ExamApplication.getProvinceID() + "";
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            shishengqu = "0";
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }
        // Index 2 of the share ids is the app id used to register with the WeChat SDK.
        String MINI_PROGRAM_SHARE_AppID = VersionConfig.getShareIds()[2];

        APP_ID = MINI_PROGRAM_SHARE_AppID;
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "gh_xxxxxxxxxxxx"; // 小程序原始ID
        //小程序页面的path,有token
        String clockpath = "packageClock/pages/clockThemeList/clockThemeList?IsShare=1";
        // The token is appended only for non-tourist accounts. The other values are concatenated
        // without URL encoding, so names go into the path as they are.
        if (!ExamApplication.getAccountInfo().isTourist) {
            clockpath = clockpath + "&Token=" + ExamApplication.Token;//token
        }
        clockpath = clockpath + "&SubjectParentId=" + ExamApplication.subjectParentId;//科目id
        clockpath = clockpath + "&SubjectLevel=" + ExamApplication.getSubjectLevel();//科目Level
        clockpath = clockpath + "&SubjectId=" + ExamApplication.getSubjectID();//科目子id
        clockpath = clockpath + "&SubjectParentName=" + ExamApplication.subjectParentName;//科目名字
        clockpath = clockpath + "&SubjectName=" + ExamApplication.getExamSubjectName();//科目子名字
        clockpath = clockpath + "&UserAreaId=" + shishengqu;//省市区
        clockpath = clockpath + "&InstitutionAreaId=" + shiyedanwei;//事业单位


        LogUtil.print("FindNewFragment ", clockpath);
        req.path = clockpath;//小程序页面的path
        // 0 launches the release version of the mini program.
        req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
        api.sendReq(req);
        // After launching, the welfare badge on the host activity is hidden.
        if (mainActity instanceof HomeActivity) {
            mainActity.setFuliBadgeVisible(View.GONE, true);
        }
    }


    private BannerAdapterNew mBannerAdapterNew;

    public void notifyBanner() {
        if (mBannerAdapterNew != null) {
            mBannerAdapterNew.notifyDataSetChanged();
        }
    }



    /**
     * kaoba_space must already be bound. There is no null check here.
     */
    public void setKaobaSpace(boolean isKaobaLayoutShow) {
        if (isKaobaLayoutShow) {
            this.kaoba_space.setVisibility(View.VISIBLE);
        } else {
            this.kaoba_space.setVisibility(View.GONE);
        }
    }


}

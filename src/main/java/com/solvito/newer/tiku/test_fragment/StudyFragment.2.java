package com.solvito.newer.tiku.test_fragment;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.VipZhiBoLiveAdapter;
import com.solvito.newer.tiku.bean.ADResponse;
import com.solvito.newer.tiku.bean.NotifyMessage;
import com.solvito.newer.tiku.bean.VipToast;
import com.solvito.newer.tiku.dialog.NewVipOnlineDialog;
import com.solvito.newer.tiku.dialog.VipPromotionDialog;
import com.solvito.newer.tiku.dialog.VipXuFeiDialog;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.AdInfo;
import com.solvito.tiku.info.SlidingMenuContentInfo;
import com.solvito.tiku.live.LivePlayInfo;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.loopviewpager.EnableChildSlideFrameLayout;
import com.solvito.tiku.view.loopviewpager.LoopViewPager;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class StudyFragment extends BaseFragment implements View.OnClickListener, ViewPagerModify.PageTransformer {
    private final int Adsuccess = 273;
    private final int AdFail = 274;
    private final int AdsuccessDel = 546;
    private final int NOTIFY_MESSAGE = 2;
    private ArrayList<AdInfo> mAdLists = new ArrayList<AdInfo>();
    private ArrayList<Integer> mHeadLists = new ArrayList<Integer>();
    private float mMinBannerScale = 0.95f;
    private EnableChildSlideFrameLayout homeHeaderView;
    private LoopViewPager loopViewPager;
    private LoopViewPager mNewHeadViewPager;
    private LinearLayout mNewHomeHeadView_ll_dots;
    private LinearLayout ll_dots; // 图片滚动指示器
    private int mCurrentItem = 0;
    private View mNotifyHeaderFloat;
    TextView mNotifyTitleView;
    private boolean notifyIsShowing = false;
    private HomeActivity mainActity;
    private int mHomeIndex = -1;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int mNewHomeHeadView_mCurrentItem = 0;
    private int btn_12_flag = 1;
    private boolean isBtn_12_AnimEnd = true;
    private Timer mTimer;
    private int showNote;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (vipPromotionDialog == null) {
                        vipPromotionDialog = new VipPromotionDialog(getActivity());
                    }
                    VipToast vipToast = (VipToast) msg.obj;
                    vipPromotionDialog.setVipToast(vipToast);
                    vipPromotionDialog.show();
                    break;

                case 2:
                    if (newVipOnlineDialog == null) {
                        // The dialog is built once, so showNote is captured at first use; later
                        // changes to showNote do not reach an existing dialog.
                        newVipOnlineDialog = new NewVipOnlineDialog(getActivity(), showNote + "");
                    }
                    // The online-VIP dialog is shown only to users below level 4 or whose
                    // remaining days are negative; with no VipPrivilege loaded nothing is shown.
                    if (ExamApplication.VipPrivilege != null && (ExamApplication.VipPrivilege.getUserVipLevel() < 4 || ExamApplication.VipPrivilege.getRemainDays() < 0)) {
                        VipToast vipToast1 = (VipToast) msg.obj;
                        newVipOnlineDialog.setVipToast(vipToast1);
                        newVipOnlineDialog.show();
                        MobclickAgent.onEvent(getActivity(), "huiyuan_shangjia_exposure");
                    }
                    break;

                case 1001:
                    // A single ad needs no rotation; returning here also means no further 1001 is
                    // queued, which ends the cycle.
                    if (loopViewPager == null || mAdLists == null || mAdLists.size() == 1) {
                        return;
                    }

                    try {
                        int index = loopViewPager.getCurrentRealItem();
                        // The carousel reschedules itself only after a successful advance, so an
                        // exception here stops auto-scrolling until something posts 1001 again.
                        loopViewPager.setCurrentRealItem(++index);
                        // 三秒切换一次图片
                        mHandler.sendEmptyMessageDelayed(1001, 3000L);
                    } catch (Exception e) {
                    }
                    break;

                case 1002:
                    // Same rule as the ad carousel: one header page means no rotation and no
                    // rescheduled 1002.
                    if (mNewHeadViewPager == null || mHeadLists == null || mHeadLists.size() == 1) {
                        return;
                    }

                    try {
                        int index = mNewHeadViewPager.getCurrentRealItem();
                        mNewHeadViewPager.setCurrentRealItem(++index);
                        // The header pager advances every eight seconds, slower than the
                        // three-second ad carousel.
                        mHandler.sendEmptyMessageDelayed(1002, 8000L);
                    } catch (Exception e) {
                    }
                    break;

            }
        }
    };

    private boolean t_vibrator = true;
    private int lastValue = -1;
    private int flag = 1;

    private boolean isZiliaoAnimEnd = true;
    private boolean mIsFirst = true;
    private boolean mIndexVipShown = false;
    private int oldY = 0, oldMoveY = 0;
    private Handler mHandlerAd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Adsuccess:
                    refresh();
                    break;
                case AdFail:
                    if (homeHeaderView != null) {
                        homeHeaderView.setVisibility(View.GONE);
                    }
                    break;
                case NOTIFY_MESSAGE:
                    NotifyMessage notifyMessage = (NotifyMessage) msg.obj;
                    processNotifyMessage(notifyMessage);
                    break;
                default:
                    break;
            }
        }
    };

    private final List<ADResponse.NewAdInfo> mNewAdList = new ArrayList<ADResponse.NewAdInfo>();
    ViewPagerModify.OnPageChangeListener onPageChangeListener1 = new ViewPagerModify.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // mIsFirst tracks whether the first header page is showing, and showIndexVipIcon reads
            // it right after.
            if (position == 0) {
                mIsFirst = true;
            } else {
                mIsFirst = false;
            }
            showIndexVipIcon();
            if (mNewHomeHeadView_ll_dots != null) {
                int childCount = mNewHomeHeadView_ll_dots.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // Each dot's index must match the page position; if the pager has more pages
                    // than dots, extra positions highlight nothing.
                    if (position == i) {
                        mNewHomeHeadView_ll_dots.getChildAt(position).setBackgroundResource(R.drawable.head_view_pager_dolt_select);
                    } else {
                        mNewHomeHeadView_ll_dots.getChildAt(i).setBackgroundResource(R.drawable.head_view_pager_dolt_normal);
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 0 is idle, so auto-scroll resumes; 1 and 2 are dragging and settling, during
            // which auto-scroll is held off so it does not fight the user.
            switch (arg0) {
                case 0:
                    startAutoScroll();
                    break;

                case 1:
                case 2:
                    releaseAutoScroll();
                    break;

            }
        }
    };
    ViewPagerModify.OnPageChangeListener onPageChangeListener = new ViewPagerModify.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            if (ll_dots == null)
                return;

            int childCount = ll_dots.getChildCount();

            for (int i = 0; i < childCount; i++) {
                if (position == i) {
                    // mCurrentItem is updated only when the position has a matching dot.
                    mCurrentItem = i;
                    ll_dots.getChildAt(position).setBackgroundResource(R.drawable.new_icon_dot_selected);
                } else {
                    ll_dots.getChildAt(i).setBackgroundResource(R.drawable.new_icon_dot_normal);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            switch (arg0) {
                case 0:
                    startAutoScroll();
                    break;

                case 1:
                case 2:
                    releaseAutoScroll();
                    break;

            }
        }
    };

    private int screenWidth = 0;
    private int screenHeight = 0;
    private RelativeLayout vip_yhq_layout;
    private boolean falg = false;
    private LinearLayout zhibo_list_layout;
    private VipZhiBoLiveAdapter mVipZhiBoAdapter;
    private final int INIT_NUM = 0;
    private final int INTI_HEIGHT_NUM = 50;
    private TextView xinren_tv;
    private VipPromotionDialog vipPromotionDialog;
    private NewVipOnlineDialog newVipOnlineDialog;

    Handler mPriceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Utils.executeTask(new GetVipToastRunnable());
                    break;
                case 2:
                    Utils.executeTask(new GetVipToastRunnable());
                    break;
                default:
                    break;
            }
        }
    };

    class GetVipToastRunnable implements Runnable {

        @Override
        public void run() {
            // The fragment may have been detached before this runs on a worker thread; getString
            // would then fail.
            if (!isAdded())
                return;
            String url = getString(R.string.url_GetVipToast);
            try {
                HttpDownload download = new HttpDownload(url);
                String content = download.getContent();
                Gson gson = new Gson();
                VipToast vipToast = gson.fromJson(content, VipToast.class);

                // Only a msgCode of 1 posts anything; any other code, or a parse or network
                // failure caught below, leaves the UI untouched.
                if (vipToast.getMsgCode() == 1) // 获取提示成功
                {
                    Message message = Message.obtain();
                    message.obj = vipToast;
                    // 在content是VipToast对象，通过handler传出来之后进行是否有抢购的判断
                    if (vipToast.isHasSale()) // 是否有抢购
                    {
                        message.what = 1;
                    } else if (vipToast.isHasToast()) // 是否有提示
                    {
                        message.what = 2;
                    }
                    // If neither flag is set, what stays 0, which mHandler has no case for, so the
                    // message is effectively dropped.
                    mHandler.sendMessage(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isshow = false;
    private boolean isClose = false;
    /**
     * These share values with Adsuccess and AdsuccessDel but are only read by
     * LiveCourseListHandler, so the overlap does not collide.
     */
    private final int Success = 273;
    private final int Failed = 546;
    private Handler LiveCourseListHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case (Success):
                    if (mLivePlayInfoList == null)
                        mLivePlayInfoList = new ArrayList<LivePlayInfo>();
                    mLivePlayInfoList.clear();
                    // The list is cleared and refilled in place so the adapter, which holds this
                    // same list, sees the new data before notifyDataSetChanged.
                    mLivePlayInfoList.addAll((List<LivePlayInfo>) msg.obj);
                    mVipZhiBoAdapter.notifyDataSetChanged();
                    // An empty result hides the live section the same way a failure does.
                    if (mLivePlayInfoList.size() == 0) {
                        zhibo_list_layout.setVisibility(View.GONE);
                    } else {
                        zhibo_list_layout.setVisibility(View.VISIBLE);
                    }
                    break;
                case (Failed):
                    zhibo_list_layout.setVisibility(View.GONE);
                    break;
            }

        }
    };
    // 直播信息列表
    private List<LivePlayInfo> mLivePlayInfoList;

    // 倒计时剩余秒数，显示在 xinren_tv 上
    private int mCountdownTime = 0;
    Handler NewTimerHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The countdown decrements before displaying, so a start of 3 shows 2, 1, 0,
                    // and the next tick after reaching 0 cancels the timer.
                    if (mCountdownTime > 0) {
                        mCountdownTime--;
                        String time_str = Utils.getSecToTime(mCountdownTime);
                        xinren_tv.setText("" + time_str);
                    } else {
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    private int MinPayPrice;
    private int CouponPrice;
    private int CouponVipLevel;
    private String ExpireBeginTimeTitle;
    private String ExpireEndTimeTitle;
    private int UserVipExpireDays;
    private Handler mAcceptUserVipCouponHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    new VipXuFeiDialog(getActivity(), MinPayPrice, CouponPrice, ExpireBeginTimeTitle,
                            ExpireEndTimeTitle, UserVipExpireDays, new VipXuFeiDialog.Listener() {
                        @Override
                        public void back() {
                            Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                            intent.putExtra("currentPosition", CouponVipLevel);
                            // The source value 64 and the coupon's VIP level are passed to the
                            // member page to select which level to open.
                            intent.putExtra("source", 64);
                            startActivity(intent);
                        }
                    }).show();
                    setVipHyqLayout();
                    break;
                default:
                    break;
            }

        }
    };
    private Handler mGetUserVipCouponHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setVipHyqLayout();
                    // Case 2 clears the coupon state and stops its timer before requesting
                    // acceptance; the accept handler then re-runs setVipHyqLayout after showing
                    // the renewal dialog.
                    break;
                case 2:
                    isHasVipCoupon = false;
                    vip_yhq_layout.setVisibility(View.GONE);
                    mainActity.setkaobaLayout(false);
                    if (mYHQTimer4 != null) {
                        mYHQTimer4.cancel();
                    }
                    Utils.executeTask(new AcceptUserVipCoupon());
                    break;
                default:
                    break;
            }

        }
    };

    private boolean isHasVipCoupon = false;
    private int ExpireCountdownSecond;
    private Timer mYHQTimer4;
    private TextView yhq_time;
    Handler NewYHQTimerHandler4 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // This countdown displays before decrementing, so a start of 3 shows 3, 2, 1,
                    // 0, and the tick after that hides the coupon layout.
                    if (ExpireCountdownSecond >= 0) {
                        yhq_time.setText(Utils.getCountDown2(ExpireCountdownSecond));
                        ExpireCountdownSecond--;
                    } else {
                        mYHQTimer4.cancel();
                        vip_yhq_layout.setVisibility(View.GONE);
                        mainActity.setkaobaLayout(false);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    private boolean isBtn12_visible = false;
    private List<SlidingMenuContentInfo> listMockInfoList = new ArrayList<SlidingMenuContentInfo>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is assumed to be a HomeActivity; any other activity would throw a
        // ClassCastException here.
        mainActity = (HomeActivity) getActivity();
        // Data is set up before executeControl runs, since the controls may rely on it.
        initData();
        executeControl();

        MobclickAgent.onEvent(getActivity(), "home_exposure");
    }

    public void getNotifyMessage() {
        Utils.executeTask(new GetHomeMessageNotify());
    }

    public void showNotifyHeader(final NotifyMessage notifyMessage, final boolean isVibrator, int delay) {
        if (mainActity == null)// 如果mainActity是空的就不显示消息，直接返回
            return;
        // A message already tapped as many times as its display limit is not shown again.
        if (notifyMessage.getLocalTapCount() >= notifyMessage.getDisplayMaxCount()) {
            return;
        }
        // The delay is in seconds; a delay of 2 posts the header after 2000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isVibrator) {
                    // Vibration and the shake run only while the fragment is visible and
                    // t_vibrator is set; the header itself is shown regardless.
                    if (isVisible() && t_vibrator) {
                        Vibrator vibrator = (Vibrator) mainActity.getSystemService(Service.VIBRATOR_SERVICE);
                        vibrator.vibrate(500); // 震动500ms
                        shakeAnimation(mNotifyTitleView, 2.5f).start();
                    }
                }
                TextView textMessageTitle = (TextView) mNotifyHeaderFloat.findViewById(R.id.text_message_title);
                textMessageTitle.setText(notifyMessage.getNoticeName());
                mNotifyHeaderFloat.setVisibility(View.VISIBLE);
            }
        }, delay * 1000);
    }

    public void hideNotifyHeader() {
        // Hiding is skipped while the fragment is not visible, so notifyIsShowing keeps its old
        // value in that case.
        if (mainActity == null || !isVisible())
            return;
        mNotifyHeaderFloat.setVisibility(View.GONE);
        notifyIsShowing = false;
    }

}

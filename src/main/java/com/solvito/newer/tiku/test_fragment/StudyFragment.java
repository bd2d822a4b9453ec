/*
 * Drives the study tab of the home screen. onCreateView inflates the layout and binds views,
 * finishing with initView; onActivityCreated then builds the three tab pages, queues the ad and
 * live-course downloads and wires the entry-banner pager. Most public refresh methods touch views
 * bound in those steps, so they expect both to have run. Each network request is a Runnable handed
 * to Utils.executeTask that parses JSON or Gson and reports back through one of several Handler
 * fields, and those handlers apply the results to the views. Two countdowns tick once a second
 * from Timer tasks that post to handlers, and three draggable corner icons share one set of touch
 * coordinates. Closed promos and the last notice with its tap count are kept in SharedPreferences
 * so they outlast the fragment.
 */
package com.solvito.newer.tiku.test_fragment;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.BannerAdapter;
import com.solvito.newer.tiku.adapter.VipZhiBoLiveAdapter;
import com.solvito.newer.tiku.bean.ADResponse;
import com.solvito.newer.tiku.bean.NotifyMessage;
import com.solvito.newer.tiku.bean.PlanEventBusMsg;
import com.solvito.newer.tiku.bean.Response;
import com.solvito.newer.tiku.bean.VipToast;
import com.solvito.newer.tiku.chapter_fragment.ChapterExerciseFragment;
import com.solvito.newer.tiku.chapter_fragment.ChapterHandoutFragment;
import com.solvito.newer.tiku.chapter_fragment.ChapterVedioFragment;
import com.solvito.newer.tiku.coupon.CouponUtils;
import com.solvito.newer.tiku.dialog.NewVipOnlineDialog;
import com.solvito.newer.tiku.dialog.VipPromotionDialog;
import com.solvito.newer.tiku.dialog.VipXuFeiDialog;
import com.solvito.newer.tiku.group_book.activity.GroupBookActivity;
import com.solvito.newer.tiku.group_book.widget.recycler.RecyclerAdapter;
import com.solvito.newer.tiku.test_activity.DaKaActivity;
import com.solvito.newer.tiku.test_activity.DataReportActivity;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.newer.tiku.test_activity.NotificationInfoActivity;
import com.solvito.newer.tiku.test_activity.StudyLiveActivity;
import com.solvito.newer.tiku.test_activity.StudyPlanActivity;
import com.solvito.newer.tiku.test_activity.WebviewActivityTwo12;
import com.solvito.newer.tiku.test_activity.WxStudyInfoActivity;
import com.solvito.newer.tiku.test_activity.ZiLiaoActivity;
import com.solvito.newer.tiku.tools.BitmapManager;
import com.solvito.newer.tiku.tools.NewCouponDialog;
import com.solvito.newer.tiku.tools.TouristManager;
import com.solvito.newer.tiku.util.NetWorkUtils;
import com.solvito.newer.tiku.util.PixelsUtil;
import com.solvito.newer.tiku.view.StickyLayout;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.AdInfo;
import com.solvito.tiku.info.AdIntentType;
import com.solvito.tiku.info.AppNotice;
import com.solvito.tiku.info.SlidingMenuContentInfo;
import com.solvito.tiku.live.LivePlayInfo;
import com.solvito.tiku.util.HttpUtil;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.PreUserManger;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipAreaSpaceItemDecoration;
import com.solvito.tiku.view.loopviewpager.EnableChildSlideFrameLayout;
import com.solvito.tiku.view.loopviewpager.LoopPagerAdapterWrapper;
import com.solvito.tiku.view.loopviewpager.LoopViewPager;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify.PageTransformer;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.annotations.NonNull;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home study tab. Builds the header, banner, floating notice, new-user promos and resource entry,
 * and hides or shows the corner promos as the page scrolls.
 *
 * Fragment that hosts the draggable new-user coupon icon, the new-user corner badge, the VIP
 * coupon bar and the event button. It also implements the pager's page transformer.
 */
public class StudyFragment extends BaseFragment implements View.OnClickListener,
        ViewPagerModify.PageTransformer {

    // ================================ 属性变量  ============================================
    private RecyclerView zhibo_recyclerView;
    private ImageView home_ziliao_icon;
    private ImageView home_ziliao_icon_close;
    /**
     * Resource-entry corner: showZiliao keeps it INVISIBLE, its icon opens ZiLiaoActivity, and its
     * close button stores today's date under a per-subject key.
     */
    private RelativeLayout home_ziliao_layout;
    private boolean isCloseZiliao = true;
    /**
     * Host activity, cast once in onActivityCreated; it stays null until then, and
     * showNotifyHeader returns early while it is null.
     */
    private HomeActivity mainActity;
    /**
     * Display metrics reread by each of the three drag initializers; only widthPixels and
     * heightPixels are used, to set screenWidth and screenHeight.
     */
    private DisplayMetrics dm;// 获取分辨率
    // 图片滚动指示器
    // 轮播广告小圆圈
    private LinearLayout ll_dots;// 小点
    private RelativeLayout header_layout_bg;
    /**
     * Index of the selected carousel ad. onPageChangeListener writes it and requestAd resets it to
     * 0; the close button removes the ad at this index, so it must stay below mAdLists.size()
     * whenever that button can be tapped.
     */
    private int mCurrentItem = 0;
    private int mHomeIndex = -1;
    /***************************************点击头部轮播*********************************************/
    private int mNewHomeHeadView_mCurrentItem = 0;
    /**
     * Guards the event button's slide animations: cleared when a slide starts and set again in
     * onAnimationEnd, so a second fling during a running slide is ignored instead of restarting
     * it.
     */
    private boolean isBtn_12_AnimEnd = true;
    /**
     * Main UI handler. Codes 1 and 2 come from GetVipToastRunnable with a VipToast in obj; the two
     * auto-slide codes drive the ad carousel and the head pager. releaseAutoScroll empties this
     * whole queue, so a dialog message still waiting at that moment is dropped too.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The promotion dialog is built once and reused; each message only swaps in
                    // the new VipToast before showing it again.
                    if (vipPromotionDialog == null) {
                        vipPromotionDialog = new VipPromotionDialog(getActivity());
                    }
                    VipToast vipToast = (VipToast) msg.obj;
                    vipPromotionDialog.setVipToast(vipToast);
                    vipPromotionDialog.show();
                    break;

                case 2:
                    // Built on first use with the showNote value known at that moment; later
                    // messages reuse the same dialog and only pass in a new VipToast.
                    if (newVipOnlineDialog == null) {
                        newVipOnlineDialog = new NewVipOnlineDialog(getActivity(), showNote + "");
                    }
                    // Shown only when VipPrivilege is loaded and the user is below VIP level 4 or
                    // has negative remaining days. Example: level 5 with RemainDays 10 fails both
                    // tests, so the message is ignored; level 5 with RemainDays -1 passes.
                    if (ExamApplication.VipPrivilege != null && (ExamApplication.VipPrivilege.getUserVipLevel() < 4 || ExamApplication.VipPrivilege.getRemainDays() < 0)) {
                        VipToast vipToast1 = (VipToast) msg.obj;
                        newVipOnlineDialog.setVipToast(vipToast1);
                        newVipOnlineDialog.show();
                        MobclickAgent.onEvent(getActivity(), "huiyuan_shangjia_exposure");
                    }
                    break;

                case VIEWPAGER_AUTO_SLIDE:
                    // A single ad needs no rotation; returning here also means no further
                    // VIEWPAGER_AUTO_SLIDE is queued, which ends the cycle.
                    if (loopViewPager == null || mAdLists == null || mAdLists.size() == 1) {
                        return;
                    }

                    try {
                        int index = loopViewPager.getCurrentRealItem();
                        // The carousel reschedules itself only after a successful advance, so an
                        // exception here stops auto-scrolling until something posts VIEWPAGER_AUTO_SLIDE again.
                        loopViewPager.setCurrentRealItem(++index);
                        // 三秒切换一次图片
                        mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SLIDE, VIEWPAGER_AUTO_SLIDE_DELAY_TIME);
                    } catch (Exception e) {
                    }
                    break;

                case VIEWPAGER_AUTO_SLIDE1:
                    // Same rule as the ad carousel: one header page means no rotation and no
                    // rescheduled VIEWPAGER_AUTO_SLIDE1.
                    if (mNewHeadViewPager == null || mHeadLists == null || mHeadLists.size() == 1) {
                        return;
                    }

                    try {
                        // Asks the head pager for the page after the current real one, then queues
                        // the next step 8 seconds later; an exception skips the rescheduling, so
                        // rotation stops until startAutoScroll queues it again.
                        int index = mNewHeadViewPager.getCurrentRealItem();
                        mNewHeadViewPager.setCurrentRealItem(++index);
                        mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SLIDE1, VIEWPAGER_AUTO_SLIDE_DELAY_TIME1);
                    } catch (Exception e) {
                    }
                    break;

            }
        }
    };
    /**
     * Saved in onCreateView; executeControl passes it to BannerAdapter, and the head pager adapter
     * inflates every page with it.
     */
    private LayoutInflater inflater;
    private int relPos;
    private Button mBtnExercise;
    private Button mBtnNearLive;
    private Button mBtnTodayLive;
    private RelativeLayout mExerciseLayout;
    private VipPromotionDialog vipPromotionDialog;
    private NewVipOnlineDialog newVipOnlineDialog;
    /**
     * True while the head pager sits on position 0; showIndexVipIcon only plays the VIP badge
     * nudge in that state.
     */
    private boolean mIsFirst = true;
    /**
     * Set by refreshAdapter from whether the loaded VIP privilege has a subject config; until
     * refreshAdapter runs, showIndexVipIcon keeps the badge hidden.
     */
    private boolean mIndexVipShown = false;
    private RecyclerView mNewAdRecycler;
    /**
     * Shared by the ad recycler and setAncestralRecyclerCenterHor, which changes its spacing in dp
     * each time requestAd receives a new list.
     */
    private AdRecyclerDivider mAdRecyclerDivider;
    private NewAdRecyclerAdapter mAdRecyclerAdapter;
    /**
     * Bound by ButterKnife.inject inside initView, so requestAd must not run before initView;
     * requestAd shows it only when the new ad list has entries.
     */
    @InjectView(R.id.rl_new_ad_section)
    View mNewADSection;
    /**
     * Id of the ad the user closed last; the close button sets it before queuing DelAdTagRunnable,
     * which reads the field when it actually runs.
     */
    private int mAdId;
    /**
     * Receives the ad list outcome and the home notice: Adsuccess calls refresh, AdFail hides the
     * carousel container, NOTIFY_MESSAGE passes the parsed notice to processNotifyMessage.
     * setScrollableView also posts a delayed runnable here, and onDestroy clears the whole queue.
     */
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

	/**
	 * 当前显示的通知
	 */
	private NotifyMessage mNotifyMessage; //广告通知
    /**
     * Key of the notice handled last during this fragment's life; processNotifyMessage compares
     * the next key with it to pick a delayed, vibrating show or an immediate, silent one.
     */
    private String mLocalSaveKey;
    /**
     * The coupon fields below are filled by GetUserVipCoupon or AcceptUserVipCoupon from the
     * response's Data object and read by setVipHyqLayout, the coupon countdown and the renewal
     * dialog; absent keys take the optInt and optString defaults.
     */
    private String CouponTypeName;
    private String CouponTitle;
    private String GetTime;
    private String ExpireBeginTimeTitle;
    private String ExpireEndTimeTitle;
    private int CouponVipLevel;
    private int CouponPrice;//优惠券面额
    /**
     * type === 2 vip升级券
     * type === 4 vip续费券
     * 其余 满减券
     */
    private int CouponType;
    /**
     * Record id of the coupon on screen. The close button stores it per subject parent, and
     * setVipHyqLayout hides any coupon whose id equals the stored one, so a later coupon with a
     * new id is shown again.
     */
    private int VipCouponUserRecordId;
    /**
     * Seconds left on the VIP coupon; NewYHQTimerHandler4 shows and then decrements it once per
     * tick and hides the bar on the tick after it reaches 0.
     */
    private int ExpireCountdownSecond;
    private int MinPayPrice;//优惠券门槛
    /**
     * 新人专享活动相关
     */
    private boolean isXinRenClose;
    /**
     * Equal to the what values 1 (sale) and 2 (toast) that GetVipToastRunnable posts to mHandler.
     */
    public static final int VipToastSale = 1;
    public static final int VipToastToast = 2;
    /**
     * Passed to VipXuFeiDialog when a coupon has just been accepted.
     */
    private int UserVipExpireDays;
    /**
     * Ad carousel over mAdLists; onPageChangeListener keeps ll_dots and mCurrentItem in step with
     * it.
     */
    private LoopViewPager loopViewPager;
    /**
     * Tab pager holding the three chapter fragments; currentTag mirrors its selected page.
     */
    private ViewPager mViewPager;
    private LinearLayout lin_Sliding;
    private LinearLayout mLinearPoints; //点点的容器
    private StickyLayout sliding_layout;
    /**
     * Container of the ad carousel; hidden when the ad list fails or is empty, when requestAd
     * fails, and when the last ad is closed.
     */
    private EnableChildSlideFrameLayout homeHeaderView;
    private View kaoba_space;
    private int maxheight;
    /**
     * State of the new-user corner: 1 while on screen, 2 once the slide-out animation has
     * finished. The fling listener flips it only in onAnimationEnd, so it never claims a position
     * the view has not reached.
     */
    private int flag = 1;
    private int lastValue = -1;
    /**
     * Entry-banner items; replaced by setList and setNewBanner, and read by addDot3 to count dot
     * pages.
     */
    private List<SlidingMenuContentInfo> listMockInfoList = new ArrayList<SlidingMenuContentInfo>();

    private ChapterVedioFragment framgent_tuhao;
    private ChapterHandoutFragment framgent_zuixin;
    // 练习
    private ChapterExerciseFragment fragment_exercise;
    /**
     * Created in initData over the fragment list; the pager keeps all three pages because its
     * offscreen limit covers them.
     */
    private MyPagerAdapter myPagerAdapter;
    /**
     * Selected tab: 0 video, 1 handout, 2 exercise. setMode colors the tab headers from it and
     * setScrollableView picks the list to scroll from it.
     */
    private int currentTag = 0;
    /**
     * Gate for the notice vibration, checked together with isVisible() in showNotifyHeader.
     */
    private boolean t_vibrator = true;
    private ImageView btn_12;
    /**
     * 1 while the event button is on screen, 2 after it slid out; changed only when a slide
     * animation ends.
     */
    private int btn_12_flag = 1;
    /**
     * Guards the new-user corner's slides the same way isBtn_12_AnimEnd guards the event button.
     */
    private boolean isZiliaoAnimEnd = true;
    // 新人
    private RelativeLayout xinren_layout;

    private LinearLayout more_live;
    private int UserId;
    private TextView yhq_info;
    private TextView yhq_price;
    private TextView yhq_time;
    private ImageView yhq_close_btn;
    private LinearLayout new_people_vip_bottom_layout;                          //推广支付底部按钮
    private View new_people_vip_bottom_layout_close;
    private TextView new_people_vip_tv;
    private RelativeLayout vip_yhq_layout;
    private TextView vip_yhq_btn;
    /**
     * Amount passed to NewCouponDialog; setnewCouponVisible stores it and a tap on the coupon icon
     * reuses it.
     */
    private int newCouponMoney;
    private ImageView new_chapter_hot_icon;
	/**
	 * Truncated from the last SaveAmount in GetBigVipPriceInfo, e.g. 199.9 becomes 199; stays 0
	 * until that request succeeds.
	 */
	private int showNote;  //可以节省多少钱
    private LinearLayout new_people_vip_bottom_layout_btn;
    //倒计时定时器
    private Timer mYHQTimer4;
    /**
     * Ticks the new-user countdown once a second through NewTimerHandler; set back to null when
     * the count runs out or in onDestroy, which lets refreshNoticeAd start a fresh one.
     */
    private Timer mTimer;
    private ImageView xinren_img;//新人专享图标
    /**
     * Shows the remaining new-user time as formatted by Utils.getSecToTime.
     */
    private TextView xinren_tv;
    private View mainView;
    private LinearLayout zhibo_list_layout;
    /**
     * Adapter over mLivePlayInfoList; LiveCourseListHandler refills that list in place and then
     * notifies this adapter.
     */
    private VipZhiBoLiveAdapter mVipZhiBoAdapter;
    //groupBook
    private ImageView mGroupBook;
    /**
     * Draggable icon whose tap opens WxStudyInfoActivity; initData shows it only when
     * ExamApplication.isShowZiLiaoTab is 2.
     */
    private ImageView mReceivingLearning;
    private ImageView mNewCoupon;//新人优惠券

    private TextView mLineExercise;

    private BannerAdapter mBannerAdapterNew;

    private ImageView g_banner_icon1;
    private ImageView g_banner_icon2;
    private ImageView g_banner_icon3;
    private ImageView g_banner_icon4;
    private ImageView g_banner_lable1;
    private ImageView g_banner_lable2;
    private ImageView g_banner_lable3;
    private ImageView g_banner_lable4;
    private RelativeLayout g_banner_layout1;
    private RelativeLayout g_banner_layout2;
    private RelativeLayout g_banner_layout3;
    private RelativeLayout g_banner_layout4;
    private TextView g_banner_tv1;
    private TextView g_banner_tv2;
    private TextView g_banner_tv3;
    private TextView g_banner_tv4;

    // side layout bottomView
    private SlidingUpPanelLayout mLayout;
	/**
	 * 这个是首页考典上面右上角的悬浮文字
	 */
	private View mNotifyHeaderFloat;

    /**
     * Title inside the floating notice; it is the view shaken when the notice arrives with
     * vibration.
     */
    TextView mNotifyTitleView;

    //新的轮播图控件
    private LoopViewPager mNewHeadViewPager;
    private LoopViewPagerAdapter mLoopViewPagerAdapter;
    private HeadLoopViewPagerAdapter mNewHeadLoopViewPagerAdapter;
    private ViewPager mNewBannerViewPager; //4个以上使用
    private LinearLayout mNewHomeHeadView_ll_dots;// 小点
    //顶部推荐位轮播广告部分
    private EnableChildSlideFrameLayout mNewHomeHeadView_root;


    //直播数据集合
    // 直播信息列表
    private List<LivePlayInfo> mLivePlayInfoList;
    private ImageView mIvPoint, mIvPoint2;
    private TextView mTvTodayLive, mTvNearLive;

    /**
     * Name of the SharedPreferences file holding one JSON record per notice, keyed by
     * getSavedKeyName.
     */
    private static final String LOCAL_MESSAGE_KEY_NAME = "LOCAL_MESSAGE_KEY_NAME";
    /**
     * Two rotation timers share mHandler: the ad carousel steps every 3000 ms and the head pager
     * every 8000 ms.
     */
    private static final int VIEWPAGER_AUTO_SLIDE = 1001;
    private static final int VIEWPAGER_AUTO_SLIDE1 = 1002;
    private static final int VIEWPAGER_AUTO_SLIDE_DELAY_TIME = 3000;
    private static final int VIEWPAGER_AUTO_SLIDE_DELAY_TIME1 = 8000;


    /**
     * Fragment集合
     */
    private ArrayList<Fragment> list = null;

    private ImageView xinren_close;

    /**
     * Adsuccess has the same value as Success, and AdsuccessDel the same as Failed, but each set
     * goes to a different handler, so the equal numbers never meet in one switch.
     */
    private final int Adsuccess = 273;
    private final int AdFail = 274;
    private final int AdsuccessDel = 546;
    private final int NOTIFY_MESSAGE = 2;
    /**
     * Ads for the carousel. It changes only through postAdLists and the close button, and is read
     * by the carousel adapter, its click handler and addDot.
     */
    private ArrayList<AdInfo> mAdLists = new ArrayList<AdInfo>();
    /**
     * Page kinds for the head pager, each 1 to 4: 1 scores, 2 VIP promotion, 3 study plan, 4
     * check-in. onCreateView seeds all four and setHeadLists replaces them.
     */
    private ArrayList<Integer> mHeadLists = new ArrayList<Integer>();

    private float mMinBannerScale = 0.95f;
    private int mMiddleBannerWidth;
    private boolean notifyIsShowing = false; //通知头条正在显示
    private int mMiddleBannerHeight;
    /**
     * Day-stamp format used when the resource entry is closed.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Listener for the head pager: selecting a page updates mIsFirst and the VIP badge and
     * recolors the dots, while scroll states pause and resume the 8-second rotation.
     */
    ViewPagerModify.OnPageChangeListener onPageChangeListener1 = new ViewPagerModify.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                mIsFirst = true;
            } else {
                mIsFirst = false;
            }
            showIndexVipIcon();
            if (mNewHomeHeadView_ll_dots != null) {
                // Dots are matched by child index, so the row needs exactly one child per page;
                // addDot2 leaves it empty for a single page, and the loop then does nothing.
                int childCount = mNewHomeHeadView_ll_dots.getChildCount();
                for (int i = 0; i < childCount; i++) {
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
            // Rotation resumes only when the state returns to 0; states 1 and 2 clear mHandler, so
            // a step queued earlier cannot fire in the middle of a gesture.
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
    /**
     * Listener for the ad carousel: it records the selected index in mCurrentItem and highlights
     * the matching child of ll_dots.
     */
    ViewPagerModify.OnPageChangeListener onPageChangeListener = new ViewPagerModify.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            if (ll_dots == null)
                return;

            int childCount = ll_dots.getChildCount();

            for (int i = 0; i < childCount; i++) {
                // mCurrentItem only changes when a dot exists at the position, so with one ad,
                // which gets no dots, it keeps the 0 set by requestAd.
                if (position == i) {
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
                // Coming to rest also calls startAutoScroll, which queues the head pager's step
                // rather than a carousel step.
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

    // 拖动相关的坐标
    private int _oldY;
    /**
     * Touch state shared by the three draggable icons: oldX and _oldY hold the press point for tap
     * detection, lastX and lastY the previous raw point, and mleft to mbottom the icon's last
     * clamped bounds.
     */
    private int oldX;
    private int oldY = 0, oldMoveY = 0;
    private int newX;
    private int newY;
    private int lastX;
    private int lastY;
    private int mleft;
    private int mtop;
    private int mright;
    private int mbottom;

    /**
     * Returned by each drag listener: true after a move shifted the icon, false after a move that
     * changed nothing; ACTION_DOWN and ACTION_UP return whatever the last move left.
     */
    private boolean falg = false;
    private int screenWidth = 0;  //屏幕显示区域宽度
    /**
     * Taken 50 px short of heightPixels, which lowers the bottom limit for dragging by that much.
     */
    private int screenHeight = 0; //屏幕显示区域高度
    private final int INIT_NUM = 0;
    private final int INTI_HEIGHT_NUM = 50;

    /**
     * Both outcomes of GetBigVipPriceInfo lead to the same GetVipToastRunnable; a failure only
     * means showNote keeps its previous value.
     */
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
    private boolean isshow = false;
    private boolean isClose = false;
    private int mEstimateScore;//预估分
    private int mTotalAnswerCount;  //做题总数
    private int mTotalScore;

    /**
     * what codes sent by LiveCourseListRunnable to LiveCourseListHandler.
     */
    private final int Success = 273;
    private final int Failed = 546;

    /**
     * Applies the course list from LiveCourseListRunnable: Success refills the list shown by the
     * live recycler and hides the section when it is empty, Failed hides the section.
     */
    private Handler LiveCourseListHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case (Success):
                    if (mLivePlayInfoList == null)
                        mLivePlayInfoList = new ArrayList<LivePlayInfo>();
                    mLivePlayInfoList.clear();
                    // The cast holds because the only sender of Success here,
                    // LiveCourseListRunnable, puts a List of LivePlayInfo in obj.
                    mLivePlayInfoList.addAll((List<LivePlayInfo>) msg.obj);
                    mVipZhiBoAdapter.notifyDataSetChanged();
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
    // 倒计时剩余秒数，显示在 xinren_tv 上
    private int mCountdownTime = 0;

    /**
     * 新人券 -> 倒计时
     */
    Handler NewTimerHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The text shows the value after decrementing: from 3 the ticks show 2, 1 and
                    // 0, and the fourth tick finds 0 and cancels the timer, so the starting value
                    // itself is never shown by this handler.
                    if (mCountdownTime > 0) {
                        mCountdownTime--;
                        String time_str = Utils.getSecToTime(mCountdownTime);
                        xinren_tv.setText("" + time_str);
                    } else {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Result of AcceptUserVipCoupon: what 1 shows the renewal dialog with the coupon fields just
     * filled and then builds the coupon bar; what 2, sent on any failure, falls to default and
     * changes nothing.
     */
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
                            // The dialog's callback opens the member page at the coupon's VIP
                            // level, with source 64.
                            intent.putExtra("currentPosition", CouponVipLevel);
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
    /**
     * Result of GetUserVipCoupon: what 1 shows the coupon the user already holds, what 2 hides the
     * bar, stops its countdown and then tries to accept a coupon through AcceptUserVipCoupon.
     */
    private Handler mGetUserVipCouponHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setVipHyqLayout();
                    break;
                case 2:
                    // Cleared here, but AcceptUserVipCoupon sets it again if a coupon is granted.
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
    /**
     * True once either coupon request has returned a Data object.
     */
    private boolean isHasVipCoupon = false;
    /**
     * VIP优惠券 -> 倒计时
     */
    Handler NewYHQTimerHandler4 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Unlike the new-user countdown this shows before decrementing and still shows
                    // 0: from 2 it shows 2, 1 and 0, and the fourth tick finds -1, cancels the
                    // timer, hides the bar and tells the host to drop its layout.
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

    /**
     * Mirrors the last refreshBtn_12 call; the fling listener slides the event button only while
     * this is true.
     */
    private boolean isBtn12_visible = false;
    private ImageView mClose;


    /**
     * Backing list for the new ad recycler; requestAd swaps its content through the adapter's
     * replace.
     */
    private final List<ADResponse.NewAdInfo> mNewAdList = new ArrayList<ADResponse.NewAdInfo>();
    /**
     * Created once for mVipIndexIcon and reused; cancelled in onPause and when the fragment is
     * hidden.
     */
    private ObjectAnimator mVipIconAnimator;

    View mVipIndexIcon;
    private StickyLayout mRootLayout;
    private View center_line;
    int contentHeight;


    /**
     * Static, so it holds no reference to the fragment; rows are built by AdViewHolder.
     */
    private static class NewAdRecyclerAdapter extends RecyclerAdapter<ADResponse.NewAdInfo> {

        public NewAdRecyclerAdapter(Context context, List<ADResponse.NewAdInfo> newAdInfoes) {

            super(context, newAdInfoes);
        }

        @Override
        protected int getItemViewType(int position, ADResponse.NewAdInfo newAdInfo) {
            // Every item uses the same layout, so the layout id also serves as the single view
            // type.
            // Every position returns the same layout id, so the list has exactly one view type and
            // every row is built by AdViewHolder. A second item layout would need its own value
            // here and a matching branch below.
            return R.layout.layout_ad_item;
        }

        @Override
        protected CustomViewHolder<ADResponse.NewAdInfo> onCreateViewHolder(View itemView, int viewType) {
            return new AdViewHolder(itemView, mContext);
        }
    }

    /**
     * Pager adapter over the fragment list built in initData; as a FragmentPagerAdapter it
     * detaches pages it no longer shows instead of removing their fragments.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Pages come straight from the fragment list, so the list must be filled before the
            // adapter is attached.
            // arg0 must lie in 0..list.size()-1; the pager only asks for positions below getCount.
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Fetches the VIP toast and forwards it to mHandler, which chooses between the sale dialog and
     * the online dialog.
     */
    class GetVipToastRunnable implements Runnable {

        @Override
        public void run() {
            // getString below needs the fragment attached, so the task stops if it was detached
            // while waiting in the queue.
            if (!isAdded())
                return;
            String url = getString(R.string.url_GetVipToast);
            try {
                HttpDownload download = new HttpDownload(url);// GET数据
                String content = download.getContent();
                Gson gson = new Gson();
                VipToast vipToast = gson.fromJson(content, VipToast.class);

                // Only a msgCode of 1 posts anything; any other code, or a parse or network
                // failure caught below, leaves the UI untouched.
                // With MsgCode 1 but neither sale nor toast set, the message is still sent
                // with what left at 0.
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
                    mHandler.sendMessage(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after onCreateView, so initData and executeControl can use the views bound there;
     * mainActity is set first because executeControl passes it to BannerAdapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActity = (HomeActivity) getActivity();
        initData();
        executeControl();

        MobclickAgent.onEvent(getActivity(), "home_exposure");
    }

    /**
     * Starts the notice download; its result reaches processNotifyMessage through mHandlerAd.
     */
    public void getNotifyMessage() {
        Utils.executeTask(new GetHomeMessageNotify());
    }

    /**
     * Shows the floating notice after delay seconds, optionally vibrating for 500 ms and shaking
     * the title. notifyIsShowing is cleared whenever the notice is refused here, so the next
     * notice can try again.
     */
    public void showNotifyHeader(final NotifyMessage notifyMessage, final boolean isVibrator, int delay) {
        if (mainActity == null) {// 如果mainActity是空的就不显示消息，直接返回
            notifyIsShowing = false;
            return;
        }
        // A notice whose local tap count has reached its display maximum is not shown; a maximum
        // of 0 therefore keeps it hidden from the start.
        if (notifyMessage.getLocalTapCount() >= notifyMessage.getDisplayMaxCount()) {
            notifyIsShowing = false;
            return;
        }
        // The delay is in seconds: a delay of 3 posts the show step 3000 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isVibrator) {
                    if (isVisible() && t_vibrator) {
                        Vibrator vibrator = (Vibrator) mainActity.getSystemService(Service.VIBRATOR_SERVICE);
                        vibrator.vibrate(500); // 震动500ms
                        shakeAnimation(mNotifyTitleView, 2.5f).start();
                    }
                }
                // The title is set only inside the delayed runnable, so the float keeps its
                // previous title until it appears.
                TextView textMessageTitle = (TextView) mNotifyHeaderFloat.findViewById(R.id.text_message_title);
                textMessageTitle.setText(notifyMessage.getNoticeName());
                mNotifyHeaderFloat.setVisibility(View.VISIBLE);
            }
        }, delay * 1000);
    }

    /**
     * Does nothing while the fragment is not visible, which also leaves notifyIsShowing untouched.
     */
    public void hideNotifyHeader() {
        if (mainActity == null || !isVisible())
            return;
        mNotifyHeaderFloat.setVisibility(View.GONE);
        notifyIsShowing = false;
    }

    /**
     * Builds the tab fragments in page order video, handout, exercise, attaches them to mViewPager
     * and starts the ad list and live course downloads. It uses the tab views bound by initView,
     * so onCreateView must have run.
     */
    private void initData() {
        list = new ArrayList<Fragment>();
        mBtnExercise.setOnClickListener(this);
        mBtnTodayLive.setOnClickListener(this);
        mBtnNearLive.setOnClickListener(this);

        framgent_tuhao = new ChapterVedioFragment(mLayout);
        framgent_zuixin = new ChapterHandoutFragment(mLayout);
        fragment_exercise=new ChapterExerciseFragment(mLayout);
        list.add(framgent_tuhao);
        list.add(framgent_zuixin);
        list.add(fragment_exercise);
        // Queued before the pager is set up; its outcome arrives later on mHandlerAd.
        Utils.executeTask(new GetAdListRunnable());
        mViewPager.setCurrentItem(currentTag);
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        // A limit of 3 with three pages keeps every tab fragment alive, so switching tabs never
        // recreates them.
        mViewPager.setOffscreenPageLimit(3);
        mNewBannerViewPager.setOffscreenPageLimit(4);

        // Swiping keeps currentTag and the tab colors in step with the pager; the tab buttons
        // reach the same state through onClick.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                if (arg0 ==0) {
                    MobclickAgent.onEvent(getActivity(),"V3_study_Slide_vedio");
                    currentTag = 0;
                    setMode();
                } else if (arg0 == 1) {
                    currentTag = 1;
                    setMode();
                    MobclickAgent.onEvent(getActivity(),"V3_study_Slide_handout");
                }else if (arg0 == 2) {
                    currentTag = 2;
                    setMode();
                    // Only the exercise page asks its fragment to adjust its menu scroll when
                    // selected.
                    fragment_exercise.setMenuScroll();
                    MobclickAgent.onEvent(getActivity(),"V3_study_Slide_exercise");
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // A value of 2 is the only one that shows the receiving-learning icon.
        if (ExamApplication.isShowZiLiaoTab == 2) {
            mReceivingLearning.setVisibility(View.VISIBLE);
        } else {
            mReceivingLearning.setVisibility(View.GONE);
        }


        Utils.executeTask(new LiveCourseListRunnable());
    }

    /**
     * Reloads the live course list; the result goes through LiveCourseListHandler.
     */
    public void refreshLive() {
        Utils.executeTask(new LiveCourseListRunnable());
    }

    /**
     * Refreshes two VIP flows: the price and toast chain runs only for logged-in users whose
     * privilege has a subject config, while the coupon bar is always reloaded after its countdown
     * is stopped.
     */
    public void refreshVipToastDialog() {
        if (ExamApplication.VipPrivilege != null
                && ExamApplication.VipPrivilege.getHasSubjectConfig()
                && ExamApplication.getLogined()) {
            Utils.executeTask(new GetBigVipPriceInfo());
        }

        if (mYHQTimer4 != null) {
            mYHQTimer4.cancel();

        }
        Utils.executeTask(new GetUserVipCoupon());
    }

    /**
     * 1 切到视频页，2 切到讲义页，其余切到视频页。
     */
    public void setClassTypePage(int classType) {
        if (classType == 1) {
            mViewPager.setCurrentItem(0);
        } else if (classType == 2) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * 延迟把当前页的列表设为滑动面板的可滚动视图。
     */
    public void setScrollableView() {
        mHandlerAd.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayout != null) {
                    // Only tabs 0 and 1 set a scrollable view; on tab 2 the panel keeps whatever
                    // was set before. The 500 ms delay runs on mHandlerAd, so onDestroy drops it
                    // if it is still pending.
                    if (currentTag == 0) {
                        mLayout.setScrollableView(framgent_tuhao.mMyListView);
                    } else if (currentTag == 1) {
                        mLayout.setScrollableView(framgent_zuixin.mMyListView);
                    }
                }
            }
        }, 500);

    }

    /**
     * Attaches the banner adapter to the extra-entries pager and keeps its dot row in step with
     * the page; setNewBanner fills the adapter later.
     */
    private void executeControl() {
        mBannerAdapterNew = new BannerAdapter(inflater, mainActity, listMockInfoList);
        mNewBannerViewPager.setAdapter(mBannerAdapterNew);
        mNewBannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mLinearPoints != null) {
                    int childCount = mLinearPoints.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        if (position == i) {
                            mLinearPoints.getChildAt(position).setBackgroundResource(R.drawable.head_view_pager_dolt_select_new);
                        } else {
                            mLinearPoints.getChildAt(i).setBackgroundResource(R.drawable.head_view_pager_dolt_normal_new);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    /**
     * Opens a notice either as a mini program page with type 39 or as NotificationInfoActivity
     * carrying an AppNotice of type 31 and SourceType 10.
     */
    private void jumpToNotifyPage(NotifyMessage notifyMessage) {
        if (getActivity() == null || notifyMessage == null)
            return;
        if (notifyMessage.getJumpMinApp()) {
            NoticeMiniProgram(notifyMessage.getMinAppNoticeId(), 39);//小程序跳转
        } else {
            AppNotice appNotice = new AppNotice();
            appNotice.ID = notifyMessage.getNoticeId();
            appNotice.SubjectParentId = notifyMessage.getSubjectParentId();
            appNotice.type = 31;
            appNotice.MsgName = notifyMessage.getMsgName();
            Intent NotificationInfoIntent = new Intent(getActivity(), NotificationInfoActivity.class);
            Bundle NotifBundle = new Bundle();
            NotifBundle.putSerializable("msg", appNotice);
            NotificationInfoIntent.putExtras(NotifBundle);

            NotificationInfoIntent.putExtra("SourceType",10);
            getActivity().startActivity(NotificationInfoIntent);
            getActivity().overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
        }
    }


    /**
     * Launches a mini program page through IWXAPI with a query built from the current subject and
     * account; id is sent as noticeId and type as type.
     */
    public void NoticeMiniProgram(int id, int type) {
        int UserAreaId = 0; //省份id
        String shiyedanwei = "0";
        // The two area parameters depend on the subject parent: 432 sends the province id, 715 the
        // institution area id, and any other value sends 0 for both.
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();//省份id
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }

        // The third id returned by VersionConfig.getShareIds serves as the app id.
        String APP_ID = VersionConfig.getShareIds()[2];
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";  // 填小程序原始id
        String path = "/packageStudyPlan/pages/AppAddWxLanding/AppAddWxLanding?IsShare=1";
        path += "&source=" + "printAddTeach";
        // The token is added only for accounts that are not tourists.
        if (!ExamApplication.getAccountInfo().isTourist) {
            path += "&token=" + ExamApplication.Token;
        }

        path += "&SubjectParentId=" + ExamApplication.subjectParentId;//学科分类
        path += "&SubjectLevel=" + ExamApplication.getSubjectLevel();//学科层次
        path += "&SubjectId=" + ExamApplication.getSubjectID();//学科id
        path += "&SubjectParentName=" + ExamApplication.subjectParentName;//学科分类
        path += "&SubjectName=" + ExamApplication.getExamSubjectName();
        path += "&UserAreaId=" + UserAreaId;//省份id
        path += "&InstitutionAreaId=" + shiyedanwei;//事业单位地区id
        path += "&type=" + type;
        path += "&noticeId=" + id;

        LogUtil.print("FindNewFragment ", path += "");

        req.path = path;


        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

	/**
	 * Inflates the tab layout, binds most views and their click handlers, then stores the
	 * inflater, seeds the head pages with kinds 1 to 4 and calls initView; initView builds the
	 * head pager from mHeadLists, so the seeding must come first.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's own layout parameters from XML are not
		// applied.
		mainView = inflater.inflate(R.layout.new_fragment_study, null);
		btn_12=(ImageView)mainView.findViewById(R.id.btn_12);
		kaoba_space=mainView.findViewById(R.id.kaoba_space);
		header_layout_bg=(RelativeLayout)mainView.findViewById(R.id.header_layout_bg);
		// Clips the header background to a rounded rectangle with a 9.6 dp radius.
		header_layout_bg.setOutlineProvider(new ViewOutlineProvider() {
			public void getOutline(View view, Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), Utils.dip2px(getActivity(),9.6f));
			}
		});
		header_layout_bg.setClipToOutline(true);
		g_banner_layout1 = (RelativeLayout) mainView.findViewById(R.id.g_banner_layout1);
		g_banner_layout2 = (RelativeLayout) mainView.findViewById(R.id.g_banner_layout2);
		g_banner_layout3 = (RelativeLayout) mainView.findViewById(R.id.g_banner_layout3);
		g_banner_layout4 = (RelativeLayout) mainView.findViewById(R.id.g_banner_layout4);
		g_banner_icon1 = (ImageView) mainView.findViewById(R.id.g_banner_icon1);
		g_banner_icon2 = (ImageView) mainView.findViewById(R.id.g_banner_icon2);
		g_banner_icon3 = (ImageView) mainView.findViewById(R.id.g_banner_icon3);
		g_banner_icon4 = (ImageView) mainView.findViewById(R.id.g_banner_icon4);
		g_banner_tv1 = (TextView) mainView.findViewById(R.id.g_banner_tv1);
		g_banner_tv2 = (TextView) mainView.findViewById(R.id.g_banner_tv2);
		g_banner_tv3 = (TextView) mainView.findViewById(R.id.g_banner_tv3);
		g_banner_tv4 = (TextView) mainView.findViewById(R.id.g_banner_tv4);
		g_banner_lable1 = (ImageView) mainView.findViewById(R.id.g_banner_lable1);
		g_banner_lable2 = (ImageView) mainView.findViewById(R.id.g_banner_lable2);
		g_banner_lable3 = (ImageView) mainView.findViewById(R.id.g_banner_lable3);
		g_banner_lable4 = (ImageView) mainView.findViewById(R.id.g_banner_lable4);
		mNewBannerViewPager = (ViewPager) mainView.findViewById(R.id.new_banner_viewPager);
		//底部滚动
		mRootLayout = (StickyLayout) mainView.findViewById(R.id.sliding_layout);
		// Scroll deltas above 5 slide the event button and the new-user corner out, below -5 slide
		// them back; each slide starts only from the matching state and when no earlier slide of
		// that view is still running.
		mRootLayout.setListener(new StickyLayout.Listener() {
			@Override
			public void fling(int move) {
				// 上移为正，下移为负
				if (isBtn12_visible) {
					// Example: a fling of 12 with btn_12_flag 1 and no slide running starts the
					// out animation; another fling of 12 before it ends is ignored, and the flag
					// turns 2 only when it ends.
					if (move > 5 && btn_12_flag == 1 && isBtn_12_AnimEnd) {
						isBtn_12_AnimEnd = false;
						Animation animation = AnimationUtils.loadAnimation(getActivity(),
								R.anim.shuang12_anim_out);
						animation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								isBtn_12_AnimEnd = true;
								btn_12_flag = 2;
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						btn_12.startAnimation(animation);
					}
					if (move < -5 && btn_12_flag == 2 && isBtn_12_AnimEnd) {
						isBtn_12_AnimEnd = false;
						Animation animation = AnimationUtils.loadAnimation(getActivity(),
								R.anim.shuang12_anim_in);
						animation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								isBtn_12_AnimEnd = true;
								btn_12_flag = 1;
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						btn_12.startAnimation(animation);
					}
				}
				// The new-user corner slides only while its countdown is running and it has not
				// been closed; otherwise flings leave it alone.
				if (mCountdownTime <= 0 || isXinRenClose) {
				}else {
					if (move > 5 && flag == 1 && isZiliaoAnimEnd) {
						isZiliaoAnimEnd = false;
						Animation animation = AnimationUtils.loadAnimation(getActivity(),
								R.anim.ziliao_anim_right_out);
						animation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								isZiliaoAnimEnd = true;
								flag = 2;
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						xinren_layout.startAnimation(animation);
					}
					if (move < -5 && flag == 2 && isZiliaoAnimEnd) {
						isZiliaoAnimEnd = false;
						Animation animation = AnimationUtils.loadAnimation(getActivity(),
								R.anim.ziliao_anim_right_in);
						animation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								isZiliaoAnimEnd = true;
								flag = 1;
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						xinren_layout.startAnimation(animation);
					}
				}
			}
		});
		lin_Sliding=(LinearLayout)mainView.findViewById(R.id.lin_Sliding);
		center_line = mainView.findViewById(R.id.center_line);
		mLinearPoints = (LinearLayout) mainView.findViewById(R.id.ll_switch_points);
		mNotifyTitleView = (TextView) mainView.findViewById(R.id.text_message_title);
		mVipIndexIcon = mainView.findViewById(R.id.ll_vip_index);

		home_ziliao_layout=(RelativeLayout)mainView.findViewById(R.id.home_ziliao_layout);
		home_ziliao_icon=(ImageView)mainView.findViewById(R.id.home_ziliao_icon);
		home_ziliao_icon_close=(ImageView)mainView.findViewById(R.id.home_ziliao_icon_close);
		home_ziliao_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "kaodian_home_icon");
				Intent intent=new Intent(getActivity(), ZiLiaoActivity.class);
				startActivity(intent);
			}
		});
		home_ziliao_icon_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing stores today's date, formatted yyyy-MM-dd, under a key made of the
				// subject parent id and isShownZiLiao.
				isCloseZiliao=true;
				home_ziliao_layout.clearAnimation();
				home_ziliao_layout.setVisibility(View.INVISIBLE);
				String sdf_format = sdf.format(new Date());
				MySharedPreferences.getMySharedPreferences(getActivity()).setValue(
						ExamApplication.subjectParentId+"isShownZiLiao", sdf_format);
			}
		});
		// showZiliao leaves the entry INVISIBLE.
		showZiliao();

		mNotifyHeaderFloat = mainView.findViewById(R.id.top_notify_float);
		mNotifyHeaderFloat.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "home_notice");
				// 开始跳转Activity
				jumpToNotifyPage(mNotifyMessage);
				// 减少点击量
				reduceNotifyMessageTapCount(mNotifyMessage);
				// hideNotifyHeader clears notifyIsShowing, which lets the next notice from
				// processNotifyMessage show.
				hideNotifyHeader();
			}
		});

		// Scores are cached per subject id in PreUserManger; setSubjectScore and setMyPredictScore
		// write the same keys.
		mTotalScore = PreUserManger.getPreUserManger().getSubjectScore(
				String.valueOf(ExamApplication.getSubjectID()));
		mEstimateScore = PreUserManger.getPreUserManger().getMyPredictScore(
				String.valueOf(ExamApplication.getSubjectID()));

		mClose = (ImageView) mainView.findViewById(R.id.close);
		mGroupBook = (ImageView) mainView.findViewById(R.id.study_image_group);
		mReceivingLearning = (ImageView) mainView.findViewById(R.id.receiving_learning);
		mNewCoupon = (ImageView) mainView.findViewById(R.id.study_new_coupon);
		xinren_layout=(RelativeLayout)mainView.findViewById(R.id.xinren_layout);//新人专享布局
		xinren_img=(ImageView)mainView.findViewById(R.id.xinren_img);//新人专享图片按钮
		xinren_close=(ImageView)mainView.findViewById(R.id.xinren_close);//新人专享关闭按钮
		xinren_tv=(TextView)mainView.findViewById(R.id.xinren_tv);

		xinren_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "xinren_zhuanxiang_jiaobiao_click");
					// Needs VipPrivilege and its new-user config; refreshNoticeAd makes the corner
					// visible only when both are non-null.
					NoticeMiniProgram(ExamApplication.VipPrivilege.getNewRegisteredUserConfig().getNoticeId(),38);

			}
		});
		xinren_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				xinren_layout.setVisibility(View.GONE);
				// Stored per subject parent, so closing the corner under one subject parent does
				// not hide it under another.
				MySharedPreferences.getMySharedPreferences(getActivity()).setbooleanValue(
						ExamApplication.subjectParentId+"isXinRenClose", true);
				isXinRenClose=true;
			}
		});



		new_people_vip_bottom_layout=(LinearLayout)mainView.findViewById(R.id.new_people_vip_bottom_layout);
		new_people_vip_bottom_layout_btn=(LinearLayout)mainView.findViewById(R.id.new_people_vip_bottom_layout_btn);
		new_people_vip_bottom_layout_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "new_discount_click");
				Intent intent=new Intent(getActivity(),MemberActivityNew.class);
				intent.putExtra("source", 60);
				getActivity().startActivity(intent);
			}
		});
		new_people_vip_bottom_layout_close=mainView.findViewById(R.id.new_people_vip_bottom_layout_close);//关闭
		new_people_vip_bottom_layout_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "new_discount_close");
				isClose=true;
				new_people_vip_bottom_layout.setVisibility(View.GONE);
				Date date=new Date();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				String format = sdf.format(date);
				// Unlike the other close flags these two keys carry no subject parent prefix, so
				// they apply across subjects.
				MySharedPreferences.getMySharedPreferences(getActivity()).setbooleanValue("new_people_vip_close", true);
				MySharedPreferences.getMySharedPreferences(getActivity()).setValue("new_people_vip_time", format);
			}
		});
		new_people_vip_tv=(TextView)mainView.findViewById(R.id.new_people_vip_tv);

		// Long-clickable views return true from their own onTouchEvent, so when a drag listener
		// returns false on ACTION_DOWN the view still takes the press and keeps receiving MOVE and
		// UP events.
		mGroupBook.setLongClickable(true);
		mNewCoupon.setLongClickable(true);
		mReceivingLearning.setLongClickable(true);

		// Removes the ad at mCurrentItem, hiding the carousel when it was the only one, then
		// reports the removed id to the server. The two outer branches behave the same, since in
		// the first one mCurrentItem is 0.
		mClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCurrentItem == 0) {
					if (mAdLists.size() == 1) {
						mAdId = mAdLists.get(0).adId;
						mAdLists.remove(0);
						homeHeaderView.setVisibility(View.GONE);
					} else {
						mAdId = mAdLists.get(mCurrentItem).adId;
						mAdLists.remove(mCurrentItem);
						refresh();
					}

				} else {
					if (mAdLists.size() == 1) {
						mAdId = mAdLists.get(0).adId;
						mAdLists.remove(0);
						homeHeaderView.setVisibility(View.GONE);
					} else {
						mAdId = mAdLists.get(mCurrentItem).adId;
						mAdLists.remove(mCurrentItem);
						refresh();
					}
				}

				// DelAdTagRunnable reads mAdId when it runs, which is why the id is set above
				// before queuing it.
				Utils.executeTask(new DelAdTagRunnable());
			}
		});
		this.inflater = inflater;
		mHeadLists.add(1);
		mHeadLists.add(2);
		mHeadLists.add(3);
		mHeadLists.add(4);
		initView();
		return mainView;
	}

    /**
     * Binds the remaining views and sets up the live recycler, the tab buttons, the three
     * draggable icons, both loop pagers and the new ad recycler; headRefresh runs with the kinds
     * seeded in onCreateView, so the head pager starts with four pages.
     */
    private void initView() {

        mLivePlayInfoList = new ArrayList<LivePlayInfo>();
        sliding_layout = (StickyLayout) mainView.findViewById(R.id.sliding_layout);
        sliding_layout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // scrollY growing by more than 5 px posts PlanEventBusMsg(3, 1) and shrinking by
                // more than 5 px posts (3, 2); example: 100 to 112 posts (3, 1), while steps of 5
                // px or less post nothing.
                if (scrollY - oldScrollY > 5) {
                    EventBus.getDefault().post(new PlanEventBusMsg(3, 1));
                }
                if (scrollY - oldScrollY < -5) {
                    EventBus.getDefault().post(new PlanEventBusMsg(3, 2));
                }

            }
        });
        zhibo_list_layout = (LinearLayout) mainView.findViewById(R.id.zhibo_list_layout);

        more_live = (LinearLayout) mainView.findViewById(R.id.more_live);
        more_live.setOnClickListener(this);
        vip_yhq_layout = (RelativeLayout) mainView.findViewById(R.id.vip_yhq_layout);
        yhq_price = (TextView) mainView.findViewById(R.id.yhq_price);
        yhq_info = (TextView) mainView.findViewById(R.id.yhq_info);
        yhq_time = (TextView) mainView.findViewById(R.id.yhq_time);
        vip_yhq_btn = (TextView) mainView.findViewById(R.id.vip_yhq_btn);
        yhq_close_btn = (ImageView) mainView.findViewById(R.id.yhq_close_btn);
        // Does nothing until setVipHyqLayout installs a handler for the current coupon.
        vip_yhq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        yhq_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vip_yhq_layout.setVisibility(View.GONE);
                mainActity.setkaobaLayout(false);
                MySharedPreferences.getMySharedPreferences(getActivity()).setIntValue(String.valueOf(ExamApplication.subjectParentId + "vip_yhq_isclose"), VipCouponUserRecordId);
            }
        });

        zhibo_recyclerView = (RecyclerView) mainView.findViewById(R.id.zhibo_recyclerView);
        zhibo_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Leaves 6.4 dp between live cards.
        zhibo_recyclerView.addItemDecoration(new VipAreaSpaceItemDecoration(Utils.dip2px(getActivity(), 6.4f)));

        //设置适配器
        mVipZhiBoAdapter = new VipZhiBoLiveAdapter(getActivity(), mLivePlayInfoList);
        //设置Item增加、移除动画
        zhibo_recyclerView.setItemAnimator(new DefaultItemAnimator());
        zhibo_recyclerView.setAdapter(mVipZhiBoAdapter);


        mVipZhiBoAdapter.setOnItemClickListener(new VipZhiBoLiveAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, View v) {
            }

            @Override
            public void onPlayStateClick(View view, int position, View v) {
            }
        });

        mExerciseLayout = (RelativeLayout) mainView.findViewById(R.id.rl_exercise);
        mExerciseLayout.setVisibility(View.VISIBLE);
        mBtnTodayLive = (Button) mainView.findViewById(R.id.btn_first);
        mBtnNearLive = (Button) mainView.findViewById(R.id.btn_second);
        mBtnExercise = (Button) mainView.findViewById(R.id.btn_third);
        mTvTodayLive = (TextView) mainView.findViewById(R.id.tv_first);

        new_chapter_hot_icon = (ImageView) mainView.findViewById(R.id.new_chapter_hot_icon);
        mTvNearLive = (TextView) mainView.findViewById(R.id.tv_second);
        mLineExercise = (TextView) mainView.findViewById(R.id.tv_third);
        mViewPager = (ViewPager) mainView.findViewById(R.id.pager);
        // The tab labels are set here, replacing any text from the layout.
        mBtnTodayLive.setText("章节课");
        mBtnNearLive.setText("讲义");
        mBtnExercise.setText("练习");
        // Each drag initializer rereads the display size into the shared screenWidth and
        // screenHeight, with the same result each time.
        initDragBtn();
        initNewCoupon();
        initReceivingLearningBtn();

        ll_dots = (LinearLayout) mainView.findViewById(R.id.home_dot_ll);
        homeHeaderView = (EnableChildSlideFrameLayout) mainView.findViewById(R.id.root);
        homeHeaderView.setDisableLoop(false);
        loopViewPager = (LoopViewPager) mainView.findViewById(R.id.pager_container);
        loopViewPager.setPageTransformer(false, this);
        loopViewPager.setOnPageChangeListener(onPageChangeListener);
        loopViewPager.setOffscreenPageLimit(3);
        // ButterKnife binds mNewADSection here; requestAd needs it, so requestAd must come later.
        ButterKnife.inject(this, mainView);
        mNewHomeHeadView_ll_dots = (LinearLayout) mainView.findViewById(R.id.new_head_view_pager_dot_ll);
        mNewHomeHeadView_root = (EnableChildSlideFrameLayout) mainView.findViewById(R.id.new_head_view_pager_root);
        mNewHomeHeadView_root.setDisableLoop(false);
        mNewHeadViewPager = (LoopViewPager) mainView.findViewById(R.id.new_head_view_pager);
        mNewHeadViewPager.setPageTransformer(false, this);
        mNewHeadViewPager.setOnPageChangeListener(onPageChangeListener1);
        mNewHeadViewPager.setOffscreenPageLimit(3);
        // Builds the head pager from mHeadLists, which onCreateView has just seeded.
        headRefresh();

        mNewAdRecycler = (RecyclerView) mainView.findViewById(R.id.new_recycler_ad);
        // getContext() is the host activity, which AdViewHolder casts to Activity or HomeActivity
        // on a tap.
        mAdRecyclerAdapter = new NewAdRecyclerAdapter(getContext(), mNewAdList);
        LinearLayoutManager adLayoutManager = new LinearLayoutManager(getContext());
        adLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mNewAdRecycler.setLayoutManager(adLayoutManager);
        mAdRecyclerDivider = new AdRecyclerDivider(getActivity());
        mNewAdRecycler.addItemDecoration(mAdRecyclerDivider);
        mNewAdRecycler.setAdapter(mAdRecyclerAdapter);

    }

    /**
     * @param num 此为个数，只有2个时间隔20dp，否则10dp
     */
    private void setAncestralRecyclerCenterHor(int num, int itemWight, View view) {
        int interval;
        if (num == 2) {
            interval = Utils.dip2px(getActivity(), 20);
            // The divider takes the spacing in dp, while interval holds the same spacing in px.
            mAdRecyclerDivider.setDividerHeight(20);
        } else {
            interval = Utils.dip2px(getActivity(), 10);
            mAdRecyclerDivider.setDividerHeight(10);
        }
        // Example at density 3 on a 1080 px screen with two 447 px items: interval 60 px,
        // remaining 1080 - (447 + 60) * 2 = 66, so the left padding is (66 - 60) / 2 = 3 px and
        // the right 33 px.
        int totalHasWight = (screenWidth - (itemWight + interval) * num);
        if (totalHasWight > 0) {
            view.setPadding((totalHasWight - interval) / 2, Utils.dip2px(getActivity(), 6F), totalHasWight / 2, Utils.dip2px(getActivity(), 11));
        } else {
            // Used when the items do not fit; with the count 12 that requestAd passes for every
            // list other than two, that holds on any screen narrower than 12 × 159 dp.
            view.setPadding(Utils.dip2px(getActivity(), 4.4f), Utils.dip2px(getActivity(), 6F), Utils.dip2px(getActivity(), 14.4f), Utils.dip2px(getActivity(), 11));
        }
    }

    /**
     * Loads the new ad list and then reloads the chapter tabs through setList; onError only hides
     * the carousel container, so the tabs are not reloaded on failure.
     */
    public void requestAd(final List<SlidingMenuContentInfo> listMockInfoList, final int contentHeight, final Activity mainActity) {
        mCurrentItem = 0;
        NetWorkUtils.getInstance().getNewADInfo(new NetWorkUtils.HttpObserverImpl<ADResponse>() {
            @Override
            public void onNext(@NonNull ADResponse adResponse) {
                // Clears the carousel list; the new ads themselves go to the recycler adapter
                // below.
                mAdLists.clear();
                List<ADResponse.NewAdInfo> newAdInfoes = adResponse.getNewVerAdList();
                if (newAdInfoes != null && newAdInfoes.size() > 0) {

                    //如果是VIP，把类型为61的广告移到首位
                    for (int i = 0; i < newAdInfoes.size(); i++) {
                        ADResponse.NewAdInfo info = newAdInfoes.get(i);
                        // Only the first type 61 ad is moved, and only for active VIPs; the break
                        // ends the scan, so any later type 61 ads keep their places.
                        if (info.getADType() == 61 && ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getUserVipLevel() > 0
                                && ExamApplication.VipPrivilege.getRemainDays() >= 0) {
                            info = newAdInfoes.remove(i);
                            newAdInfoes.add(0, info);
                            break;
                        }
                    }
                    mNewADSection.setVisibility(View.VISIBLE);
                    // The count passed selects the spacing: exactly two ads get 20 dp, any other
                    // count 10 dp with fixed paddings.
                    if (newAdInfoes.size() == 2) {
                        setAncestralRecyclerCenterHor(2, Utils.dip2px(getActivity(), 149),
                                mNewAdRecycler);
                    } else {
                        setAncestralRecyclerCenterHor(12, Utils.dip2px(getActivity(), 149),
                                mNewAdRecycler);
                    }
                    mAdRecyclerAdapter.replace(newAdInfoes);
                    setList(listMockInfoList, contentHeight, mainActity, 1);
                } else {
                    mNewADSection.setVisibility(View.GONE);
                    setList(listMockInfoList, contentHeight, mainActity, 0);

                }
                refresh();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (homeHeaderView != null) {
                    homeHeaderView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Decides the VIP badge: hidden for active VIPs or without a subject config. Otherwise it
     * nudges 30 px right and back once, but only after refreshAdapter set mIndexVipShown and while
     * the head pager is on its first page; called while that nudge is still running, the last
     * branch hides the badge.
     */
    private void showIndexVipIcon() {
        if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getHasSubjectConfig()) {
            if (ExamApplication.VipPrivilege.getUserVipLevel() > 0 && ExamApplication.VipPrivilege.getRemainDays() >= 0) {
                mVipIndexIcon.setVisibility(View.GONE);
            } else {
                mVipIndexIcon.setVisibility(View.VISIBLE);
                if (mVipIconAnimator == null) {
                    // translationX from 0 to 30 px, 800 ms each way with one reverse repeat, so a
                    // full nudge takes 1600 ms.
                    mVipIconAnimator = ObjectAnimator.ofFloat(mVipIndexIcon, "translationX", 0, 30);
                }
                if (mIndexVipShown && mIsFirst && !mVipIconAnimator.isRunning()) {
                    mVipIndexIcon.setVisibility(View.VISIBLE);
                    mVipIconAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    mVipIconAnimator.setDuration(800);
                    mVipIconAnimator.setInterpolator(new AccelerateInterpolator());
                    mVipIconAnimator.setRepeatCount(1);
                    mVipIconAnimator.start();
                    // The listener is reattached on every pass through this branch; the badge
                    // opens the member page with source 12.
                    mVipIndexIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MemberActivityNew.class);
                            intent.putExtra("source", 12);
                            getActivity().startActivity(intent);
                            MobclickAgent.onEvent(getActivity(), "huiyuan_home_click");
                        }
                    });
                } else {
                    mVipIndexIcon.setVisibility(View.GONE);
                }
            }
        } else {
            mVipIndexIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops a running nudge when the fragment pauses; showIndexVipIcon can start it again
        // later.
        if (mVipIconAnimator != null) {
            mVipIconAnimator.cancel();
        }

    }

    /**
     * When shown again the badge logic reruns; when hidden a running nudge is cancelled.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showIndexVipIcon();
        } else if (mVipIconAnimator != null) {
            mVipIconAnimator.cancel();
        }
    }

    /**
     * Refreshes all three tab lists and the VIP badge; skipped while the fragment is detached.
     */
    public void refreshAdapter() {
        if (isAdded()) {

            framgent_tuhao.refreshVideoAdapter();
            fragment_exercise.refreshVideoAdapter();
            framgent_zuixin.refreshHandoutAdapter();
            if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getHasSubjectConfig()) {
                mIndexVipShown = true;
            } else {
                mIndexVipShown = false;
            }
            showIndexVipIcon();

        }
    }

    /**
     * Handles the more-live link and the three tab buttons; each button sets currentTag, recolors
     * the tabs and moves the pager, and if the page changes the pager listener repeats the same
     * update.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.more_live:
                Intent intent = new Intent(getActivity(), StudyLiveActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_first:
                MobclickAgent.onEvent(getActivity(), "V3_study_click_vadio");
                currentTag = 0;
                setMode();
                mViewPager.setCurrentItem(currentTag);
                break;
            case R.id.btn_second:
                MobclickAgent.onEvent(getActivity(), "V3_study_click_handout");

                currentTag = 1;
                setMode();
                mViewPager.setCurrentItem(currentTag);
                break;

            case R.id.btn_third:
                MobclickAgent.onEvent(getActivity(), "V3_study_click_exercise");

                currentTag = 2;
                setMode();
                mViewPager.setCurrentItem(currentTag);
                break;
            default:

                break;
        }

    }

    /**
     * Highlights the selected tab with new_head_bg for text and underline and resets the other
     * two; a currentTag outside 0 to 2 changes nothing.
     */
    void setMode() {
        if (currentTag == 0) {
            mBtnTodayLive.setTextColor(getResources().getColor(R.color.new_head_bg));
            mTvTodayLive.setBackgroundColor(getResources().getColor(R.color.new_head_bg));
            mBtnNearLive.setTextColor(getResources().getColor(R.color.new_color8));
            mTvNearLive.setBackgroundColor(getResources().getColor(R.color.new_color12));
            mBtnExercise.setTextColor(getResources().getColor(R.color.new_color8));
            mLineExercise.setBackgroundColor(getResources().getColor(R.color.new_color12));

        } else if (currentTag == 1) {
            mBtnNearLive.setTextColor(getResources().getColor(R.color.new_head_bg));
            mBtnTodayLive.setTextColor(getResources().getColor(R.color.new_color8));
            mTvTodayLive.setBackgroundColor(getResources().getColor(R.color.new_color12));
            mTvNearLive.setBackgroundColor(getResources().getColor(R.color.new_head_bg));
            mBtnExercise.setTextColor(getResources().getColor(R.color.new_color8));
            mLineExercise.setBackgroundColor(getResources().getColor(R.color.new_color12));
        } else if (currentTag == 2) {
            mBtnNearLive.setTextColor(getResources().getColor(R.color.new_color8));
            mBtnTodayLive.setTextColor(getResources().getColor(R.color.new_color8));
            mTvTodayLive.setBackgroundColor(getResources().getColor(R.color.new_color12));
            mTvNearLive.setBackgroundColor(getResources().getColor(R.color.new_color12));
            mBtnExercise.setTextColor(getResources().getColor(R.color.new_head_bg));
            mLineExercise.setBackgroundColor(getResources().getColor(R.color.new_head_bg));
        }

    }

    /**
     * Stores the entry items and content height and tells each tab fragment to reload through
     * switchLoad, skipping fragments that initData has not created yet.
     */
    public void setList(List<SlidingMenuContentInfo> listMockInfoList, int contentHeight, Activity mainActity, int timeCount) {
        this.listMockInfoList = listMockInfoList;
        this.contentHeight = contentHeight;
        if (framgent_tuhao != null && framgent_zuixin != null) {
            Log.v("refreshLoad", "switchLoad -- ");

            framgent_tuhao.switchLoad();
            framgent_zuixin.switchLoad();
        }
        if (fragment_exercise != null) {
            fragment_exercise.switchLoad();
        }
    }

    /**
     * Loads an animated icon: type 500 picks one of three bundled GIFs by subject parent, any
     * other type uses BitmapManager's icon for that type; the disk cache keeps the decoded
     * resource.
     */
    private  void setBannerIcon(final SlidingMenuContentInfo listMockInfo, final ImageView g_banner_icon1){
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        if (listMockInfo.getType()==500){
            if (VersionConfig.getSubjectParent()==804){
                Glide.with(getActivity()).asGif().apply(requestOptions).load(R.drawable.g_home_tongguan_1000_down).into(g_banner_icon1);
            }else if (VersionConfig.getSubjectParent()==8 || VersionConfig.getSubjectParent()==532 ||VersionConfig.getSubjectParent()==58
                    ||VersionConfig.getSubjectParent()==435 ||VersionConfig.getSubjectParent()==443||VersionConfig.getSubjectParent()==795  ||VersionConfig.getSubjectParent()==515
                    ||VersionConfig.getSubjectParent()==649  ){
                Glide.with(getActivity()).asGif().apply(requestOptions).load(R.drawable.g_home_tongguan_200_down).into(g_banner_icon1);
            }else{
                Glide.with(getActivity()).asGif().apply(requestOptions).load(R.drawable.g_home_tongguan_500_down).into(g_banner_icon1);
            }
        }else{
            Glide.with(getActivity()).asGif().apply(requestOptions).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo.getType())).into(g_banner_icon1);
        }
    }


    /**
     * 填充顶部 BANNER，4个以上时同时使用 mNewBannerViewPager
     *
     * @param listMockInfoList
     */
    public void setNewBanner(final List<SlidingMenuContentInfo> listMockInfoList) {
        // Assigned first because addDot3 reads the field, not this parameter.
        this.listMockInfoList=listMockInfoList;

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // Fills up to four fixed slots and sets unused ones INVISIBLE, which keeps their space in
        // the row. The list must hold at least one item, since an empty list takes the last branch
        // and reads index 0.
        if (listMockInfoList.size() == 1) {
            /**
             * 一个位置的情况
             */
            final SlidingMenuContentInfo listMockInfo = listMockInfoList.get(0);
            // GIF types go through setBannerIcon; other types load a still image, and only while
            // the fragment has an activity, which Glide.with needs.
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo.getType())){
                setBannerIcon(listMockInfo,g_banner_icon1);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo.getType())).apply(requestOptions).into(g_banner_icon1);
            }

            g_banner_tv1.setText(listMockInfo.getName());
            setBannerIsVipText(listMockInfo, g_banner_tv1);
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo,g_banner_icon1);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo, g_banner_lable1);
            g_banner_layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapManager.getInstance().onItemClick(getActivity(), listMockInfo, g_banner_lable1);
                }
            });

            g_banner_layout1.setVisibility(View.VISIBLE);
            g_banner_layout2.setVisibility(View.INVISIBLE);
            g_banner_layout3.setVisibility(View.INVISIBLE);
            g_banner_layout4.setVisibility(View.INVISIBLE);


        } else if (listMockInfoList.size() == 2) {
            /****************************************************
             * 二个位置的情况
             ****************************************************/
            // 第一个
            final SlidingMenuContentInfo listMockInfo = listMockInfoList.get(0);
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo.getType())){
                setBannerIcon(listMockInfo,g_banner_icon1);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo.getType())).apply(requestOptions).into(g_banner_icon1);
            }

            g_banner_tv1.setText(listMockInfo.getName());
            setBannerIsVipText(listMockInfo, g_banner_tv1);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo, g_banner_lable1);
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo,g_banner_icon1);
            g_banner_layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapManager.getInstance().onItemClick(getActivity(), listMockInfo, g_banner_lable1);
                }
            });
            g_banner_layout1.setVisibility(View.VISIBLE);
            // 第二个
            final SlidingMenuContentInfo listMockInfo2 = listMockInfoList.get(1);
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo2.getType())){
                setBannerIcon(listMockInfo2,g_banner_icon2);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo2.getType())).apply(requestOptions).into(g_banner_icon2);
            }
            g_banner_tv2.setText(listMockInfo2.getName());
            setBannerIsVipText(listMockInfo2, g_banner_tv2);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo2, g_banner_lable2);
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo2,g_banner_icon2);
            g_banner_layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapManager.getInstance().onItemClick(getActivity(), listMockInfo2, g_banner_lable2);
                }
            });
            g_banner_layout2.setVisibility(View.VISIBLE);
            g_banner_layout3.setVisibility(View.INVISIBLE);
            g_banner_layout4.setVisibility(View.INVISIBLE);


        } else if (listMockInfoList.size() == 3) {
            /****************************************************
             * 三个位置的情况
             ****************************************************/
            // 第一个
            final SlidingMenuContentInfo listMockInfo = listMockInfoList.get(0);
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo.getType())){
                setBannerIcon(listMockInfo,g_banner_icon1);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo.getType())).apply(requestOptions).into(g_banner_icon1);
            }
            g_banner_tv1.setText(listMockInfo.getName());
            setBannerIsVipText(listMockInfo, g_banner_tv1);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo, g_banner_lable1);
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo,g_banner_icon1);
            g_banner_layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapManager.getInstance().onItemClick(getActivity(), listMockInfo, g_banner_lable1);
                }
            });
            g_banner_layout1.setVisibility(View.VISIBLE);

            // 第二个
            final SlidingMenuContentInfo listMockInfo2 = listMockInfoList.get(1);
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo2.getType())){
                setBannerIcon(listMockInfo2,g_banner_icon2);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo2.getType())).apply(requestOptions).into(g_banner_icon2);
            }
            g_banner_tv2.setText(listMockInfo2.getName());
            setBannerIsVipText(listMockInfo2, g_banner_tv2);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo2, g_banner_lable2);
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo2,g_banner_icon2);

            g_banner_layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapManager.getInstance().onItemClick(getActivity(), listMockInfo2, g_banner_lable2);
                }
            });
            g_banner_layout2.setVisibility(View.VISIBLE);

            final SlidingMenuContentInfo listMockInfo3 = listMockInfoList.get(2);
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo3.getType())){
                setBannerIcon(listMockInfo3,g_banner_icon3);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo3.getType())).apply(requestOptions).into(g_banner_icon3);
            }
            g_banner_tv3.setText(listMockInfo3.getName());
            setBannerIsVipText(listMockInfo3, g_banner_tv3);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo3, g_banner_lable3);
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo3,g_banner_icon3);

            g_banner_layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapManager.getInstance().onItemClick(getActivity(), listMockInfo3, g_banner_lable3);
                }
            });
            g_banner_layout3.setVisibility(View.VISIBLE);
            g_banner_layout4.setVisibility(View.INVISIBLE);


        } else {
            /****************************************************
             * 4个及以上的情况，先填充前四个位置
             ****************************************************/

            final SlidingMenuContentInfo listMockInfo = listMockInfoList.get(0);
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo.getType())){
                setBannerIcon(listMockInfo,g_banner_icon1);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo.getType())).apply(requestOptions).into(g_banner_icon1);
            }

            g_banner_tv1.setText(listMockInfo.getName());
            setBannerIsVipText(listMockInfo, g_banner_tv1);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo, g_banner_lable1);
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo,g_banner_icon1);
            g_banner_layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapManager.getInstance().onItemClick(getActivity(), listMockInfo, g_banner_lable1);
                }
            });
            g_banner_layout1.setVisibility(View.VISIBLE);

            final SlidingMenuContentInfo listMockInfo2 = listMockInfoList.get(1);
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo2.getType())){
                setBannerIcon(listMockInfo2,g_banner_icon2);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo2.getType())).apply(requestOptions).into(g_banner_icon2);
            }
            g_banner_tv2.setText(listMockInfo2.getName());
            setBannerIsVipText(listMockInfo2, g_banner_tv2);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo2, g_banner_lable2);
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo2,g_banner_icon2);
            g_banner_layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapManager.getInstance().onItemClick(getActivity(), listMockInfo2, g_banner_lable2);
                }
            });
            g_banner_layout2.setVisibility(View.VISIBLE);

            final SlidingMenuContentInfo listMockInfo3 = listMockInfoList.get(2);
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo3.getType())){
                setBannerIcon(listMockInfo3,g_banner_icon3);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo3.getType())).apply(requestOptions).into(g_banner_icon3);
            }
            g_banner_tv3.setText(listMockInfo3.getName());
            setBannerIsVipText(listMockInfo3, g_banner_tv3);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo3, g_banner_lable3);
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo3,g_banner_icon3);
            g_banner_layout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapManager.getInstance().onItemClick(getActivity(), listMockInfo3, g_banner_lable3);
                }
            });
            g_banner_layout3.setVisibility(View.VISIBLE);

            final SlidingMenuContentInfo listMockInfo4 = listMockInfoList.get(3);
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo4.getType())){
                setBannerIcon(listMockInfo4,g_banner_icon4);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo4.getType())).apply(requestOptions).into(g_banner_icon4);
            }
            g_banner_tv4.setText(listMockInfo4.getName());
            setBannerIsVipText(listMockInfo4, g_banner_tv4);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo4, g_banner_lable4);
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo4,g_banner_icon4);
            g_banner_layout4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapManager.getInstance().onItemClick(getActivity(), listMockInfo4, g_banner_lable4);
                }
            });
            g_banner_layout4.setVisibility(View.VISIBLE);

        }

        // Beyond four items the extra pager appears with page dots from addDot3; at 12 or more
        // items its height doubles from 82 dp to 164 dp.
        if (listMockInfoList.size() > 4) {
            //4个以上使用 ViewPager
            mBannerAdapterNew.setList(listMockInfoList);
            mNewBannerViewPager.setVisibility(View.VISIBLE);

            center_line.setVisibility(View.VISIBLE);
            addDot3();
            mNewBannerViewPager.setCurrentItem(0);
            //根据条目数量确定 banner viewPager 的高度
            if(listMockInfoList.size()>=12){
                ViewGroup.LayoutParams lp =  mNewBannerViewPager.getLayoutParams();
                lp.height = Utils.dip2px(mainActity, 164);
                mNewBannerViewPager.setLayoutParams(lp);
            }else{
                ViewGroup.LayoutParams lp =  mNewBannerViewPager.getLayoutParams();
                lp.height = Utils.dip2px(mainActity, 82);
                mNewBannerViewPager.setLayoutParams(lp);
            }
        } else {
            // Four or fewer items still reach the adapter, but the pager, the center line and the
            // dots are hidden.
            mBannerAdapterNew.setList(listMockInfoList);
            mNewBannerViewPager.setVisibility(View.GONE); //隐藏
            center_line.setVisibility(View.GONE);
            mLinearPoints.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one dot per page of the extra pager, counting items after the first four: pages hold
     * 8 above 12 items and 4 for 9 to 11 items. Example: 21 items leave 17, and 17 / 8 rounds up
     * to 3 dots; 10 items leave 6, and 6 / 4 rounds up to 2 dots. Exactly 12 items, or 8 or fewer,
     * hide the row.
     */
    public void addDot3() {
        try {
            int n = 0;
            mLinearPoints.removeAllViews();
            if (listMockInfoList.size() > 12) {
                mLinearPoints.setVisibility(View.VISIBLE);
                if ((listMockInfoList.size()-4)%8 == 0){
                    n = (listMockInfoList.size()-4)/8;
                }else{
                    n = (listMockInfoList.size()-4)/8 + 1;
                }
                if (n <= 1){
                    return;
                }
                for (int i = 0; i < n; i++) {
                    TextView tv = new TextView(getActivity());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 9.41f), Utils.dip2px(getActivity(), 2.88f));
                    lp.setMargins(Utils.dip2px(getActivity(), 3), 0, 0, 0);
                    tv.setLayoutParams(lp);
                    if (i == 0) {
                        tv.setBackgroundResource(R.drawable.head_view_pager_dolt_select_new);
                    } else {
                        tv.setBackgroundResource(R.drawable.head_view_pager_dolt_normal_new);
                    }
                    mLinearPoints.addView(tv);
                }
            } else if(listMockInfoList.size() == 12) {
                mLinearPoints.setVisibility(View.GONE);
            }else if (listMockInfoList.size() > 8) {
                mLinearPoints.setVisibility(View.VISIBLE);
                if ((listMockInfoList.size()-4)%4 == 0){
                    n = (listMockInfoList.size()-4)/4;
                }else{
                    n = (listMockInfoList.size()-4)/4 + 1;
                }
               if (n <= 1){
                    return;
                }
                for (int i = 0; i < n; i++) {
                    TextView tv = new TextView(getActivity());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 9.41f), Utils.dip2px(getActivity(), 2.88f));
                    lp.setMargins(Utils.dip2px(getActivity(), 3), 0, 0, 0);
                    tv.setLayoutParams(lp);
                    if (i == 0) {
                        tv.setBackgroundResource(R.drawable.head_view_pager_dolt_select_new);
                    } else {
                        tv.setBackgroundResource(R.drawable.head_view_pager_dolt_normal_new);
                    }
                    mLinearPoints.addView(tv);
                }
            }else{
                mLinearPoints.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only entries of type 160 are relabelled, by whether the user is an active VIP; other types
     * keep the name the caller set.
     */
    private void setBannerIsVipText(SlidingMenuContentInfo listMockInfo, TextView g_banner_tv1) {
        if (listMockInfo.getType() == 160) {
            if (ExamApplication.VipPrivilege != null
                    && ExamApplication.VipPrivilege.getHasSubjectConfig()
                    && ExamApplication.VipPrivilege.getUserVipLevel() > 0
                    && ExamApplication.VipPrivilege.getRemainDays() >= 0) {
                g_banner_tv1.setText("我的会员");
            } else {
                g_banner_tv1.setText("会员中心");
            }
        }
    }


    /**
     * Forwards to each tab fragment that exists.
     */
    public void saveStatus(){

        if (framgent_tuhao != null) {
            framgent_tuhao.saveStatus();
        }
        if (framgent_zuixin != null) {
            framgent_zuixin.saveStatus();
        }
        if (fragment_exercise != null) {
            fragment_exercise.saveStatus();
        }
    }

    /**
     * After detaching, clears the private mChildFragmentManager field of the support Fragment by
     * reflection; if the field is missing or cannot be set, the error is rethrown as a
     * RuntimeException, so onDetach throws.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Three setters share new_chapter_hot_icon: the hot icon, the promotion icon, or INVISIBLE.
     */
    public void setNewIcon() {
        new_chapter_hot_icon.setImageResource(R.drawable.new_chapter_hot_icon);
        new_chapter_hot_icon.setVisibility(View.VISIBLE);
    }


    public void setSalsePromote() {
        new_chapter_hot_icon.setImageResource(R.drawable.new_sales_promotion_icon);
        new_chapter_hot_icon.setVisibility(View.VISIBLE);
    }

    public void setSalseNewGone() {
        new_chapter_hot_icon.setVisibility(View.INVISIBLE);
    }


    private void refresh() {
    }

    /**
     * Stores the predicted score in memory and in PreUserManger under the current subject id; a
     * kind 1 head page reads it only when built, which happens after headRefresh creates a new
     * adapter.
     */
    public void setMyPredictScore(int myPredictScore) {
        this.mEstimateScore = myPredictScore;
        PreUserManger.getPreUserManger().setMyPredictScore(ExamApplication.getSubjectID() + "", mEstimateScore);
    }

    /**
     * Same pattern for the subject score: memory plus PreUserManger under the subject id.
     */
    public void setSubjectScore(int mSubjectScoreTemp) {
        this.mTotalScore = mSubjectScoreTemp;
        String subject = String.valueOf(ExamApplication.getSubjectID());
        PreUserManger.getPreUserManger().setSubjectScore(subject, mTotalScore);
    }

    /**
     * Kept in memory only; read when a kind 1 head page is built.
     */
    public void setTotalAnswerCount(int mTotalAnswerCountTemp) {
        this.mTotalAnswerCount = mTotalAnswerCountTemp;
    }

    public void showZiliao(){
        home_ziliao_layout.setVisibility(View.INVISIBLE);
    }

    /**
     * Rebuilds the page kinds in argument order, dropping any argument equal to -1, then removes
     * the VIP page for active VIPs. Example: (1, 2, -1, 4) for an active VIP leaves [1, 4]. The
     * pager itself is rebuilt only by headRefresh.
     */
    public void setHeadLists(int groupBookClass, int waituse, int livingRoom, int quanqiuZhibo) {
        mHeadLists.clear();
        if (groupBookClass != -1) {
            mHeadLists.add(groupBookClass);
        }
        if (waituse != -1) {
            mHeadLists.add(waituse);
        }
        if (livingRoom != -1) {
            mHeadLists.add(livingRoom);
        }
        if (quanqiuZhibo != -1) {
            mHeadLists.add(quanqiuZhibo);
        }
        setmHeadLists2();
    }

    /**
     * 去掉已开通的vip
     */
    public void setmHeadLists2() {
        // Finds the last entry equal to 2; remove(int) then removes by position, not by value.
        int index = -1;
        for (int i = 0; i < mHeadLists.size(); i++) {
            if (mHeadLists.get(i) == 2) {
                index = i;
            }
        }
        if (ExamApplication.VipPrivilege != null) {
            if (ExamApplication.VipPrivilege.getUserVipLevel() > 0 && ExamApplication.VipPrivilege.getRemainDays() >= 0) {
                if (index != -1) {
                    mHeadLists.remove(index);
                }
            }
        }
    }

    /**
     * Replaces the head adapter, which drops its cached pages, redraws the dots and either stops
     * rotation for a single page or reopens the page last tapped and restarts rotation.
     */
    public void headRefresh() {
        if (null != mNewHeadViewPager) {
            mNewHeadLoopViewPagerAdapter = new HeadLoopViewPagerAdapter(getActivity());
            mNewHeadViewPager.setAdapter(mNewHeadLoopViewPagerAdapter);
            addDot2();
            if (mHeadLists.size() == 1) {
                mNewHomeHeadView_root.setDisableLoop(true);
                releaseAutoScroll();
            } else {
                if (mNewHomeHeadView_mCurrentItem == 0) {
                    mNewHeadViewPager.setCurrentItem(0);
                } else {
                    // The last tapped real index is restored only while it still fits: with index
                    // 3 and two pages left, the pager goes back to page 0.
                    if (mNewHomeHeadView_mCurrentItem > mHeadLists.size() - 1) {
                        mNewHeadViewPager.setCurrentItem(0);
                    } else {
                        mNewHeadViewPager.setCurrentItem(mNewHomeHeadView_mCurrentItem);
                    }
                }
                mNewHomeHeadView_root.setDisableLoop(false);
                // Each call queues another delayed message VIEWPAGER_AUTO_SLIDE1 without removing pending ones
                // first, so repeated refreshes can stack several scroll timers.
                startAutoScroll();
            }

        }
    }

    /**
     * One thin dash per head page, the first selected; a single page gets no dots.
     */
    public void addDot2() {
        try {
            mNewHomeHeadView_ll_dots.removeAllViews();
            int size = mHeadLists.size();
            if (size != 1) {
                TextView tv;
                for (int i = 0; i < size; i++) {
                    tv = new TextView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 5.76f), Utils.dip2px(getActivity(), 1.44f));
                    params.setMargins(Utils.dip2px(getActivity(), 3), 0, 0, 0);
                    tv.setLayoutParams(params);
                    if (i == 0) {
                        // 默认第一个选中
                        tv.setBackgroundResource(R.drawable.head_view_pager_dolt_select);
                    } else {
                        tv.setBackgroundResource(R.drawable.head_view_pager_dolt_normal);
                    }
                    mNewHomeHeadView_ll_dots.addView(tv);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置首页轮播广告小圆圈显示个数
     */
    public void addDot() {

        try {
            ll_dots.removeAllViews();
            // Same rule as the head dots: none for one ad, otherwise one per ad with the first
            // selected.
            int size = mAdLists.size();
            if (size != 1) {
                ImageView dot;
                for (int i = 0; i < size; i++) {
                    dot = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(Utils.dip2px(getActivity(), 8), 0, 0, Utils.dip2px(getActivity(), 1));
                    dot.setLayoutParams(params);
                    if (i == 0) {
                        // 默认第一个选中
                        dot.setBackgroundResource(R.drawable.new_icon_dot_selected);
                    } else {
                        dot.setBackgroundResource(R.drawable.new_icon_dot_normal);
                    }
                    ll_dots.addView(dot);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * A disabled view does not pass touches to its OnTouchListener, so a hidden icon's drag
     * handler stays quiet.
     */
    public void setGroupVisible(boolean visible) {
        if (this.isAdded())//只有在Fragment已添加时才操作控件
        {
            mGroupBook.setVisibility(visible ? View.VISIBLE : View.GONE);
            mGroupBook.setEnabled(visible);
        }
    }

    public void setReceivingLearningVisible(boolean visible) {
        if (this.isAdded())//只有在Fragment已添加时才操作控件
        {
            if (mReceivingLearning != null) {
                mReceivingLearning.setVisibility(visible ? View.VISIBLE : View.GONE);
                mReceivingLearning.setEnabled(visible);
            }
        }
    }

    /**
     * Constructs a NewCouponDialog with the amount on every call, whether visible is true or
     * false.
     */
    public void setnewCouponVisible(boolean visible, int moeny) {
        if (this.isAdded())//只有在Fragment已添加时才操作控件
        {
            mNewCoupon.setVisibility(visible ? View.VISIBLE : View.GONE);
            mNewCoupon.setEnabled(visible);
            newCouponMoney = moeny;
            new NewCouponDialog(getActivity(), newCouponMoney);
        }
    }


    /**
     * Removes every pending message and callback on mHandler, not just VIEWPAGER_AUTO_SLIDE1.
     */
    private void releaseAutoScroll() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears mHandler before the views go, so no rotation step runs against a pager that is being
     * torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseAutoScroll();
    }

    /**
     * Empties both handler queues and stops both countdown timers; mTimer is also set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAutoScroll();
        mHandlerAd.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mYHQTimer4 != null) {
            mYHQTimer4.cancel();
        }
    }

    /**
     * Posts message VIEWPAGER_AUTO_SLIDE1 after VIEWPAGER_AUTO_SLIDE_DELAY_TIME1 (8000 ms), so each
     * scroll step happens 8 seconds after this call.
     * mHandler must handle VIEWPAGER_AUTO_SLIDE1 itself to advance the page and keep the loop going.
     */
    private void startAutoScroll() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SLIDE1, VIEWPAGER_AUTO_SLIDE_DELAY_TIME1);

        }
    }

    @Override
    public void transformPage(View view, float v) {
    }

    public void refreshViewPager() {
    }

    /**
     * Makes the group-buy icon follow the finger inside the screen, snap to the nearer side on
     * release, and open GroupBookActivity on a tap. v.layout sets the bounds directly without
     * touching LayoutParams, so a later layout pass of the parent may place the icon again.
     */
    private void initDragBtn() {
        dm = getResources().getDisplayMetrics();  //得到手机的分辨率
        screenWidth = dm.widthPixels;   //得到手机的宽度
        screenHeight = dm.heightPixels - 50;  //得到手机的高度
        mGroupBook.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int ea = event.getAction(); //获取事件
                switch (ea) {
                    case MotionEvent.ACTION_DOWN: //按下
                        // Zeroing mleft and mright marks the gesture as not moved yet, which
                        // ACTION_UP checks before snapping.
                        mleft = 0;
                        mright = 0;
                        lastX = (int) event.getRawX(); //事件新的X坐标
                        lastY = (int) event.getRawY(); //事件新的Y坐标

                        oldX = lastX;  //保存事件原始X坐标
                        _oldY = lastY;  //保存事件原始Y坐标

                        break;

                    case MotionEvent.ACTION_MOVE:  //移动

                        int pawX = (int) event.getRawX(); //移动的实时X坐标
                        int pawY = (int) event.getRawY(); //移动的实时Y坐标

                        if (pawX != lastX || pawY != lastY) {
                            int dx = pawX - lastX; //实时X坐标与上次X坐标的偏移量
                            int dy = pawY - lastY; //实时Y坐标与上次Y坐标的偏移量

                            //实现控件随手指移动
                            int l = v.getLeft() + dx;
                            int t = v.getTop() + dy;
                            int r = v.getRight() + dx;
                            int b = v.getBottom() + dy;

                            //x轴边界设置
                            if (l < 0) {
                                l = 0;
                                r = l + v.getWidth();
                            }
                            // Clamping keeps the width: hitting the left edge sets left to 0 and
                            // right to the width, hitting the right edge does the reverse, and the
                            // same holds vertically against screenHeight.
                            if (r > screenWidth) {
                                r = screenWidth;
                                l = r - v.getWidth();
                            }

                            //y轴边界设置
                            if (t < 0) {
                                t = 0;
                                b = t + v.getHeight();
                            }
                            if (b > screenHeight) {
                                b = screenHeight;
                                t = b - v.getHeight();
                            }

                            //赋值给全局变量
                            mleft = l;
                            mright = r;
                            mbottom = b;
                            mtop = t;

                            //获取实时X坐标
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();

                            //设置控件显示位置
                            v.layout(l, t, r, b);
                            //标记移动
                            falg = true;

                        } else { //没有移动

                            falg = false; //标记没有移动
                        }
                        break;

                    case MotionEvent.ACTION_UP: //松开
                        //判断如果有移动，则设置控件位置在屏幕边缘。
                        if (mright == 0 && mleft == 0) {
                            //没有移动过，不重新定位
                        } else {

                            // Snaps by the right edge: on a 1080 px screen an icon 150 px wide
                            // whose right edge is at 700 moves to 930..1080, one whose right edge
                            // is at 400 moves to 0..150.
                            if (mright > screenWidth / 2) {
                                mright = screenWidth;
                                mleft = mright - v.getWidth();
                            } else {
                                mleft = 0;
                                mright = mleft + v.getWidth();
                            }
                            /**
                             * 重新定位控件坐标
                             */
                            v.layout(mleft, mtop, mright, mbottom);

                            lastX = (int) event.getRawX(); //事件新的X坐标
                            lastY = (int) event.getRawY(); //事件新的Y坐标
                        }

                        newX = (int) event.getRawX(); //事件新的X坐标
                        newY = (int) event.getRawY(); //事件新的Y坐标

                        Log.v("MoveXiaoNeng", "dx = " + (newX - oldX) + " ," + "dy = " + (newY - _oldY));
                        // A tap is a release within 10 px of the press point on both axes, even if
                        // the icon moved away and came back.
                        if (Math.abs(newX - oldX) < 10 && Math.abs(newY - _oldY) < 10) {
                            Log.v("MoveXiaoNeng", "start :: success");
                            // The open action goes to TouristManager.onClick together with a login
                            // prompt text and runs from its ClickListener.
                            TouristManager.onClick(getActivity(), 1, 0, true,
                                    "登录/注册后即可参与互动",
                                    new TouristManager.ClickListener() {
                                        @Override
                                        public void onClick() {
                                            HomeActivity activity = (HomeActivity) getActivity();
                                            GroupBookActivity.show(activity);
                                            activity.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                                        }
                                    }, -1);
                        }
                        break;
                }

                return falg;
            }
        });

    }

    /**
     * Same drag, snap and tap logic as initDragBtn, sharing its fields; a tap is logged and opens
     * WxStudyInfoActivity.
     */
    private void initReceivingLearningBtn() {
        dm = getResources().getDisplayMetrics();  //得到手机的分辨率
        screenWidth = dm.widthPixels;   //得到手机的宽度
        screenHeight = dm.heightPixels - 50;  //得到手机的高度
        mReceivingLearning.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int ea = event.getAction(); //获取事件
                switch (ea) {
                    case MotionEvent.ACTION_DOWN: //按下
                        mleft = 0;
                        mright = 0;
                        lastX = (int) event.getRawX(); //事件新的X坐标
                        lastY = (int) event.getRawY(); //事件新的Y坐标

                        oldX = lastX;  //保存事件原始X坐标
                        _oldY = lastY;  //保存事件原始Y坐标

                        break;

                    case MotionEvent.ACTION_MOVE:  //移动

                        int pawX = (int) event.getRawX(); //移动的实时X坐标
                        int pawY = (int) event.getRawY(); //移动的实时Y坐标

                        if (pawX != lastX || pawY != lastY) {
                            int dx = pawX - lastX; //实时X坐标与上次X坐标的偏移量
                            int dy = pawY - lastY; //实时Y坐标与上次Y坐标的偏移量

                            //实现控件随手指移动
                            int l = v.getLeft() + dx;
                            int t = v.getTop() + dy;
                            int r = v.getRight() + dx;
                            int b = v.getBottom() + dy;

                            //x轴边界设置
                            if (l < 0) {
                                l = 0;
                                r = l + v.getWidth();
                            }
                            if (r > screenWidth) {
                                r = screenWidth;
                                l = r - v.getWidth();
                            }

                            //y轴边界设置
                            if (t < 0) {
                                t = 0;
                                b = t + v.getHeight();
                            }
                            if (b > screenHeight) {
                                b = screenHeight;
                                t = b - v.getHeight();
                            }

                            //赋值给全局变量
                            mleft = l;
                            mright = r;
                            mbottom = b;
                            mtop = t;

                            //获取实时X坐标
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();

                            //设置控件显示位置
                            v.layout(l, t, r, b);
                            //标记移动
                            falg = true;

                        } else { //没有移动

                            falg = false; //标记没有移动
                        }
                        break;

                    case MotionEvent.ACTION_UP: //松开
                        //判断如果有移动，则设置控件位置在屏幕边缘。
                        if (mright == 0 && mleft == 0) {
                            //没有移动过，不重新定位
                        } else {

                            if (mright > screenWidth / 2) {
                                mright = screenWidth;
                                mleft = mright - v.getWidth();
                            } else {
                                mleft = 0;
                                mright = mleft + v.getWidth();
                            }
                            /**
                             * 重新定位控件坐标
                             */
                            v.layout(mleft, mtop, mright, mbottom);

                            lastX = (int) event.getRawX(); //事件新的X坐标
                            lastY = (int) event.getRawY(); //事件新的Y坐标
                        }

                        newX = (int) event.getRawX(); //事件新的X坐标
                        newY = (int) event.getRawY(); //事件新的Y坐标

                        Log.v("MoveXiaoNeng", "dx = " + (newX - oldX) + " ," + "dy = " + (newY - _oldY));
                        if (Math.abs(newX - oldX) < 10 && Math.abs(newY - _oldY) < 10) {
                            Log.v("MoveXiaoNeng", "start :: success");
                            //友盟统计
                            MobclickAgent.onEvent(getActivity(), "home_receiving_learning_materials");
                            // As for the group-buy icon, the open action runs from
                            // TouristManager's ClickListener.
                            TouristManager.onClick(getActivity(), 1, 0, true,
                                    "登录/注册后即可参与互动",
                                    new TouristManager.ClickListener() {
                                        @Override
                                        public void onClick() {
                                            HomeActivity activity = (HomeActivity) getActivity();
                                            WxStudyInfoActivity.show(activity);
                                            activity.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                                        }
                                    }, -1);
                        }
                        break;
                }

                return falg;
            }
        });
    }




    //根据本地记录决定通知头条的延时和震动，并保存通知
    private void processNotifyMessage(NotifyMessage message) {
        // Records are keyed by subject parent and notice id, so a stored record is found only for
        // the same notice.
        String save_key = getSavedKeyName(message);

        NotifyMessage notifyMessage = getLocalNotifyMessage(save_key);

        boolean vibrator = false;
        int delay = 0;
        // First sighting: the notice is saved as it came and shown after its interval with
        // vibration.
        if (notifyMessage == null) {
            //本地没有记录这个广告
            saveNotifyMessage(message);
            delay = message.getDisplayInterval();
            vibrator = true;
        } else {
            boolean lastClick = notifyMessage.isLastLaunchClick();
            // Same key and same id: a notice already tapped its maximum number of times is dropped
            // here without touching notifyIsShowing. Otherwise the last launch decides: if it
            // ended with a tap, wait and vibrate; if not, show at once and silently. The stored
            // tap count carries over.
            if (notifyMessage.getId() == message.getId()) {
                if (notifyMessage.getLocalTapCount() >= notifyMessage.getDisplayMaxCount()) {
                    return;
                }
                if (lastClick) {
                    delay = message.getDisplayInterval();
                    vibrator = true;
                } else {
                    delay = 0;
                    vibrator = false;
                }
                message.setLocalTapCount(notifyMessage.getLocalTapCount());
            } else {
                // Same key but a different id starts the count again at 0.
                message.setLocalTapCount(0);
            }

            // Saved with lastLaunchClick false, so the next launch treats it as not tapped unless
            // reduceNotifyMessageTapCount marks it again.
            message.setLastLaunchClick(false);
            saveNotifyMessage(message);
        }

        // From the second notice on, the key comparison replaces the choice above: a new key waits
        // and vibrates, the same key shows at once. For the first notice mLocalSaveKey is still
        // null, so the stored record decides.
        if (!TextUtils.isEmpty(mLocalSaveKey)) {
            if (!mLocalSaveKey.equals(save_key)) {
                delay = message.getDisplayInterval();
                vibrator = true;
            } else {
                delay = 0;
                vibrator = false;
            }
        }
        mNotifyMessage = message;
        // While a notice is showing, a newer one only replaces mNotifyMessage, which the tap
        // handler reads.
        if (!notifyIsShowing) {
            notifyIsShowing = true;
            showNotifyHeader(message, vibrator, delay);
        }
        mLocalSaveKey = save_key;
    }

    /**
     * Builds a 1000 ms pulse and wobble: scale dips to 0.9, holds 1.1 from 30 % to 90 % and
     * returns to 1, while rotation swings between -3 and +3 times shakeFactor degrees; with the
     * 2.5 used for the notice title that is 7.5 degrees each way.
     */
    public static ObjectAnimator shakeAnimation(View view, float shakeFactor) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -3f * shakeFactor),
                Keyframe.ofFloat(0.2f, -3f * shakeFactor),
                Keyframe.ofFloat(0.3f, 3f * shakeFactor),
                Keyframe.ofFloat(0.4f, -3f * shakeFactor),
                Keyframe.ofFloat(0.5f, 3f * shakeFactor),
                Keyframe.ofFloat(0.6f, -3f * shakeFactor),
                Keyframe.ofFloat(0.7f, 3f * shakeFactor),
                Keyframe.ofFloat(0.8f, -3f * shakeFactor),
                Keyframe.ofFloat(0.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(1000);
    }

    /**
     * Serializes the whole notice with Gson under its key; skipped when the fragment has no
     * context. apply() writes in the background.
     */
    private void saveNotifyMessage(NotifyMessage notifyMessage) {
        if (notifyMessage != null) {
            String save_key = getSavedKeyName(notifyMessage);

            Gson gson = new Gson();
            String json = gson.toJson(notifyMessage);

            if (getContext() != null) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences(LOCAL_MESSAGE_KEY_NAME, Context.MODE_PRIVATE);
                sharedPreferences.edit()
                        .putString(save_key, json)
                        .apply();
            }

        }
    }

    /**
     * Reads through ExamApplication.getInstance() instead of getContext(). When nothing is stored,
     * Gson turns the default into null, which processNotifyMessage treats as a first sighting.
     */
    private NotifyMessage getLocalNotifyMessage(String save_key) {
        String json = ExamApplication.getInstance().getSharedPreferences(LOCAL_MESSAGE_KEY_NAME, Context.MODE_PRIVATE)
                .getString(save_key, "");

        Gson gson = new Gson();
        return gson.fromJson(json, NotifyMessage.class);
    }

    /**
     * Adds one to the local tap count, marks the launch as tapped and saves; notices with a
     * maximum of 0 or less are not counted. Example: maximum 3 and count 2 become count 3, and the
     * next showNotifyHeader refuses the notice.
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
     * Example: subject parent 8 and notice 15 give notify_8_15; the fixed locale keeps the digits
     * the same on every device.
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
        screenHeight = dm.heightPixels - 50;
        mNewCoupon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        mleft = 0;
                        mright = 0;
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        oldX = lastX;
                        _oldY = lastY;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Snaps only when a move was recorded; a pure tap leaves mleft and mright
                        // at 0.
                        if (mright != 0 || mleft != 0) {
                            //贴到较近的一侧
                            if (mright > screenWidth / 2) {
                                mright = screenWidth;
                                mleft = mright - v.getWidth();
                            } else {
                                mleft = 0;
                                mright = mleft + v.getWidth();
                            }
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
                        // A move event without a position change only clears falg.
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
                        // The bottom limit here sits 110 dp above screenHeight, higher than for
                        // the other two icons.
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
     * Posts what 0 to NewTimerHandler at once and then every second from the timer's own thread;
     * the countdown itself runs in the handler.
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
        if (xinren_layout != null) {
            // Reset first, so that when the config is missing the running timer stops on its next
            // tick and flings leave the corner alone.
            mCountdownTime = 0;
            if (ExamApplication.VipPrivilege != null) {
                if (ExamApplication.VipPrivilege.getNewRegisteredUserConfig() != null) {
                    mCountdownTime = ExamApplication.VipPrivilege.getNewRegisteredUserConfig().getNewUserCountdownSecond();
                    isXinRenClose = MySharedPreferences.getMySharedPreferences(getActivity()).getbooleanValue(ExamApplication.subjectParentId + "isXinRenClose", false);

                    if (mCountdownTime > 0 && !isXinRenClose) {
                        //展示
                        MobclickAgent.onEvent(getActivity(), "xinren_zhuanxiang_jiaobiao_exposure");
                        // An existing timer is kept, so a repeated refresh only resets the seconds
                        // it counts down from.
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
        int close_yhq = MySharedPreferences.getMySharedPreferences(getActivity()).getIntValue(ExamApplication.subjectParentId + "vip_yhq_isclose", -1);
        if (close_yhq == VipCouponUserRecordId) {//用户关闭
            vip_yhq_layout.setVisibility(View.GONE);
            mainActity.setkaobaLayout(false);
            return;
        }
        if (CouponType == 2) {//vip升级券
            yhq_price.setText(CouponPrice + "\u5143");
            yhq_info.setText("\u4f1a\u5458\u5347\u7ea7\u5238\uff0c\u5f85\u4f7f\u7528 ");
            if (null != mYHQTimer4) {
                mYHQTimer4.cancel();
            }
            // Each branch replaces the countdown timer, so ticks restart from the current
            // ExpireCountdownSecond.
            mYHQTimer4 = createNewTimer4();
            vip_yhq_layout.setVisibility(View.VISIBLE);
            mainActity.setkaobaLayout(true);
            // Upgrade target, needing VipPrivilege loaded: below level 4 it is position 4 when the
            // coupon level is at most 4, otherwise 8. From level 4 up, an active VIP gets 8 and an
            // expired one follows the same 4 or 8 rule. Example: level 2 with coupon level 6 gets
            // 8.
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
            // Renewal target: the user's own level, read at tap time, when it reaches the coupon
            // level; otherwise the coupon level.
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
            // Any other coupon type uses the coupon level as the target.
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
     * Same schedule as createNewTimer, ticking NewYHQTimerHandler4.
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

    /**
     * Loads the coupon the user holds: S equal to 1 with a Data object fills the coupon fields and
     * sends what 1; anything else, a network or parse error included, sends what 2, which goes on
     * to request a new coupon.
     */
    private class GetUserVipCoupon implements Runnable {

        @Override
        public void run() {
            try {
                String url = getString(R.string.Url_GetUserVipCoupon);
                HttpDownload download = new HttpDownload(url);
                String content = download.getContent();
                JSONObject jsonObject = new JSONObject(content);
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
            btn_12.clearAnimation();
            isBtn12_visible = isVisible;
            if (isVisible) {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                // An empty url or the string null uses the bundled icon, and urls ending in .gif
                // load as animated images; DiskCacheStrategy.NONE means each call downloads again.
                if (TextUtils.isEmpty(iconUrl) || "null".equals(iconUrl)) {
                    Glide.with(getActivity()).load(R.drawable.shuang_12_btn_icon).apply(options).into(btn_12);
                } else {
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


    /**
     * 打卡
     */
    public void dakaMiniProgram() {
        // Launches the check-in mini program page with the same subject parameters as
        // NoticeMiniProgram, then calls setFuliBadgeVisible(View.GONE, true) on the host.
        String APP_ID = null;   //微信分享开放平台Appid 小程序通过Appid微信分享功能身份验证
        String shishengqu = "0";
        String shiyedanwei = "0";
        if (ExamApplication.subjectParentId == 432) {
            shishengqu = ExamApplication.getProvinceID() + "";
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            shishengqu = "0";
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }
        String MINI_PROGRAM_SHARE_AppID = VersionConfig.getShareIds()[2];

        APP_ID = MINI_PROGRAM_SHARE_AppID;
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "gh_xxxxxxxxxxxx"; // 小程序原始ID
        //小程序页面的path,有token
        String clockpath = "packageClock/pages/clockThemeList/clockThemeList?IsShare=1";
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
        req.miniprogramType = 0;//正式版:0，测试版:1，体验版:2
        api.sendReq(req);
        // mainActity is declared as HomeActivity, so this test only rules out null.
        if (mainActity instanceof HomeActivity) {
            mainActity.setFuliBadgeVisible(View.GONE, true);
        }
    }

    public void notifyBanner() {
        if (mBannerAdapterNew != null) {
            mBannerAdapterNew.notifyDataSetChanged();
        }
    }



    /**
     * GONE removes the spacer's space entirely; VISIBLE brings it back.
     */
    public void setKaobaSpace(boolean isKaobaLayoutShow) {
        if (isKaobaLayoutShow) {
            this.kaoba_space.setVisibility(View.VISIBLE);
        } else {
            this.kaoba_space.setVisibility(View.GONE);
        }
    }

	/***************************************vip优惠券功能********************************************/
	private class AcceptUserVipCoupon implements Runnable{

		@Override
		public void run() {
			try {
				// Formats the accept url with 4 and 0; on S equal to 1 with Data the coupon fields
				// are refilled as in GetUserVipCoupon and what 1 shows the dialog, any other
				// result or exception sends what 2.
				String url = getString(R.string.Url_AcceptUserVipCoupon,"4","0");
				HttpDownload httpDownload = new HttpDownload(url);
				String result = httpDownload.getContent();
				JSONObject rootJsb = new JSONObject(result);
					 if (1==rootJsb.optInt("S")) {
						 JSONObject jsb = rootJsb.optJSONObject("Data");
						if (jsb != null) {
						   //是否显示
						   isHasVipCoupon = true;
						  VipCouponUserRecordId =  jsb.optInt("VipCouponUserRecordId");
						  UserId =  jsb.optInt("UserId");
						  CouponVipLevel =  jsb.optInt("CouponVipLevel");
						  UserVipExpireDays =  jsb.optInt("UserVipExpireDays");
						  CouponType =  jsb.optInt("CouponType");
						  CouponTypeName =  jsb.optString("CouponTypeName");
						  CouponTitle =  jsb.optString("CouponTitle");
						  CouponPrice =  jsb.optInt("CouponPrice");
						  MinPayPrice =  jsb.optInt("MinPayPrice");
						  GetTime =  jsb.optString("GetTime");
						  ExpireBeginTimeTitle =  jsb.optString("ExpireBeginTimeTitle");
						  ExpireEndTimeTitle =  jsb.optString("ExpireEndTimeTitle");
						  ExpireCountdownSecond = jsb.optInt("ExpireCountdownSecond");
						  
						 
						  mAcceptUserVipCouponHandler.sendEmptyMessage(1);
						}else{
							//没有领取成功
							mAcceptUserVipCouponHandler.sendEmptyMessage(2);
						}
					}else{
					  //没有领取成功
					  mAcceptUserVipCouponHandler.sendEmptyMessage(2);
					}
			} catch (Exception e) {
				e.printStackTrace();
				 mAcceptUserVipCouponHandler.sendEmptyMessage(2);
			}
			
		}
	}

	/*****************************************************获取首页课程列表********************************************************/
	class LiveCourseListRunnable implements Runnable {
		/**
		 * Downloads the home course list: CompelPush from ZhiboConfig goes to
		 * ExamApplication.RapePushLive, OpenWebAndroid is copied into every item, and the list
		 * reaches LiveCourseListHandler as Success.
		 */
		@Override
		public void run() {
			if(isAdded()){
			String listURl = getString(R.string.url_GetHomeCourseList);
			try {
				HttpDownload httpDownload = new HttpDownload(listURl);
				String result = httpDownload.getContent();
				JSONObject jsonObject = new JSONObject(result);
				Log.e("TodayLiveFragment",result);
				// Message Success carries the course list in obj, and the list may be empty when
				// CourseList is empty. Message Failed signals failure. A missing ZhiboConfig or
				// CourseList throws, which also ends in Failed.
				if (1 == jsonObject.optInt("MsgCode")) {
					JSONObject zhiboConfigJsonObject = jsonObject.getJSONObject("ZhiboConfig");
					ExamApplication.RapePushLive = zhiboConfigJsonObject.optBoolean("CompelPush");
					JSONArray jsonArray = jsonObject.getJSONArray("CourseList");
					List<LivePlayInfo> livePlayInfoList = new ArrayList<LivePlayInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						LivePlayInfo livePlayInfo = new LivePlayInfo();
						JSONObject liveJsonObject = jsonArray.getJSONObject(i);
						livePlayInfo.setOpenWebAndroid(zhiboConfigJsonObject.optBoolean("OpenWebAndroid"));
						// DefauleShowVideo 0 means false, any other value true.
						if (liveJsonObject.optInt("DefauleShowVideo") == 0) {
							livePlayInfo.setDefauleShowVideo(false);
						} else {
							livePlayInfo.setDefauleShowVideo(true);
						}
						livePlayInfo.setBookingNum(liveJsonObject.optInt("BookingNum"));
						// Start and end times arrive in seconds and are stored in milliseconds: 60
						// becomes 60000.
						livePlayInfo.setDataEndTime(liveJsonObject.optLong("dataEndTime")*1000);
						livePlayInfo.setDataStartTime(liveJsonObject.optLong("dataStartTime")*1000);
						livePlayInfo.setDomain(liveJsonObject.optString("domain"));
						livePlayInfo.setJoinpwd(liveJsonObject.optString("JoinPassword"));
						livePlayInfo.setLiveUrl(liveJsonObject.optString("CourseUrl"));
						livePlayInfo.setNumber(liveJsonObject.optString("RoomNumber"));
						livePlayInfo.setPlayState(liveJsonObject.optInt("PlayState"));
						livePlayInfo.setPlayTime(liveJsonObject.optString("PlayTime"));
						livePlayInfo.setSubjectName(liveJsonObject.optString("CourseTitle"));
						livePlayInfo.setTeacherName(liveJsonObject.optString("TeacherName"));
						livePlayInfo.setUrlPhoto(liveJsonObject.optString("TeacherUrl"));
						livePlayInfo.setCourseID(liveJsonObject.optInt("CourseID"));
						livePlayInfo.setShortSlogan(liveJsonObject.optString("ShortTitle"));
						livePlayInfo.setTeacherId(liveJsonObject.optString("TeacherId"));
						livePlayInfo.setSectionId(liveJsonObject.optString("TeacherId"));
						livePlayInfo.setPassword(liveJsonObject.optString("Passwrod"));
						livePlayInfo.setCourseTitle(liveJsonObject.optString("CourseTitle"));
						livePlayInfo.setWebcastid(liveJsonObject.optString("GenseeUrl"));
						livePlayInfo.setVodId(liveJsonObject.optString("VodId"));
						livePlayInfo.setLimitBookingNum(liveJsonObject.optInt("LimitBookingNum"));
						livePlayInfo.setRemainBookingNum(liveJsonObject.optInt("RemainBookingNum"));
						livePlayInfo.setIsShowBookingNum(liveJsonObject.optInt("IsShowBookingNum"));
						livePlayInfo.setIsBookingJoinRoom(liveJsonObject.optInt("IsBookingJoinRoom"));
						livePlayInfo.setIsBooking(liveJsonObject.optInt("IsBooking"));
						livePlayInfo.setCoursePrice(liveJsonObject.optDouble("CoursePrice"));
						livePlayInfo.masterId = liveJsonObject.optInt("HeadMasterId");
						livePlayInfo.Kickout=liveJsonObject.optInt("Kickout");
						livePlayInfo.setQQOrWeChat(liveJsonObject.optInt("QQOrWeChat"));
						livePlayInfo.setIsNeedZhuLi(liveJsonObject.optInt("IsNeedZhuLi"));
						livePlayInfoList.add(livePlayInfo);
					}
					Message msg = new Message();
					msg.what = Success;
					msg.obj = livePlayInfoList;
					LiveCourseListHandler.sendMessage(msg);
				} else {
					LiveCourseListHandler.sendEmptyMessage(Failed);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LiveCourseListHandler.sendEmptyMessage(Failed);
			}
		}
		}

	}



	/******************************************VIP会员展示********************************************************/
	class GetBigVipPriceInfo implements Runnable {
		@Override
		public void run() {
			if(isAdded()){
			String url = getString(R.string.url_GetBigVipPriceInfo);
			try {
				HttpDownload httpDownload = new HttpDownload(url);
				String result = httpDownload.getContent();
				JSONObject jsb = new JSONObject(result);
				if (1 == jsb.optInt("MsgCode")) {
					JSONArray jsonArray = jsb.optJSONArray("Data");
					if (jsonArray != null) {
						// Takes the last Price entry of the last Data entry: Data [A, B] where B's
						// Price ends with SaveAmount 199.9 gives showNote 199. An empty array
						// throws on index -1 and is handled as a failure.
						JSONArray jarray = jsonArray.getJSONObject(jsonArray.length()-1).optJSONArray("Price");
						Double SaveAmount = jarray.getJSONObject(jarray.length()-1).optDouble("SaveAmount");
						showNote=SaveAmount.intValue();
						mPriceHandler.sendEmptyMessage(1);
					} else {
						mPriceHandler.sendEmptyMessage(2);
					}
				} else {
					mPriceHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				mPriceHandler.sendEmptyMessage(2);
				e.printStackTrace();
			}
			}
		}
	}


	/**
	 * Pages for the head pager, one per entry of mHeadLists and chosen by its value. Views are
	 * cached by the virtual position from LoopPagerAdapterWrapper, so a page keeps the data it had
	 * when first built until headRefresh creates a new adapter.
	 */
	class HeadLoopViewPagerAdapter extends PagerAdapter{
		private Context context;
		private SparseArray<View> views;
		
		public HeadLoopViewPagerAdapter(Context context){
			this.context = context;
			// The capacity is only a sizing hint for the cache.
			views = new SparseArray<View>(mHeadLists.size()+2);
		}

		 
		@Override
		public int getCount() {
			return mHeadLists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
		
		
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			int virtual ;
			//判断是否是一个页面
			if(mHeadLists.size()!=1){
				// With more than one page, positions are mapped through LoopPagerAdapterWrapper; a
				// single page uses the pager position directly.
				virtual = LoopPagerAdapterWrapper.getVirtual(position);
			}else{
				virtual = position;
			}
			container.removeView(views.get(virtual));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final int virtual, real ;
			View view;
			//判断是否是一个页面
			if(mHeadLists.size()!=1){
				virtual = LoopPagerAdapterWrapper.getVirtual(position);
				real = LoopPagerAdapterWrapper.getReal(position);
			}else{
				virtual = position;
				real = position;
			}
			
			view = views.get(virtual);
			
			// A cached view is added back without rebinding its texts.
			if(view!=null){
				container.addView(view,0);
				
			}else{
				final int h = mHeadLists.get(real);
				switch (h) {
				//总成绩和预测分数
				case 1:
					// Kind 1 shows total score, answer count and predicted score; a negative
					// prediction is shown as ?.
					view = inflater.inflate(R.layout.new_home_head_view_pager_view1, null);
					TextView yucefen = (TextView) view.findViewById(R.id.yucefen);
			        TextView total_answer = (TextView) view.findViewById(R.id.total_answer);
			        TextView total_score = (TextView) view.findViewById(R.id.total_score);
			        total_score.setText(""+mTotalScore);
			        if(mEstimateScore<0){
			        	yucefen.setText("?");
			        }else{
			         yucefen.setText(""+mEstimateScore);
			        }
			        total_answer.setText(""+mTotalAnswerCount);
					break;
				//宣传VIP
				case 2:
					view = inflater.inflate(R.layout.new_home_head_view_pager_view2, null);
					TextView open_num = (TextView) view.findViewById(R.id.open_num);
					TextView kaitong_layout = (TextView) view.findViewById(R.id.kaitong_layout);
					kaitong_layout.setText("?");
					if(ExamApplication.VipPrivilege!=null){
						open_num.setText(ExamApplication.VipPrivilege.getShowCount()+"");
					}
					break;
				//学习计划排名
				case 3:
					view = inflater.inflate(R.layout.new_home_head_view_pager_view3, null);
					TextView rank = (TextView)  view.findViewById(R.id.rank);
			        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			        ImageView no_rank = (ImageView) view.findViewById(R.id.no_rank);
			        TextView text1 = (TextView) view.findViewById(R.id.text1);
			        TextView text2 = (TextView) view.findViewById(R.id.text2);
			        TextView text3 = (TextView) view.findViewById(R.id.text3);
			        TextView text4 = (TextView) view.findViewById(R.id.text4);
			        TextView open_people = (TextView) view.findViewById(R.id.open_people);
			        TextView today_people = (TextView) view.findViewById(R.id.today_people);
			        // Study plan page: members see their days and rank from ExamApplication,
			        // others see how many joined in total and today.
			        if(ExamApplication.IsJoin){
			        	text1.setText("连续学习");
						text2.setText("天");
						text3.setText("已学习");
						text4.setText("天");
			        	open_people.setText(""+ExamApplication.ContinuesDays);
						today_people.setText(""+ExamApplication.TotalDays);
						tv_title.setText("学习计划排名");
						rank.setText(""+ExamApplication.RankNum);
			        }else{
			        	tv_title.setText("我的学习计划");
						rank.setText("?");
			        	text1.setText("已加入");
						text2.setText("人");
						text3.setText("今日加入");
						text4.setText("人");
			        	open_people.setText(""+ExamApplication.TotalJoin);
						today_people.setText(""+ExamApplication.TodayJoin);
			        }
					
					break;
				case 4:
					view = inflater.inflate(R.layout.new_home_head_view_pager_view4, null);
					TextView daka_ok_rank = (TextView)  view.findViewById(R.id.daka_rank);
			        TextView daka_tv_title = (TextView) view.findViewById(R.id.daka_tv_title);
			        TextView daka_text1 = (TextView) view.findViewById(R.id.text1);
			        TextView daka_text2 = (TextView) view.findViewById(R.id.text2);
			        TextView daka_text3 = (TextView) view.findViewById(R.id.text3);
			        TextView daka_text4 = (TextView) view.findViewById(R.id.text4);
			        TextView daka_open_people = (TextView) view.findViewById(R.id.open_people);
			        TextView daka_today_people = (TextView) view.findViewById(R.id.today_people);
			        daka_ok_rank.setText("?");
			        if (mainActity instanceof HomeActivity&&isAdded()) {
						HomeActivity homeActivity = (HomeActivity) mainActity;
						// Check-in data comes from HomeActivity.dakaInfo; nothing is filled when
						// it is missing or TotalJoin is 0, leaving the layout defaults and ? as
						// the rank.
						if(homeActivity.dakaInfo!=null&&(!(homeActivity.dakaInfo.TotalJoin==0))){
							
							if(homeActivity.dakaInfo.IsJoin){
								daka_text1.setText("连续打卡");
								daka_text2.setText("天");
								daka_text3.setText("已打卡");
								daka_text4.setText("天");
								daka_tv_title.setText("打卡排名");
								if(homeActivity.dakaInfo!=null&&(!(homeActivity.dakaInfo.TotalJoin==0))){
									daka_open_people.setText(""+homeActivity.dakaInfo.ContinuesDays);
									daka_today_people.setText(""+homeActivity.dakaInfo.TotalDays);
								}
								
								
								if(homeActivity.dakaInfo.FinishedToday){
									if(homeActivity.dakaInfo!=null&&(!(homeActivity.dakaInfo.TotalJoin==0))){
										daka_ok_rank.setText(""+homeActivity.dakaInfo.RankNum);
									}
									
								}else{
									if(homeActivity.dakaInfo!=null&&(!(homeActivity.dakaInfo.TotalJoin==0))){
										daka_ok_rank.setText(""+homeActivity.dakaInfo.RankNum);
									}
								}
							}else{
								daka_text1.setText("已加入");
								daka_text2.setText("人");
								daka_text3.setText("今日加入");
								daka_text4.setText("人");
								daka_tv_title.setText("我的打卡");
								if(homeActivity.dakaInfo!=null&&(!(homeActivity.dakaInfo.TotalJoin==0))){
									daka_open_people.setText(""+homeActivity.dakaInfo.TotalJoin);
									daka_today_people.setText(""+homeActivity.dakaInfo.TodayJoin);
								}
							}
						}
					}
			        
					break;
				default:
					break;
				}
				 // The view is cached before it is added through ViewPagerModify.addView; an
				 // exception there is swallowed.
				 views.put(virtual,view);
				 try {
					 ((ViewPagerModify) container).addView(view,0);
				} catch (Exception e) {
					
				}
				
				 // The click records the real index for headRefresh and stops rotation before
				 // opening the page's target.
				 final int i= real;
				 
				 view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							releaseAutoScroll();
							mNewHomeHeadView_mCurrentItem = i;
							MobclickAgent.onEvent(getActivity(), "total-banner");
							// Kind 1 goes through TouristManager before opening
							// DataReportActivity; 2 opens the member page with source 20, 3 the
							// study plan and clears its new flag, 4 the check-in page.
							switch (h) {
							case  1:
								TouristManager.onClick(getActivity(), 1,5 ,true,new TouristManager.ClickListener() {
									
									@Override
									public void onClick() {
										MobclickAgent.onEvent(getActivity(), "estimate_score_new");
										Intent intent = new Intent(getActivity(), DataReportActivity.class);
										intent.putExtra("estimateScore", mEstimateScore);
										intent.putExtra("totalScore", mTotalScore);
										intent.putExtra("SubjectId", ExamApplication.getSubjectID());
										getActivity().startActivity(intent);
										getActivity().overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
									}
								},1);
								break;
							case 2:
								MobclickAgent.onEvent(getActivity(), "member-banner");
								Intent intent2 = new Intent(getActivity(), MemberActivityNew.class);
								intent2.putExtra("source", 20);
								getActivity().startActivity(intent2);
								
								break;
							case 3:
								MobclickAgent.onEvent(getActivity(), "plan-banner");
								Intent StudyPlanIntent = new Intent(getActivity(),StudyPlanActivity.class);
								StudyPlanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(StudyPlanIntent);
								MySharedPreferences.getMySharedPreferences(ExamApplication.getInstance()).setbooleanValue("isShowStudyPlanNew", false);
								
								break;
							case 4:
								//打卡
								MobclickAgent.onEvent(getActivity(), "daka-banner");
								MobclickAgent.onEvent(getActivity(), "daka_app_banner");
								Intent datakaIntent = new Intent(getActivity(), DaKaActivity.class);
								startActivity(datakaIntent);
							default:
								break;
							}
						}
					});
				 
			}
			 return view;
		}
	}

    /** 定义了广告loopview的PagerAdapter */
    @SuppressWarnings("deprecation")
    class LoopViewPagerAdapter extends PagerAdapter {

        private ImageLoader imageLoader;
        private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(com.gensee.rtlib.R.drawable.ic_launcher)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(com.gensee.rtlib.R.drawable.ic_launcher)
                .showImageOnFail(com.gensee.rtlib.R.drawable.ic_launcher).cacheInMemory(false).cacheOnDisk(true).build();
        private SparseArray<ImageView> views;

        private Context context;

        public LoopViewPagerAdapter(Context context) {
            this.context = context;
            imageLoader = ImageLoader.getInstance();
            views = new SparseArray<ImageView>(mAdLists.size() + 2);
        }

        @Override
        public int getCount() {
            return mAdLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int position) {
            // With one ad the positions map directly; otherwise LoopPagerAdapterWrapper maps the
            // pager position to a cache slot and to an index in mAdLists.
            int position_ = (mAdLists.size() == 1) ? position : LoopPagerAdapterWrapper.getVirtual(position);
            int url_pos = (mAdLists.size() == 1) ? position : LoopPagerAdapterWrapper.getReal(position);
            final int i = url_pos;

            ImageView iv = views.get(position_);
            if (iv != null) {
                arg0.addView(iv, 0);
            } else {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                iv = new ImageView(context);
                iv.setLayoutParams(layoutParams);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The image address is taken from adTitle.
                ExamApplication.imageLoader.displayImage(mAdLists.get(url_pos).adTitle, iv, Utils.optionAd);
                views.put(position_, iv);
                try {
                    ((ViewPagerModify) arg0).addView(iv, 0);
                } catch (Exception e) {

                }

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ad is looked up at tap time with the index captured when the page
                        // was built; ads without a url do nothing.
                        AdInfo info = mAdLists.get(i);
                        if (info.adUrl != null && !"".equals(info.adUrl)) {
                            MobclickAgent.onEvent(getActivity(), "V3_Ad_GO");
                            // Types 27, 29 and 37 go to the live page, the thumb handler and the
                            // coupon page; any other type goes through Utils.startActivityFromAd
                            // with the ad's url and ids.
                            if (info.adIntentType == 27) {
                                mainActity.OnAdLiveClick(1);
                            } else if (info.adIntentType == 29) {
                                ((HomeActivity) StudyFragment.this.getActivity()).OnBtnThumbClick();
                            } else if (info.adIntentType == 37) {
                                String url = info.adUrl;
                                CouponUtils.showCouponFetchActivity(getActivity(), url);
                            } else {
                                AdIntentType type = new AdIntentType();
                                type.adUrl = info.adUrl;
                                type.displayTitle = ExamApplication.getAccountInfo().displayTitle;
                                type.subjectId = ExamApplication.getAccountInfo().subjectId;
                                type.HeadMasterId = info.HeadMasterId;
                                type.CourseId = info.CourseId;
                                Utils.startActivityFromAd(getActivity(), info.adIntentType, type, 2);

                            }
                        }
                    }
                });
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int position_ = (mAdLists.size() == 1) ? position : LoopPagerAdapterWrapper.getVirtual(position);
            container.removeView(views.get(position_));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    // 删除广告
    class DelAdTagRunnable implements Runnable {

        public DelAdTagRunnable() {
        }

        @Override
        public void run() {
            if (isAdded()) {
                String strRusult = null;
                // Posts UserId and ADId as key and value pairs to the delete url; the result is
                // only logged.
                List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

                HashMap<String, String> UserIdMap = new HashMap<String, String>();
                UserIdMap.put("key", "UserId");
                UserIdMap.put("value", ExamApplication.getAccountInfo().userId + "");
                list.add(UserIdMap);

                HashMap<String, String> adIdMap = new HashMap<String, String>();
                adIdMap.put("key", "ADId");
                adIdMap.put("value", mAdId + "");
                list.add(adIdMap);

                try {
                    Log.v("strRusult", "URL = " + getString(R.string.url_ad_del) + ",userId+"
                            + ExamApplication.getAccountInfo().userId + ",ADId+" + mAdId);
                    strRusult = HttpUtil.post(getString(R.string.url_ad_del), list);// 删除
                    Log.v("strRusult", "strRusult = " + strRusult);
                    JSONObject jobj = new JSONObject(strRusult);
                    int msg_code = jobj.getInt("MsgCode");
                    if (msg_code == 1) {
                        Log.d("exam8", "广告删除成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 获取广告列表
    class GetAdListRunnable implements Runnable {

        public GetAdListRunnable() {
        }

        /**
         * Posted to mHandlerAd before Adsuccess or AdFail is sent there, so the list is swapped
         * first: both enter the same queue in order, with no delay.
         */
        private void postAdLists(final ArrayList<AdInfo> adLists) {
            mHandlerAd.post(new Runnable() {
                @Override
                public void run() {
                    mAdLists.clear();
                    mAdLists.addAll(adLists);
                }
            });
        }

        @Override
        public void run() {
            if (isAdded()) {
                String ad_url = getString(R.string.url_ad_list);
                try {
                    // The short delay runs before the network call on this worker thread; a
                    // failure at any step ends in message AdFail, the same as an empty list.
                    Thread.sleep(100);
                    HttpDownload downloader = new HttpDownload(ad_url);
                    String content = downloader.getContent();
                    JSONObject jobj = new JSONObject(content);
                    int msg_code = jobj.getInt("MsgCode");
                    if (msg_code == 1) {
                        JSONArray jsonArray = jobj.getJSONArray("AdList");
                        // Ads are parsed into a local list and handed to the shared list on the
                        // main thread, so a parse failure part way through ends with AdFail and
                        // leaves the shared list untouched.
                        final ArrayList<AdInfo> adLists = new ArrayList<AdInfo>();
                        // An empty list still replaces the old carousel list before AdFail hides
                        // the container.
                        if (jsonArray == null || jsonArray.length() == 0) {
                            postAdLists(adLists);
                            mHandlerAd.sendEmptyMessage(AdFail);
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AdInfo mAdInfo = new AdInfo();

                                JSONObject obj = jsonArray.getJSONObject(i);

                                mAdInfo.adId = obj.optInt("ADId");
                                mAdInfo.adTitle = obj.optString("ADTitle");
                                mAdInfo.isDel = obj.optInt("IsDel");
                                mAdInfo.adUrl = obj.optString("Url");
                                mAdInfo.adIntentType = obj.optInt("ADType");
                                mAdInfo.HeadMasterId = obj.optInt("HeadMasterId");
                                mAdInfo.CourseId = obj.optString("CourseId");
                                // Ads with a non-zero IsDel are skipped. For active VIPs each type
                                // 61 ad goes to the front as it is met, so later ones end up
                                // first: A(61), B, C(61) becomes C, A, B.
                                if (mAdInfo.isDel == 0) {
                                    if (mAdInfo.adIntentType == 61)
                                    {
                                        // 只有尊贵VIP级别，而且还剩余尊贵天数时，才把此广告页放在第一位。。。
                                        if (ExamApplication.VipPrivilege != null
                                                && ExamApplication.VipPrivilege.getUserVipLevel() > 0
                                                && ExamApplication.VipPrivilege.getRemainDays() >= 0)
                                            adLists.add(0, mAdInfo);
                                        else
                                            adLists.add(mAdInfo);
                                    } else
                                        adLists.add(mAdInfo);
                                }
                            }
                            postAdLists(adLists);

                            // Adsuccess tells the handler the list is ready; AdFail means there is
                            // nothing to show.
                            if (adLists.size() == 0)
                                mHandlerAd.sendEmptyMessage(AdFail);
                            else {
                                Message msg = new Message();
                                msg.what = Adsuccess;
                                mHandlerAd.sendMessage(msg);
                            }
                        }
                    } else
                        mHandlerAd.sendEmptyMessage(AdFail);
                } catch (Exception e) {
                    mHandlerAd.sendEmptyMessage(AdFail);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads a single ad for the subject parent, subject and user.
     */
    class GetAdTagRunnable implements Runnable {

        public GetAdTagRunnable() {
        }

        @Override
        public void run() {
            if (isAdded()) {
                String ad_url = String.format(getString(R.string.url_ad), VersionConfig.getSubjectParent()
                        + "", ExamApplication.getAccountInfo().subjectId + "", ExamApplication.getAccountInfo().userId
                        + "");

                try {
                    Thread.sleep(100);
                    Log.d("exam8", "ad_url+" + ad_url);
                    HttpDownload downloader = new HttpDownload(ad_url);// GET数据
                    String content = downloader.getContent();
                    JSONObject jobj = new JSONObject(content);
                    Log.d("exam8", "ad_content+" + content);
                    int msg_code = jobj.getInt("MsgCode");
                    // A single ad arrives in msg.obj with the same code Adsuccess used for the list, so
                    // the handler tells the two apart by the payload.
                    if (msg_code == 1) {
                        AdInfo mAdInfo = new AdInfo();
                        mAdInfo.adId = jobj.optInt("ADId");
                        mAdInfo.adTitle = jobj.optString("ADTitle");
                        mAdInfo.isDel = jobj.optInt("IsDel");
                        mAdInfo.adUrl = jobj.optString("Url");
                        mAdInfo.adIntentType = jobj.optInt("ADType");
                        Message msg = new Message();
                        msg.what = Adsuccess;
                        msg.obj = mAdInfo;
                        mHandlerAd.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Fetches the home notice for the current subject parent and parses it with Gson into a
     * Response of NotifyMessage; a msgCode other than 1, or any error, leaves the current notice
     * as it is.
     */
    class GetHomeMessageNotify implements Runnable {
        @Override
        public void run() {
            if (isAdded()) {
                int subjectParentId = VersionConfig.getSubjectParent();
                String messageNotifyUrl = String.format(getString(R.string.url_GetHomeNotifyMessage), subjectParentId);
                try {
                    LogUtil.print("GetHomeMessageNotify", "url " + messageNotifyUrl);
                    Log.e("exam8", "ad_url+" + messageNotifyUrl);
                    HttpDownload httpDownload = new HttpDownload(messageNotifyUrl);
                    String content = httpDownload.getContent();
                    Gson gson = new Gson();
                    Response<NotifyMessage> messageResponse = gson.fromJson(content,
                            new TypeToken<Response<NotifyMessage>>() {
                            }.getType());
                    LogUtil.print("GetHomeMessageNotify", "content " + messageResponse + "");
                    int msgCode = messageResponse.getMsgCode();
                    if (msgCode == 1) {
                        Message message = new Message();
                        // The message is sent to the ad handler with what NOTIFY_MESSAGE only when
                        // data is present; a response with no data is dropped silently.
                        if (messageResponse.getData() != null) {
                            message.obj = messageResponse.getData();
                            message.what = NOTIFY_MESSAGE;
                            mHandlerAd.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Spacing for the ad recycler: every item, the first included, gets dividerHeight dp of space
     * on its left, and onDraw paints a rectangle of that width after each child in color 0, which
     * is fully transparent.
     */
    static class AdRecyclerDivider extends RecyclerView.ItemDecoration {
        private Paint mPaint;
        private Context mContext;
        private Rect mDivider;
        private int dividerHeight = 10;

        public AdRecyclerDivider(Context context) {
            mContext = context;

            mPaint = new Paint();
            mPaint.setColor(0);//分割线
            mDivider = new Rect();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            drawDivider(c, parent, state);
        }

        public void drawDivider(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                final int right = left + PixelsUtil.dip2px(mContext, dividerHeight);

                mDivider.set(left, top, right, bottom);

                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(Utils.dip2px(mContext, dividerHeight), 0, 0, 0);
        }

        public void setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
        }
    }

    /**
     * Binds one ad image and routes taps by ad type; the context must be a HomeActivity for types
     * 27 and 29 and an Activity for the others.
     */
    static class AdViewHolder extends RecyclerAdapter.CustomViewHolder<ADResponse.NewAdInfo> {
        Context mContext;
        @InjectView(R.id.ad_image)
        ImageView mAdImage;


        public AdViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;

        }

        @Override
        protected void onBind(ADResponse.NewAdInfo newAdInfo) {
            // As in the carousel, the image address comes from the ADTitle field.
            ExamApplication.imageLoader.displayImage(newAdInfo.getADTitle(), mAdImage, Utils.options);
        }

        @OnClick(R.id.ad_image)
        void AdOnClick() {
            MobclickAgent.onEvent(mContext, "V3_Ad_GO");
            final int ADType = mData.getADType();
            if (ADType == 27) {
                ((HomeActivity) mContext).OnAdLiveClick(1);
            } else if (ADType == 29)
            {
                ((HomeActivity) mContext).OnBtnThumbClick();
            } else if (ADType == 37) {
                String url = mData.getUrl();
                CouponUtils.showCouponFetchActivity((Activity) mContext, url);
            } else {
                final AdIntentType type = new AdIntentType();
                type.adUrl = mData.getUrl();
                type.displayTitle = ExamApplication.getAccountInfo().displayTitle;
                type.subjectId = ExamApplication.getAccountInfo().subjectId;
                type.HeadMasterId = mData.getHeadMasterId();
                // CourseId is passed on as a string.
                type.CourseId = String.valueOf(mData.getCourseId());
                Utils.startActivityFromAd((Activity) mContext, ADType, type, 2);

            }
        }
    }
}

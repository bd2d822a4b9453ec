package com.solvito.newer.tiku.test_fragment;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.InjectView;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.adapter.BannerAdapterNew;
import com.solvito.newer.tiku.adapter.VipZhiBoLiveAdapter;
import com.solvito.newer.tiku.bean.ADResponse;
import com.solvito.newer.tiku.bean.NotifyMessage;
import com.solvito.newer.tiku.chapter_fragment.ChapterExerciseFragment;
import com.solvito.newer.tiku.chapter_fragment.ChapterHandoutFragment;
import com.solvito.newer.tiku.chapter_fragment.ChapterVedioFragment;
import com.solvito.newer.tiku.dialog.NewVipOnlineDialog;
import com.solvito.newer.tiku.dialog.VipPromotionDialog;
import com.solvito.newer.tiku.group_book.widget.recycler.RecyclerAdapter;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.view.StickyLayout;
import com.solvito.tiku.info.AdInfo;
import com.solvito.tiku.info.SlidingMenuContentInfo;
import com.solvito.tiku.live.LivePlayInfo;
import com.solvito.tiku.view.loopviewpager.EnableChildSlideFrameLayout;
import com.solvito.tiku.view.loopviewpager.LoopViewPager;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class StudyFragment extends BaseFragment implements View.OnClickListener,
        ViewPagerModify.PageTransformer {

    private RecyclerView zhibo_recyclerView;
    private ImageView home_ziliao_icon;
    private ImageView home_ziliao_icon_close;
    private RelativeLayout home_ziliao_layout;
    /**
     * Starts true, so the ziliao layout is treated as closed until code sets it otherwise.
     */
    private boolean isCloseZiliao = true;
    private HomeActivity mainActity;
    private DisplayMetrics dm;
    private LinearLayout ll_dots;// 小点
    private RelativeLayout header_layout_bg;
    private int mCurrentItem;
    private int mHomeIndex;
    private int mNewHomeHeadView_mCurrentItem;
    private boolean isBtn_12_AnimEnd;
    private Handler mHandler;
    private LayoutInflater inflater;
    private int relPos;
    private Button mBtnExercise;
    private Button mBtnNearLive;
    private Button mBtnTodayLive;
    private RelativeLayout mExerciseLayout;
    private VipPromotionDialog vipPromotionDialog;
    private NewVipOnlineDialog newVipOnlineDialog;
    private boolean mIsFirst;
    private boolean mIndexVipShown;
    private RecyclerView mNewAdRecycler;
    private AdRecyclerDivider mAdRecyclerDivider;
    private NewAdRecyclerAdapter mAdRecyclerAdapter;
    /**
     * ButterKnife injects by writing the field directly, so this field must stay non-private.
     */
    @InjectView(R.id.rl_new_ad_section)
    View mNewADSection;
    private int mAdId;
    private Handler mHandlerAd;

    private NotifyMessage mNotifyMessage;
    private String mLocalSaveKey;
    private String CouponTypeName;
    private String CouponTitle;
    private String GetTime;
    private String ExpireBeginTimeTitle;
    private String ExpireEndTimeTitle;
    private int CouponVipLevel;
    private int CouponPrice;
    private int CouponType;
    private int VipCouponUserRecordId;
    private int ExpireCountdownSecond;
    private int MinPayPrice;
    private boolean isXinRenClose;
    /**
     * Distinct values identifying the two VIP prompt kinds; changing either changes which kind any
     * code comparing against it selects.
     */
    public static final int VipToastSale = 1;
    public static final int VipToastToast = 2;
    private int UserVipExpireDays;
    private LoopViewPager loopViewPager;
    private ViewPager mViewPager;
    private LinearLayout lin_Sliding;
    private LinearLayout mLinearPoints;
    private StickyLayout sliding_layout;
    private EnableChildSlideFrameLayout homeHeaderView;
    private View kaoba_space;
    private int maxheight;
    private int flag;
    private int lastValue;
    private List<SlidingMenuContentInfo> listMockInfoList;

    private ChapterVedioFragment framgent_tuhao;
    private ChapterHandoutFragment framgent_zuixin;
    private ChapterExerciseFragment fragment_exercise;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Starts at 0, the first tab.
     */
    private int currentTag = 0;
    private boolean t_vibrator;
    private ImageView btn_12;
    private int btn_12_flag;
    private boolean isZiliaoAnimEnd;
    // 新人
    private RelativeLayout xinren_layout;

    private LinearLayout more_live;
    private int UserId;
    private TextView yhq_info;
    private TextView yhq_price;
    private TextView yhq_time;
    private ImageView yhq_close_btn;
    private LinearLayout new_people_vip_bottom_layout;
    private View new_people_vip_bottom_layout_close;
    private TextView new_people_vip_tv;
    private RelativeLayout vip_yhq_layout;
    private TextView vip_yhq_btn;
    private int newCouponMoney;
    private ImageView new_chapter_hot_icon;
    private int showNote;
    private LinearLayout new_people_vip_bottom_layout_btn;
    private Timer mYHQTimer4;
    private Timer mTimer;
    private ImageView xinren_img;
    private TextView xinren_tv;
    private View mainView;
    private LinearLayout zhibo_list_layout;
    private VipZhiBoLiveAdapter mVipZhiBoAdapter;
    //groupBook
    private ImageView mGroupBook;
    private ImageView mReceivingLearning;
    private ImageView mNewCoupon;

    private TextView mLineExercise;

    private BannerAdapterNew mBannerAdapterNew;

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

    private SlidingUpPanelLayout mLayout;
    private View mNotifyHeaderFloat;

    TextView mNotifyTitleView;

    //新的轮播图控件
    private LoopViewPager mNewHeadViewPager;
    private LoopViewPagerAdapter mLoopViewPagerAdapter;
    private HeadLoopViewPagerAdapter mNewHeadLoopViewPagerAdapter;
    private ViewPager mNewBannerViewPager;
    private LinearLayout mNewHomeHeadView_ll_dots;// 小点
    private EnableChildSlideFrameLayout mNewHomeHeadView_root;


    //直播数据集合
    private List<LivePlayInfo> mLivePlayInfoList;
    private ImageView mIvPoint, mIvPoint2;
    private TextView mTvTodayLive, mTvNearLive;


    /**
     * Static nested class, so it holds no reference to the fragment; it reaches a context only
     * through the one passed to its constructor.
     */
    private static class NewAdRecyclerAdapter extends RecyclerAdapter<ADResponse.NewAdInfo> {

        public NewAdRecyclerAdapter(Context context, List<ADResponse.NewAdInfo> newAdInfoes) {

            super(context, newAdInfoes);
        }

        @Override
        protected int getItemViewType(int position, ADResponse.NewAdInfo newAdInfo) {
            // Every position returns the same layout id, so the list has exactly one view type and
            // every row is built by AdViewHolder. A second item layout would need its own value
            // here and a matching branch below.
            return R.layout.layout_ad_item;
        }

        @Override
        protected CustomViewHolder<ADResponse.NewAdInfo> onCreateViewHolder(View itemView, int viewType) {
            // viewType is ignored because only one type is ever returned above.
            return new AdViewHolder(itemView, mContext);
        }
    }

    /**
     * Used as a key name, so changing the string makes any value stored under the old key
     * unreachable.
     */
    private static final String LOCAL_MESSAGE_KEY_NAME = "LOCAL_MESSAGE_KEY_NAME";
    /**
     * The two message codes must differ so one handler can tell the two auto-slide messages apart;
     * each is paired with the delay of the same suffix below.
     */
    private static final int VIEWPAGER_AUTO_SLIDE = 1001;
    private static final int VIEWPAGER_AUTO_SLIDE1 = 1002;
    /**
     * Delay that goes with VIEWPAGER_AUTO_SLIDE; the ...1 variant goes with VIEWPAGER_AUTO_SLIDE1.
     */
    private static final int VIEWPAGER_AUTO_SLIDE_DELAY_TIME = 3000;
    private static final int VIEWPAGER_AUTO_SLIDE_DELAY_TIME1 = 8000;


    /**
     * Fragment集合
     */
    private ArrayList<Fragment> list = null;

    /**
     * Inner (non-static) class so it can read the fragment's list field. That field starts as
     * null, so it must be assigned before this adapter is attached to a pager, or getCount will
     * throw a NullPointerException.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // arg0 must lie in 0..list.size()-1; the pager only asks for positions below getCount.
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    private ImageView xinren_close;

    /**
     * Blank finals: Java requires each of these to be assigned exactly once in every constructor,
     * and they cannot change afterwards.
     */
    private final int Adsuccess;
    private final int AdFail;
    private final int AdsuccessDel;
    private final int NOTIFY_MESSAGE;
    private ArrayList<AdInfo> mAdLists;
    private ArrayList<Integer> mHeadLists;

    private float mMinBannerScale;
    private int mMiddleBannerWidth;
    private boolean notifyIsShowing;
    private int mMiddleBannerHeight;
    private SimpleDateFormat sdf;

    ViewPagerModify.OnPageChangeListener onPageChangeListener1;
    ViewPagerModify.OnPageChangeListener onPageChangeListener;

    // 拖动相关的坐标
    private int _oldY;
    private int oldX;
    private int oldY;
    private int oldMoveY;
    private int newX;
    private int newY;
    private int lastX;
    private int lastY;
    private int mleft;
    private int mtop;
    private int mright;
    private int mbottom;

    private boolean falg;
    private int screenWidth;
    private int screenHeight;
    /**
     * Also blank finals, so they are fixed per instance at construction time, not shared
     * constants.
     */
    private final int INIT_NUM;
    private final int INTI_HEIGHT_NUM;

    Handler mPriceHandler;
    private boolean isshow;
    private boolean isClose;
    private int mEstimateScore;//预估分
    private int mTotalAnswerCount;  //做题总数
    private int mTotalScore;

    /**
     * Blank finals like the ones above, assigned once during construction.
     */
    private final int Success;
    private final int Failed;

    private Handler LiveCourseListHandler;
    private int mCountdownTime;

    Handler NewTimerHandler;

    private Handler mAcceptUserVipCouponHandler;
    private Handler mGetUserVipCouponHandler;
    private boolean isHasVipCoupon;
    Handler NewYHQTimerHandler4;

    private boolean isBtn12_visible;
    private ImageView mClose;


    /**
     * Only the reference is final; the list contents can still be added to or cleared while the
     * same instance is shared.
     */
    private final List<ADResponse.NewAdInfo> mNewAdList;
    private ObjectAnimator mVipIconAnimator;

    View mVipIndexIcon;
    private StickyLayout mRootLayout;
    private View center_line;
    int contentHeight;
}

package com.solvito.newer.tiku.test_fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.VipZhiBoLiveAdapter;
import com.solvito.newer.tiku.bean.ADResponse;
import com.solvito.newer.tiku.bean.PlanEventBusMsg;
import com.solvito.newer.tiku.chapter_fragment.ChapterExerciseFragment;
import com.solvito.newer.tiku.chapter_fragment.ChapterHandoutFragment;
import com.solvito.newer.tiku.chapter_fragment.ChapterVedioFragment;
import com.solvito.newer.tiku.group_book.widget.recycler.RecyclerAdapter;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.newer.tiku.test_activity.StudyLiveActivity;
import com.solvito.newer.tiku.util.NetWorkUtils;
import com.solvito.newer.tiku.view.StickyLayout;
import com.solvito.tiku.info.AdInfo;
import com.solvito.tiku.info.SlidingMenuContentInfo;
import com.solvito.tiku.live.LivePlayInfo;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipAreaSpaceItemDecoration;
import com.solvito.tiku.view.loopviewpager.EnableChildSlideFrameLayout;
import com.solvito.tiku.view.loopviewpager.LoopViewPager;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyFragment extends BaseFragment implements View.OnClickListener, ViewPagerModify.PageTransformer {

    private TextView mTvTodayLive;
    private TextView mTvNearLive;
    private TextView mLineExercise;
    private Button mBtnTodayLive;
    private Button mBtnNearLive;
    private Button mBtnExercise;
    private ViewPager mViewPager;

    private ChapterVedioFragment framgent_tuhao;
    private ChapterHandoutFragment framgent_zuixin;
    private ChapterExerciseFragment fragment_exercise;

    private EnableChildSlideFrameLayout homeHeaderView;
    private LoopViewPager loopViewPager;
    private LinearLayout ll_dots;

    private int VipCouponUserRecordId;

    private TextView yhq_price;

    private TextView yhq_info;

    private TextView yhq_time;

    private TextView vip_yhq_btn;

    private ImageView yhq_close_btn;

    private RecyclerView zhibo_recyclerView;

    private VipZhiBoLiveAdapter mVipZhiBoAdapter;

    private List<LivePlayInfo> mLivePlayInfoList;

    private LinearLayout zhibo_list_layout;

    private RelativeLayout vip_yhq_layout;

    private RelativeLayout mExerciseLayout;

    private StickyLayout sliding_layout;

    int contentHeight;
    private LinearLayout more_live;

    private View mainView;
    private HomeActivity mainActity;

    private int currentTag = 0;

    private List<SlidingMenuContentInfo> listMockInfoList;

    @InjectView(R.id.rl_new_ad_section)
    View mNewADSection;

    private ArrayList<AdInfo> mAdLists;
    private final List<ADResponse.NewAdInfo> mNewAdList;
    private RecyclerView mNewAdRecycler;
    private NewAdRecyclerAdapter mAdRecyclerAdapter;
    private LoopViewPager mNewHeadViewPager;
    private EnableChildSlideFrameLayout mNewHomeHeadView_root;
    private LinearLayout mNewHomeHeadView_ll_dots;
    private int mCurrentItem;
    private boolean mIsFirst;
    private boolean mIndexVipShown;
    private ObjectAnimator mVipIconAnimator;
    View mVipIndexIcon;

    private AdRecyclerDivider mAdRecyclerDivider;

    private ImageView new_chapter_hot_icon;

    private int screenWidth;

    ViewPagerModify.OnPageChangeListener onPageChangeListener1;

    ViewPagerModify.OnPageChangeListener onPageChangeListener;

    private static class NewAdRecyclerAdapter extends RecyclerAdapter<ADResponse.NewAdInfo> {


        public NewAdRecyclerAdapter(Context context, List<ADResponse.NewAdInfo> newAdInfoes) {
            super(context, newAdInfoes);
        }

        @Override
        protected int getItemViewType(int position, ADResponse.NewAdInfo newAdInfo) {
            return R.layout.layout_ad_item;
        }

        @Override
        protected CustomViewHolder<ADResponse.NewAdInfo> onCreateViewHolder(View rootView, int viewType) {
            return new AdViewHolder(rootView, mContext);
        }
    }

    private void initView() {

        mLivePlayInfoList = new ArrayList<LivePlayInfo>();
        sliding_layout = (StickyLayout) mainView.findViewById(R.id.sliding_layout);
        sliding_layout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // A scroll step must move more than 5px in one direction before an event is
                // posted. This keeps small jitters from toggling the state back and forth; 1 is
                // posted when scrolling down and 2 when scrolling up.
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
                // The key is built from the current subject parent id, so closing the coupon is
                // remembered per subject. The coupon record id is stored with it.
                MySharedPreferences.getMySharedPreferences(getActivity()).setIntValue(String.valueOf(ExamApplication.subjectParentId + "vip_yhq_isclose"), VipCouponUserRecordId);
            }
        });

        zhibo_recyclerView = (RecyclerView) mainView.findViewById(R.id.zhibo_recyclerView);
        zhibo_recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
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
        mBtnTodayLive.setText("章节课");
        mBtnNearLive.setText("讲义");
        mBtnExercise.setText("练习");
        initDragBtn();
        initNewCoupon();
        initReceivingLearningBtn();

        ll_dots = (LinearLayout) mainView.findViewById(R.id.home_dot_ll);
        homeHeaderView = (EnableChildSlideFrameLayout) mainView.findViewById(R.id.root);
        homeHeaderView.setDisableLoop(false);
        loopViewPager = (LoopViewPager) mainView.findViewById(R.id.pager_container);
        // Both loop pagers use this fragment as their page transformer and keep 3 offscreen pages
        // on each side.
        loopViewPager.setPageTransformer(false, this);
        loopViewPager.setOnPageChangeListener(onPageChangeListener);
        loopViewPager.setOffscreenPageLimit(3);
        // The injection runs after mainView is inflated and before the ad section is used.
        // mNewADSection stays null until this line, and requestAd depends on it.
        ButterKnife.inject(this, mainView);
        mNewHomeHeadView_ll_dots = (LinearLayout) mainView.findViewById(R.id.new_head_view_pager_dot_ll);
        mNewHomeHeadView_root = (EnableChildSlideFrameLayout) mainView.findViewById(R.id.new_head_view_pager_root);
        mNewHomeHeadView_root.setDisableLoop(false);
        mNewHeadViewPager = (LoopViewPager) mainView.findViewById(R.id.new_head_view_pager);
        mNewHeadViewPager.setPageTransformer(false, this);
        mNewHeadViewPager.setOnPageChangeListener(onPageChangeListener1);
        mNewHeadViewPager.setOffscreenPageLimit(3);
        // headRefresh() runs after both header pagers are set up, because it refers to them.
        headRefresh();

        mNewAdRecycler = (RecyclerView) mainView.findViewById(R.id.new_recycler_ad);
        // The adapter is given the final mNewAdList, and later data comes in through replace(), so
        // the list reference never changes.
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
        int rightPadding = Utils.dip2px(getActivity(), 10);
        int interval;
        if (num == 2) {
            interval = Utils.dip2px(getActivity(), 20);
            // The divider is given the raw dp number (20 or 10), while interval holds pixels. The
            // two must change together or the centring no longer matches the drawn gaps.
            mAdRecyclerDivider.setDividerHeight(20);
        } else {
            interval = Utils.dip2px(getActivity(), 10);
            mAdRecyclerDivider.setDividerHeight(10);
        }
        // Each of the num items takes its width plus one interval, and the rest of the screen
        // width is the slack left to share. Example with screenWidth 1080, item 447 and interval
        // 60 (2 items at 3x density): 1080 - (447 + 60) * 2 = 66.
        int totalHasWight = (screenWidth - (itemWight + interval) * num);
        if (totalHasWight > 0) {
            // The left padding is smaller by one interval, which balances the trailing interval
            // counted for the last item, so the row sits centred. With the numbers above the left
            // padding is (66 - 60) / 2 = 3 and the right padding is 33.
            view.setPadding((totalHasWight - interval) / 2, Utils.dip2px(getActivity(), 6F), totalHasWight / 2, Utils.dip2px(getActivity(), 11));
        } else {
            view.setPadding(Utils.dip2px(getActivity(), 4.4f), Utils.dip2px(getActivity(), 6F), Utils.dip2px(getActivity(), 14.4f), Utils.dip2px(getActivity(), 11));
        }
    }

    public void requestAd(final List<SlidingMenuContentInfo> listMockInfoList, final int contentHeight, final Activity mainActity) {
        // The banner position is reset before the request, so it starts from the first page
        // whether or not the request succeeds.
        mCurrentItem = 0;
        NetWorkUtils.getInstance().getNewADInfo(new NetWorkUtils.HttpObserverImpl<ADResponse>() {
            @Override
            public void onNext(@NonNull ADResponse adResponse) {
                // mAdLists is cleared on every response, even when the new list turns out to be
                // empty.
                mAdLists.clear();
                List<ADResponse.NewAdInfo> newAdInfoes = adResponse.getNewVerAdList();
                if (newAdInfoes != null && newAdInfoes.size() > 0) {

                    //如果是VIP，把类型为61的广告移到首位
                    for (int i = 0; i < newAdInfoes.size(); i++) {
                        ADResponse.NewAdInfo info = newAdInfoes.get(i);
                        if (info.getADType() == 61 && ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getUserVipLevel() > 0
                                && ExamApplication.VipPrivilege.getRemainDays() >= 0) {
                            info = newAdInfoes.remove(i);
                            newAdInfoes.add(0, info);
                            break;
                        }
                    }
                    mNewADSection.setVisibility(View.VISIBLE);
                    // Exactly two ads get the 20dp gap and centring. Every other count is passed
                    // as 12, so with 149dp items the slack goes negative and the fixed-padding
                    // branch applies, whatever the real count is.
                    if (newAdInfoes.size() == 2) {
                        setAncestralRecyclerCenterHor(2, Utils.dip2px(getActivity(), 149),
                                mNewAdRecycler);
                    } else {
                        setAncestralRecyclerCenterHor(12, Utils.dip2px(getActivity(), 149),
                                mNewAdRecycler);
                    }
                    mAdRecyclerAdapter.replace(newAdInfoes);
                    // The last argument is 1 when ads are shown and 0 when the section is hidden.
                    // setList as shown stores the list and height and reloads the child fragments,
                    // but does not read this value.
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
     * The icon is shown only when the subject has VIP config and the user is not an active VIP
     * (level 0 or below, or remaining days negative). Even then it appears only when
     * mIndexVipShown and mIsFirst are both set. In every other case it is hidden.
     */
    private void showIndexVipIcon() {
        if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getHasSubjectConfig()) {
            if (ExamApplication.VipPrivilege.getUserVipLevel() > 0 && ExamApplication.VipPrivilege.getRemainDays() >= 0) {
                mVipIndexIcon.setVisibility(View.GONE);
            } else {
                mVipIndexIcon.setVisibility(View.VISIBLE);
                // The animator is created once and reused. The isRunning check keeps a second
                // start from restarting an animation that is still playing.
                if (mVipIconAnimator == null) {
                    mVipIconAnimator = ObjectAnimator.ofFloat(mVipIndexIcon, "translationX", 0, 30);
                }
                if (mIndexVipShown && mIsFirst && !mVipIconAnimator.isRunning()) {
                    mVipIndexIcon.setVisibility(View.VISIBLE);
                    mVipIconAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    mVipIconAnimator.setDuration(800);
                    mVipIconAnimator.setInterpolator(new AccelerateInterpolator());
                    // With one repeat in REVERSE mode the icon slides 30px out and comes back
                    // once, taking 800ms each way.
                    mVipIconAnimator.setRepeatCount(1);
                    mVipIconAnimator.start();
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

    /**
     * Cancelling on pause stops the icon from animating while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mVipIconAnimator != null) {
            mVipIconAnimator.cancel();
        }

    }

    /**
     * When the fragment is shown again the icon check runs again. When it is hidden, any running
     * animation is stopped.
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
     * This only works after the fragment is attached. It expects the three child fragments to
     * exist already, because none of them is null-checked here.
     */
    public void refreshAdapter() {
        if (isAdded()) {

            framgent_tuhao.refreshVideoAdapter();
            fragment_exercise.refreshVideoAdapter();
            framgent_zuixin.refreshHandoutAdapter();
            // The flag tracks whether the subject has VIP config. showIndexVipIcon reads it to
            // decide whether the icon may animate.
            if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getHasSubjectConfig()) {
                mIndexVipShown = true;
            } else {
                mIndexVipShown = false;
            }
            showIndexVipIcon();

        }
    }

    @Override
    public void onClick(View v) {

        // Each tab button sets currentTag before setMode() and the page change, so the tab colours
        // and the shown page stay in step. The tags 0, 1 and 2 match the pager positions.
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
     * Exactly one tab is highlighted, with its text and indicator line in new_head_bg and the
     * others in the muted colours. Any tag outside 0 to 2 leaves the colours unchanged.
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

    public void setList(List<SlidingMenuContentInfo> listMockInfoList, int contentHeight, Activity mainActity, int timeCount) {
        this.listMockInfoList = listMockInfoList;
        this.contentHeight = contentHeight;
        // The chapter and handout lists reload only when both fragments exist. The exercise list
        // is checked on its own.
        if (framgent_tuhao != null && framgent_zuixin != null) {
            Log.v("refreshLoad", "switchLoad -- ");

            framgent_tuhao.switchLoad();
            framgent_zuixin.switchLoad();
        }
        if (fragment_exercise != null) {
            fragment_exercise.switchLoad();
        }
    }

}

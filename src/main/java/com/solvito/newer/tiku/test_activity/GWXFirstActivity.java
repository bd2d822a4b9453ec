/*
 * Shows an intro page for a practice feature, or skips it and goes on to the next screen. On
 * create it reads a per-subject preference flag. If the flag is set, it starts one of two
 * follow-up activities, picked by a second flag, and finishes. Otherwise it builds the page: an
 * animated start button, a header whose alpha follows the scroll offset, and a looping carousel of
 * five hard-coded review cards. A Handler advances the carousel every 2000 ms, and the rating bar
 * under it mirrors the selected card. Tapping the button sets the flag, so later launches skip the
 * intro.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.MyScrollView;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.UiUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.loopviewpager.EnableChildSlideFrameLayout;
import com.solvito.tiku.view.loopviewpager.LoopPagerAdapterWrapper;
import com.solvito.tiku.view.loopviewpager.LoopViewPager;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GWXFirstActivity extends FragmentActivity implements ViewPagerModify.PageTransformer{
    private TextView btn,ratingbar_tv;
    private ImageView back;
    private RatingBar ratingbar;
    private RelativeLayout header_layout;
    private MyScrollView scroll_view;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwx_first_layout);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
        // The key is prefixed with ExamApplication.subjectParentId, so each parent subject keeps
        // its own flag. The default of false means the intro is shown until the button has been
        // tapped once for that subject.
        boolean iSgWXFirst = MySharedPreferences.getMySharedPreferences(GWXFirstActivity.this).getbooleanValue(ExamApplication.subjectParentId + "isGwxFirst",false);
        if (iSgWXFirst){
            // Only read once the intro has been seen. If it is true, the activity goes to
            // GWXActivity and passes the account's subjectId; otherwise it goes to
            // GWXBoRuoActivity.
            boolean iSgWXBoruo = MySharedPreferences.getMySharedPreferences(GWXFirstActivity.this).getbooleanValue(ExamApplication.subjectParentId + "isGwxBoruo",false);
            if (iSgWXBoruo){
                Intent intent = new Intent(GWXFirstActivity.this, GWXActivity.class);
                intent.putExtra("SubjectId", ExamApplication.getAccountInfo().subjectId);
                startActivity(intent);
            }else{
                Intent intent = new Intent(GWXFirstActivity.this, GWXBoRuoActivity.class);
                startActivity(intent);
            }
            // Both forwarding branches close this screen, so going back from the next activity
            // does not return here.
            finish();
        }else{
            // The analytics exposure event is recorded only when the intro is actually shown, not
            // when it is skipped.
            initView();
            MobclickAgent.onEvent(GWXFirstActivity.this,"genwoshuati_exposure");
        }
    }

    private void initView() {
        scroll_view = (MyScrollView) findViewById(R.id.scroll_view);
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);

        btn = (TextView) findViewById(R.id.btn);
        final Animation anim= AnimationUtils.loadAnimation(GWXFirstActivity.this,R.anim.animtion_gwx_fir_btn);
        btn.startAnimation(anim);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the button click as a separate Umeng analytics event, apart from the
                // exposure event sent in onCreate.
                MobclickAgent.onEvent(GWXFirstActivity.this,"genwoshuati_exposure_click");
                //记录已看过引导页，下次进入时直接跳转
                MySharedPreferences.getMySharedPreferences(GWXFirstActivity.this).setbooleanValue(ExamApplication.subjectParentId + "isGwxFirst",true);
                Intent intent = new Intent(GWXFirstActivity.this, GWXBoRuoActivity.class);
                GWXFirstActivity.this.startActivity(intent);
                // Finishing here keeps the intro out of the back stack once it has been dismissed.
                finish();
            }
        });

        scroll_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha rises linearly over the first maxScrollHeight pixels. For example, if
                // dip2px returns 330, a scrollY of 165 gives 0.5 and any value above 330 stays
                // clamped at 1.
                int maxScrollHeight = Utils.dip2px(GWXFirstActivity.this, 110 );
                if (scrollY <= 0) {   //未滚动时标题栏透明
                    header_layout.setAlpha(0);
                } else if (scrollY > 0 && scrollY <= maxScrollHeight) { //滚动距离内标题栏透明度渐变
                    float alptha = ((float) (scrollY*1.0 / maxScrollHeight));
                    header_layout.setAlpha(alptha);
                } else {    //超出后标题栏不透明
                    header_layout.setAlpha(1f);
                }
            }
        });

        /*
        * 轮播图
        * */
        ratingbar_tv = (TextView) findViewById(R.id.ratingbar_tv);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);

        // Each Info starts with the class defaults, and all three fields are overwritten below.
        // The list order fixes the card order and the index that onPageSelected reads.
        Info info1 = new Info();
        Info info2 = new Info();
        Info info3 = new Info();
        Info info4 = new Info();
        Info info5 = new Info();
        info1.name="@奶油蛋糕";
        info1.rating = 4.9f;
        info1.content="用万题库好久了，也不知道自己啥情况，这功能终于能让我不再盲目刷题了，满分好评！";

        info2.name="@小奶瓶";
        info2.rating = 5f;
        info2.content="能准确的定位我薄弱考点，并把试题归类练习，必须为开发者点赞~";

        info3.name="@无敌小旋风";
        info3.rating = 4.9f;
        info3.content="同学推荐万题库针对性的刷题薄弱练习，还有关联内容学习模块，来试试如何~";

        info4.name="@狂风小子";
        info4.rating = 4.8f;
        info4.content="这个7日定位阶段性学习薄弱的模式非常好，就是能不能把教材强化的题也免费了！";

        info5.name="@小婷子";
        info5.rating = 4.9f;
        info5.content="非常nice，提个小建议，进阶特训里有些没内容，希望赶快给录入进去，推荐使用！";

        mLists.add(info1);
        mLists.add(info2);
        mLists.add(info3);
        mLists.add(info4);
        mLists.add(info5);

        homeHeaderView = (EnableChildSlideFrameLayout) findViewById(R.id.root);
        // Looping stays enabled here; refresh() switches it off again when the list holds just one
        // item.
        homeHeaderView.setDisableLoop(false);

        loopViewPager = (LoopViewPager) findViewById(R.id.head_view_pager);
        // Registers this activity as the page transformer. transformPage is empty, so pages scroll
        // without any extra transform.
        loopViewPager.setPageTransformer(false, this);
        loopViewPager.setOnPageChangeListener(onPageChangeListener);
        // A limit of 5 keeps every card attached next to the current one, so instantiateItem
        // rarely has to run again for the five cards.
        loopViewPager.setOffscreenPageLimit(5);

        // Must run after mLists is filled and loopViewPager is found, because it sizes the pager
        // and builds the adapter from the list.
        refresh();
    }

    private EnableChildSlideFrameLayout homeHeaderView;
    private LoopViewPager loopViewPager;
    private int mMiddleBannerWidth;
    private int mMiddleBannerHeight;
    private SparseArray<View> views;
    private SparseArray<View> views2;
    private LoopViewPagerAdapter mLoopViewPagerAdapter;
    /**
     * Delay in milliseconds between automatic advances; each pending message carries
     * VIEWPAGER_AUTO_SLIDE as its what code.
     */
    private static final int VIEWPAGER_AUTO_SLIDE_DELAY_TIME = 2000;
    private static final int VIEWPAGER_AUTO_SLIDE = 1001;

    private float mMinBannerScale = 1.0f;

    /**
     * Called for each page during scrolling because of the registration in initView; it changes
     * nothing, so pages keep their default layout.
     */
    @Override
    public void transformPage(View view, float position) {
    }

    private ArrayList<Info> mLists = new ArrayList<Info>();
    ViewPagerModify.OnPageChangeListener onPageChangeListener = new ViewPagerModify.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The shared rating bar and its label take the value of the card at this position. For
            // position 1 the rating is 5f, and string concatenation shows it as "5.0".
            ratingbar_tv.setText(""+mLists.get(position).rating);
            ratingbar.setRating(mLists.get(position).rating);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dragging (1) or settling (2) clears the pending advance so the timer cannot move the
            // pager while it is in motion. Going idle (0) schedules the next advance 2000 ms
            // later.
            switch (state) {
                case 0: // idle
                    startAutoScroll();
                    break;
                case 1: // dragging
                case 2: // settling
                    releaseAutoScroll();
                    break;
                default:
                    break;
            }
        }
    };
    private void refresh() {
        // The pager is narrower than the screen by 82 dp and fixed at 123 dp tall. These sizes
        // apply only to the multi-card branch below.
        mMiddleBannerWidth = UiUtil.getScreenWidth() - Utils.dip2px(GWXFirstActivity.this,82);
        mMiddleBannerHeight = Utils.dip2px(GWXFirstActivity.this,123);

            if (mLists.size() > 0) {
                mLoopViewPagerAdapter = new LoopViewPagerAdapter(GWXFirstActivity.this);
                loopViewPager.setAdapter(mLoopViewPagerAdapter);
                homeHeaderView.setVisibility(View.VISIBLE);
                // With one card, looping and auto-scroll are turned off and the pager fills the
                // width. With five cards the else branch runs, starting at item 0 with auto-scroll
                // on.
                if (mLists.size() == 1) {
                    homeHeaderView.setDisableLoop(true);
                    ViewGroup.LayoutParams layoutParams = loopViewPager.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
                    layoutParams.height = mMiddleBannerHeight;
                    loopViewPager.setLayoutParams(layoutParams);
                    releaseAutoScroll();
                } else {
                    ViewGroup.LayoutParams layoutParams = loopViewPager.getLayoutParams();
                    layoutParams.width = mMiddleBannerWidth;
                    layoutParams.height = mMiddleBannerHeight;

                    loopViewPager.setLayoutParams(layoutParams);
                    loopViewPager.setCurrentItem(0);
                    homeHeaderView.setDisableLoop(false);
                    startAutoScroll();
                }
           } else {
                // An empty list collapses the pager to 0 by 0 so it takes no space.
                ViewGroup.LayoutParams layoutParams = loopViewPager.getLayoutParams();
                layoutParams.width = 0;
                layoutParams.height = 0;
                loopViewPager.setLayoutParams(layoutParams);
                homeHeaderView.setDisableLoop(false);
                releaseAutoScroll();
            }
    }

    private void startAutoScroll() {
        // Posts a single delayed message. handleMessage then re-posts after each advance, so one
        // call starts a repeating chain.
        if (mHandler != null){
            mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SLIDE, VIEWPAGER_AUTO_SLIDE_DELAY_TIME);
        }
    }

    private void releaseAutoScroll() {
        if (mHandler != null){
            // A null token removes every pending message and callback on this handler, which ends
            // the auto-scroll chain wherever it stands.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIEWPAGER_AUTO_SLIDE: {
                    // 将轮播条向后移动
                    if (loopViewPager != null &&mLists != null){
                        // A one-card list is never advanced. Any exception thrown while moving the
                        // pager is swallowed, and in that case the next message is not scheduled.
                        if (mLists.size() != 1) {
                            try {
                                // Moves to the next real item; the wraparound from the last card
                                // back to the first is left to LoopViewPager.
                                loopViewPager.setCurrentRealItem(loopViewPager.getCurrentRealItem() + 1);
                                mHandler.sendEmptyMessageDelayed(VIEWPAGER_AUTO_SLIDE,
                                        VIEWPAGER_AUTO_SLIDE_DELAY_TIME);
                            } catch (Exception e) {
                            }
                        }
                    }

                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    protected void onDestroy() {
        // Clears pending messages before destruction so the handler no longer advances the pager
        // after the activity is gone.
        releaseAutoScroll();
        super.onDestroy();
    }

    /**
     * Serves the five review cards to the looping pager, inflating each card once and caching it
     * for reuse.
     */
    class LoopViewPagerAdapter extends PagerAdapter {

        private Context context;

        public LoopViewPagerAdapter(Context context) {
            this.context = context;
            // views is keyed by the position from LoopPagerAdapterWrapper.getVirtual and views2 by
            // the one from getReal. Both are recreated each time an adapter is built in refresh().
            views = new SparseArray<View>(mLists.size()+2);
            views2 = new SparseArray<View>(mLists.size());
        }

        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity comparison matches a page
            // to its key object.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int innerItemPosition = position;
            // Uses the same getVirtual mapping as instantiateItem so that the view removed is the
            // cached view added for this position.
            if (mLists.size()!=1)
            innerItemPosition = LoopPagerAdapterWrapper.getVirtual(position);
            container.removeView(views.get(innerItemPosition));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int innerItemPosition = position;
            int innerItemPosition2 = position;
            if (mLists.size()!=1) {
                innerItemPosition = LoopPagerAdapterWrapper.getVirtual(position);
                innerItemPosition2 = LoopPagerAdapterWrapper.getReal(position);
            }
            // A cached view is re-added at index 0. Otherwise a card is inflated from the Info at
            // the real position, filled in, stored in both caches and then added.
            View view = views.get(innerItemPosition);
            if (view != null) {
                container.addView(view,0);
            } else {
                final Info info = mLists.get(innerItemPosition2);
                LayoutInflater mInflater = LayoutInflater.from(GWXFirstActivity.this);
                view = mInflater.inflate(R.layout.gwx_looper_viewpager, null);
                RatingBar rating = (android.widget.RatingBar) view.findViewById(R.id.rating);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView content = (TextView) view.findViewById(R.id.content);

                rating.setRating(info.rating);
                name.setText(info.name);
                content.setText(info.content);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
                view.setLayoutParams(params);
                views.put(innerItemPosition, view);
                views2.put(innerItemPosition2, view);
                // The add assumes the container is a ViewPagerModify; if that cast or the add
                // fails, the exception is dropped and the view is still returned.
                try {
                    ((ViewPagerModify) container).addView(view,0);
                } catch (Exception e) {
                }
            }
            return view;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved, and restoreState below ignores its
            // input.
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }
    }

    /**
     * Holds one review card's data: the star rating shown by the card's RatingBar and by the
     * shared one, the display name, and the review text.
     */
    class Info{
        float rating = 3.8f;//星级
        String name = "@奶油";//用户名
        String content = "用完题库好久了，也不知道自己啥情况，这功能终于能让我i不在盲目刷题了，满分好评";//评论内容
    }
}

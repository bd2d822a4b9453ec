package com.solvito.newer.tiku.test_fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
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
import com.solvito.newer.tiku.chapter_fragment.ChapterExerciseFragment;
import com.solvito.newer.tiku.chapter_fragment.ChapterHandoutFragment;
import com.solvito.newer.tiku.chapter_fragment.ChapterVedioFragment;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.tools.BitmapManager;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.info.SlidingMenuContentInfo;
import com.solvito.tiku.util.PreUserManger;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;

import java.lang.reflect.Field;
import java.util.List;

public class StudyFragment extends BaseFragment implements View.OnClickListener, ViewPagerModify.PageTransformer {


    private HomeActivity mainActity;

    private RelativeLayout g_banner_layout1;
    private ImageView g_banner_icon1;
    private TextView g_banner_tv1;
    private ImageView g_banner_lable1;
    private RelativeLayout g_banner_layout2;
    private ImageView g_banner_icon2;
    private TextView g_banner_tv2;
    private ImageView g_banner_lable2;
    private RelativeLayout g_banner_layout3;
    private ImageView g_banner_icon3;
    private TextView g_banner_tv3;
    private ImageView g_banner_lable3;
    private RelativeLayout g_banner_layout4;
    private ImageView g_banner_icon4;
    private TextView g_banner_tv4;
    private ImageView g_banner_lable4;


    private ImageView new_chapter_hot_icon;
    /**
     * Used only when there are more than 4 banner entries.
     */
    private ViewPager mNewBannerViewPager; //4个以上使用
    private BannerAdapterNew mBannerAdapterNew;
    /**
     * Holds one dot per pager page. addDot3 fills it.
     */
    private LinearLayout mLinearPoints; //点点的容器
    private View center_line;

    private List<SlidingMenuContentInfo> listMockInfoList;

    private RelativeLayout home_ziliao_layout;

    private int mEstimateScore;
    private int mTotalScore;
    private int mTotalAnswerCount;

    /**
     * Loads the animated icon for a GIF-type banner. Type 500 picks one of three animations
     * depending on the subject parent id. Every other type uses the icon that BitmapManager
     * returns for that type. Unlike setNewBanner, this method does not check getActivity() for
     * null.
     */
    private  void setBannerIcon(final SlidingMenuContentInfo listMockInfo, final ImageView g_banner_icon1){
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // Type 500 has its own animation set, chosen by subject parent.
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
        // Kept in a field because addDot3 reads it after this call.
        this.listMockInfoList=listMockInfoList;

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // Each branch fills the slots in list order and sets the unused slots to INVISIBLE rather
        // than GONE, so the filled slots keep their positions. An empty list falls into the last
        // branch, and get(0) throws there, so callers must pass at least one entry.
        if (listMockInfoList.size() == 1) {
            /**
             * 一个位置的情况
             */
            final SlidingMenuContentInfo listMockInfo = listMockInfoList.get(0);
            // GIF types go through setBannerIcon. Other types load a static image, and only while
            // the fragment is attached, because getActivity() is null once detached.
            if (BitmapManager.getInstance().getBannerIsGif(listMockInfo.getType())){
                setBannerIcon(listMockInfo,g_banner_icon1);
            }else if(getActivity()!=null){
                Glide.with(getActivity()).load(BitmapManager.getInstance().getBannerUpIcon(listMockInfo.getType())).apply(requestOptions).into(g_banner_icon1);
            }

            // The name is set before setBannerIsVipText, which may overwrite it for type 160.
            g_banner_tv1.setText(listMockInfo.getName());
            setBannerIsVipText(listMockInfo, g_banner_tv1);
            // Runs after the icon load and may change the same ImageView, so this order is kept.
            BitmapManager.getInstance().seBannberTongGuan(getActivity(),listMockInfo,g_banner_icon1);
            BitmapManager.getInstance().setNewBannerLabel(getActivity(), listMockInfo, g_banner_lable1);
            // The listener captures this call's entry, so a later call with a new list replaces
            // it.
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

        // The four fixed slots are filled first. Only when entries remain beyond them does the
        // ViewPager show the full list.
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
            // The adapter still receives the list when the pager is hidden. This keeps it in step
            // with the current data.
            mBannerAdapterNew.setList(listMockInfoList);
            mNewBannerViewPager.setVisibility(View.GONE); //隐藏
            center_line.setVisibility(View.GONE);
            mLinearPoints.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the page indicator under the banner ViewPager. The first four entries are always
     * shown in the fixed slots, so pages are counted over size minus 4. Above 12 entries each page
     * holds 8 items: 21 entries give (21-4)/8 = 2 rem 1, so 3 dots. From 9 to 11 entries each page
     * holds 4: 10 entries give (10-4)/4 = 1 rem 2, so 2 dots. Any exception while building the
     * dots is swallowed.
     */
    public void addDot3() {
        try {
            int n = 0;
            // Cleared on every call so that repeated refreshes do not stack dots.
            mLinearPoints.removeAllViews();
            if (listMockInfoList.size() > 12) {
                mLinearPoints.setVisibility(View.VISIBLE);
                // Ceiling division by 8: an exact multiple needs no extra page, any remainder adds
                // one.
                if ((listMockInfoList.size()-4)%8 == 0){
                    n = (listMockInfoList.size()-4)/8;
                }else{
                    n = (listMockInfoList.size()-4)/8 + 1;
                }
                // A single page needs no indicator. The container has already been cleared and
                // made visible, so it stays empty.
                if (n <= 1){
                    return;
                }
                for (int i = 0; i < n; i++) {
                    TextView tv = new TextView(getActivity());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 9.41f), Utils.dip2px(getActivity(), 2.88f));
                    lp.setMargins(Utils.dip2px(getActivity(), 3), 0, 0, 0);
                    tv.setLayoutParams(lp);
                    // Only the first dot starts selected, matching setCurrentItem(0) in
                    // setNewBanner.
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
                // Ceiling division by 4. At 9 entries this gives 2 dots, at 11 entries 2 dots.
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
     * For type 160 the label shown depends on VIP state. It reads "我的会员" only when privilege data
     * exists, the subject is configured, the VIP level is above 0 and the remaining days are 0 or
     * more, so a remaining value of 0 still counts as a member. Otherwise it reads "会员中心". Other
     * types keep their name.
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


    private ChapterHandoutFragment framgent_zuixin;
    private ChapterVedioFragment framgent_tuhao;

    private ChapterExerciseFragment fragment_exercise;


    /**
     * Forwards to whichever child fragments exist. Ones never created are skipped.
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
     * Clears the support Fragment's private child manager by reflection after detaching. A later
     * attach then starts from a new child manager instead of reusing the one from the detached
     * state.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The name of the reflected field must match the support library's Fragment. If it is
            // missing or not accessible, the exception is rethrown as a RuntimeException, so the
            // failure is not silent.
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
     * Shows the "new" badge. This shares one ImageView with the promotion badge, so whichever call
     * runs last decides the image.
     */
    public void setNewIcon() {
        new_chapter_hot_icon.setImageResource(R.drawable.new_chapter_hot_icon);
        new_chapter_hot_icon.setVisibility(View.VISIBLE);
    }


    public void setSalsePromote() {
        new_chapter_hot_icon.setImageResource(R.drawable.new_sales_promotion_icon);
        new_chapter_hot_icon.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the badge's space in the layout.
     */
    public void setSalseNewGone() {
        new_chapter_hot_icon.setVisibility(View.INVISIBLE);
    }


    private void refresh() {
    }

    /**
     * Also stored per subject, using the current subject id as a string key, so the value is tied
     * to that subject.
     */
    public void setMyPredictScore(int myPredictScore) {
        this.mEstimateScore = myPredictScore;
        PreUserManger.getPreUserManger().setMyPredictScore(ExamApplication.getSubjectID() + "", mEstimateScore);
    }

    /**
     * Saved under the same kind of subject key as the predicted score.
     */
    public void setSubjectScore(int mSubjectScoreTemp) {
        this.mTotalScore = mSubjectScoreTemp;
        String subject = String.valueOf(ExamApplication.getSubjectID());
        PreUserManger.getPreUserManger().setSubjectScore(subject, mTotalScore);
    }

    /**
     * Kept in memory only. It is not saved.
     */
    public void setTotalAnswerCount(int mTotalAnswerCountTemp) {
        this.mTotalAnswerCount = mTotalAnswerCountTemp;
    }

    /**
     * Despite the method name, this sets the layout to INVISIBLE.
     */
    public void showZiliao(){
        home_ziliao_layout.setVisibility(View.INVISIBLE);
    }
}

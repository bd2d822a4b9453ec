/*
 * Maps integer feature type codes to drawable resource ids for a home-screen grid of study
 * features, sets the small badge on each item, and opens the matching screen when an item is
 * tapped. A single lazily created instance holds three lookup tables: plain icons, banner "up"
 * images and banner "down" images. The tables are filled once in the constructor, and every getter
 * falls back to the DEFAULT_ICON entry for unknown codes. setNewBannerLabel and onItemClick read
 * shared static state on ExamApplication (VIP privilege, account info, subject ids) and one
 * SharedPreferences flag. onItemClick writes that flag and setNewBannerLabel reads it, so tapping
 * the VIP item changes how its badge is drawn on later calls. The two seBannberTongGuan methods
 * separately load STUDY_TG2 banner images through Glide, choosing the image by subject parent id.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.DaKaActivity;
import com.solvito.newer.tiku.test_activity.GWTActivity;
import com.solvito.newer.tiku.test_activity.GWXFirstActivity;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.newer.tiku.test_activity.MemberAreaActivity;
import com.solvito.newer.tiku.test_activity.MoKaoMatchActivity;
import com.solvito.newer.tiku.test_activity.MokaoCountDownActivity;
import com.solvito.newer.tiku.test_activity.NewPaperHistoryActivity;
import com.solvito.newer.tiku.test_activity.OneYuanSpikeActivity;
import com.solvito.newer.tiku.test_activity.PassPaperActivity;
import com.solvito.newer.tiku.test_activity.PastExamExplainActivity;
import com.solvito.newer.tiku.test_activity.RecordsActivity;
import com.solvito.newer.tiku.test_activity.StudyPlanActivity;
import com.solvito.newer.tiku.test_activity.TG2Activity;
import com.solvito.newer.tiku.test_activity.TrainBookActivity;
import com.solvito.newer.tiku.test_activity.ZZCActivity;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.info.AccountInfo;
import com.solvito.tiku.info.SlidingMenuContentInfo;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.PreUserManger;
import com.solvito.tiku.util.StatisticRunnable;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipUtils;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Holds the three type-to-drawable tables behind a single instance from getInstance; the shown
 * code writes to the tables only in the private constructor.
 */
public class BitmapManager {
    /**
     * Type codes compared against SlidingMenuContentInfo.getType(). Codes 0 to 24 are consecutive,
     * and the rest are spaced apart. Rush_exam, Report_capacity, Chapter, Live and Live_vod have
     * no entry in any table, so their images always resolve to the DEFAULT_ICON entries.
     */
    public static final int Past_exam = 0;
    public static final int Template_exam = 1;
    public static final int Special_capacity = 2;
    public static final int Quick_capacity = 3;
    public static final int Rush_exam = 4;
    public static final int Report_capacity = 5;
    public static final int TextBook_synchronization = 6;
    public static final int Exam_shoot = 7;
    public static final int Error_high_frequency = 8;
    public static final int Error_exercise = 9;
    public static final int Simulated_Test = 10;
    public static final int Big_Data = 11;
    public static final int Secret_Paper = 12;
    public static final int Chapter = 13;
    public static final int Live = 14;
    public static final int Live_vod = 15;
    public static final int Last_Paper = 16;
    public static final int study_collection = 17;
    public static final int study_history = 18;
    public static final int study_note = 19;
    public static final int study_moKao = 20;
    public static final int STUDY_TRAIN_BOOK = 21;
    public static final int STUDY_MIJUAN = 22;
    public static final int STUDY_DAKA = 23;
    public static final int STUDY_STUDY = 24;
    /**
     * Codes above 24 are looked up the same way as the low ones; only their numeric values differ,
     * and they must not collide with any other code or one table entry would overwrite another.
     */
    public static final int VIP_AREA = 160;
    public static final int STUDY_ONEYUAN = 175;
    public static final int STUDY_TG2 = 500;
    public static final int ZZC = 600;
    public static final int GWX = 700;
    public static final int GWT = 800;
    /**
     * Fallback key used by all three getters. It must stay present in every table: a lookup of a
     * missing key returns null, and unboxing that null into the int return value would throw a
     * NullPointerException.
     */
    public static final int DEFAULT_ICON = 1600;

    /**
     * Type code to drawable id for the plain icon, read by getNormaDrawable.
     */
    private HashMap<Integer, Integer> mNormaDrawableMap = new HashMap<Integer, Integer>();
    /**
     * Type code to drawable id for the banner "up" image, read by getBannerUpIcon; created and
     * filled in the constructor.
     */
    private HashMap<Integer, Integer> BannerUpMap;
    /**
     * Type code to drawable id for the banner "down" image, read by getBannerDownIcon; it has the
     * same key set as BannerUpMap.
     */
    private HashMap<Integer, Integer> BannerDownMap;
    /**
     * The single instance: null until the first getInstance call, then reused for every later
     * call.
     */
    public static BitmapManager mockBitampManager = null;

    /**
     * Creates the instance on the first call, which fills all three tables, and returns the same
     * object afterwards; there is no synchronisation around the null check.
     */
    public static BitmapManager getInstance() {
        if (mockBitampManager == null) {
            mockBitampManager = new BitmapManager();
        }
        return mockBitampManager;
    }

    /**
     * Fills the three tables. Adding a new type code means adding a put to each table that should
     * show a specific image; any table left out silently returns that table's default image for
     * the code.
     */
    private BitmapManager() {
        // Big_Data and STUDY_TRAIN_BOOK have plain icons here but no entry in either banner table.
        mNormaDrawableMap.put(Past_exam, R.drawable.new_study_zhenti);
        mNormaDrawableMap.put(Template_exam, R.drawable.new_study_zujuan);
        mNormaDrawableMap.put(Special_capacity, R.drawable.new_study_zhuanxiang);
        mNormaDrawableMap.put(Quick_capacity, R.drawable.new_study_kuaisu);
        mNormaDrawableMap.put(TextBook_synchronization, R.drawable.new_study_jiaocai);
        mNormaDrawableMap.put(Exam_shoot, R.drawable.new_refresh_loading);
        mNormaDrawableMap.put(Error_high_frequency, R.drawable.new_study_gaopin);
        mNormaDrawableMap.put(Simulated_Test, R.drawable.new_study_quanzhen);
        mNormaDrawableMap.put(Big_Data, R.drawable.new_study_bigdata);
        mNormaDrawableMap.put(Secret_Paper, R.drawable.new_study_upscore);
        mNormaDrawableMap.put(Last_Paper, R.drawable.new_last_paper);
        mNormaDrawableMap.put(Error_exercise, R.drawable.new_study_cuoti);
        mNormaDrawableMap.put(study_collection, R.drawable.study_collection);
        mNormaDrawableMap.put(study_history, R.drawable.study_history);
        mNormaDrawableMap.put(study_note, R.drawable.study_note);
        mNormaDrawableMap.put(study_moKao, R.drawable.new_study_mokao);
        mNormaDrawableMap.put(STUDY_TRAIN_BOOK, R.drawable.new_study_train);
        mNormaDrawableMap.put(STUDY_MIJUAN, R.drawable.icon_mijuan);
        mNormaDrawableMap.put(STUDY_ONEYUAN, R.drawable.icon_oneyuan);
        mNormaDrawableMap.put(VIP_AREA, R.drawable.vip_area);
        mNormaDrawableMap.put(STUDY_TG2, R.drawable.icon_tg2_500);

        // STUDY_STUDY and STUDY_DAKA map to banner-style drawables even in the plain icon table.
        mNormaDrawableMap.put(STUDY_STUDY, R.drawable.home_icon_banner_xuexijihua);
        mNormaDrawableMap.put(STUDY_DAKA, R.drawable.home_icon_banner_daka);

        mNormaDrawableMap.put(ZZC, R.drawable.new_zcc_logo_icon);
        mNormaDrawableMap.put(GWX, R.drawable.home_icon_gwx);
        mNormaDrawableMap.put(GWT, R.drawable.home_icon_gwt);

        // Default plain icon, returned for any code without its own entry.
        mNormaDrawableMap.put(DEFAULT_ICON, R.drawable.home_banner_icon_default);

        // Banner "up" images. Big_Data and STUDY_TRAIN_BOOK are absent, so their up images resolve
        // to the default.
        BannerUpMap = new HashMap<Integer, Integer>();
        BannerUpMap.put(Past_exam, R.drawable.g_home_zhenti);
        BannerUpMap.put(Special_capacity, R.drawable.g_home_zhangjie);
        BannerUpMap.put(Quick_capacity, R.drawable.g_home_kaodian);
        BannerUpMap.put(TextBook_synchronization, R.drawable.g_home_jiaocai);
        BannerUpMap.put(Exam_shoot, R.drawable.g_home_yuehou);
        BannerUpMap.put(Error_high_frequency,R.drawable.g_home_gaopin);
        BannerUpMap.put(Error_exercise, R.drawable.g_home_cuoti);
        BannerUpMap.put(Simulated_Test, R.drawable.g_home_gonggu);
        BannerUpMap.put(Secret_Paper, R.drawable.g_home_tifenmijuan);
        BannerUpMap.put(Last_Paper, R.drawable.g_home_jingpin);
        BannerUpMap.put(study_collection, R.drawable.g_home_shoucang);
        BannerUpMap.put(study_history,R.drawable.g_home_lishi);
        BannerUpMap.put(study_moKao, R.drawable.g_home_mokao);
        BannerUpMap.put(STUDY_MIJUAN, R.drawable.g_home_mingshimiya);
        BannerUpMap.put(VIP_AREA, R.drawable.g_home_vip);
        BannerUpMap.put(STUDY_TG2, R.drawable.g_home_tongguan_500);
        BannerUpMap.put(ZZC, R.drawable.g_home_zzc);
        BannerUpMap.put(GWX, R.drawable.g_home_gws);
        BannerUpMap.put(GWT, R.drawable.g_home_gwt);

        BannerUpMap.put(Template_exam, R.drawable.g_home_zujuan);
        BannerUpMap.put(study_note, R.drawable.g_home_biji);
        BannerUpMap.put(STUDY_ONEYUAN, R.drawable.g_home_yiyuan);

        BannerUpMap.put(STUDY_STUDY, R.drawable.g_home_xuexijihua);
        BannerUpMap.put(STUDY_DAKA, R.drawable.g_home_daka);

        // Default banner image for unknown codes; the down table maps DEFAULT_ICON to this same
        // drawable.
        BannerUpMap.put(DEFAULT_ICON, R.drawable.home_banner_icon_default_new);

        // Banner "down" images, keyed exactly like BannerUpMap; each entry uses the matching
        // "_down" drawable.
        BannerDownMap = new HashMap<Integer, Integer>();
        BannerDownMap.put(Past_exam, R.drawable.g_home_zhenti_down);
        BannerDownMap.put(Special_capacity, R.drawable.g_home_zhangjie_down);
        BannerDownMap.put(Quick_capacity, R.drawable.g_home_kaodian_down);
        BannerDownMap.put(TextBook_synchronization, R.drawable.g_home_jiaocai_down);
        BannerDownMap.put(Exam_shoot, R.drawable.g_home_yuehou_down);
        BannerDownMap.put(Error_high_frequency, R.drawable.g_home_gaopin_down);
        BannerDownMap.put(Error_exercise, R.drawable.g_home_cuoti_down);
        BannerDownMap.put(Simulated_Test, R.drawable.g_home_gonggu_down);
        BannerDownMap.put(Secret_Paper, R.drawable.g_home_tifenmijuan_down);
        BannerDownMap.put(Last_Paper, R.drawable.g_home_jingpin_down);
        BannerDownMap.put(study_collection, R.drawable.g_home_shoucang_down);
        BannerDownMap.put(study_history, R.drawable.g_home_lishi_down);
        BannerDownMap.put(study_moKao, R.drawable.g_home_mokao_down);
        BannerDownMap.put(STUDY_MIJUAN, R.drawable.g_home_mingshimiya_down);
        BannerDownMap.put(VIP_AREA, R.drawable.g_home_vip_down);
        BannerDownMap.put(STUDY_TG2, R.drawable.g_home_tongguan_500_down);
        BannerDownMap.put(ZZC, R.drawable.g_home_zzc_down);
        BannerDownMap.put(GWX, R.drawable.g_home_gws_down);
        BannerDownMap.put(GWT, R.drawable.g_home_gwt_down);
        BannerDownMap.put(Template_exam, R.drawable.g_home_zujuan_down);
        BannerDownMap.put(study_note, R.drawable.g_home_biji_down);
        BannerDownMap.put(STUDY_ONEYUAN, R.drawable.g_home_yiyuan_down);


        BannerDownMap.put(STUDY_STUDY, R.drawable.g_home_xuexijihua_down);
        BannerDownMap.put(STUDY_DAKA, R.drawable.g_home_daka_down);

        // Same drawable as the up default, so an unknown code shows one image in both states.
        BannerDownMap.put(DEFAULT_ICON, R.drawable.home_banner_icon_default_new);
    }

    /**
     * Looks up the plain icon, or the DEFAULT_ICON entry when the code is absent. Example:
     * Rush_exam (4) has no entry, so the result is home_banner_icon_default; Past_exam (0) returns
     * new_study_zhenti.
     */
    public int getNormaDrawable(int normalType) {
        return mNormaDrawableMap.containsKey(normalType) ? mNormaDrawableMap.get(normalType) : mNormaDrawableMap.get(DEFAULT_ICON);
    }

    /**
     * Returns the up image for the code, or the default when it is absent. Example:
     * STUDY_TRAIN_BOOK (21) is not in BannerUpMap, so it gets home_banner_icon_default_new.
     */
    public int getBannerUpIcon(int type){
        if(BannerUpMap.containsKey(type)){
            return BannerUpMap.get(type);
        }else{
            return BannerUpMap.get(DEFAULT_ICON);
        }
    }

    /**
     * Decided by a fixed list of six codes (Exam_shoot, study_moKao, Secret_Paper, STUDY_MIJUAN,
     * STUDY_TRAIN_BOOK, STUDY_ONEYUAN) rather than by the tables; every other code, including
     * unknown ones, returns false.
     */
    public boolean getBannerIsGif(int type){
        if(type == Exam_shoot||type == study_moKao||type == Secret_Paper||type == STUDY_MIJUAN||type == STUDY_TRAIN_BOOK||type ==STUDY_ONEYUAN){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Down-image counterpart of getBannerUpIcon, with the same fallback to the DEFAULT_ICON entry.
     */
    public int getBannerDownIcon(int type){
        if(BannerDownMap.containsKey(type)){
            return BannerDownMap.get(type);
        }else{
            return BannerDownMap.get(DEFAULT_ICON);
        }
    }

    /**
     * Sets the badge image and visibility on an item's label view. The first block chooses the
     * image. The second block then decides visibility, and for VIP_AREA, STUDY_TG2, GWX and GWT it
     * repeats the first block's choice, because setting VISIBLE would otherwise override the
     * INVISIBLE state set above.
     */
    public void setNewBannerLabel(final Activity context,final SlidingMenuContentInfo info,ImageView imageView){
        // STUDY_MIJUAN always gets the hot icon. The second block never hides it, because
        // STUDY_MIJUAN is excluded from the hide condition there.
        if (info.getType() == STUDY_MIJUAN) {
            imageView.setImageResource(R.drawable.new_icon_hot);
        }else if(info.getType() == ZZC){
            imageView.setVisibility(View.GONE);
        }else if(info.getType() == STUDY_ONEYUAN){
            imageView.setVisibility(View.GONE);
        }else if(info.getType() == Exam_shoot){
            imageView.setVisibility(View.GONE);
        } else if (info.getType() == VIP_AREA) {
            // Treated as an active member when the privilege object exists, has a subject config,
            // the VIP level is positive and at least one day remains; the badge is then hidden but
            // keeps its space.
            if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getHasSubjectConfig()
                    && ExamApplication.VipPrivilege.getUserVipLevel() > 0
                    && ExamApplication.VipPrivilege.getRemainDays() > 0) {
                imageView.setVisibility(View.INVISIBLE);
            } else {
                // For a user who is not an active member: shows the benefit badge when a subject
                // config exists, the user is not marked as old, and the limit countdown is still
                // positive.
                if (VipUtils.HasSubjectConfig()
                        && !ExamApplication.IsOldPeople
                        && ExamApplication.VipPrivilege != null
                        && ExamApplication.VipPrivilege.getLimitCountDown() > 0) {
                    imageView.setImageResource(R.drawable.new_people_vip_fuli);
                } else {
                    // This flag is set to true by onItemClick when VIP_AREA is tapped. Before the
                    // first tap it defaults to false and the badge image is shown; after the tap
                    // the badge stays hidden.
                    boolean isShow = MySharedPreferences.getMySharedPreferences(context).getbooleanValue("is_js_home_icon_show_pro", false);
                    if(isShow){
                        imageView.setVisibility(View.INVISIBLE);
                    }else{
                        imageView.setImageResource(R.drawable.home_js_icon_img);
                    }
                }
            }
        } else if (info.getType() == STUDY_TG2) {
            // isShow is fixed to true, so the STUDY_TG2 badge always ends up INVISIBLE and the
            // image branch is not reached; the GWX and GWT blocks below behave the same way.
            boolean isShow = true;
            if(isShow){
                imageView.setVisibility(View.INVISIBLE);
            }else{
                imageView.setImageResource(R.drawable.new_tg2_home_icon_new);
            }
        }else if (info.getType() == GWX) {
            boolean isShow = true;
            if(isShow){
                imageView.setVisibility(View.INVISIBLE);
            }else{
                imageView.setImageResource(R.drawable.new_tg2_home_icon_new);
            }
        } else if (info.getType() == GWT) {
            boolean isShow = true;
            if(isShow){
                imageView.setVisibility(View.INVISIBLE);
            }else{
                imageView.setImageResource(R.drawable.new_tg2_home_icon_new);
            }
        }
        else {
            // Every other code gets the sales-promotion icon; whether it is seen depends on the
            // promotion state checked next.
            imageView.setImageResource(R.drawable.new_sales_promotion_icon);
        }

        // Hides the badge only when the promotion state is 0 and the code is not one of the eight
        // specially handled codes. Example: Past_exam with state 0 becomes INVISIBLE; with state 1
        // it becomes VISIBLE showing the promotion icon chosen above.
        if (info.getSalesPromotionState() == 0 && info.getType() != STUDY_MIJUAN && info.getType() != ZZC && info.getType() != STUDY_ONEYUAN&& info.getType() != Exam_shoot
                && info.getType() != VIP_AREA && info.getType() != STUDY_TG2 && info.getType() != GWX && info.getType() != GWT) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            // Setting VISIBLE first means each special code must hide itself again below;
            // STUDY_MIJUAN and ordinary codes with a non-zero promotion state keep this VISIBLE
            // state.
            imageView.setVisibility(View.VISIBLE);
            if (info.getType() == VIP_AREA) {
                // Same active-member test as the first block, evaluated again with current values.
                if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getHasSubjectConfig()
                        && ExamApplication.VipPrivilege.getUserVipLevel() > 0
                        && ExamApplication.VipPrivilege.getRemainDays() > 0) {
                    imageView.setVisibility(View.INVISIBLE);
                } else if (VipUtils.HasSubjectConfig()
                        && !ExamApplication.IsOldPeople
                        && ExamApplication.VipPrivilege != null
                        && ExamApplication.VipPrivilege.getLimitCountDown() > 0) {
                    imageView.setImageResource(R.drawable.new_people_vip_fuli);
                } else {
                    // Reads the same preference as the first block, so both blocks agree as long
                    // as the flag does not change between the two reads.
                    boolean isShow = MySharedPreferences.getMySharedPreferences(context).getbooleanValue("is_js_home_icon_show_pro", false);
                    if(isShow){
                        imageView.setVisibility(View.INVISIBLE);
                    }else{
                        imageView.setImageResource(R.drawable.home_js_icon_img);
                    }
                }
            }else if (info.getType() == STUDY_TG2) {
                boolean isShow = true;
                if(isShow){
                    imageView.setVisibility(View.INVISIBLE);
                }else{
                    imageView.setImageResource(R.drawable.new_tg2_home_icon_new);
                }
            }else if (info.getType() == GWX) {
                boolean isShow = true;
                if(isShow){
                    imageView.setVisibility(View.INVISIBLE);
                }else{
                    imageView.setImageResource(R.drawable.new_tg2_home_icon_new);
                }
            } else if (info.getType() == GWT) {
                boolean isShow = true;
                if(isShow){
                    imageView.setVisibility(View.INVISIBLE);
                }else{
                    imageView.setImageResource(R.drawable.new_tg2_home_icon_new);
                }
            }else if(info.getType() == ZZC){
                imageView.setVisibility(View.GONE);
            }else if(info.getType() == STUDY_ONEYUAN){
                imageView.setVisibility(View.GONE);
            }else if(info.getType() == Exam_shoot){
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles a tap on a grid item. The whole method does nothing when NO2Click.isFastClick()
     * reports a fast repeat. Otherwise it records the item name as the display title, builds a
     * shared bundle and dispatches on the type code. Most cases wrap navigation in
     * TouristManager.onClick with a listener; a few start their screen directly.
     */
    public void onItemClick(final Activity context,final SlidingMenuContentInfo info,View view){
        if (!NO2Click.isFastClick()) {
            // Writes the tapped item's name into the shared account info and stores it back, so
            // code that reads the account later sees this title.
            final AccountInfo accountInfo = ExamApplication.getAccountInfo();
            accountInfo.displayTitle = info.getName();
            ExamApplication.setAccountInfo(accountInfo);
            // Created once per tap and captured by the listeners below. Keys added inside a
            // listener (ExamType, ParseMark, NoticeId and so on) are added only if that listener
            // runs, and go into the bundle passed to the next screen.
            final Bundle bundle = new Bundle();
            bundle.putInt("SubjectID", accountInfo.subjectId);
            bundle.putString("DisplayTitle", info.getName());

            switch (info.getType()) {
                case Past_exam:
                    // The navigation lives in the listener, so whether and when the screen opens
                    // is decided by TouristManager.onClick. The arguments 1, 5 and the trailing 1
                    // are the same in every wrapped case; only the boolean differs.
                    TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_PaperRealIntelligent");
                            IntentUtil.startPastExamAxtivity(context, bundle);
                        }
                    }, 1);

                    break;

                case Special_capacity:
                    TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_SpecialIntelligence");
                            IntentUtil.startSpacialExamActivity(context, bundle);
                        }
                    }, 1);


                    break;

                case Template_exam:
                    // The boolean here is computed at tap time from TouristManager's two exercise
                    // counters, unlike the fixed true or false in the other cases.
                    TouristManager.onClick(context, 1, 5, TouristManager.mTotalExerciseNum <= TouristManager.mExerciseNum, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_PaperExamIntelligent");
                            // ExamType 1 with ParseMark IntelligentPaperResult selects this paper
                            // mode; Quick_capacity uses ExamType 0 with a different ParseMark for
                            // the same activity.
                            bundle.putInt("ExamType", 1);
                            bundle.putString("ParseMark", "IntelligentPaperResult");
                            bundle.putBoolean("tag", true);
                            IntentUtil.startDisplayPapersAcitvity(context, bundle);
                        }
                    }, 1);


                    break;

                case Quick_capacity:
                    TouristManager.onClick(context, 1, 5, TouristManager.mTotalExerciseNum <= TouristManager.mExerciseNum, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_FastIntelligent");
                            bundle.putInt("ExamType", 0);
                            bundle.putString("ParseMark", "FastIntelligentPaperResult");
                            bundle.putBoolean("tag", true);
                            IntentUtil.startDisplayPapersAcitvity(context, bundle);
                            // Started after the papers screen, so when getBcheckDo() is false the
                            // explanation screen is opened on top of it.
                            if (!ExamApplication.getBcheckDo()) {
                                context.startActivity(new Intent(context, PastExamExplainActivity.class));
                            }
                        }
                    }, 1);

                    break;

                // Opens the same records screen with type 1 as Error_exercise, but without sending
                // an analytics event.
                case Rush_exam:
                    TouristManager.onClick(context, 1, 5, true, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            Intent intentCuoti = new Intent(context, RecordsActivity.class);
                            intentCuoti.putExtra("type", 1);
                            intentCuoti.putExtra("SubjectId", ExamApplication.getSubjectID());
                            context.startActivity(intentCuoti);
                            context.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                        }
                    }, 1);

                    break;

                // A known code that does nothing, which stops it from reaching the default case
                // and showing the upgrade toast.
                case Report_capacity:
                    break;

                case TextBook_synchronization:
                    TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_SyncBook");
                            // NoticeId -1 and SourceType 1 are put into the bundle before the
                            // statistic task and the screen start; the same pair is used by the
                            // other wrapped cases that run a StatisticRunnable.
                            bundle.putInt("NoticeId", -1);
                            bundle.putInt("SourceType", 1);
                            // The statistic task runs through Utils.executeTask before navigation;
                            // across cases only the second argument changes (10, 20, 8, 40, 45,
                            // 170, 175, 200).
                            Utils.executeTask(new StatisticRunnable(context, 10, -1, 2, 1));
                            IntentUtil.startAsyncBookAcitvity(context, bundle);
                        }
                    }, 1);

                    break;

                case Exam_shoot:
                    TouristManager.onClick(context, 1, 5,false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_BeforeExamRush");
                            bundle.putInt("NoticeId", -1);
                            bundle.putInt("SourceType", 1);
                            Utils.executeTask(new StatisticRunnable(context, 20, -1, 2, 1));
                            IntentUtil.startExamSprintAcitvity(context, bundle);
                        }
                    }, 1);

                    break;

                case Error_high_frequency:
                    TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_ErrorHighFrequency");
                            bundle.putInt("NoticeId", -1);
                            bundle.putInt("SourceType", 1);
                            Utils.executeTask(new StatisticRunnable(context, 8, -1, 2, 1));
                            IntentUtil.startHighFrequencyActivity(context, bundle);
                        }
                    }, 1);

                    break;

                case Error_exercise:
                    TouristManager.onClick(context, 1, 5, true, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_ExerciseError");
                            // The "type" extra selects what RecordsActivity shows: 1 here and for
                            // Rush_exam, 2 for study_collection, 3 for study_note.
                            Intent intentCuoti = new Intent(context, RecordsActivity.class);
                            intentCuoti.putExtra("type", 1);
                            intentCuoti.putExtra("SubjectId", ExamApplication.getSubjectID());
                            context.startActivity(intentCuoti);
                            context.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                        }
                    }, 1);

                    break;

                case Simulated_Test:
                    TouristManager.onClick(context, 1, 5, false,new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_SimulationPaper");
                            IntentUtil.startSimulationPaperActivity(context, bundle);
                        }
                    }, 1);

                    break;

                case Big_Data:
                    TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_BigData");
                            IntentUtil.startBigDataActivity(context, bundle);
                        }
                    }, 1);

                    break;

                case Secret_Paper:
                    TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_UpScore");
                            bundle.putInt("NoticeId", -1);
                            bundle.putInt("SourceType", 1);
                            Utils.executeTask(new StatisticRunnable(context, 40, -1, 2, 1));
                            IntentUtil.startUpScoreActivity(context, bundle);
                        }
                    }, 1);

                    break;

                case Last_Paper:
                    TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "V3_LastNPaperActivity");
                            bundle.putInt("NoticeId", -1);
                            bundle.putInt("SourceType", 1);
                            Utils.executeTask(new StatisticRunnable(context, 45, -1, 2, 1));
                            IntentUtil.startLastNPaperActivity(context, bundle);
                        }
                    }, 1);

                    break;

                case study_collection:
                    TouristManager.onClick(context, 1, 5,  true, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(context, RecordsActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("SubjectId", ExamApplication.getSubjectID());
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                        }
                    }, 1);

                    break;

                case study_history:
                    TouristManager.onClick(context, 1, 5, true, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            // Unlike the records cases, the history screen gets only SubjectId and
                            // no type extra.
                            Intent intent = new Intent(context, NewPaperHistoryActivity.class);
                            intent.putExtra("SubjectId", ExamApplication.getSubjectID());
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                        }
                    }, 1);
                    break;
                case study_note:
                    TouristManager.onClick(context, 1, 5, true, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(context, RecordsActivity.class);
                            intent.putExtra("type", 3);
                            intent.putExtra("SubjectId", ExamApplication.getSubjectID());
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.animation_right_in,
                                    R.anim.animation);
                        }
                    }, 1);
                    break;
                case study_moKao:
                    TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            // Does nothing at all when no MoKao info is stored for the current
                            // subject. Every later read calls getMoKaoInfo and reads the clock
                            // again, with times in seconds.
                            if (PreUserManger.getPreUserManger().getMoKaoInfo(ExamApplication.getSubjectID() + "") != null) {
                                // Enters the exam path only when the user has entered and not
                                // submitted, no more than 30 minutes (1800 s) have passed since
                                // BeginDate, and the start is at most 10 minutes (600 s) away.
                                if (ExamApplication.HadEntry == true && ExamApplication.HadSubmitPager == false && System.currentTimeMillis() / 1000 - PreUserManger.getPreUserManger().getMoKaoInfo(ExamApplication.getSubjectID() + "").BeginDate < 60 * 30
                                        && PreUserManger.getPreUserManger().getMoKaoInfo(ExamApplication.getSubjectID() + "").BeginDate - System.currentTimeMillis() / 1000 <= 60 * 10) {
                                    // If the start is still in the future (0 < BeginDate - now <=
                                    // 600) the countdown opens; otherwise the exam has begun.
                                    // Example with now = T: BeginDate = T+300 opens the countdown;
                                    // BeginDate = T-600 opens the paper; BeginDate = T-2000 fails
                                    // the outer test and goes to the match screen.
                                    if (PreUserManger.getPreUserManger().getMoKaoInfo(ExamApplication.getSubjectID() + "").BeginDate - System.currentTimeMillis() / 1000 <= 60 * 10
                                            && (PreUserManger.getPreUserManger().getMoKaoInfo(ExamApplication.getSubjectID() + "").BeginDate - System.currentTimeMillis() / 1000) > 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(context, MokaoCountDownActivity.class);
                                        intent.putExtra("ExamFightID",PreUserManger.getPreUserManger().getMoKaoInfo(ExamApplication.getSubjectID() + "").ExamFightID);
                                        intent.putExtra("PaperId", PreUserManger.getPreUserManger().getMoKaoInfo(ExamApplication.getSubjectID() + "").PaperId);
                                        intent.putExtra("BeginDate", PreUserManger.getPreUserManger().getMoKaoInfo(ExamApplication.getSubjectID() + "").BeginDate);
                                        intent.putExtra("EndDate", PreUserManger.getPreUserManger().getMoKaoInfo(ExamApplication.getSubjectID() + "").EndDate);
                                        context.startActivity(intent);
                                        context.overridePendingTransition(
                                                R.anim.animation_right_in,
                                                R.anim.animation);
                                    } else {
                                        // ExamType 37 with ParseMark PaperResult opens the stored
                                        // paper directly in the papers activity.
                                        bundle.putInt("PaperId", PreUserManger.getPreUserManger().getMoKaoInfo(ExamApplication.getSubjectID() + "").PaperId);
                                        bundle.putInt("ExamType", 37);
                                        bundle.putString("ParseMark", "PaperResult");
                                        IntentUtil.startDisplayPapersAcitvity(context,
                                                bundle);
                                    }
                                } else {
                                    // Fallback match screen. The ExamFightPaperID extra is filled
                                    // from PaperUpdateDate, and the shared bundle is copied in as
                                    // extras.
                                    MobclickAgent.onEvent(context, "study_moKao");
                                    Intent intent = new Intent(context,MoKaoMatchActivity.class);
                                    intent.putExtra("SubjectID", ExamApplication.getSubjectID());
                                    intent.putExtra("SelectSubjectName", accountInfo.displayTitle);
                                    intent.putExtra("ExamFightID",
                                            PreUserManger.getPreUserManger()
                                                    .getMoKaoInfo(
                                                            ExamApplication
                                                                    .getSubjectID()
                                                                    + "").ExamFightID);
                                    intent.putExtra("ExamFightPaperID",PreUserManger.getPreUserManger()
                                                    .getMoKaoInfo(ExamApplication.getSubjectID()+ "").PaperUpdateDate);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                                // Applies to both the match-screen and paper paths. The countdown
                                // path applies its own transition just before this, so it runs
                                // twice there.
                                context.overridePendingTransition(
                                        R.anim.animation_right_in,
                                        R.anim.animation);
                            }
                        }
                    }, 1);
                    break;
                case STUDY_TRAIN_BOOK:
                    // This case and all those after it start their screens directly, without the
                    // TouristManager wrapper.
                    TrainBookActivity.show(context);
                    break;

                case STUDY_MIJUAN:
                    TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
                        @Override
                        public void onClick() {
                            MobclickAgent.onEvent(context, "home_secret_volume");
                            bundle.putInt("NoticeId", -1);
                            bundle.putInt("SourceType", 1);
                            Utils.executeTask(new StatisticRunnable(context, 170, -1, 2, 1));
                            PassPaperActivity.startPassPaperActivity(context, bundle);
                        }
                    }, 1);
                    break;
                case STUDY_DAKA:
                    Intent dakaIntent = new Intent(context, DaKaActivity.class);
                    context.startActivity(dakaIntent);
                    break;
                case STUDY_STUDY:
                    Intent StudyIntent = new Intent(context, StudyPlanActivity.class);
                    // Request code 1110 lets the calling activity recognise this result in
                    // onActivityResult.
                    context.startActivityForResult(StudyIntent, 1110);
                    break;
                case VIP_AREA:
                    // Hides the tapped item's badge at once and sets the preference that
                    // setNewBannerLabel reads, so the badge stays hidden on later redraws.
                    view.setVisibility(View.INVISIBLE);
                    MySharedPreferences.getMySharedPreferences(context).setbooleanValue("is_js_home_icon_show_pro", true);
                    // Uses getRemainDays() >= 0, while setNewBannerLabel uses > 0. So a member
                    // with exactly 0 days left opens MemberAreaActivity here, yet still counts as
                    // not active for the badge.
                    if (ExamApplication.VipPrivilege != null && ExamApplication.VipPrivilege.getHasSubjectConfig()&& ExamApplication.VipPrivilege.getUserVipLevel() > 0
                            && ExamApplication.VipPrivilege.getRemainDays() >= 0) {
                        context.startActivity(new Intent(context,MemberAreaActivity.class));
                    }else{
                        Intent memberNewintent = new Intent(context, MemberActivityNew.class);
                        // Source value 35 is passed to MemberActivityNew unchanged; the analytics
                        // event is sent only on this non-member path.
                        memberNewintent.putExtra("source",35);
                        context.startActivity(memberNewintent);
                        MobclickAgent.onEvent(context, "huiyuan_home_icon_click");
                    }
                    break;

                case STUDY_ONEYUAN:
                    MobclickAgent.onEvent(context,"seckill-index");
                    Intent intent1 = new Intent(context,OneYuanSpikeActivity.class);
                    intent1.putExtra("InfoName", info.getName());
                    intent1.putExtra("NoticeId",-1);
                    intent1.putExtra("SourceType",1);
                    Utils.executeTask(new StatisticRunnable(context,175,-1,2,1));
                    context.startActivity(intent1);

                    break;
                case STUDY_TG2:
                    MobclickAgent.onEvent(context, "icon_home_tongguanbs_click");
                    view.setVisibility(View.INVISIBLE);
                    // The key is prefixed with subjectParentId, so the flag is kept separately per
                    // subject parent; setNewBannerLabel does not read this key.
                    MySharedPreferences.getMySharedPreferences(context).setbooleanValue(ExamApplication.subjectParentId+"is_tg2_home_icon_show_new", true);
                    Utils.executeTask(new StatisticRunnable(context,200,-1,2,1));
                    Intent tgIntent=new Intent(context, TG2Activity.class);
                    context.startActivity(tgIntent);

                    break;
                case ZZC:
                    MobclickAgent.onEvent(context, "home_icon_zhouzhouce_click");
                    Intent zccIntent=new Intent(context, ZZCActivity.class);
                    zccIntent.putExtra("DisplayTitle", info.getName());
                    context.startActivity(zccIntent);
                    break;
                case GWX:
                    MobclickAgent.onEvent(context, "icon_home_gengwoshuati_click");
                    Intent gwxIntent=new Intent(context, GWXFirstActivity.class);
                    context.startActivity(gwxIntent);
                    break;
                case GWT:
                    MobclickAgent.onEvent(context, "home_genwotexun_click");
                    view.setVisibility(View.INVISIBLE);
                    // Same per-subject-parent flag pattern as STUDY_TG2, under a GWT-specific key.
                    MySharedPreferences.getMySharedPreferences(context).setbooleanValue(ExamApplication.subjectParentId+"is_gwt_home_icon_show_new", true);
                    Intent gwtIntent=new Intent(context, GWTActivity.class);
                    context.startActivity(gwtIntent);
                    break;
                // Reached by codes with no case, such as Chapter, Live, Live_vod, DEFAULT_ICON or
                // any unknown value; it shows a short toast with a fixed message and opens
                // nothing.
                default:
                    ToastUtils.showToast(context, "请升级到新版本使用该功能",
                            0);
                    break;
            }
        }
    }

    /**
     * Only acts for STUDY_TG2 and leaves the view untouched for other types. It picks one of three
     * images from VersionConfig.getSubjectParent(): 804 gives the 1000 image, the eight listed ids
     * give the 200 image, and any other id gives the 500 image, which is also the static
     * BannerUpMap entry.
     */
    public void seBannberTongGuan(Activity context,final SlidingMenuContentInfo info,ImageView imageView){
        if (info.getType() == STUDY_TG2) {
            // DiskCacheStrategy.NONE stops Glide from writing this resource load to its disk
            // cache.
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            if (VersionConfig.getSubjectParent()==804){
                Glide.with(context).load(R.drawable.g_home_tongguan_1000).apply(requestOptions).into(imageView);
            }else if (VersionConfig.getSubjectParent() != 8 && VersionConfig.getSubjectParent() != 532
                    && VersionConfig.getSubjectParent() != 58 && VersionConfig.getSubjectParent() != 435
                    && VersionConfig.getSubjectParent() != 443 && VersionConfig.getSubjectParent() != 795
                    && VersionConfig.getSubjectParent() != 515 && VersionConfig.getSubjectParent() != 649){
                Glide.with(context).load(R.drawable.g_home_tongguan_500).apply(requestOptions).into(imageView);
            }else {
                Glide.with(context).load(R.drawable.g_home_tongguan_200).apply(requestOptions).into(imageView);
            }
        }
    }

    /**
     * Down-state counterpart of seBannberTongGuan with the same id tests. The two id lists must be
     * kept identical, or the up and down images will disagree for a subject parent.
     */
    public void seBannberTongGuanDown(Activity context,final SlidingMenuContentInfo info,ImageView imageView){
        if (info.getType() == STUDY_TG2) {
            RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
            if (VersionConfig.getSubjectParent()==804){
                Glide.with(context).load(R.drawable.g_home_tongguan_1000_down).apply(requestOptions).into(imageView);
            }else if (VersionConfig.getSubjectParent() != 8 && VersionConfig.getSubjectParent() != 532
                    && VersionConfig.getSubjectParent() != 58 && VersionConfig.getSubjectParent() != 435
                    && VersionConfig.getSubjectParent() != 443 && VersionConfig.getSubjectParent() != 795
                    && VersionConfig.getSubjectParent() != 515 && VersionConfig.getSubjectParent() != 649){
                Glide.with(context).load(R.drawable.g_home_tongguan_500_down).apply(requestOptions).into(imageView);
            }else {
                Glide.with(context).load(R.drawable.g_home_tongguan_200_down).apply(requestOptions).into(imageView);
            }
        }
    }
}

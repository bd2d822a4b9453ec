package com.solvito.newer.tiku.test_fragment;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.NotifyMessage;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.newer.tiku.test_activity.ZiLiaoActivity;
import com.solvito.newer.tiku.view.StickyLayout;
import com.solvito.tiku.info.AdInfo;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.PreUserManger;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.loopviewpager.EnableChildSlideFrameLayout;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify.PageTransformer;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Home study tab. Builds the header, banner, floating notice, new-user promos and resource entry,
 * and hides or shows the corner promos as the page scrolls.
 */
public class StudyFragment extends BaseFragment implements OnClickListener,PageTransformer {
	private View mainView;
	/**
	 * 这个是首页考典上面右上角的悬浮文字
	 */
	private View mNotifyHeaderFloat;
	private ImageView mClose, mGroupBook, mReceivingLearning,mNewCoupon,xinren_close,xinren_img,btn_12;
	TextView mNotifyTitleView;

	private EnableChildSlideFrameLayout homeHeaderView;
	private ViewPager mNewBannerViewPager;
	private RelativeLayout g_banner_layout1, g_banner_layout2, g_banner_layout3,g_banner_layout4;
	private ImageView g_banner_icon1, g_banner_icon2, g_banner_icon3,g_banner_icon4,g_banner_lable1,g_banner_lable2,g_banner_lable3,g_banner_lable4;
	private TextView g_banner_tv1, g_banner_tv2,g_banner_tv3,g_banner_tv4;
	private LinearLayout lin_Sliding,new_people_vip_bottom_layout,new_people_vip_bottom_layout_btn;
	private ArrayList<AdInfo> mAdLists;
	private StickyLayout mRootLayout;
	private StickyLayout sliding_layout;
	private int mCurrentItem,mEstimateScore, mTotalScore;
	private LinearLayout mLinearPoints;
	private int mAdId;
	private View center_line, kaoba_space;
	View mVipIndexIcon;
	private View new_people_vip_bottom_layout_close;
	private SimpleDateFormat sdf;
	/**
	 * 当前显示的通知
	 */
	private NotifyMessage mNotifyMessage;
	private ArrayList<Integer> mHeadLists;

	private RelativeLayout xinren_layout,header_layout_bg;
	private int mCountdownTime;
	private TextView xinren_tv,new_people_vip_tv;
	private boolean isClose,isCloseZiliao=true;
	private RelativeLayout home_ziliao_layout;
	private ImageView home_ziliao_icon,home_ziliao_icon_close;
	private boolean isXinRenClose;
	private boolean isZiliaoAnimEnd;
	private boolean isBtn_12_AnimEnd;
	private LayoutInflater inflater;
	private boolean isBtn12_visible;
	private int btn_12_flag;
	private int flag;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params in the root element of new_fragment_study
		// are not applied against the container.
		mainView = inflater.inflate(R.layout.new_fragment_study, null);
		btn_12=(ImageView)mainView.findViewById(R.id.btn_12);
		kaoba_space=mainView.findViewById(R.id.kaoba_space);
		header_layout_bg=(RelativeLayout)mainView.findViewById(R.id.header_layout_bg);
		// Clips the header background to a rounded rectangle of 9.6dp, converted to pixels for the
		// current screen. The outline is read from the view's size when it is drawn, so it follows
		// later resizes.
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
		// Drives both corner promos from the sticky layout's scroll. The sign of move gives the
		// direction: positive is upward, negative is downward.
		mRootLayout.setListener(new StickyLayout.Listener() {
			@Override
			public void fling(int move) {
				// 上移为正，下移为负
				if (isBtn12_visible) {
					// A move of more than 5 counts as an upward scroll and hides btn_12, but only
					// while it is shown (flag 1) and no animation is running. The threshold of 5
					// ignores small jitters.
					if (move > 5 && btn_12_flag == 1 && isBtn_12_AnimEnd) {
						// Cleared before starting and set again only in onAnimationEnd. This stops
						// a second fling from restarting the animation halfway through.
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
								// Flag 2 marks btn_12 as hidden. Only a downward fling can bring
								// it back after this.
								btn_12_flag = 2;
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						btn_12.startAnimation(animation);
					}
					// A downward move of more than 5 slides btn_12 back in, but only from the
					// hidden state set by the out-animation.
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
				// The new-user layout follows the scroll only while its countdown is still above
				// zero and the user has not closed it.
				if (mCountdownTime <= 0 || isXinRenClose) {
				}else {
					// Same two-state cycle as btn_12, driven by flag and isZiliaoAnimEnd: state 1
					// is shown and state 2 is hidden.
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
				// Closing stores today's date, formatted by sdf, under a key made from the parent
				// subject id. Each parent subject therefore remembers its own dismissal date. sdf
				// must be set before this click runs, or format throws.
				isCloseZiliao=true;
				home_ziliao_layout.clearAnimation();
				home_ziliao_layout.setVisibility(View.INVISIBLE);
				String sdf_format = sdf.format(new Date());
				MySharedPreferences.getMySharedPreferences(getActivity()).setValue(
						ExamApplication.subjectParentId+"isShownZiLiao", sdf_format);
			}
		});
		// Runs after the resource views and their listeners are bound, because it may show or
		// animate them.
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
				hideNotifyHeader();
			}
		});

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
					// 38 is passed through as given together with the notice id of the new
					// registered user config.
					NoticeMiniProgram(ExamApplication.VipPrivilege.getNewRegisteredUserConfig().getNoticeId(),38);

			}
		});
		xinren_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				xinren_layout.setVisibility(View.GONE);
				// The close flag is stored per parent subject. The in-memory flag is also set so
				// the scroll listener stops animating the layout immediately.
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
				// Source code 60 is passed to the member page as given.
				intent.putExtra("source", 60);
				getActivity().startActivity(intent);
			}
		});
		new_people_vip_bottom_layout_close=(View)mainView.findViewById(R.id.new_people_vip_bottom_layout_close);//关闭
		new_people_vip_bottom_layout_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "new_discount_close");
				isClose=true;
				new_people_vip_bottom_layout.setVisibility(View.GONE);
				Date date=new Date();
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
				String format = sdf.format(date);
				// Stores the close flag and today's date in the form yyyy-MM-dd. These keys have
				// no subject prefix, so closing the banner covers all subjects.
				MySharedPreferences.getMySharedPreferences(getActivity()).setbooleanValue("new_people_vip_close", true);
				MySharedPreferences.getMySharedPreferences(getActivity()).setValue("new_people_vip_time", format);
			}
		});
		new_people_vip_tv=(TextView)mainView.findViewById(R.id.new_people_vip_tv);

		mGroupBook.setLongClickable(true);
		mNewCoupon.setLongClickable(true);
		mReceivingLearning.setLongClickable(true);

		mClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both branches do the same thing. When one ad is left, the whole header is hidden
				// and no refresh happens. Otherwise only the current page is removed and the pager
				// is rebuilt. The removed ad's id is kept in mAdId before removal for the
				// background task.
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

				// Runs off the UI thread and reads mAdId. A second close before the task reads the
				// field would overwrite the id.
				Utils.executeTask(new DelAdTagRunnable());
			}
		});
		this.inflater = inflater;
		// Fills mHeadLists with the four entries 1 to 4. This assumes the list was created before
		// onCreateView. A recreated view would add another four entries unless the list is reset
		// elsewhere.
		mHeadLists.add(1);
		mHeadLists.add(2);
		mHeadLists.add(3);
		mHeadLists.add(4);
		// initView comes last, after every view field and inflater are set, and the finished view
		// is then returned.
		initView();
		return mainView;
	}
}

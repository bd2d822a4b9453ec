/*
 * Turns a list of home-screen entries into ViewPager pages of grid cells, then sends each tapped
 * cell to the screen its entry type names. The constructor scans the list once and sets a global
 * flag in ExamApplication. instantiateItem takes a slice of the list for one page. It attaches an
 * anonymous BaseAdapter that draws each cell's label, icon and badge, using ExamApplication
 * statics, VersionConfig and MySharedPreferences flags. It also attaches a click listener that
 * launches the matching activity, mostly inside a TouristManager callback. Some clicks write the
 * same preference flags the renderer reads, so a badge hidden on tap stays hidden on later
 * redraws.
 */
package com.solvito.newer.tiku.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.solvito.newer.tiku.tools.BitmapManager;
import com.solvito.newer.tiku.tools.TouristManager;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.info.AccountInfo;
import com.solvito.tiku.info.SlidingMenuContentInfo;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.PreUserManger;
import com.solvito.tiku.util.StatisticRunnable;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipUtils;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Pages a flat list of home-screen entries into a ViewPager, each page a GridView. The first four
 * entries sit in StudyFragment's fixed slots, so the pages hold the rest: eight a page from twelve
 * entries on, else four. Entry behaviour, icons and badges are keyed on the entry's integer type.
 */
public class BannerAdapter extends PagerAdapter {
	/**
	 * The full entry list, including the four leading entries that no page shows; both getCount
	 * and instantiateItem index into it directly.
	 */
	private List<SlidingMenuContentInfo> listMockInfoListCache;
	private LayoutInflater inflater;
	private Activity context;
	/**
	 * Countdown of pages for which getItemPosition still reports POSITION_NONE;
	 * notifyDataSetChanged loads it with the new page count.
	 */
	private int mChildCount = 0;

	public BannerAdapter(LayoutInflater inflater, Activity context, List<SlidingMenuContentInfo> listMockInfoList) {
		Log.v("position", "BannerAdapter -- listMockInfoList :: " + listMockInfoList.size());
		this.inflater = inflater;
		this.context = context;
		listMockInfoListCache = listMockInfoList;
		// The flag is cleared before the scan, so a list with no type-500 entry resets a true
		// value left by an earlier adapter; the loop stops at the first match.
		ExamApplication.hasTongGuanBtn=false;
		if ( null != listMockInfoListCache && listMockInfoListCache.size() > 0 ) {
			for ( int i = 0; i < listMockInfoListCache.size(); i++ ) {
				if(listMockInfoListCache.get(i).getType() == 500){
					ExamApplication.hasTongGuanBtn=true;
					break;
				}
			}
		}
	}
	
	/**
	 * Zero pages for a null list. Otherwise the page count is the ceiling of (size - 4) / perPage().
	 */
	public int getCount() {
		int size;
		if (null == listMockInfoListCache) {
			size = 0;
		} else {
			// Integer ceiling division. For example, 10 entries give perPage 4 and (10 - 4 + 3) /
			// 4 = 2 pages, holding indices 4-7 and 8-9.
			size = (listMockInfoListCache.size() - 4 + perPage() - 1) / perPage();
			Log.v("position", "size :: " + size);
		}
		return size;
	}
	
	/**
	 * The page size switches at exactly 12 entries. With 11 entries it is 4 per page: (11 - 4 + 3)
	 * / 4 = 2 pages. With 12 entries it is 8 per page: (12 - 4 + 7) / 8 = 1 page of 8 cells.
	 */
	private int perPage() {
		return listMockInfoListCache.size() >= 12 ? 8 : 4;
	}

	public void setList( List<SlidingMenuContentInfo> listMockInfoList ) {
		Log.v("position", "setList -- listMockInfoList.size() :: " + listMockInfoList.size());
		// The list is swapped by reference, and the overridden notifyDataSetChanged below then
		// forces every existing page to be rebuilt from it. The type-500 flag is computed only in
		// the constructor.
		listMockInfoListCache = listMockInfoList;
		notifyDataSetChanged();
	}

	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page's root view as its key, so an identity check is enough
		// to match a view to its key.
		return view == object;
	}

	/**
	 * Builds one page from the slice of the list at [4 + position * n, min(4 + position * n + n, size)),
	 * n = perPage(). With 13 items, page 1 covers index 12, which is 1 cell.
	 */
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated without a parent; the page gets its MATCH_PARENT size only when addView is
		// called at the end of this method.
		View view = inflater.inflate(R.layout.new_item_banner, null);
		// The slice is final so that both the grid adapter and the click listener below read the
		// same entries. Inside those inner classes, "position" is the cell index within this
		// slice, not the page index.
		final List<SlidingMenuContentInfo> list = listMockInfoListCache.subList(4 + position * perPage(), Math.min(4 + position * perPage() + perPage(), listMockInfoListCache.size()));
		GridView gridView = (GridView) view.findViewById(R.id.gridView);
		gridView.setAdapter(new BaseAdapter() {

			// Cells are recycled through convertView, so a reused cell still carries the previous
			// entry's image and badge visibility. For that reason every branch below sets the
			// badge's image or visibility explicitly.
			public View getView(final int position, View convertView, ViewGroup parent) {
				final SlidingMenuContentInfo info = list.get(position);
				Log.v("position", "position :: " + position);

				final ViewHolder holder;
				if ( null == convertView ) {
					convertView = inflater.inflate(R.layout.new_item_grid, null);
					holder = new ViewHolder();
					holder.mIvPic = (ImageView) convertView.findViewById(R.id.comm_iv);
					holder.re_View = (RelativeLayout) convertView.findViewById(R.id.re_View);
					holder.mTvName = (TextView) convertView.findViewById(R.id.comm_name);
					holder.new_sales_promotion_icon = (ImageView) convertView.findViewById(R.id.new_sales_promotion_icon);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.mTvName.setText(list.get(position).getName());
				
				// The type-160 cell reads "我的会员" (my membership) when VipPrivilege exists, the
				// subject has config, the VIP level is above 0 and the remaining days are 0 or
				// more. Otherwise it reads "会员中心" (member center).
				if(list.get(position).getType()==160){//如果会员中心
					if(ExamApplication.VipPrivilege!=null&&ExamApplication.VipPrivilege.getHasSubjectConfig()&&ExamApplication.VipPrivilege.getUserVipLevel()>0&&ExamApplication.VipPrivilege.getRemainDays()>=0){
						holder.mTvName.setText("我的会员");
					}else{
						holder.mTvName.setText("会员中心");
					}
				}
				
				// BitmapManager supplies the default local icon for the entry type. Lines below
				// may replace it with a fixed drawable or a remote image.
				int resid = BitmapManager.getInstance().getNormaDrawable(list.get(position).getType());
				holder.mIvPic.setImageResource(resid);
				
				// For type 500, the icon depends on VersionConfig.getSubjectParent(). Parent 804
				// gets one drawable and the eight listed ids get another. Any other parent keeps
				// the BitmapManager icon.
				if(list.get(position).getType()==500){
					if(VersionConfig.getSubjectParent() == 804){
						holder.mIvPic.setImageResource(R.drawable.icon_tg2_1000);
					}else if(VersionConfig.getSubjectParent() == 8 
							|| VersionConfig.getSubjectParent() == 532
							|| VersionConfig.getSubjectParent() == 58
							|| VersionConfig.getSubjectParent() == 435
							|| VersionConfig.getSubjectParent() == 443
							|| VersionConfig.getSubjectParent() == 795
							|| VersionConfig.getSubjectParent() == 515
							|| VersionConfig.getSubjectParent() == 649){
						holder.mIvPic.setImageResource(R.drawable.icon_tg2_200);
					}
				}
								
				Log.v("ExamIconUrl", "ExamIconUrl:: " + list.get(position).getExamIconUrl() + ",NAME = " + list.get(position).getName());
				
				// A non-empty icon URL is loaded into the icon view by the shared imageLoader. A
				// null URL also takes this branch, because "".equals(null) is false.
				if (!"".equals(list.get(position).getExamIconUrl())) {
					ExamApplication.imageLoader.displayImage(list.get(position).getExamIconUrl(), holder.mIvPic);
				} else {
					// Without a URL, the listed types expect their local icon to be an
					// AnimationDrawable and start it. The cast requires the drawable set above to
					// be of that type.
					if (list.get(position).getType() == 7
							|| list.get(position).getType() == 20
							|| list.get(position).getType() == 12
							|| list.get(position).getType() == 16
							|| list.get(position).getType() == 22
							|| list.get(position).getType() == 21
							|| list.get(position).getType() == 175
							|| list.get(position).getType() == 160
							|| list.get(position).getType() == 500){
						AnimationDrawable drawable = (AnimationDrawable) holder.mIvPic.getDrawable();
						drawable.start();
					}
				}
				// This chain chooses the badge image per type. Whether the badge ends up visible
				// is decided again by the check at the next block, which overrides most of these
				// choices.
				if (list.get(position).getType() == 22) {
					holder.new_sales_promotion_icon.setImageResource(R.drawable.new_icon_hot);
				} else if (list.get(position).getType() == 600) {
					if (ExamApplication.isHasZZCShangXin) {
						holder.new_sales_promotion_icon.setVisibility(View.VISIBLE);
						holder.new_sales_promotion_icon.setImageResource(R.drawable.new_zcc_logo_icon_right);
					} else {
						holder.new_sales_promotion_icon.setVisibility(View.GONE);
					}
				} else if (list.get(position).getType() == 175) {
					holder.new_sales_promotion_icon.setImageResource(R.drawable.oneyuan_miaosha);
				} else if (list.get(position).getType() == 7) {
					holder.new_sales_promotion_icon.setImageResource(R.drawable.new_exam_sprint_logo_pro);
				}else if(list.get(position).getType()==160){
					// The badge is hidden for a current member. This check uses remaining days
					// strictly above 0, while the label above accepts 0.
					if(ExamApplication.VipPrivilege!=null&&ExamApplication.VipPrivilege.getHasSubjectConfig()&&ExamApplication.VipPrivilege.getUserVipLevel()>0&&ExamApplication.VipPrivilege.getRemainDays()>0){//是会员
						holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
					}else{//非会员
						// A non-member who is not marked IsOldPeople, whose subject has config and
						// whose limit countdown is positive gets the new-user badge. All other
						// non-members fall to the preference check.
						if(VipUtils.HasSubjectConfig() && !ExamApplication.IsOldPeople
								&& null != ExamApplication.VipPrivilege && ExamApplication.VipPrivilege.getLimitCountDown()>0){//新用户则显示新人特价图标
							holder.new_sales_promotion_icon.setImageResource(R.drawable.new_people_vip);
						}else{//老用户显示
	                    	// The onItemClick type-160 branch sets this key to true, so once the
	                    	// cell has been tapped the old-user badge stays hidden on every later
	                    	// redraw.
	                    	boolean f = MySharedPreferences.getMySharedPreferences(context).getbooleanValue("is_js_home_icon_show_pro", false);
	                    	if(f){
	                    		holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
	                    	}else{
	                    		holder.new_sales_promotion_icon.setImageResource(R.drawable.home_js_icon_img);
	                    	}
						}
					}
				}else if(list.get(position).getType() == 500){
					boolean f = true;
                   if(f){
                 	  holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
                   }else{
                 	  holder.new_sales_promotion_icon.setImageResource(R.drawable.new_tg2_home_icon_new);
                   }
				}else if(list.get(position).getType() == 700){
                    boolean f = true;
                    if(f){
                  	  holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
                    }else{
                  	  holder.new_sales_promotion_icon.setImageResource(R.drawable.new_tg2_home_icon_new);
                    }
				}else if(list.get(position).getType() == 800){
                    // The key is prefixed with subjectParentId, so the "seen" state is kept
                    // separately per subject parent. The onItemClick type-800 branch writes the
                    // same key.
                    boolean f = MySharedPreferences.getMySharedPreferences(context).getbooleanValue(ExamApplication.subjectParentId+"is_gwt_home_icon_show_new", false);
                    if(f){
                  	  holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
                    }else{
                  	  holder.new_sales_promotion_icon.setImageResource(R.drawable.new_tg2_home_icon_new);
                    }
				}else {
					// Every other type gets the generic promotion image. It shows only if the
					// entry's sales promotion state is non-zero, per the check below.
					holder.new_sales_promotion_icon.setImageResource(R.drawable.new_sales_promotion_icon);
				}
				
				// A sales promotion state of 0 hides the badge, except for the listed types, which
				// manage their own badge. For example, a type-6 entry with state 0 is hidden,
				// while type 22 with state 0 falls to the else branch and shows its hot badge.
				if(list.get(position).getSalesPromotionState() == 0 && list.get(position).getType() != 22 && list.get(position).getType() != 600 && list.get(position).getType() != 175 && list.get(position).getType() != 7&&list.get(position).getType()!=160&&list.get(position).getType()!=500&&list.get(position).getType()!=700&&list.get(position).getType() != 800) {
					holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
				} else {
					// The badge is made visible first, then the special types re-apply their own
					// rules, since this assignment would otherwise override the hide decisions
					// made in the chain above.
					holder.new_sales_promotion_icon.setVisibility(View.VISIBLE);
					if(list.get(position).getType()==160){
						if(ExamApplication.VipPrivilege!=null&&ExamApplication.VipPrivilege.getHasSubjectConfig()&&ExamApplication.VipPrivilege.getUserVipLevel()>0&&ExamApplication.VipPrivilege.getRemainDays()>0){
							holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
						}else if(VipUtils.HasSubjectConfig() && !ExamApplication.IsOldPeople
								&& null != ExamApplication.VipPrivilege && ExamApplication.VipPrivilege.getLimitCountDown()>0){
							// Only in this new-user case is the badge expected to hold the
							// animated new_people_vip drawable set earlier, which is cast and
							// started here.
							AnimationDrawable drawable = (AnimationDrawable) holder.new_sales_promotion_icon.getDrawable();
							drawable.start();
						}else{
		                    boolean f = MySharedPreferences.getMySharedPreferences(context).getbooleanValue("is_js_home_icon_show_pro", false);
		                    if(f){
		                  	  holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
		                    }else{
		                  	  holder.new_sales_promotion_icon.setImageResource(R.drawable.home_js_icon_img);
		                    }
						}
					}else if(list.get(position).getType() == 500){
						boolean f = true;
	                    if(f){
	                  	  holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
	                    }else{
	                  	  holder.new_sales_promotion_icon.setImageResource(R.drawable.new_tg2_home_icon_new);
	                    }
					}else if(list.get(position).getType() == 700){
	                    boolean f = true;
	                    if(f){
	                  	  holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
	                    }else{
	                  	  holder.new_sales_promotion_icon.setImageResource(R.drawable.new_tg2_home_icon_new);
	                    }
					}else if(list.get(position).getType() == 800){
	                    boolean f = MySharedPreferences.getMySharedPreferences(context).getbooleanValue(ExamApplication.subjectParentId+"is_gwt_home_icon_show_new", false);
	                    if(f){
	                  	  holder.new_sales_promotion_icon.setVisibility(View.INVISIBLE);
	                    }else{
	                  	  holder.new_sales_promotion_icon.setImageResource(R.drawable.new_tg2_home_icon_new);
	                    }
					}else if (list.get(position).getType() == 600) {
						if (ExamApplication.isHasZZCShangXin) {
							holder.new_sales_promotion_icon.setVisibility(View.VISIBLE);
							holder.new_sales_promotion_icon.setImageResource(R.drawable.new_zcc_logo_icon_right);
						} else {
							holder.new_sales_promotion_icon.setVisibility(View.GONE);
						}
					}
				}

				return convertView;
			}

			public long getItemId(int position) {
				// Item ids and items are just cell indices. The click listener reads entries from
				// the slice directly rather than through getItem.
				return position;
			}

			public Object getItem(int position) {
				return position;
			}

			public int getCount() {
				// Each grid shows exactly the slice for this page, so the last page may hold fewer
				// cells than perPage().
				return list.size();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {

				// The tapped entry's name is written into the global AccountInfo before any screen
				// starts, so launched activities can read it as the display title.
				final AccountInfo accountInfo = ExamApplication.getAccountInfo();
				accountInfo.displayTitle = list.get(position).getName();
				ExamApplication.setAccountInfo(accountInfo);

				// The bundle carries SubjectID and DisplayTitle for every branch. It is final so
				// the TouristManager callbacks can add their own extras before handing it to
				// IntentUtil.
				final Bundle bundle = new Bundle();
				bundle.putInt("SubjectID", accountInfo.subjectId);
				bundle.putString("DisplayTitle", list.get(position).getName());
				
				Log.e("BANNER_ADAPTER", "" + list.get(position).getType());
				
				boolean isLoginTourist;
				
				// Routes by entry type. Most branches wrap the launch in a
				// TouristManager.ClickListener callback; types 21, 23, 24 and 160 through 800
				// start their screens directly.
				switch ( list.get(position).getType() ) {
				
				case 0://每日真题突破
					TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							MobclickAgent.onEvent(context, "V3_PaperRealIntelligent");
		                    IntentUtil.startPastExamAxtivity(context, bundle);
						}
					}, 1);
					break;
				case 1://智能出卷
					
					// True once the counters meet: for example, a total of 5 and a count of 5
					// gives true, while 6 against 5 gives false. The result is passed to
					// TouristManager as its fourth argument.
					isLoginTourist = TouristManager.mTotalExerciseNum <= TouristManager.mExerciseNum;
					
					TouristManager.onClick(context, 1, 5, isLoginTourist, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							MobclickAgent.onEvent(context, "V3_PaperExamIntelligent");
							bundle.putInt("ExamType", 1);
							bundle.putString("ParseMark", "IntelligentPaperResult");
							bundle.putBoolean("tag", true);
							IntentUtil.startDisplayPapersAcitvity(context, bundle);
						}
					}, 1);
					
					break;
				case 2://专项练习
					TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							MobclickAgent.onEvent(context, "V3_SpecialIntelligence");
							IntentUtil.startSpacialExamActivity(context, bundle);
						}
					}, 1);
					break;
				case 3: //快速智能
					
					isLoginTourist = TouristManager.mTotalExerciseNum <= TouristManager.mExerciseNum;
					
					TouristManager.onClick(context, 1, 5, isLoginTourist, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							MobclickAgent.onEvent(context, "V3_FastIntelligent");
							bundle.putInt("ExamType", 0);
							bundle.putString("ParseMark", "FastIntelligentPaperResult");
							bundle.putBoolean("tag", true);
							IntentUtil.startDisplayPapersAcitvity(context, bundle);
							// After the paper screen is started, PastExamExplainActivity is also
							// started on top of it whenever getBcheckDo() returns false.
							if (!ExamApplication.getBcheckDo())
								context.startActivity(
										new Intent(
												context,
												PastExamExplainActivity.class)
													);
						}
					}, 1);
					
					break;
				case 4:
					// The record screens pass true as the fourth TouristManager argument, where
					// most other entries pass false.
					TouristManager.onClick(context, 1, 5, true, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							Intent intentCuoti = new Intent( context, RecordsActivity.class );
							intentCuoti.putExtra("type", 1);
							intentCuoti.putExtra("SubjectId", ExamApplication.getSubjectID());
							context.startActivity( intentCuoti );
							((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
						}
					}, 1);
					break;
				case 5:
					// Type 5 is accepted but does nothing, so it does not reach the upgrade toast
					// in the default branch.
					break;
				case 6://同步题库
					
					TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							MobclickAgent.onEvent(context, "V3_SyncBook");	
							bundle.putInt("NoticeId", -1);
							bundle.putInt("SourceType", 1);
			                //统计
		                    Utils.executeTask(new StatisticRunnable(context, 10, -1, 2, 1));
							IntentUtil.startAsyncBookAcitvity(context, bundle);
						}
					}, 1);
					
					break;
				case 7:
					TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							MobclickAgent.onEvent(context, "V3_BeforeExamRush");
							bundle.putInt("NoticeId", -1);
							bundle.putInt("SourceType", 1);
			                //统计
		                    Utils.executeTask(new StatisticRunnable(context, 20, -1, 2, 1));
							IntentUtil.startExamSprintAcitvity(context, bundle);
						}
					}, 1);
					break;
				case 8://高频考点
					
					TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							MobclickAgent.onEvent(context, "V3_ErrorHighFrequency");
							bundle.putInt("NoticeId", -1);
							bundle.putInt("SourceType", 1);
			                //统计
		                    Utils.executeTask(new StatisticRunnable(context, 8, -1, 2, 1));

							IntentUtil.startHighFrequencyActivity(context, bundle);
						}
					}, 1);
					
					break;
				case 9:
					TouristManager.onClick(context, 1, 5, true, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							MobclickAgent.onEvent(context, "V3_ExerciseError");
							Intent intentCuoti = new Intent( context, RecordsActivity.class );
							intentCuoti.putExtra("type", 1);
							intentCuoti.putExtra("SubjectId", ExamApplication.getSubjectID());
							context.startActivity( intentCuoti );
							((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
						}
					}, 1);
					break;
				case 10://模拟考试
					
					TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							MobclickAgent.onEvent(context, "V3_SimulationPaper");
							IntentUtil.startSimulationPaperActivity(context, bundle);
						}
					}, 1);
					
					break;
				case 11:
					TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							MobclickAgent.onEvent(context, "V3_BigData");	
							IntentUtil.startBigDataActivity(context, bundle);
						}
					}, 1);
					
					break;
				case 12:
						
						TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
							@Override
							public void onClick() {
								MobclickAgent.onEvent(context, "V3_UpScore");	
								bundle.putInt("NoticeId", -1);
								bundle.putInt("SourceType", 1);
				                //统计
			                    Utils.executeTask(new StatisticRunnable(context, 40, -1, 2, 1));
			                    
								IntentUtil.startUpScoreActivity(context, bundle);
							}
						}, 1);
						
						break;
				case 16:
					{
						TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
							@Override
							public void onClick() {
								MobclickAgent.onEvent(context, "V3_LastNPaperActivity");
				            	bundle.putInt("NoticeId", -1);
				            	bundle.putInt("SourceType", 1);
				                //统计
			                    Utils.executeTask(new StatisticRunnable(context, 45, -1, 2, 1));
			                    
			                    IntentUtil.startLastNPaperActivity(context, bundle);
							}
						}, 1); 
					}
					break;
				case 17:
					TouristManager.onClick(context, 1, 5, true, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent( context, RecordsActivity.class );
							// RecordsActivity is shared by several entries and told apart by the
							// "type" extra: 1 for entries 4 and 9, 2 here, and 3 for entry 19.
							intent.putExtra("type", 2);
							intent.putExtra("SubjectId", ExamApplication.getSubjectID());
							context.startActivity( intent );
							((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
						}
					}, 1);
					break;
				case 18://练习记录
					TouristManager.onClick(context, 1, 5, true, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent( context, NewPaperHistoryActivity.class );
							intent.putExtra("SubjectId", ExamApplication.getSubjectID());
							context.startActivity( intent );
							((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
						}
					}, 1);			
					break;
				case 19:
					TouristManager.onClick(context, 1, 5, true, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							Intent intent = new Intent( context, RecordsActivity.class );
							intent.putExtra("type", 3);
							intent.putExtra("SubjectId", ExamApplication.getSubjectID());
							context.startActivity( intent );
							((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
						}
					}, 1);
					break;
				case 20://模考
					TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
						@Override
						public void onClick() {
							// The logs read the list entry's MoKaoInfo, while the decision below
							// uses the copy that PreUserManger stores per subject id.
							Log.v("studyMoKao", "HadEntry :: " + ExamApplication.HadEntry + "\uff0cHadSubmitPager :: " + ExamApplication.HadSubmitPager);
							Log.v("studyMoKao", "System.currentTimeMillis() / 1000 :: " + System.currentTimeMillis() / 1000L);
							Log.v("studyMoKao", "BeginDate " + list.get(position).getMoKaoInfo().BeginDate);
							Log.v("studyMoKao", "diff " + (System.currentTimeMillis() / 1000L - list.get(position).getMoKaoInfo().BeginDate));
							// All times are whole seconds since the epoch. If no MoKaoInfo is
							// stored for the subject, the tap does nothing. Say BeginDate is now +
							// 300: the outer test passes and 300 > 0 opens the countdown screen.
							// At now - 100, the gap is -100, so the paper opens with ExamType 37.
							// At now + 900, 900 > 600 fails the outer test and the match screen
							// opens.
							if (PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()) != null) {
								// joined and not submitted: between 10 minutes before and 30 minutes after the start
								if (ExamApplication.HadEntry && !ExamApplication.HadSubmitPager
										&& System.currentTimeMillis() / 1000L - PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).BeginDate < 1800L
										&& PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).BeginDate - System.currentTimeMillis() / 1000L <= 600L) {
									if (PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).BeginDate - System.currentTimeMillis() / 1000L <= 600L
											&& PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).BeginDate - System.currentTimeMillis() / 1000L > 0L) {
										Intent intent = new Intent();
										intent.setClass(context, MokaoCountDownActivity.class);
										intent.putExtra("ExamFightID", PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).ExamFightID);
										intent.putExtra("PaperId", PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).PaperId);
										intent.putExtra("BeginDate", PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).BeginDate);
										intent.putExtra("EndDate", PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).EndDate);
										context.startActivity(intent);
										((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
									} else {
										bundle.putInt("PaperId", PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).PaperId);
										bundle.putInt("ExamType", 37);
										bundle.putString("ParseMark", "PaperResult");
										IntentUtil.startDisplayPapersAcitvity(context, bundle);
									}
								} else {
									MobclickAgent.onEvent(context, "study_moKao");
									Intent moKaoMatch = new Intent(context, MoKaoMatchActivity.class);
									moKaoMatch.putExtra("SubjectID", ExamApplication.getSubjectID());
									moKaoMatch.putExtra("SelectSubjectName", accountInfo.displayTitle);
									moKaoMatch.putExtra("ExamFightID", PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).ExamFightID);
									moKaoMatch.putExtra("ExamFightPaperID", PreUserManger.getPreUserManger().getMoKaoInfo("" + ExamApplication.getSubjectID()).PaperUpdateDate);
									moKaoMatch.putExtras(bundle);
									context.startActivity(moKaoMatch);
								}
								((Activity) context).overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
							}
						}
					}, 1);
					break;
				case 21://练习练习册
					// Type 21 opens TrainBookActivity through its own static show helper, without
					// a TouristManager check or the shared bundle.
					TrainBookActivity.show(context);
					break;
				case 22://过卷
					{
						TouristManager.onClick(context, 1, 5, false, new TouristManager.ClickListener() {
							@Override
							public void onClick() {
								MobclickAgent.onEvent(context, "home_secret_volume");
				            	bundle.putInt("NoticeId", -1);
				            	bundle.putInt("SourceType", 1);
				                //统计
			                    Utils.executeTask(new StatisticRunnable(context, 170, -1, 2, 1));
			                    
				            	PassPaperActivity.startPassPaperActivity(context, bundle);
							}
						}, 1);
					}
					break;
				case 23:
					Intent dakaIntent = new Intent(context, DaKaActivity.class);
					context.startActivity(dakaIntent);
					break;
				case 24://学习计划
				{
				    Intent StudyIntent =new Intent(context,StudyPlanActivity.class);
				    ((Activity)context).startActivityForResult(StudyIntent,1110);
				}
				    break;
				case 160://会员中心
				   
				   // The tapped cell's badge is hidden at once and the preference is set, so the
				   // renderer's preference check keeps it hidden for non-new-user non-members
				   // after later redraws.
				   view.findViewById(R.id.new_sales_promotion_icon).setVisibility(View.INVISIBLE);
                   MySharedPreferences.getMySharedPreferences(context).setbooleanValue("is_js_home_icon_show_pro", true);
				    // The route uses remaining days of 0 or more, matching the label logic.
				    // Members open MemberAreaActivity; everyone else opens MemberActivityNew with
				    // source 35.
				    if(ExamApplication.VipPrivilege!=null&&ExamApplication.VipPrivilege.getHasSubjectConfig()&&ExamApplication.VipPrivilege.getUserVipLevel()>0&&ExamApplication.VipPrivilege.getRemainDays()>=0){
				        context.startActivity(new Intent(context, MemberAreaActivity.class));
				    }else{
				    	Intent memberNewintent=new Intent(context, MemberActivityNew.class);
				    	memberNewintent.putExtra("source", 35);
						context.startActivity(memberNewintent);
						MobclickAgent.onEvent(context, "huiyuan_home_icon_click");
				    }
					
					break;
				case 175://一元秒杀
					MobclickAgent.onEvent(context, "seckill-index");
					Intent intentYuan = new Intent( context, OneYuanSpikeActivity.class );
					intentYuan.putExtra("InfoName", list.get(position).getName());
					intentYuan.putExtra("NoticeId", -1);
					intentYuan.putExtra("SourceType", 1);
			        //统计
		            Utils.executeTask(new StatisticRunnable(context, 175, -1, 2, 1));
		            
					context.startActivity( intentYuan );
					break;
				case 500:{
					MobclickAgent.onEvent(context, "icon_home_tongguanbs_click");
					view.findViewById(R.id.new_sales_promotion_icon).setVisibility(View.INVISIBLE);
                    // Writes a per-subject-parent flag for type 500, following the same pattern
                    // that type 800 uses with its own key.
                    MySharedPreferences.getMySharedPreferences(context).setbooleanValue(ExamApplication.subjectParentId+"is_tg2_home_icon_show_new", true);
                    
                    //统计
                    Utils.executeTask(new StatisticRunnable(context, 200, -1, 2, 1));
                    
					Intent tgIntent = new Intent(context,TG2Activity.class);
					context.startActivity(tgIntent);
				}
					break;
				case 600:
					{
						MobclickAgent.onEvent(context, "home_icon_zhouzhouce_click");
						Intent zccIntent = new Intent( context, ZZCActivity.class );
						zccIntent.putExtra("DisplayTitle", list.get(position).getName());
						context.startActivity( zccIntent );
					}
					break;
				case 700:
					MobclickAgent.onEvent(context, "icon_home_gengwoshuati_click");

					Intent gwxIntent = new Intent(context,GWXFirstActivity.class);
					context.startActivity(gwxIntent);
					break;
				case 800:{
					MobclickAgent.onEvent(context, "home_genwotexun_click");
					view.findViewById(R.id.new_sales_promotion_icon).setVisibility(View.INVISIBLE);
                    // The renderer's type-800 branches read this key, so the badge hidden just
                    // above also stays hidden on later redraws.
                    MySharedPreferences.getMySharedPreferences(context).setbooleanValue(ExamApplication.subjectParentId+"is_gwt_home_icon_show_new", true);
					Intent gwtIntent = new Intent(context,GWTActivity.class);
					context.startActivity(gwtIntent);
				}
					break;
				default:
					// Any type without a case shows a short toast asking the user to update the
					// app ("请升级到新版本使用该功能").
					ToastUtils.showToast( context, "请升级到新版本使用该功能", Toast.LENGTH_SHORT );
					break;
				}
			}
		});

		// The page is attached at full size, and the same view is returned as the key that
		// isViewFromObject and destroyItem rely on.
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key is the page view itself, so removing it detaches the whole page.
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// ViewPager calls this for each live page after a data change. The first mChildCount calls
		// return POSITION_NONE, so those pages are destroyed and rebuilt from the new list. After
		// that, PagerAdapter's default POSITION_UNCHANGED applies.
		int index = POSITION_NONE;
		if ( mChildCount > 0 ) {
			mChildCount--;
		} else {
			index = super.getItemPosition(object);
		}
		return index;
	}

	@Override
	public void notifyDataSetChanged() {
		// The countdown is loaded before super runs, because super makes ViewPager query
		// getItemPosition for its pages straight away.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	/**
	 * Holds the child views of one new_item_grid cell and is stored as the convertView tag, so
	 * recycled cells skip the findViewById lookups.
	 */
	class ViewHolder {
		public RelativeLayout re_View;
		public ImageView mIvPic;
		public TextView mTvName;
		public ImageView new_sales_promotion_icon;
	}
}

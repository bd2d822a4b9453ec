package com.solvito.newer.tiku.test_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.DaKaActivity;
import com.solvito.newer.tiku.test_activity.DataReportActivity;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.newer.tiku.test_activity.StudyPlanActivity;
import com.solvito.newer.tiku.tools.TouristManager;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.live.LivePlayInfo;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.view.loopviewpager.LoopPagerAdapterWrapper;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class StudyFragment extends BaseFragment implements View.OnClickListener, ViewPagerModify.PageTransformer{
	
	private int mEstimateScore;
	private int mTotalScore;
	private int mTotalAnswerCount;
	private ArrayList<Integer> mHeadLists;
	private int showNote;  //可以节省多少钱
	
	private HomeActivity mainActity;
	private LayoutInflater inflater;
	Handler mPriceHandler ;
	
	/***************************************点击头部轮播*********************************************/
	private int mNewHomeHeadView_mCurrentItem;
	
	/***************************************vip优惠券功能********************************************/
	private boolean isHasVipCoupon;
	private int VipCouponUserRecordId;      
	private int UserId;                    
	private int CouponVipLevel;            
	private int UserVipExpireDays;         
	private int CouponType;                
	private String CouponTypeName;        
	private String CouponTitle;            
	private int CouponPrice;               
	private int MinPayPrice;               
	private String GetTime;                
	private String ExpireBeginTimeTitle;   
	private String ExpireEndTimeTitle;  
	private int ExpireCountdownSecond;     
	private Handler mAcceptUserVipCouponHandler;
	private class AcceptUserVipCoupon implements Runnable{

		@Override
		public void run() {
			try {
				// Worker-thread request. Every path ends in exactly one handler message: 1 when a
				// coupon was returned, 2 otherwise, including on any exception.
				String url = getString(R.string.Url_AcceptUserVipCoupon,"4","0");
				HttpDownload httpDownload = new HttpDownload(url);
				String result = httpDownload.getContent();
				JSONObject rootJsb = new JSONObject(result);
					 // Success needs both S == 1 and a "Data" object. Either one missing sends 2.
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
	private Handler LiveCourseListHandler;
	class LiveCourseListRunnable implements Runnable {
		@Override
		public void run() {
			// getString needs the fragment to be attached. When it is not, the runnable does
			// nothing and sends no message.
			if(isAdded()){
			String listURl = getString(R.string.url_GetHomeCourseList);
			try {
				HttpDownload httpDownload = new HttpDownload(listURl);
				String result = httpDownload.getContent();
				JSONObject jsonObject = new JSONObject(result);
				Log.e("TodayLiveFragment",result);
				// Message 273 carries the course list in obj, and the list may be empty when
				// CourseList is empty. Message 546 signals failure. A missing ZhiboConfig or
				// CourseList throws, which also ends in 546.
				if (1 == jsonObject.optInt("MsgCode")) {
					JSONObject zhiboConfigJsonObject = jsonObject.getJSONObject("ZhiboConfig");
					// CompelPush is stored globally, and OpenWebAndroid from the same config is
					// copied onto every course.
					ExamApplication.RapePushLive = zhiboConfigJsonObject.optBoolean("CompelPush");
					JSONArray jsonArray = jsonObject.getJSONArray("CourseList");
					List<LivePlayInfo> livePlayInfoList = new ArrayList<LivePlayInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						LivePlayInfo livePlayInfo = new LivePlayInfo();
						JSONObject liveJsonObject = jsonArray.getJSONObject(i);
						livePlayInfo.setOpenWebAndroid(zhiboConfigJsonObject.optBoolean("OpenWebAndroid"));
						// Any nonzero DefauleShowVideo value counts as true.
						if (liveJsonObject.optInt("DefauleShowVideo") == 0) {
							livePlayInfo.setDefauleShowVideo(false);
						} else {
							livePlayInfo.setDefauleShowVideo(true);
						}
						livePlayInfo.setBookingNum(liveJsonObject.optInt("BookingNum"));
						// Start and end times are multiplied by 1000; for example, 1600 becomes
						// 1600000. A missing key gives 0.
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
					msg.what = 273;
					msg.obj = livePlayInfoList;
					LiveCourseListHandler.sendMessage(msg);
				} else {
					LiveCourseListHandler.sendEmptyMessage(546);
				}
			} catch (Exception e) {
				e.printStackTrace();
				LiveCourseListHandler.sendEmptyMessage(546);
			}
		}
		}

	}
	
	

	/******************************************VIP会员展示********************************************************/
	class GetBigVipPriceInfo implements Runnable {
		@Override
		public void run() {
			// Runs only while attached, for the same getString reason as above. The handler gets 1
			// once showNote is set, and 2 on any failure.
			if(isAdded()){
			String url = getString(R.string.url_GetBigVipPriceInfo);
			try {
				HttpDownload httpDownload = new HttpDownload(url);
				String result = httpDownload.getContent();
				JSONObject jsb = new JSONObject(result);
				if (1 == jsb.optInt("MsgCode")) {
					JSONArray jsonArray = jsb.optJSONArray("Data");
					if (jsonArray != null) {
						// Only the last "Data" entry and its last "Price" entry are read. An empty
						// array or a missing "Price" throws, and the exception is turned into
						// message 2.
						JSONArray jarray = jsonArray.getJSONObject(jsonArray.length()-1).optJSONArray("Price");
						Double SaveAmount = jarray.getJSONObject(jarray.length()-1).optDouble("SaveAmount");
						// The amount is truncated, not rounded: 99.9 becomes 99. A missing
						// SaveAmount yields NaN, and NaN becomes 0.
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
	 * Adapter for the home header carousel. Each entry of mHeadLists picks one card layout (1
	 * score, 2 VIP, 3 study plan, 4 check-in), and each built page is cached by its virtual
	 * position.
	 */
	class HeadLoopViewPagerAdapter extends PagerAdapter{
		private Context context;
		private SparseArray<View> views;
		
		public HeadLoopViewPagerAdapter(Context context){
			this.context = context;
			// The cache is sized two larger than the list, to leave room for the extra virtual
			// positions the loop pager can produce.
			views = new SparseArray<View>(mHeadLists.size()+2);
		}

		 
		@Override
		public int getCount() {
			// This is the real page count. With one page, position is used directly rather than
			// being mapped through LoopPagerAdapterWrapper.
			return mHeadLists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page View itself, so the View and the key object are the
			// same instance.
			return arg0 == arg1;
		}
		
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so restoreState has nothing to read back and pages are rebuilt
			// from current field values.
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
			// The view is only detached from the container. It stays in views, so the next
			// instantiateItem for the same virtual position reuses it without inflating again.
			int virtual ;
			//判断是否是一个页面
			if(mHeadLists.size()!=1){
				virtual = LoopPagerAdapterWrapper.getVirtual(position);
			}else{
				virtual = position;
			}
			container.removeView(views.get(virtual));
		}
		
		/**
		 * On a cache hit, the stored view is re-added unchanged, so its text reflects the fields
		 * as they were when it was first built, not their current values.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// virtual keys the view cache; real indexes mHeadLists to choose the card type and is
			// the item recorded on click.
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
			
			if(view!=null){
				// Index 0 puts the page at the bottom of the container's child order, matching the
				// insert made for freshly built pages.
				container.addView(view,0);
				
			}else{
				final int h = mHeadLists.get(real);
				switch (h) {
				//总成绩和预测分数
				case 1:
					view = inflater.inflate(R.layout.new_home_head_view_pager_view1, null);
					TextView yucefen = (TextView) view.findViewById(R.id.yucefen);
			        TextView total_answer = (TextView) view.findViewById(R.id.total_answer);
			        TextView total_score = (TextView) view.findViewById(R.id.total_score);
			        total_score.setText(""+mTotalScore);
			        // A negative estimated score is shown as "?" instead of the number.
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
					// VipPrivilege may still be null when this card is built; open_num then keeps
					// its layout text.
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
			        // The study plan card changes meaning with IsJoin. Joined users see their own
			        // streak, total days and rank. Others see overall and today's join counts,
			        // with "?" for rank.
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
			        // Check-in data lives on HomeActivity. While dakaInfo is null or TotalJoin is
			        // 0, only the rank is set (to "?") and the other labels keep their layout
			        // defaults.
			        if (mainActity instanceof HomeActivity&&isAdded()) {
						HomeActivity homeActivity = (HomeActivity) mainActity;
						if(homeActivity.dakaInfo!=null&&(!(homeActivity.dakaInfo.TotalJoin==0))){
							
							// As with card 3, joined users see their own streak and total days,
							// while others see the overall and today's join counts.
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
				 // The view is cached before it is attached, so destroyItem can find it by virtual
				 // position.
				 views.put(virtual,view);
				 try {
					 ((ViewPagerModify) container).addView(view,0);
				} catch (Exception e) {
					
				}
				
				 // The real index and card type h are captured here, so a click reports the page
				 // that was built, whatever the pager shows later.
				 final int i= real;
				 
				 view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Auto-scroll is released before the click is handled, and the clicked
							// real index is stored in mNewHomeHeadView_mCurrentItem.
							releaseAutoScroll();
							mNewHomeHeadView_mCurrentItem = i;
							MobclickAgent.onEvent(getActivity(), "total-banner");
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
								// Opening the plan from the banner clears the "isShowStudyPlanNew"
								// preference flag.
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
	
}

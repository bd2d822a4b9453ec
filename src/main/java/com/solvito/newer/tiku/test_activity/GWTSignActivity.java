/*
 * Shows a daily sign-in screen. It loads the user's sign-in summary, a list of day rewards and a
 * gift list from HTTP endpoints inside Runnables, and renders the results through one Handler per
 * request. Each Runnable writes activity fields or builds a list, then posts SUCCESS or FAILED to
 * its own Handler. Startup queues the summary and gift loads. A successful summary load then
 * starts the day-list load, and the loading dialog closes when that list load ends or when the
 * summary load fails. Signing in and exchanging gifts reload the summary or the points afterwards,
 * so the counters and chest images follow the server's values.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.GWTSignListsAdapter;
import com.solvito.newer.tiku.dialog.GWTShareDialog;
import com.solvito.newer.tiku.dialog.GWTSignGuiZeDialog;
import com.solvito.newer.tiku.dialog.GWTSignSuc2Dialog;
import com.solvito.newer.tiku.dialog.GWTSignSuc3Dialog;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.CircleImageView;
import com.solvito.newer.tiku.view.MyListView;
import com.solvito.newer.tiku.view.MyScrollView1;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.GWTSignGiftInfo;
import com.solvito.tiku.info.GWTSignListInfo;
import com.solvito.tiku.live.vod.GWTPDF1Activity;
import com.solvito.tiku.util.GWTSpaceItemDecorationTeQuan;
import com.solvito.tiku.util.NO2Click;
import com.solvito.tiku.util.ShareUtils;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The worker Runnables write the shared fields and the Handlers read them; SignDays and Points
 * drive both the display and the click rules.
 */
public class GWTSignActivity extends FragmentActivity implements View.OnClickListener {
	 
	/**
	 * Chest images for the 10, 15, 20 and 30 day marks. mHandler switches each one to its opened
	 * drawable once SignDays reaches that mark.
	 */
	private ImageView bx_10, bx_15, bx_20, bx_30, back;
	private TextView guize_btn, sign_day, user_points, sign_btn;
	private LinearLayout layout;
	private ProgressBar progress;
	private RecyclerView mRecyclerView;
	private MyScrollView1 scroll_view;
	/**
	 * 普通信息 部分
	 */
	private CircleImageView share_headIcon;
	private TextView share_UserName;
	private TextView share_subjectName;
	private ImageView share_qrcode;
	/**
	 * Sign-in number and today's points on the share card; mHandler writes SignDays+1 and
	 * TodayPoints into them so createBitmap3 can capture the filled card.
	 */
	private TextView share_daka_No, share_jinbi, share_jinbi2;

	private MyListView mGiftListview;
	private GiftAdapter mGiftAdapter;
	private RelativeLayout mGiftLayout;

	private GWTSignListsAdapter mGWTSignListsAdapter;
	/**
	 * Backing list read by GiftAdapter; SigninPresents hands Utils.deliver a freshly built list
	 * with this one as the target.
	 */
	private ArrayList<GWTSignGiftInfo> GiftLists = new ArrayList<GWTSignGiftInfo>();
	/**
	 * Rows for the horizontal day strip; mGWTSignListsAdapter is constructed over this same
	 * instance.
	 */
	private ArrayList<GWTSignListInfo> SignLists = new ArrayList<GWTSignListInfo>();

	private int Id;
	private int UserId;
	private int SubjectParentId;
	private int SubjectLevelId;
	private int SubjectId;
	/**
	 * Server timestamp of the last sign-in; isSigned compares its date part with the device's
	 * date.
	 */
	private String SignDate;
	/**
	 * Consecutive sign-in count from the server. It sets the chest images, the progress bar and
	 * the strip position, and decides which strip row a tap signs in.
	 */
	private int SignDays;
	private int ResetDays;// 连续未签跌天数
	private int Points;// 总积分
	private int TodayPoints;// 签到获得积分
	private MyDialog mMyDialog;
	/**
	 * Full-size capture of the share card from createBitmap3; the share call receives a scaled
	 * copy of it.
	 */
	private Bitmap mShareBitmap;

	/**
	 * Title and file URL from the last exchange reply, passed to GWTPDF1Activity when the gift was
	 * already owned.
	 */
	private String FileSource;
	private String Pdftitle;
	private String qrCode = "http://qr.example/fastnewsqr/3_0.png";
	/**
	 * Set by a gift button just before an exchange request, true when that gift is already owned.
	 * SigninExchangePresent copies it when it is constructed.
	 */
	private boolean isDH = false;

	/**
	 * Message codes shared by every handler; SigninSigninfo posts the literals 1 and 2, which
	 * equal these.
	 */
	private static final int SUCCESS = 1;
	private static final int FAILED = 2;

	
	/**
	 * Handles the summary load. It is built without a Looper argument, so it binds to the thread
	 * constructing the activity, and its body may touch views.
	 */
	private  Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				share_subjectName.setText(ExamApplication.currentExamName);
				ExamApplication.imageLoader.displayImage(ExamApplication.getAccountInfo().picUrl,share_headIcon,Utils.optionshead);
				String name=ExamApplication.getAccountInfo().nickName;
				// When the nickname passes Utils.isPhone1, it keeps the first three characters and
				// indexes 7 to 10 with four stars between, so 12345678901 becomes 123****8901. A
				// name shorter than 11 characters throws in substring, and the catch leaves it
				// unmasked.
				boolean mobile=Utils.isPhone1(name);
				if (mobile) {
					try {
						name=name.substring(0,3)+"****"+name.substring(7,11);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				share_UserName.setText(name);
				// The card shows one past the stored count, so a SignDays of 6 shows 7.
				share_daka_No.setText(""+(SignDays+1));
				share_jinbi.setText(""+TodayPoints);
		        share_jinbi2.setText(TodayPoints +"积分");
				ExamApplication.imageLoader.displayImage(qrCode, share_qrcode, Utils.optionshead);
				sign_day.setText(""+SignDays);
				user_points.setText(""+Points);
				// The button state follows isSigned, which reads the SignDate written by this same
				// load.
				if (isSigned()) {
					sign_btn.setText("已签到");
					sign_btn.setBackgroundResource(R.drawable.gwt_sign_bg6);
				} else {
					sign_btn.setText("签到");
					sign_btn.setBackgroundResource(R.drawable.gwt_sign_bg4);
				}
				// Chests open cumulatively at 10, 15, 20 and 30 days. A SignDays of 17 opens bx_10
				// and bx_15 and leaves the other two closed, and any count of 30 or more opens all
				// four.
				if (SignDays<10) {
					bx_10.setImageResource(R.drawable.gwt_sign_baoxiang);
					bx_15.setImageResource(R.drawable.gwt_sign_baoxiang);
					bx_20.setImageResource(R.drawable.gwt_sign_baoxiang);
					bx_30.setImageResource(R.drawable.gwt_sign_baoxiang);
				} else if (SignDays>=10&&SignDays<15) {
					bx_10.setImageResource(R.drawable.gwt_sign_baoxiang_kai);
					bx_15.setImageResource(R.drawable.gwt_sign_baoxiang);
					bx_20.setImageResource(R.drawable.gwt_sign_baoxiang);
					bx_30.setImageResource(R.drawable.gwt_sign_baoxiang);
				} else if (SignDays>=15&&SignDays<20) {
					bx_10.setImageResource(R.drawable.gwt_sign_baoxiang_kai);
					bx_15.setImageResource(R.drawable.gwt_sign_baoxiang_kai);
					bx_20.setImageResource(R.drawable.gwt_sign_baoxiang);
					bx_30.setImageResource(R.drawable.gwt_sign_baoxiang);
				} else if (SignDays>=20&&SignDays<30) {
					bx_10.setImageResource(R.drawable.gwt_sign_baoxiang_kai);
					bx_15.setImageResource(R.drawable.gwt_sign_baoxiang_kai);
					bx_20.setImageResource(R.drawable.gwt_sign_baoxiang_kai);
					bx_30.setImageResource(R.drawable.gwt_sign_baoxiang);
				} else {
					bx_10.setImageResource(R.drawable.gwt_sign_baoxiang_kai);
					bx_15.setImageResource(R.drawable.gwt_sign_baoxiang_kai);
					bx_20.setImageResource(R.drawable.gwt_sign_baoxiang_kai);
					bx_30.setImageResource(R.drawable.gwt_sign_baoxiang_kai);
				}
				progress.setProgress(SignDays);
				// The day list is requested only after the summary has arrived, because its
				// handler positions the strip by SignDays. The loading dialog stays up until that
				// request ends.
				Utils.executeTask(new SigninSignlist());
				
				break;
			case FAILED:
				// On failure no list load follows, so the dialog is closed here instead.
				if(mMyDialog!=null){
					mMyDialog.dismiss();
				}
				break;
			default:
				break;
			}
			
		};
	};
	
	/**
	 * Handles the sign-in request. SignDays still holds the count from before signing, so
	 * SignDays+1 is the day just signed.
	 */
	private Handler mSignHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				
				
				// Chooses the success dialog from the old count. At 30 it passes 1 to
				// GWTSignSuc2Dialog. At 29 the new day is 30, so GWTSignSuc3Dialog is shown.
				// Otherwise GWTSignSuc2Dialog gets SignDays+1, so 4 gives 5. TodayPoints is also
				// the value from before the refresh.
				if (SignDays==30) {
					new GWTSignSuc2Dialog(GWTSignActivity.this,1,TodayPoints, new GWTSignSuc2Dialog.Listener() {
						
						@Override
						public void submit() {
						}
					}).show();
				} else {
					if (SignDays+1==30) {
						new GWTSignSuc3Dialog(GWTSignActivity.this,TodayPoints, new GWTSignSuc3Dialog.Listener() {
							
							@Override
							public void submit() {
							}
						}).show();
					}else{
						new GWTSignSuc2Dialog(GWTSignActivity.this,SignDays+1,TodayPoints, new GWTSignSuc2Dialog.Listener() {
							
							@Override
							public void submit() {
							}
						}).show();
					}
				}
				// Reloading the summary reruns the mHandler chain, which refreshes the counters,
				// the button, the chests and the day strip.
				Utils.executeTask(new SigninSigninfo());
				break;
			case FAILED:
				// signMsg holds the server's Msg when MsgCode was not 1; when the request threw,
				// it keeps its previous text.
				ToastUtils.showToast2(GWTSignActivity.this, signMsg, 1000);
				break;
			default:
				break;
			}
			
		};
	};
	private String signMsg="签到失败";
	
	/**
	 * Ends the startup chain by closing the loading dialog and moving the strip to the current
	 * day.
	 */
	private  Handler mSignlistHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				if(mMyDialog!=null){
					mMyDialog.dismiss();
				}
				mGWTSignListsAdapter.setDays(SignDays);
				// Scrolls to index SignDays, clamped to the last row. With 7 rows, a SignDays of 3
				// scrolls to position 3 and a SignDays of 9 scrolls to position 6.
				if (SignDays>=SignLists.size()) {
					mRecyclerView.scrollToPosition(SignLists.size()-1);
				}else{
					mRecyclerView.scrollToPosition(SignDays);
				}
				break;
			case FAILED:
				if(mMyDialog!=null){
					mMyDialog.dismiss();
				}
				break;
			default:
				break;
			}
			
		};
	};
	
	
	/**
	 * The gift section is shown only when at least one gift was parsed; an empty or failed load
	 * hides it.
	 */
	private  Handler mPresentsHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				mGiftLayout.setVisibility(View.VISIBLE);
				// GiftAdapter reads GiftLists directly, so it shows new gifts only after this
				// notification.
				mGiftAdapter.notifyDataSetChanged();
				break;
			case FAILED:
				mGiftLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
		};
	};
	
	private  Handler mExchangeHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				// arg1 carries the isDH value captured when this request was started. When 1, the
				// gift is already owned and the reply carries the PDF to open. Otherwise a new
				// exchange was made, so the gift list and points are reloaded.
				if (msg.arg1 == 1) {
					// The PDF screen opens with the title and file URL that the worker stored just
					// before posting.
					Intent intent =  new Intent(GWTSignActivity.this,GWTPDF1Activity.class);
					intent.putExtra("Title", Pdftitle);
		            intent.putExtra("isJiangli", false);
		            intent.putExtra("step", -1);
		            intent.putExtra("PdfUrl",FileSource);
		            startActivity(intent);
				} else {
					ToastUtils.showToast2(GWTSignActivity.this, "兑换成功", 1000);
					// Reloads the gifts so IsHas and the button texts come from the server again,
					// and reloads the points through SigninSigninfo2, which updates only the
					// points text.
					Utils.executeTask(new SigninPresents());
					Utils.executeTask(new SigninSigninfo2());
				}
				break;
			case FAILED:
				// mExchangeMsg is the server's Msg when MsgCode was not 1; when the request threw,
				// it keeps its previous text.
				ToastUtils.showToast2(GWTSignActivity.this, mExchangeMsg, 1000);
				break;
			default:
				break;
			}
			
		};
	};
	private String mExchangeMsg="兑换失败";
	
	
	/**
	 * Only SUCCESS has an effect, so a failed points refresh leaves the old number on screen.
	 */
	private  Handler mSigninfo2Handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				user_points.setText(""+Points);
				break;

			default:
				break;
			}
			
		};
	};
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gwt_sign);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
		initView();
		
		mMyDialog.setTextTip("加载中");
		mMyDialog.show();
		Utils.executeTask(new SigninSigninfo());
		Utils.executeTask(new SigninPresents());
	}

	/**
	 * Binds the views, wires the clicks and builds both adapters over the activity's lists. Every
	 * lookup uses findViewById, so it must run after setContentView.
	 */
	private void initView(){
		mMyDialog=new MyDialog(this, R.style.dialog);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		guize_btn = (TextView) findViewById(R.id.guize_btn);
		guize_btn.setOnClickListener(this);
		sign_day = (TextView) findViewById(R.id.sign_day);
		user_points = (TextView) findViewById(R.id.user_points);
		sign_btn = (TextView) findViewById(R.id.sign_btn);
		sign_btn.setOnClickListener(this);
		bx_10 = (ImageView) findViewById(R.id.bx_10);
		bx_15 = (ImageView) findViewById(R.id.bx_15);
		bx_20 = (ImageView) findViewById(R.id.bx_20);
		bx_30 = (ImageView) findViewById(R.id.bx_30);
		progress = (ProgressBar) findViewById(R.id.progress);
		
		mGiftLayout=(RelativeLayout)findViewById(R.id.gift_layout);
		mGiftListview=(MyListView)findViewById(R.id.gift_listview);
		mGiftAdapter=new GiftAdapter();
		mGiftListview.setAdapter(mGiftAdapter);
		
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new GWTSpaceItemDecorationTeQuan(Utils.dip2px(this, 14.4f), 0));
		
		mGWTSignListsAdapter=new GWTSignListsAdapter(this, SignLists);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mGWTSignListsAdapter);
        // A tap compares the row's SignDay with the next day to sign, SignDays+1. Earlier rows
        // show a taken toast. The matching row signs in if today is not yet signed, and later rows
        // show the already-signed toast. With a SignDays of 4, tapping the row for day 5 signs in.
        mGWTSignListsAdapter.setOnItemClickListener(new GWTSignListsAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View viewId, int position, View view) {
				final GWTSignListInfo info=SignLists.get(position);
				if (info.SignDay<SignDays+1) {
					if (!NO2Click.isFastClick()) {
						ToastUtils.showToast2(GWTSignActivity.this, "已签到领取", 1000);
					}
				} else if(info.SignDay==SignDays+1){
					if (!NO2Click.isFastClick()) {
						if (!isSigned()) {
							Utils.executeTask(new SigninSign());
						} else {
							ToastUtils.showToast2(GWTSignActivity.this, "今日已签到", 1000);
						}
					}
				} else if (info.SignDay>SignDays+1) {
					if (!NO2Click.isFastClick()) {
						ToastUtils.showToast2(GWTSignActivity.this, "今日已签到", 1000);
					}
				}
			}
		});
        // layout is the root of the share card that sign() passes to createBitmap3.
        layout = (LinearLayout) findViewById(R.id.layout);
        share_subjectName = (TextView) findViewById(R.id.share_subjectName);
        share_headIcon = (CircleImageView) findViewById(R.id.share_headIcon);
        share_UserName = (TextView) findViewById(R.id.share_UserName);
        share_daka_No = (TextView) findViewById(R.id.share_daka_No);
        share_jinbi = (TextView) findViewById(R.id.share_jinbi);
        share_jinbi2 = (TextView) findViewById(R.id.share_jinbi2);
        share_qrcode = (ImageView) findViewById(R.id.share_qrcode);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.guize_btn:
			if (!NO2Click.isFastClick()) {
				new GWTSignGuiZeDialog(GWTSignActivity.this).show();
			}
			break;
		case R.id.sign_btn:
			if (!NO2Click.isFastClick()) {
				if (!isSigned()) {
					Utils.executeTask(new SigninSign());
				} else {
					ToastUtils.showToast2(GWTSignActivity.this, "今日已签到", 1000);
				}
			}
			break;
		default:
			break;
		}
	}
	
	// Compares the date part of SignDate (before 'T') with today's date
	private boolean isSigned() {
		// A null SignDate counts as not signed. Without a 'T', the whole string is used as the
		// date. The server date is compared as text with today's date on the device in its
		// default time zone.
		if (SignDate == null) {
			return false;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// A missing SignDate arrives from optString as an empty string, which never equals today's
		// formatted date, so it also reads as not signed.
		int index = SignDate.indexOf( 'T' );
		String sd = index < 0 ? SignDate : SignDate.substring(0, index);
        String td = sdf.format(new Date());
		return td.equals(sd)?true:false;
	}
	
	@Override
	protected void onDestroy() {
		if (mHandler!=null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		if (mSignlistHandler!=null) {
			mSignlistHandler.removeCallbacksAndMessages(null);
		}

		if (mPresentsHandler!=null) {
			mPresentsHandler.removeCallbacksAndMessages(null);
		}
		if (mExchangeHandler!=null) {
			mExchangeHandler.removeCallbacksAndMessages(null);
		}
		if (mSignHandler!=null) {
			mSignHandler.removeCallbacksAndMessages(null);
		}
		if (mSigninfo2Handler!=null) {
			mSigninfo2Handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * Opens the share dialog. Both choices capture the share card and send it through
	 * ShareUtils.shareImageToWx, one with target 0 and the other with target 1.
	 */
	private void sign() {

        new GWTShareDialog(GWTSignActivity.this, new GWTShareDialog.Listener() {

            @Override
            public void weixin() {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        		msgApi.registerApp(Keys.APP_ID);
        		// Sharing goes ahead only when the installed app reports a supported API level at
        		// or above the fixed minimum; otherwise a toast asks the user to check the
        		// install.
        		boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 0x22000001;
        		if (isPaySupported) {
        			isToshare=true;
            		// The card is captured at its current measured size, then scaled by
            		// Utils.scaleBitmap before sharing.
            		mShareBitmap=createBitmap3(layout,layout.getMeasuredWidth(),layout.getMeasuredHeight());
            		Bitmap thumbBmp = Utils.scaleBitmap(mShareBitmap,layout.getMeasuredWidth(),layout.getMeasuredHeight());
            		ShareUtils.shareImageToWx(0, thumbBmp);
        			
        		} else {
        			MyToast.show(GWTSignActivity.this, "检查是否安装微信", 1);
        		}

            }

            @Override
            public void pengyouquan() {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
        		msgApi.registerApp(Keys.APP_ID);
        		boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 0x22000001;
        		if (isPaySupported) {
        			isToshare=true;
            		mShareBitmap=createBitmap3(layout,layout.getMeasuredWidth(),layout.getMeasuredHeight());
            		// This branch scales to the laid-out width and height. createBitmap3 has just
            		// laid the view out at its measured size, so these equal the measured values.
            		Bitmap thumbBmp = Utils.scaleBitmap(mShareBitmap,layout.getWidth(),layout.getHeight());
            		ShareUtils.shareImageToWx(1, thumbBmp);
        		} else {
        			MyToast.show(GWTSignActivity.this, "检查是否安装微信", 1);
        		}

            }
        }).show();
	}
	private boolean isToshare=false;
	private long shareTime=0;
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
     * 将view绘制到白色背景的Bitmap上
     * @param v  待处理的view
     * @param width 待处理的view宽度
     * @param height 待处理的view的高度
     */  
	public Bitmap createBitmap3(View v, int width, int height) {    
		int  measuredWidth = View.MeasureSpec.makeMeasureSpec (width, View.MeasureSpec.EXACTLY);    
		int  measuredHeight = View.MeasureSpec.makeMeasureSpec (height, View.MeasureSpec.EXACTLY);    
	    v.measure (measuredWidth, measuredHeight);  
	    v.layout (0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());  
	    Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),  
	            Bitmap.Config.ARGB_8888 );   
	    Canvas c = new Canvas (bmp);  
	      
	    c.drawColor(Color.WHITE);    
	    v.draw (c);  
	      
	    return bmp;    
	}

	/**
	 * Calls the same summary endpoint as SigninSigninfo but keeps only Points, so the refresh
	 * after an exchange does not rerun the day-list chain.
	 */
	class SigninSigninfo2 implements Runnable{

		@Override
		public void run() {
			String url=getString(R.string.Url_signin_signinfo);
			try {
				HttpDownload download=new HttpDownload(url);
				String downloadContent=download.getContent();
				JSONObject jsonObject=new JSONObject(downloadContent);
				int msgCode=jsonObject.optInt("MsgCode");
				if (msgCode==1) {
					JSONObject jsb=jsonObject.optJSONObject("Data");
					
					// optJSONObject returns null when Data is missing; the resulting
					// NullPointerException is caught and reported as FAILED.
					Points=jsb.optInt("Points");
					
					mSigninfo2Handler.sendEmptyMessage(SUCCESS);
				}else{
					mSigninfo2Handler.sendEmptyMessage(FAILED);
				}
			} catch (Exception e) {
				mSigninfo2Handler.sendEmptyMessage(FAILED);
				e.printStackTrace();
			}
		}
		
	}
	
	
	/**
	 * The owned initializer runs in the gift button's click listener on the UI thread. It
	 * therefore reflects the tap that started this request, even if another tap changes isDH
	 * before run executes.
	 */
	class SigninExchangePresent implements Runnable{
		int presentId;
		final boolean owned = isDH;
		SigninExchangePresent(int id){
			presentId=id;
		}
		@Override
		public void run() {
			// The gift id fills the format argument of the URL string resource.
			String url=getString(R.string.Url_signin_exchange_present,""+presentId);
			try {
				HttpDownload download=new HttpDownload(url);
				String downloadContent=download.getContent();
				JSONObject jsonObject=new JSONObject(downloadContent);
				int msgCode=jsonObject.optInt("MsgCode");
				if (msgCode==1) {
					// getJSONObject throws when Data is absent, which the catch turns into message
					// FAILED with the previous mExchangeMsg.
					JSONObject jsb=jsonObject.getJSONObject("Data");
					
					Pdftitle=jsb.optString("Title");
					FileSource=jsb.optString("FileSource");
					
					mExchangeHandler.obtainMessage(SUCCESS, owned ? 1 : 0, 0).sendToTarget();
				}else{
					mExchangeMsg=jsonObject.optString("Msg");
					mExchangeHandler.sendEmptyMessage(FAILED);
				}
			} catch (Exception e) {
				mExchangeHandler.sendEmptyMessage(FAILED);
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Posts SUCCESS on MsgCode 1 without reading any data; the counters change only through the
	 * reload that mSignHandler starts.
	 */
	class SigninSign implements Runnable{

		@Override
		public void run() {
			String url=getString(R.string.Url_signin_sign);
			try {
				HttpDownload download=new HttpDownload(url);
				String downloadContent=download.getContent();
				JSONObject jsonObject=new JSONObject(downloadContent);
				int msgCode=jsonObject.optInt("MsgCode");
				if (msgCode==1) {
					mSignHandler.sendEmptyMessage(SUCCESS);
				}else{
					signMsg=jsonObject.optString("Msg");
					mSignHandler.sendEmptyMessage(FAILED);
				}
				
			} catch (Exception e) {
				mSignHandler.sendEmptyMessage(FAILED);
				e.printStackTrace();
			}
		}
		
	}
	
	class SigninPresents implements Runnable{

		@Override
		public void run() {
			// Gifts are collected here and put into the list on the UI thread, where the gift list
			// reads it; a failed load leaves the list empty and the gift section hidden.
			final ArrayList<GWTSignGiftInfo> gifts = new ArrayList<GWTSignGiftInfo>();
			String url=getString(R.string.Url_signin_presents);
			try {
				HttpDownload download=new HttpDownload(url);
				String downloadContent=download.getContent();
				JSONObject jsonObject=new JSONObject(downloadContent);
				int msgCode=jsonObject.optInt("MsgCode");
				if (msgCode==1) {
					JSONArray jsonArray=jsonObject.optJSONArray("Data");
					// optJSONArray returns null for a missing Data array; the loop then throws
					// into the catch, which delivers FAILED.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsb=jsonArray.getJSONObject(i);
						
						GWTSignGiftInfo info=new GWTSignGiftInfo();
						info.Id=jsb.optInt("Id");
						info.GroupId=jsb.optInt("GroupId");
						info.SubjectLevelId=jsb.optInt("SubjectLevelId");
						info.SubjectParentId=jsb.optInt("SubjectParentId");
						info.Status=jsb.optBoolean("Status");
						info.Title=jsb.optString("Title");
						info.Points=jsb.optInt("Points");
						info.FileSource=jsb.optString("FileSource");
						info.Source=jsb.optInt("Source");
						info.IsHas=jsb.optBoolean("IsHas");
						gifts.add(info);
					}
					// An empty Data array is handled like a failure, so the gift section stays
					// hidden.
					if (gifts.size()>0) {
						Utils.deliver(mPresentsHandler, GiftLists, gifts, true, SUCCESS);
					}else{
						Utils.deliver(mPresentsHandler, GiftLists, gifts, true, FAILED);
					}
				}else{
					Utils.deliver(mPresentsHandler, GiftLists, gifts, true, FAILED);
				}
			} catch (Exception e) {
				Utils.deliver(mPresentsHandler, GiftLists, gifts, true, FAILED);
				e.printStackTrace();
			}
		}
		
	}
	
	class SigninSignlist implements Runnable{

		@Override
		public void run() {
			// Rows are collected here and put into the list on the UI thread, where the day strip
			// reads it; any failure leaves the list empty.
			final ArrayList<GWTSignListInfo> rows = new ArrayList<GWTSignListInfo>();
			String url=getString(R.string.Url_signin_signlist);
			try {
				HttpDownload download=new HttpDownload(url);
				String downloadContent=download.getContent();
				JSONObject jsonObject=new JSONObject(downloadContent);
				int msgCode=jsonObject.optInt("MsgCode");
				if (msgCode==1) {
					JSONArray jsonArray=jsonObject.optJSONArray("Data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsb=jsonArray.getJSONObject(i);
						
						GWTSignListInfo info=new GWTSignListInfo();
						info.Points=jsb.optInt("Points");
						// SignDay is the value the strip's click listener compares with
						// SignDays+1.
						info.SignDay=jsb.optInt("SignDay");
						info.IsBox=jsb.optBoolean("IsBox");
						rows.add(info);
					}
					
					Utils.deliver(mSignlistHandler, SignLists, rows, true, SUCCESS);
				}else{
					Utils.deliver(mSignlistHandler, SignLists, rows, true, FAILED);
				}
			} catch (Exception e) {
				Utils.deliver(mSignlistHandler, SignLists, rows, true, FAILED);
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Writes every summary field from the task before posting, so mHandler reads the values after
	 * they are set.
	 */
	class SigninSigninfo implements Runnable{

		@Override
		public void run() {
			String url=getString(R.string.Url_signin_signinfo);
			try {
				HttpDownload download=new HttpDownload(url);
				String downloadContent=download.getContent();
				JSONObject jsonObject=new JSONObject(downloadContent);
				int msgCode=jsonObject.optInt("MsgCode");
				if (msgCode==1) {
					JSONObject jsb=jsonObject.optJSONObject("Data");
					
					Id=jsb.optInt("Id");
					UserId=jsb.optInt("UserId");
					SubjectParentId=jsb.optInt("SubjectParentId");
					SubjectLevelId=jsb.optInt("SubjectLevelId");
					SubjectId=jsb.optInt("SubjectId");
					SignDate=jsb.optString("SignDate");
					SignDays=jsb.optInt("SignDays");
					ResetDays=jsb.optInt("ResetDays");
					Points=jsb.optInt("Points");
					TodayPoints=jsb.optInt("TodayPoints");
					
					mHandler.sendEmptyMessage(1);
				}else{
					mHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(2);
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Reads GiftLists on each call. The row button decides between opening an owned gift and
	 * exchanging one.
	 */
	class GiftAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return GiftLists.size();
		}

		@Override
		public Object getItem(int position) {
			return GiftLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled rows through the ViewHolder. The listener is set again on each bind,
			// so it refers to the gift at this position and not to one from an earlier use of the
			// row.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.gwt_sign_gift_list_layout, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.info = (TextView) convertView.findViewById(R.id.info);
				holder.btn = (TextView) convertView.findViewById(R.id.btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final GWTSignGiftInfo info = GiftLists.get(position);
			holder.title.setText(info.Title);
			holder.info.setText(info.Points + "积分可兑换");
			if (info.IsHas) {
				holder.btn.setText("查看");
				holder.btn.setBackgroundResource(R.drawable.gwt_sign_bg5);
			} else {
				holder.btn.setText("兑换");
				holder.btn.setBackgroundResource(R.drawable.gwt_sign_bg4);
			}
			holder.btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (!NO2Click.isFastClick()) {
						// An owned gift goes straight to the request with isDH true, so the reply
						// opens its file. Any other gift needs Points at least equal to its cost,
						// so 120 points can take a 100-point gift but 80 cannot. Points is the
						// value from the last summary or points refresh.
						if (info.IsHas) {
							isDH=true;
							Utils.executeTask(new SigninExchangePresent(info.Id));
						} else {
							if (Points>=info.Points) {
								isDH=false;
								Utils.executeTask(new SigninExchangePresent(info.Id));
							} else {
								ToastUtils.showToast2(GWTSignActivity.this, "积分不足，暂无法兑换", 1000);
							}
						}
					}
				}
			});
			return convertView;
		}
		class ViewHolder {
			TextView title;
			TextView info;
			TextView btn;
		}
	}

}

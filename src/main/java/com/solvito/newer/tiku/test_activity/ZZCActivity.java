/*
 * Shows the weekly-test list as a horizontal RecyclerView of subject tabs above a ViewPager with
 * one ZZCListFragment per subject. The title comes from the DisplayTitle extra with a fallback,
 * and a package or subject override takes precedence. A background fetch hands the parsed subjects
 * to mHeadHandler. On SUCCESS the handler builds the fragments and notifies both adapters. Tab
 * clicks and page swipes both update mPosition and keep tabs and pages in step, and onResume
 * applies any pending unlock-payment result kept in application statics.
 */
package com.solvito.newer.tiku.test_activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.adapter.ZZCListRVAdapter;
import com.solvito.newer.tiku.test_fragment.ZZCListFragment;
import com.solvito.newer.tiku.tools.ZZCUnlockDialog2;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.ZZCListHeadInfo;
import com.solvito.tiku.util.CenterLayoutManager;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.ZiliaoHeadSpaceItemDecorationTeQuan;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZZCActivity extends BaseFragmentActivity {

	private RecyclerView mRecyclerView;
	private ZZCListRVAdapter mZZCListRVAdapter;
	/**
	 * Shared with ZZCListRVAdapter; it is filled on the UI thread before mHeadHandler receives
	 * SUCCESS.
	 */
	private ArrayList<ZZCListHeadInfo> mZZCHeadList = new ArrayList<ZZCListHeadInfo>();

	private ViewPager mViewPager;
	private MyPagerAdapter mMyPagerAdapter;

	/**
	 * The index shared by tabs and pager; the handler reapplies it to the pager after the
	 * fragments are added.
	 */
	private int mPosition = 0;
	private final static int SUCCESS = 1;
	private final static int FAILED = 2;
	/**
	 * Fragments in the same order as mZZCHeadList; MyPagerAdapter reads its size and items, so the
	 * pager stays empty until SUCCESS.
	 */
	private ArrayList<Fragment> list = null;

	public String name = "周周测";
	private int flag = 1;
	private boolean isAnimEnd = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.new_activity_zzc);
		// A missing extra, an empty value or the literal text "null" all fall back to the default
		// title.
		if(getIntent().hasExtra("DisplayTitle")){
			name = getIntent().getStringExtra("DisplayTitle");
		if(TextUtils.isEmpty(name)||"null".equals(name)){
			name = "周周测";
		}
		}else{
			name = "周周测";
		}
		String packageName = ExamApplication.getInstance().getPackageName().replace("com.solvito.", "");
		// Applied after the extra, so for the zikao package or subject parent 549 this title wins
		// over DisplayTitle.
		if("zikao".equals(packageName)||ExamApplication.subjectParentId == 549){
			name = "套卷密训";
		}
		setTitle(name);
		initView();
		//曝光埋点
		MobclickAgent.onEvent(this,"zhouzhouce_liebiao_exposure");
		// Started after initView(), so both adapters and list exist when the handler fires.
		Utils.executeTask(new GetExamSubjectList());
	}

	@Override
	protected void onResume() {
		super.onResume();
		UnlockDialogseResult();
	}

	private void initView() {
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		CenterLayoutManager layoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.addItemDecoration(new ZiliaoHeadSpaceItemDecorationTeQuan(Utils.dip2px(ZZCActivity.this, 14.3f), Utils.dip2px(ZZCActivity.this, 14.3f)));
		mZZCListRVAdapter = new ZZCListRVAdapter(this, mZZCHeadList);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(mZZCListRVAdapter);
		mZZCListRVAdapter.setOnItemClickListener(new ZZCListRVAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, View v) {
				mPosition = position;
				setRecyclerViewPosition(position);
				mViewPager.setCurrentItem(position);
			}
		});

		list = new ArrayList<Fragment>();
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mMyPagerAdapter);
		// Keeps up to ten pages on each side of the current one alive instead of recreating them
		// on swipe.
		mViewPager.setOffscreenPageLimit(10);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				mPosition = position;
				setRecyclerViewPosition(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}

	/**
	 * Highlights the tab in the adapter, then scrolls it into view through the centring layout
	 * manager.
	 */
	private void setRecyclerViewPosition(int currentPosition){
		mZZCListRVAdapter.setCurrentPosition(currentPosition);
		mRecyclerView.smoothScrollToPosition(currentPosition);
	}

	// 获取周周测科目列表
	class GetExamSubjectList implements Runnable {

		@Override
		public void run() {
			// 得到URL
			String url = getString(R.string.Url_zhouzhouce_subjects);
			HttpDownload download;

			try {
				download = new HttpDownload(url);
				String result = download.getContent();
				JSONObject json = new JSONObject(result);
				if (json.optInt("MsgCode") == 1) {

					JSONArray jsonArray = json.optJSONArray("Data");
					// If "Data" is absent, jsonArray is null and an exception is thrown; the catch
					// turns this into FAILED. Items are parsed into a local list on the worker
					// thread; mZZCHeadList is filled and the adapters notified only on the UI thread.
					ArrayList<ZZCListHeadInfo> headList = new ArrayList<ZZCListHeadInfo>();
					// If "Data" is absent, jsonArray is null and the length call throws.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsb = jsonArray.getJSONObject(i);
						ZZCListHeadInfo tempInfo = new ZZCListHeadInfo();
						tempInfo.SubjectId = jsb.optInt("SubjectId");
						tempInfo.SubjectName = jsb.optString("SubjectName");
						headList.add(tempInfo);
					}

					Utils.deliver(mHeadHandler, mZZCHeadList, headList, false, SUCCESS);
				}else {
					mHeadHandler.sendEmptyMessage(FAILED);
				}
			} catch (Exception e) {
				mHeadHandler.sendEmptyMessage(FAILED);
				e.printStackTrace();
			}
		}
	}

	/**
	 * On SUCCESS it adds one fragment per subject in list order, so tab i matches page i; on
	 * FAILED it does nothing, leaving tabs and pages empty.
	 */
	private Handler mHeadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SUCCESS:
					for (int i = 0; i < mZZCHeadList.size(); i++) {
						ZZCListHeadInfo info = mZZCHeadList.get(i);
						list.add(new ZZCListFragment(info.SubjectId, new ZZCListFragment.Listener() {
							@Override
							public void animOut() {
							}

							@Override
							public void animIn() {
							}
						}));
					}
					mZZCListRVAdapter.notifyDataSetChanged();
					mMyPagerAdapter.notifyDataSetChanged();
					//这样便可以指定当前的下标
					mViewPager.setCurrentItem(mPosition);
					break;
				case FAILED:
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Drops queued results so no fragments are added after the activity is gone.
		if (mHeadHandler != null) {
			mHeadHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}
		@Override
		public int getCount() {
			return list.size();
		}
	}

	/**
	 * Does nothing without a first unlock dialog or a pending payment flag. Otherwise it clears
	 * the flag and dismisses both dialogs. If the unlock time was under 10 s ago (for example 4000
	 * ms), it opens a new second dialog; at 15000 ms it calls unLockSucess on the first instead.
	 */
	private void UnlockDialogseResult() {
		if (ExamApplication.zccUnlockDialog1 == null) {
			return;
		}
		if (ExamApplication.mZZCUnlockPay) {
			ExamApplication.mZZCUnlockPay = false;
			ExamApplication.zccUnlockDialog1.dismiss();
			if (ExamApplication.zccUnlockDialog2 != null) {
				ExamApplication.zccUnlockDialog2.dismiss();
			}
			if (System.currentTimeMillis() - ExamApplication.mZZCUnlockTime < 10000) {
				ExamApplication.zccUnlockDialog2 = new ZZCUnlockDialog2(ZZCActivity.this);
			} else {
				ExamApplication.zccUnlockDialog1.unLockSucess();
			}
		}
	}

}

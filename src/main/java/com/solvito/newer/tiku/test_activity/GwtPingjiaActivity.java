/*
 * Shows a paged list of evaluations for one training item and offers a bottom button to join it,
 * either paid or free. onCreate reads the item's price, status, stop date and ids from the
 * launching Intent, shows a loading dialog and runs GetPingJiaList for the first page of 20. Later
 * pages come from GetPingJiaList2 when the list stops scrolling on its last row. The loaders
 * report to mHandler, mostly through Utils.deliver with mLists and the parsed rows, and mHandler
 * updates the views, the page counter and loadingPage, while PJAdapter reads the same mLists.
 * Joining either opens a payment screen, whose result returns through onActivityResult, or runs
 * SpecialtrainingtaskEnter with mEnterHandler; both success paths show GWTSuccessDialog, whose
 * back action opens GWTGuanKaActivity, sets result -1 and finishes.
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.dialog.GWTSuccessDialog;
import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.newer.tiku.view.CircleImageView;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.GwtPingJiaInfo;
import com.solvito.tiku.util.StatisticRunnable;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.wantiku.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class GwtPingjiaActivity extends Activity {

	public ListView mListView;
	private MyDialog mMyDialog;
	private PJAdapter mAdapter;

	private ImageView back;
	private RelativeLayout empty_layout;
	private View footerView;

	private TextView bottom_btn;

	private ArrayList<GwtPingJiaInfo> mLists = new ArrayList<GwtPingJiaInfo>();

	private int page = 1;

	/**
	 * Result codes for mHandler: SUCCESS and FAILED answer the first-page load, and SUCCESS2 and
	 * FAILED2 answer a later page.
	 */
	private static final int SUCCESS = 1;
	private static final int FAILED = 2;
	private static final int SUCCESS2 = 3;
	private static final int FAILED2 = 4;

	/**
	 * Copied once from the launching Intent in onCreate; a missing price or int extra becomes 0,
	 * and StopDate stays null if absent.
	 */
	private double CurrentPrice;
	private int ActivityStatus;
	private int Id;
	private int TaskId;

	/**
	 * Row count of the last page received; the scroll listener treats fewer than 20 as the end of
	 * the list.
	 */
	private int listLength;
	/**
	 * Set before a later page is requested and cleared by SUCCESS2 or FAILED2, so only one
	 * later-page request is outstanding at a time.
	 */
	private boolean loadingPage;

	private String StopDate;

	/**
	 * Passed unchanged to the payment screen and the statistic task; nothing in this class assigns
	 * them again.
	 */
	private int NoticeId = -1;
	private int SourceType = 100;
	/**
	 * Parses StopDate, which has a literal T between date and time and no zone, so it is read in
	 * the device's default time zone.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd'T'HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gwt_pingjia);

		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setAndroidNativeLightStatusBar(this, true);

		CurrentPrice = getIntent().getDoubleExtra("CurrentPrice", 0);
		ActivityStatus = getIntent().getIntExtra("ActivityStatus", 0);
		StopDate = getIntent().getStringExtra("StopDate");
		Id = getIntent().getIntExtra("Id", 0);
		TaskId = getIntent().getIntExtra("TaskId", 0);

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bottom_btn = (TextView) findViewById(R.id.bottom_btn);
		// The button shows only when ActivityStatus is 2: with a price of 5 it reads 5.0元加入, and
		// with a price of 0 or less it reads 免费加入.
		if (CurrentPrice > 0) {
			if (ActivityStatus == 2) {
				bottom_btn.setVisibility(View.VISIBLE);
				DecimalFormat dft = new DecimalFormat("0.0");
				bottom_btn.setText(dft.format(CurrentPrice) + "元加入");
			} else {
				bottom_btn.setVisibility(View.GONE);
			}
		} else {
			if (ActivityStatus == 2) {
				bottom_btn.setVisibility(View.VISIBLE);
				bottom_btn.setText("免费加入");
			} else {
				bottom_btn.setVisibility(View.GONE);
			}
		}
		bottom_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same price and status split as above picks the action; mMyDialog is created
				// later in onCreate, but a click can only arrive after onCreate returns.
				if (CurrentPrice > 0) {
					if (ActivityStatus == 1) {

					} else if (ActivityStatus == 2) {
						// 去支付
						Intent intent = new Intent(GwtPingjiaActivity.this,
								SecurePayInfoActivity.class);
						// Extras for SecurePayInfoActivity; SubjectIds carries the current
						// account's subjectId as text.
						intent.putExtra("Price", CurrentPrice);
						intent.putExtra("ItemType", 6);
						intent.putExtra("PaperId", Id);
						intent.putExtra("DisplayTitle", "跟我特训");
						intent.putExtra("SaleDiscount", 1.0);
						intent.putExtra("SubjectIds", ""+ ExamApplication.getAccountInfo().subjectId);

						// If StopDate cannot be parsed, endDate stays null and no payment screen
						// is opened.
						Date endDate = null;
						try {
							endDate = sdf.parse(StopDate);
						} catch (ParseException e) {
							e.printStackTrace();
						}

						if (endDate != null) {
							// This local formatter shadows the field and only formats today and
							// endDate as year, month and day for the duration and ExpireDesc
							// texts.
							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy年MM月dd日");
							intent.putExtra("duration",
									sdf.format(new Date()) + " 至 "
											+ sdf.format(endDate));
							intent.putExtra("currentExamName", "跟我特训");

							intent.putExtra("ExpireDesc",
									sdf.format(new Date()) + " 至 "
											+ sdf.format(endDate));
							intent.putExtra("Channel", 201);
							intent.putExtra("NoticeId", NoticeId);
							intent.putExtra("SourceType", SourceType);

							// 统计
							Utils.executeTask(new StatisticRunnable(GwtPingjiaActivity.this,
									201, NoticeId, 3,SourceType));

							// 273 is the request code that onActivityResult matches, together with
							// result -1, before it shows the success dialog.
							startActivityForResult(intent, 273);
							overridePendingTransition(R.anim.animation_right_in,
									R.anim.animation);
						}
					}
				} else {
					if (ActivityStatus == 1) {

					} else if (ActivityStatus == 2) {
						// 免费加入
						mMyDialog.setTextTip("加载中");
						// The loading dialog stays up until mEnterHandler gets SUCCESS or FAILED.
						mMyDialog.show();
						Utils.executeTask(new SpecialtrainingtaskEnter());
					} else if (ActivityStatus == 3) {
					}
				}
			}
		});

		empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
		mListView = (ListView) findViewById(R.id.listview);
		mAdapter = new PJAdapter();
		mListView.setAdapter(mAdapter);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// This only runs when scrolling stops with the last row visible. A first or
					// previous page with fewer than 20 items is treated as the end, because 20 is
					// the page size requested. While a page loads, no second request starts.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						// list滑到底部
						if (listLength < 20) {
							addFooterView("暂无更多");
						} else if (!loadingPage) {
							loadingPage = true;
							addFooterView("加载中");
							Utils.executeTask(new GetPingJiaList2());
						}
					}
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		// Shown before the first load starts and dismissed by mHandler on SUCCESS or FAILED.
		mMyDialog = new MyDialog(GwtPingjiaActivity.this, R.style.dialog);
		mMyDialog.setTextTip("加载中");
		mMyDialog.show();

		Utils.executeTask(new GetPingJiaList());

	}

	/**
	 * Inflates a fresh footer each time and removes the previous one first, so this method leaves
	 * at most one footer on the list.
	 */
	private void addFooterView(String info) {
		if (footerView != null) {
			mListView.removeFooterView(footerView);
		}
		footerView = LayoutInflater.from(GwtPingjiaActivity.this).inflate(
				R.layout.ziliao_footer_view, null);
		TextView tv = (TextView) footerView.findViewById(R.id.tv);
		tv.setText(info);
		mListView.addFooterView(footerView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// -1 is Activity.RESULT_OK; the dialog and its back action match the ones shown after a
		// free join.
		if (resultCode == -1 && requestCode == 273) {
			// 付款成功
			new GWTSuccessDialog(GwtPingjiaActivity.this,
					new GWTSuccessDialog.Listener() {

						@Override
						public void back() {
							Intent intent = new Intent(GwtPingjiaActivity.this,
									GWTGuanKaActivity.class);
							intent.putExtra("taskId", TaskId);
							intent.putExtra("id", Id);
							startActivity(intent);
							GwtPingjiaActivity.this.setResult(-1);
							GwtPingjiaActivity.this.finish();
						}
					}).show();
		}
	}

	// 添加跟我特训
	class SpecialtrainingtaskEnter implements Runnable {

		@Override
		public void run() {
			// The URL template gets the item Id and 201 as text; MsgCode 1 in the response sends
			// SUCCESS, while any other code or any exception sends FAILED.
			String url = getString(R.string.Url_specialtrainingtask_enter, ""
					+ Id, 201 + "");
			try {
				HttpDownload download = new HttpDownload(url);
				String downloadContent = download.getContent();

				JSONObject jo = new JSONObject(downloadContent);
				if (jo.optInt("MsgCode") == 1) {
					mEnterHandler.sendEmptyMessage(SUCCESS);
				} else {
					mEnterHandler.sendEmptyMessage(FAILED);
				}

			} catch (Exception e) {
				mEnterHandler.sendEmptyMessage(FAILED);
				e.printStackTrace();
			}
			return;
		}
	}

	/**
	 * This handler is separate from mHandler, so SUCCESS and FAILED here mean join results, not
	 * list results. A result that comes after the screen is destroyed is dropped.
	 */
	private Handler mEnterHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isDestroyed()) {
				return;
			}
			switch (msg.what) {
			case SUCCESS:
				if (mMyDialog != null) {
					mMyDialog.dismiss();
				}
				new GWTSuccessDialog(GwtPingjiaActivity.this,
						new GWTSuccessDialog.Listener() {

							@Override
							public void back() {
								Intent intent = new Intent(GwtPingjiaActivity.this,
										GWTGuanKaActivity.class);
								intent.putExtra("taskId", TaskId);
								intent.putExtra("id", Id);
								startActivity(intent);
								GwtPingjiaActivity.this.setResult(-1);
								GwtPingjiaActivity.this.finish();
							}
						}).show();
				break;
			case FAILED:
				if (mMyDialog != null) {
					mMyDialog.dismiss();
				}
				ToastUtils.showToast(GwtPingjiaActivity.this, "加入失败",
						1000);
				break;
			default:
				break;
			}
		};
	};

	// 获取列表

	class GetPingJiaList implements Runnable {

		@Override
		public void run() {
			ArrayList<GwtPingJiaInfo> rows = new ArrayList<GwtPingJiaInfo>();

			// Always asks for page 1 with 20 rows; the next-page counter is set to 2 only when
			// mHandler gets SUCCESS.
			String url = getString(
					R.string.Url_specialtrainingtask_evaluationlist, "" + Id,
					"1", "20");
			try {
				HttpDownload download = new HttpDownload(url);
				String downloadContent = download.getContent();

				JSONObject jo = new JSONObject(downloadContent);
				if (jo.optInt("MsgCode") == 1) {

					// 成功
					JSONObject jo2 = jo.optJSONObject("Data");
					// A missing Data object or evaluations array leads to a call on null, which
					// lands in the catch and reports FAILED.
					JSONArray jsonArray = jo2.optJSONArray("evaluations");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsb = jsonArray.getJSONObject(i);
						GwtPingJiaInfo info = new GwtPingJiaInfo();
						info.EvaluationId = jsb.optInt("EvaluationId");
						info.UserId = jsb.optInt("UserId");
						info.title = jsb.optString("UserName");
						info.star = jsb.optInt("Stars");
						info.info = jsb.optString("Content");
						info.time = jsb.optString("CreateDate");
						info.picUrl = jsb.optString("PicUrl");
						rows.add(info);
					}

					// Saved before delivery so the scroll listener can tell whether more pages
					// exist; an empty first page sets it to 0 and ends in the empty layout.
					listLength = rows.size();

					if (rows.size() > 0) {
						Utils.deliver(mHandler, mLists, rows, true, SUCCESS);
					} else {
						Utils.deliver(mHandler, mLists, rows, true, FAILED);
					}
				} else {
					Utils.deliver(mHandler, mLists, rows, true, FAILED);
				}
			} catch (Exception e) {
				Utils.deliver(mHandler, mLists, new ArrayList<GwtPingJiaInfo>(), true, FAILED);
				e.printStackTrace();
			}
			return;
		}

	}

	class GetPingJiaList2 implements Runnable {

		@Override
		public void run() {

			// After the first load page is 2; if page 2 returns 20 rows it becomes 3, and if it
			// returns 7 rows listLength becomes 7 and the next bottom scroll only shows 暂无更多.
			String url = getString(
					R.string.Url_specialtrainingtask_evaluationlist, "" + Id,
					"" + page, "20");
			ArrayList<GwtPingJiaInfo> rows = new ArrayList<GwtPingJiaInfo>();
			try {
				HttpDownload download = new HttpDownload(url);
				String downloadContent = download.getContent();

				JSONObject jo = new JSONObject(downloadContent);
				if (jo.optInt("MsgCode") == 1) {

					// 成功
					JSONObject jo2 = jo.optJSONObject("Data");
					JSONArray jsonArray = jo2.optJSONArray("evaluations");
					// Set from the array length before the rows are parsed, so a page that throws
					// partway through still updates the end-of-list check.
					listLength = jsonArray.length();

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsb = jsonArray.getJSONObject(i);
						GwtPingJiaInfo info = new GwtPingJiaInfo();
						info.EvaluationId = jsb.optInt("EvaluationId");
						info.UserId = jsb.optInt("UserId");
						info.title = jsb.optString("UserName");
						info.star = jsb.optInt("Stars");
						info.info = jsb.optString("Content");
						info.time = jsb.optString("CreateDate");
						info.picUrl = jsb.optString("PicUrl");
						rows.add(info);
					}

					// An empty page sends FAILED2, which does not advance page, and the footer
					// keeps its last text.
					if (jsonArray != null && jsonArray.length() > 0) {
						// The flag passed to Utils.deliver is false here and true in the
						// first-page loader.
						Utils.deliver(mHandler, mLists, rows, false, SUCCESS2);
					} else {
						mHandler.sendEmptyMessage(FAILED2);
					}
				} else {
					mHandler.sendEmptyMessage(FAILED2);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(FAILED2);
				e.printStackTrace();
			}
			return;
		}
	}

	/**
	 * Handles the result codes of both list loaders; the runnables only fetch, parse and post, and
	 * the views change here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				if (mMyDialog != null) {
					mMyDialog.dismiss();
				}

				// Set to 2 rather than incremented because the first load always fetches page 1.
				page = 2;

				empty_layout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);

				mAdapter.notifyDataSetChanged();

				break;
			case FAILED:
				if (mMyDialog != null) {
					mMyDialog.dismiss();
				}

				// FAILED from the first load swaps the list for the empty layout, whether the page
				// was empty or the request failed.
				mListView.setVisibility(View.GONE);
				empty_layout.setVisibility(View.VISIBLE);

				break;
			case SUCCESS2:
				mAdapter.notifyDataSetChanged();

				// Advanced only on a non-empty page, so after FAILED2 the same page number is
				// requested again if another load starts.
				page++;
				loadingPage = false;

				break;
			case FAILED2:
				loadingPage = false;
				break;
			}

		};
	};

	/**
	 * Reads mLists directly, so rows added to it appear after mHandler calls notifyDataSetChanged.
	 */
	class PJAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mLists.size();
		}

		@Override
		public Object getItem(int position) {
			return mLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids; the adapter does not declare stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated once per recycled row and their children cached in a ViewHolder
			// tag; every field is set again below because a reused row still shows its previous
			// item.
			if (convertView == null) {
				// 填充布局
				convertView = getLayoutInflater().inflate(
						R.layout.gwt_pingjia_list_layout2, null);
				holder = new ViewHolder();

				holder.head_icon = (CircleImageView) convertView
						.findViewById(R.id.head_icon);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.rating = (RatingBar) convertView
						.findViewById(R.id.rating);
				holder.info = (TextView) convertView.findViewById(R.id.info);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.line = convertView.findViewById(R.id.line);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			GwtPingJiaInfo info = mLists.get(position);

			ExamApplication.imageLoader.displayImage(info.picUrl,
					holder.head_icon, Utils.optionshead);

			// org.json returns a JSON null as the text null, so that text is treated like an empty
			// name and shown as 匿名.
			if (TextUtils.isEmpty(info.title) || "null".equals(info.title)) {
				holder.title.setText("匿名");
			} else {
				holder.title.setText(info.title);
			}

			holder.rating.setRating(info.star);
			if (TextUtils.isEmpty(info.info) || "null".equals(info.info)) {
				holder.info.setText("");
			} else {
				holder.info.setText(info.info);
			}

			// CreateDate is passed as received to Utils.formatKuaiXunTime for display.
			holder.time.setText(Utils.formatKuaiXunTime(info.time));

			// The divider under a row is hidden only on the last row of the list.
			if (position == mLists.size() - 1) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * Holds the row's child views, looked up once when the row is inflated.
		 */
		class ViewHolder {
			CircleImageView head_icon;
			TextView title, info, time;
			RatingBar rating;
			View line;
		}
	}

}

/*
 * Runs a keyword search over lecture items and shows the results in a paged list that fetches the
 * next page whenever the user scrolls to the end. A search starts from the Enter key in the input
 * box. It resets the page counter and starts a background fetch of page 1 with ten items per page.
 * Load-more fetches reuse the stored keyword and the current page number. Both fetch runnables
 * parse the JSON on a worker thread and report back through mHandler, which updates the page
 * counter, the empty view and the loading flag on the main thread. Tapping a row puts the chosen
 * item in static KaoBaPlayManager fields and opens the player.
 */
package com.solvito.newer.tiku.test_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.BaseFragmentActivity;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.KaoBaListContentInfo;
import com.solvito.newer.tiku.bean.ZiLiaoEventBusMsg;
import com.solvito.newer.tiku.bean.ZiliaoListContentInfo;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.ToastUtils;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipUtils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.wantiku.R;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class KaoBaSearchActivity extends BaseFragmentActivity implements OnClickListener{
	private View footerView;
	private TextView quxiao_back;
	private EditText mSearchInput;
	private ImageView mDeleteAllInput;
	private MyDialog mMyDialog;
	public ListView mListView;
	private KaoBaListAdapter mAdapter;
	private ZiliaoListContentInfo mInfo = new ZiliaoListContentInfo();
	private RelativeLayout empty_layout;
	/**
	 * Keyword of the last search that was started. Load-more fetches use it, so later pages follow
	 * that search even if the input text has since been edited.
	 */
	private String tempKeyWord="";
	private ArrayList<KaoBaListContentInfo> mLists = new ArrayList<KaoBaListContentInfo>();
	/**
	 * Next page to request. A new search sets it to 1, a first-page success sets it to 2, and each
	 * load-more success adds one.
	 */
	private int page = 1;
	/**
	 * sdf2 parses the server's UpdateTime, which includes a time part, and sdf re-formats it to
	 * show only the date in each row.
	 */
	private SimpleDateFormat sdf2;
	private SimpleDateFormat sdf;

	/**
	 * Message codes sent to mHandler: SUCCESS and FAILED come from the first-page fetch, SUCCESS2
	 * and FAILED2 from load-more fetches.
	 */
	private static final int SUCCESS = 1;
	private static final int FAILED = 2;
	private static final int SUCCESS2 = 3;
	private static final int FAILED2 = 4;
	/**
	 * Number of items in the most recent page. A value under 10 means the server returned a short
	 * page, so scrolling to the end shows the no-more footer instead of fetching.
	 */
	private int listLength;
	/**
	 * Set while a load-more fetch is running, so repeated idle scroll events at the end don't
	 * start duplicate fetches. mHandler clears it on either SUCCESS2 or FAILED2.
	 */
	private boolean isLoadingMore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTag(7);
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_kaoba_search);
		hideTitleView();
		EventBus.getDefault().register(this);
		initView();
		setHeadLine(8);
		// Must come after initView, because initView is what creates mMyDialog.
		mMyDialog.setTextTip("加载中");
	}

	private void initView() {
		sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		sdf= new SimpleDateFormat("yyyy-MM-dd");
		mMyDialog = new MyDialog(this, R.style.dialog);
		quxiao_back = (TextView) findViewById(R.id.quxiao_back);
		quxiao_back.setOnClickListener(this);
		mDeleteAllInput = (ImageView) findViewById(R.id.image_delete_all);
		mDeleteAllInput.setOnClickListener(this);
		mSearchInput = (EditText) findViewById(R.id.edit_text);
		// Gives the search box focus and opens the soft keyboard as soon as the screen opens.
		mSearchInput.setFocusable(true);
		mSearchInput.setFocusableInTouchMode(true);
		mSearchInput.requestFocus();
		InputMethodManager inputManager =
				(InputMethodManager) mSearchInput.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mSearchInput, 0);
		mSearchInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Reacts only to the key-down of Enter, so one key press starts one search rather
				// than two.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					hideSoftWindow();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					serchByKeyWord(mSearchInput.getText().toString());
				}
				// Returning false leaves the key event to the EditText's own handling.
				return false;
			}
		});
		mSearchInput.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// temp holds the text as it was before the edit, captured in beforeTextChanged.
				// The clear button's visibility follows that value.
				if (temp.length() > 0) {
					mDeleteAllInput.setVisibility(View.VISIBLE);
				} else {
					mDeleteAllInput.setVisibility(View.INVISIBLE);
				}
			}
		});
		mListView = (ListView) findViewById(R.id.listview1);
		mAdapter = new KaoBaListAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						// Only checked when scrolling stops. getCount() includes any footer view,
						// so this is true once the last row, or the footer, is on screen.
						if (view.getLastVisiblePosition() == view.getCount() - 1) {
							// Example: if the last page held 7 items, listLength is 7 and the
							// footer reads no more instead of loading page 'page'.
							if (listLength <10) {// 判断有没有下一页
								addFooterView("暂无更多");
							}else if (!isLoadingMore) {
								isLoadingMore = true;
								addFooterView("加载中");
								// Uses tempKeyWord, not the current input text, so the next page
								// belongs to the same search.
								Utils.executeTask(new GetActiveCodeFileList2(tempKeyWord));
							}

						}
						break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.quxiao_back:
				hideSoftWindow();
				finish();
			case R.id.image_delete_all:
				mSearchInput.setText("");
				mDeleteAllInput.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}

	private void hideSoftWindow() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Takes the window token from the lin_vod_searche view to close the keyboard.
		imm.hideSoftInputFromWindow(findViewById(R.id.lin_vod_searche)
						.getWindowToken(),
				0);
	}

	private void serchByKeyWord(String keyWordStr) {
		// An empty keyword only shows a toast; no request is made and the current list stays as it
		// is.
		if (TextUtils.isEmpty(keyWordStr)) {
			ToastUtils.showToast(this, "请填写搜索关键词", 1000);
			return;
		} else {
			MobclickAgent.onEvent(this, "kaodian_search_click");
			mMyDialog.setTextTip("正在搜索中");
			mMyDialog.show();
			// The adapter uses this keyword to highlight matches in titles the next time rows are
			// drawn.
			mAdapter.setKeyword(keyWordStr);
			// Resets paging for the new keyword. The first-page fetch always asks for page "1",
			// and SUCCESS then moves page to 2.
			page = 1;
			tempKeyWord=keyWordStr;
			Utils.executeTask(new GetActiveCodeFileList(keyWordStr));
		}
	}

	private void addFooterView(String text) {
		// The old footer is removed first, so the list never holds more than one footer at a time.
		if (footerView != null) {
			mListView.removeFooterView(footerView);
		}
		footerView = LayoutInflater.from(this).inflate(
				R.layout.ziliao_footer_view, null);
		TextView tv = (TextView) footerView.findViewById(R.id.tv);
		tv.setText(text);
		mListView.addFooterView(footerView);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMain(ZiLiaoEventBusMsg event) {
		// Only type 2 messages redraw the rows, for example so the playing indicator and lock
		// badges are drawn again from current state.
		if (event.getType() == 2 && mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate, so EventBus no longer holds this activity once
		// it is destroyed.
		EventBus.getDefault().unregister(this);
	}
	/**
	 * Draws rows straight from the activity's mLists. The runnables hand their results to
	 * mHandler, which calls notifyDataSetChanged on the main thread.
	 */
	class KaoBaListAdapter extends BaseAdapter {
		String keyword;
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_kaoba_content_list,
						null);
				holder.layout= (RelativeLayout) convertView.findViewById(R.id.layout);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.lable = (TextView) convertView.findViewById(R.id.lable);
				holder.lock = (ImageView) convertView.findViewById(R.id.lock);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.dolt = convertView.findViewById(R.id.dolt);
				holder.label_right= (ImageView) convertView.findViewById(R.id.label_right);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final KaoBaListContentInfo info = mLists.get(position);
			if (TextUtils.isEmpty(info.Title)) {
				holder.title.setText("");
			}else if(!TextUtils.isEmpty(keyword)){
				// The title and keyword are both HTML-encoded before matching, so characters in
				// the title can't act as markup for Html.fromHtml. Every exact, case-sensitive
				// occurrence is wrapped in a font tag coloured by the new_bg string. Example:
				// title "A&B 考点", keyword "考点" gives "A&amp;B <font color='…'>考点</font>".
				String title=TextUtils.htmlEncode(info.Title).replace(TextUtils.htmlEncode(keyword),"<font color='"+ ExamApplication.getInstance().getString(R.string.new_bg)+"'>"+TextUtils.htmlEncode(keyword)+"</font>");
				holder.title.setText(Html.fromHtml(title));
			}else{
				holder.title.setText(info.Title);
			}
			Date date = null;
			String dateStr = "";
			try {
				// If UpdateTime is empty or doesn't match the pattern, the exception is caught and
				// dateStr stays empty.
				date =sdf2.parse(info.UpdateTime);
				dateStr = sdf.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Without a parsable date, only the suffix "更新" is shown.
			if (TextUtils.isEmpty(dateStr)) {
				holder.date.setText("更新");
			} else {
				holder.date.setText(dateStr + "更新");
			}
			if (TextUtils.isEmpty(info.CcSize)) {
				holder.time.setText( "");
			} else {
				holder.time.setText(info.CcSize);
			}
			// 判断是否为当前播放
			if (KaoBaPlayManager.sKaoBaCurrentId == info.Id) {
				// Compares the row's Id with the player's current Id. The matching row gets a
				// visible, animated indicator; every other row hides it.
				holder.label_right.setVisibility(View.VISIBLE);
				AnimationDrawable drawable=(AnimationDrawable) holder.label_right.getDrawable();
				drawable.start();
			}else {
				holder.label_right.setVisibility(View.GONE);
			}
			// 设置显示内容
			if (VipUtils.hasPrivilege(41)) {
				// With privilege 41, Lable 2 always shows the unlocked icon. Lable 1 and any
				// unrecognised value show the red "限免" tag, and Lable 3 shows the orange "会员" tag.
				if (info.Lable == 1) {
					holder.lock.setVisibility(View.GONE);
					holder.lable.setVisibility(View.VISIBLE);
					holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
					holder.lable.setTextColor(Color.parseColor("#FF3030"));
					holder.lable.setText("限免");
				} else if (info.Lable == 3) {
					holder.lock.setVisibility(View.GONE);
					holder.lable.setVisibility(View.VISIBLE);
					holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg1);
					holder.lable.setTextColor(Color.parseColor("#FFAE05"));
					holder.lable.setText("会员");
				} else if (info.Lable == 2) {
					holder.lable.setVisibility(View.GONE);
					holder.lock.setVisibility(View.VISIBLE);
					holder.lock.setImageResource(R.drawable.kaoba_unlock);
				} else {
					holder.lock.setVisibility(View.GONE);
					holder.lable.setVisibility(View.VISIBLE);
					holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
					holder.lable.setTextColor(Color.parseColor("#FF3030"));
					holder.lable.setText("限免");
				}
			}else{
				if (info.Lable == 1) {
					holder.lock.setVisibility(View.GONE);
					holder.lable.setVisibility(View.VISIBLE);
					holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
					holder.lable.setTextColor(Color.parseColor("#FF3030"));
					holder.lable.setText("限免");
				} else if (info.Lable == 3) {
					holder.lock.setVisibility(View.GONE);
					holder.lable.setVisibility(View.VISIBLE);
					holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg1);
					holder.lable.setTextColor(Color.parseColor("#FFAE05"));
					holder.lable.setText("会员");
				} else if (info.Lable == 2 ) {
					// Without the privilege, a paid item's icon comes from IsLock: -1 or 0 shows
					// the unlocked image, 1 shows the locked image.
					if(info.IsLock==-1||info.IsLock==0){
						holder.lable.setVisibility(View.GONE);
						holder.lock.setVisibility(View.VISIBLE);
						holder.lock.setImageResource(R.drawable.kaoba_unlock);
					}else if(info.IsLock==1){
						holder.lable.setVisibility(View.GONE);
						holder.lock.setVisibility(View.VISIBLE);
						holder.lock.setImageResource(R.drawable.kaoba_lock);
					}
				} else {
					holder.lock.setVisibility(View.GONE);
					holder.lable.setVisibility(View.VISIBLE);
					holder.lable.setBackgroundResource(R.drawable.kaoba_lable_bg2);
					holder.lable.setTextColor(Color.parseColor("#FF3030"));
					holder.lable.setText("限免");
				}
			}

			holder.layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(KaoBaSearchActivity.this,KaoBaPlayActivity.class);
					// The intent carries no extras, so the selection is passed through static
					// KaoBaPlayManager fields. The play list is sAllList, not these search
					// results.
					KaoBaPlayManager.sKaoBaPlayInfo=info;
					KaoBaPlayManager.sKaoBaPlayLists=KaoBaPlayManager.sAllList;
					// Finds the tapped item's Id in sAllList. sKaoBaPositon is set only when a
					// match is found, and the search stops at the first match.
					for (int i=0;i<KaoBaPlayManager.sAllList.size();i++){
						if(KaoBaPlayManager.sAllList.get(i).Id==mLists.get(position).Id){
							KaoBaPlayManager.sKaoBaPositon=i;
							break;
						}
					}
					KaoBaPlayManager.sKaoBaCurrentTitleId=0;
					KaoBaPlayManager.sKaoBaTitle="全部";
					startActivity(intent);
				}
			});

			return convertView;
		}
		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
		class ViewHolder {
			TextView title;
			TextView date;
			TextView time;
			TextView lable;
			ImageView label_right;
			ImageView lock;
			View dolt;
			RelativeLayout layout;
		}
	}
	/**
	 * Fetches the first page for a new keyword on a worker thread. It always asks for page 1 with
	 * 10 items.
	 */
	class GetActiveCodeFileList implements Runnable {

		String keyword = null;

		GetActiveCodeFileList(String keyword) {
			this.keyword = keyword;
		}

		@Override
		public void run() {
			// A fresh list makes a new keyword replace the previous results instead of appending
			// to them.
			ArrayList<KaoBaListContentInfo> list = new ArrayList<KaoBaListContentInfo>();
			// The keyword, page number and page size fill the placeholders of the URL string
			// resource.
			String url = getString(R.string.Url_kbjt_GetKaoBaJiangTangListByKeyword,
					"" + keyword, "1", "10");
			try {
				HttpDownload download = new HttpDownload(url);
				String downloadContent = download.getContent();
				JSONObject jsonObject = new JSONObject(downloadContent);
				// Only MsgCode 1 counts as success; any other code shows the empty view. If Data
				// is missing, optJSONArray returns null, jsonArray.length() throws, and the catch
				// block sends FAILED.
				if (jsonObject.optInt("MsgCode") == 1) {
					JSONArray jsonArray = jsonObject.optJSONArray("Data");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsb = jsonArray.getJSONObject(i);
						KaoBaListContentInfo info = new KaoBaListContentInfo();
						info.Id = jsb.optInt("Id");//试卷Id
						info.GroupId = jsb.optInt("GroupId");//组Id
						info.SubjectParentId = jsb.optInt("SubjectParentId");//考试Id，
						info.SubjectId = jsb.optInt("SubjectId");//考试Id，对应科目Id
						info.SubjectLevelId = jsb.optInt("SubjectLevelId");//科目Id，对应子科目Id
						info.Title = jsb.optString("Title");//试卷名字
						info.TeacherNick = jsb.optString("TeacherNick");//老师昵称
						info.Lable = jsb.optInt("Lable");//考试标签，1限免，2收费
						info.CcSize = jsb.optString("CcSize");//视频时长
						info.CcId = jsb.optString("CcId");
						info.BackImg = jsb.optString("BackImg");//封面
						info.CreateTime = jsb.optString("CreateTime");//创建时间
						info.StartTime = jsb.optString("StartTime");//开始时间
						info.UpdateTime = jsb.optString("UpdateTime");//更新时间
						info.Operator = jsb.optString("Operator");//操作人
						info.Status = jsb.optBoolean("Status");//是否有效
						info.WordText = jsb.optString("WordText");
						info.IsLock = jsb.optInt("IsLock");
						list
								.add(info);
					}
					// Recorded before delivery, so the scroll listener knows whether a second page
					// can exist.
					listLength = list.size();
					if (list.size() > 0) {
						// Passes true here, while load-more passes false, for hand-off into
						// mLists. An empty result goes to FAILED, which shows the empty view.
						Utils.deliver(mHandler, mLists, list, true, SUCCESS);
					} else {
						mHandler.sendEmptyMessage(FAILED);
					}
				} else {
					mHandler.sendEmptyMessage(FAILED);
				}
			} catch (Exception e) {
				// Network or JSON errors end the same way as an empty result: the list is cleared
				// and the empty view is shown.
				mHandler.sendEmptyMessage(FAILED);
				e.printStackTrace();
			}
		}
	}
	/**
	 * Fetches the next page for tempKeyWord when the list is scrolled to the end. It reads the
	 * shared page field rather than a value fixed when the task was created.
	 */
	class  GetActiveCodeFileList2 implements Runnable {
		String keyword = null;

		GetActiveCodeFileList2(String keyword) {
			this.keyword = keyword;
		}

			@Override
			public void run() {
			String url = getString(R.string.Url_kbjt_GetKaoBaJiangTangListByKeyword,
					"" + keyword, ""+page, "10");
			ArrayList<KaoBaListContentInfo> list = new ArrayList<KaoBaListContentInfo>();
			try {
				HttpDownload download = new HttpDownload(url);
				String downloadContent = download.getContent();
				JSONObject jsonObject = new JSONObject(downloadContent);
				if (jsonObject.optInt("MsgCode") == 1) {
					JSONArray jsonArray = jsonObject.optJSONArray("Data");
					// Set from the raw array length before parsing, so a page of fewer than 10
					// stops further load-more attempts.
					listLength = jsonArray.length();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsb = jsonArray.getJSONObject(i);
						KaoBaListContentInfo info = new KaoBaListContentInfo();
						info.Id = jsb.optInt("Id");//试卷Id
						info.GroupId = jsb.optInt("GroupId");//组Id
						info.SubjectParentId = jsb.optInt("SubjectParentId");//考试Id，
						info.SubjectId = jsb.optInt("SubjectId");//考试Id，对应科目Id
						info.SubjectLevelId = jsb.optInt("SubjectLevelId");//科目Id，对应子科目Id
						info.Title = jsb.optString("Title");//试卷名字
						info.TeacherNick = jsb.optString("TeacherNick");//老师昵称
						info.Lable = jsb.optInt("Lable");//考试标签，1限免，2收费
						info.CcSize = jsb.optString("CcSize");//视频时长
						info.CcId = jsb.optString("CcId");
						info.BackImg = jsb.optString("BackImg");//封面
						info.CreateTime = jsb.optString("CreateTime");//创建时间
						info.StartTime = jsb.optString("StartTime");//开始时间
						info.UpdateTime = jsb.optString("UpdateTime");//更新时间
						info.Operator = jsb.optString("Operator");//操作人
						info.Status = jsb.optBoolean("Status");//是否有效
						info.WordText = jsb.optString("WordText");
						info.IsLock = jsb.optInt("IsLock");
						list.add(info);
					}
					if (jsonArray != null && jsonArray.length() > 0) {
						// Passes false, unlike the first-page fetch, then signals SUCCESS2. An
						// empty page signals FAILED2, which only clears the loading flag.
						Utils.deliver(mHandler, mLists, list, false, SUCCESS2);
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
		}
	}

	/**
	 * Created without an explicit Looper, so it is bound to the thread that builds the activity,
	 * the main thread. The worker runnables' results are therefore handled on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SUCCESS:// 成功
					if (mMyDialog != null) {
						mMyDialog.dismiss();
					}
					// Page 1 has just been shown, so the next load-more must request page 2.
					page=2;
					empty_layout.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mAdapter.notifyDataSetChanged();
					break;
				case FAILED:// 失败
					if (mMyDialog != null) {
						mMyDialog.dismiss();
					}
					mListView.setVisibility(View.GONE);
					empty_layout.setVisibility(View.VISIBLE);
					// Clearing mLists and refreshing ensures no results from an earlier keyword
					// stay behind the empty view.
					mLists.clear();
					mAdapter.notifyDataSetChanged();
					break;
				case SUCCESS2:
					isLoadingMore = false;
					mAdapter.notifyDataSetChanged();
					// Advanced only after a successful load, so a failed page is requested again
					// on the next scroll to the end.
					page++;
					break;
				case FAILED2:
					// Only the flag is reset on failure, so the same page can be requested again.
					isLoadingMore = false;
					break;
				default:
					break;
			}
		}
	};
}

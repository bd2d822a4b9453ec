/*
 * Shows a subject's weak exam points from the last seven days. A background Runnable downloads the
 * totals and per-site rows, and mHandler then fills four summary counters and a list that starts
 * with three rows and expands to all of them. Each row opens real-exam practice (ExamType 46),
 * textbook practice (ExamType 47, gated by privilege 42 and a shared trial count in
 * ExamApplication.gwx_shizuo) or advanced simulation. Finished sessions come back as
 * GWXEventBusMsg events: type 1 reloads the list and may spend a trial, type 2 shows a feedback
 * dialog, and type 3 redraws the rows. onActivityCreated registers with EventBus and starts the
 * first load, and onDestroy unregisters.
 */
package com.solvito.newer.tiku.test_fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWXEventBusMsg;
import com.solvito.newer.tiku.bean.GWXListContentInfo;
import com.solvito.newer.tiku.dialog.GWXBoRuoDialog;
import com.solvito.newer.tiku.dialog.GWXFankuiDialog;
import com.solvito.newer.tiku.dialog.GWXFinishDialog;
import com.solvito.newer.tiku.dialog.VipGWXDialog;
import com.solvito.newer.tiku.test_activity.GWXJinJieActivity;
import com.solvito.newer.tiku.test_activity.PastExamExplainActivity;
import com.solvito.newer.tiku.test_activity.SpacialExamActivity;
import com.solvito.newer.tiku.view.MyListView;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.IntentUtil;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.VipUtils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.wantiku.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class GWXListFragment extends Fragment{

	private Listener mListener;
	/**
	 * Subject sent in every request and launch bundle; it stays 0 when the framework builds the
	 * fragment through the no-argument constructor.
	 */
	private int mSubjectId;
	private LayoutInflater inflater;

	/**
	 * Empty constructor the framework uses to recreate the fragment; it sets neither mSubjectId
	 * nor mListener.
	 */
	public GWXListFragment() {
	}

	@SuppressLint("ValidFragment")
	public GWXListFragment(int subjectId, Listener listener) {
		this.mSubjectId = subjectId;
		this.mListener = listener;

	}

	private LinearLayout list_layout, boruo_null_layout;
	private TextView go_exam, dati_no, rate, kaodian, boruo, info1;
	private LinearLayout wenhao;
	private RelativeLayout empty_layout;
	private MyListView listview;
	private LinearLayout more_layout;
	private TextView more_tv;
	private ImageView more_iv, suixin_btn1, suixin_btn2;
	/**
	 * False while the adapter reads the collapsed mListstmep, true while it reads all of mLists;
	 * only the more_layout click changes it.
	 */
	private boolean isShowAll = false;
	private GWXAdapter mAdapter;
	/**
	 * mLists holds every returned row, mListstmep at most the first three; both are filled by
	 * GetFollowstudyList and read on the UI thread.
	 */
	private ArrayList<GWXListContentInfo> mLists = new ArrayList<>();
	private ArrayList<GWXListContentInfo> mListstmep = new ArrayList<>();
	private MyDialog mMyDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_fragment_gwxlist, null);
		this.inflater = inflater;
		list_layout = (LinearLayout) view.findViewById(R.id.list_layout);
		empty_layout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		boruo_null_layout = (LinearLayout) view.findViewById(R.id.boruo_null_layout);
		go_exam = (TextView) view.findViewById(R.id.go_exam);
		// Starts SpacialExamActivity for this subject with a fixed title; no VIP check applies to
		// this entry.
		go_exam.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SpacialExamActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("SubjectID", mSubjectId);
				bundle.putString("DisplayTitle", "章节真题练习");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		info1 = (TextView) view.findViewById(R.id.info1);
		dati_no = (TextView) view.findViewById(R.id.dati_no);
		rate = (TextView) view.findViewById(R.id.rate);
		kaodian = (TextView) view.findViewById(R.id.kaodian);
		boruo = (TextView) view.findViewById(R.id.boruo);

		wenhao = (LinearLayout) view.findViewById(R.id.wenhao);
		wenhao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new GWXBoRuoDialog(getActivity()).show();
			}
		});

		listview = (MyListView) view.findViewById(R.id.listview);
		more_layout = (LinearLayout) view.findViewById(R.id.more_layout);
		more_tv = (TextView) view.findViewById(R.id.more_tv);
		more_iv = (ImageView) view.findViewById(R.id.more_iv);
		// Swaps which list object the adapter reads rather than copying rows, so with five sites
		// the list goes from 3 rows to 5 and back; the label and arrow follow the new state.
		more_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowAll) {
					mAdapter.setList(mListstmep);
					mAdapter.notifyDataSetChanged();
					isShowAll = false;
					more_tv.setText("更多");
					more_iv.setImageResource(R.drawable.icon_arrow_down);
				} else {
					mAdapter.setList(mLists);
					mAdapter.notifyDataSetChanged();
					isShowAll = true;
					more_tv.setText("收起");
					more_iv.setImageResource(R.drawable.icon_arrow_up);
				}
			}
		});
		suixin_btn1 = (ImageView) view.findViewById(R.id.suixin_btn1);
		suixin_btn2 = (ImageView) view.findViewById(R.id.suixin_btn2);
		// Starts intelligent practice with ExamType 0; when ExamApplication.getBcheckDo() returns
		// false, PastExamExplainActivity is started right after the papers activity. Each tap also
		// sends the usage log with type 2.
		suixin_btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("SubjectID", mSubjectId);
				bundle.putString("DisplayTitle", "考点智能练习");
				bundle.putInt("ExamType", 0);
				bundle.putString("ParseMark", "FastIntelligentPaperResult");
				bundle.putBoolean("tag", true);
				IntentUtil.startDisplayPapersAcitvity(getActivity(), bundle);
				if (!ExamApplication.getBcheckDo()) {
					startActivity(new Intent(getActivity(), PastExamExplainActivity.class));
				}
				Utils.executeTask(new SaveTKKaoBaJiangTangMeta(2));
			}
		});

		// The adapter starts on the still-empty collapsed list; the handler only calls
		// notifyDataSetChanged, so rows appear because the adapter and the fragment share these
		// list objects.
		mAdapter = new GWXAdapter();
		mAdapter.setList(mListstmep);
		listview.setAdapter(mAdapter);
		return view;
	}

	/**
	 * Binds GWXListContentInfo rows to item_gwx_content_list, reading whichever list setList last
	 * handed it.
	 */
	class GWXAdapter extends BaseAdapter {

		private ArrayList<GWXListContentInfo> list = new ArrayList<>();

		/**
		 * Keeps a reference to the caller's list, not a copy, so later changes to that list show
		 * after notifyDataSetChanged.
		 */
		public void setList(ArrayList<GWXListContentInfo> list) {
			this.list = list;
		}

		public GWXAdapter() {

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are looked up once for a fresh row; recycled rows reuse the ViewHolder kept in
			// the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_gwx_content_list, null);
				holder.rate = (TextView) convertView.findViewById(R.id.rate);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.zhenti_num = (TextView) convertView.findViewById(R.id.zhenti_num);
				holder.zhenti_btn = (TextView) convertView.findViewById(R.id.zhenti_btn);
				holder.jiaocai_num = (TextView) convertView.findViewById(R.id.jiaocai_num);
				holder.jiaocai_btn = (TextView) convertView.findViewById(R.id.jiaocai_btn);
				holder.submit_btn = (TextView) convertView.findViewById(R.id.submit_btn);
				holder.shizuo_qipao = (TextView) convertView.findViewById(R.id.shizuo_qipao);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The trial bubble shows only when the subject has VIP config, privilege 42 has a
			// level above 0, the user lacks that privilege and the shared trial count is nonzero;
			// with 2 trials left it reads 试做2次 on every row alike.
			if (VipUtils.HasSubjectConfig() && VipUtils.getVipLevelByPrivilege(42) > 0) {

				if (VipUtils.hasPrivilege(42)) {
					holder.shizuo_qipao.setVisibility(View.GONE);
				} else {
					if (ExamApplication.gwx_shizuo==0) {
						holder.shizuo_qipao.setVisibility(View.GONE);
					} else {
						holder.shizuo_qipao.setVisibility(View.VISIBLE);
						holder.shizuo_qipao.setText("试做"+ExamApplication.gwx_shizuo+"次");
					}

				}

			} else {
				holder.shizuo_qipao.setVisibility(View.GONE);
			}

			// Listeners are set again on every bind so a recycled row acts on the item now at this
			// position, captured here as final.
			final GWXListContentInfo info = list.get(position);

			// RightPercent is a fraction, so 0.5 shows as 正确率50%; the counts read answered/total,
			// for example 3/10道.
			holder.rate.setText("正确率" + Utils.doubleToInt(info.RightPercent * 100) + "%");
			holder.title.setText(info.ExamSiteRootName + "-" + info.ExamSiteName);
			holder.zhenti_num.setText(info.ZhenTiAnswerCount + "/" + info.ZhenTiCount + "道");
			holder.jiaocai_num.setText(info.JiaoCaiAnswerCount + "/" + info.JiaoCaiCount + "道");
			
			//进阶模拟
			holder.submit_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Advanced simulation receives the site names and subject id as intent extras,
					// with no VIP check.
					Intent intent = new Intent(getActivity(), GWXJinJieActivity.class);
					intent.putExtra("rootName", info.ExamSiteRootName);
					intent.putExtra("siteName", info.ExamSiteName);
					intent.putExtra("SubjectId",mSubjectId);
					
					startActivity(intent);
				}
			});
			
			//真题训练
			holder.zhenti_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Logs the view, then opens ExamType 46 practice for this site. When every
					// real question is answered (10/10, or 0/0) the finish dialog asks first and
					// its submit restarts with isReset 1; otherwise the run resumes with isReset
					// 0.
					Utils.executeTask(new SaveTKKaoBaJiangTangMeta(2));
					if (info.ZhenTiAnswerCount == info.ZhenTiCount) {
						new GWXFinishDialog(getActivity(), info.ZhenTiCount, new GWXFinishDialog.Listener() {

							@Override
							public void submit() {
								Bundle bundle = new Bundle();
								bundle.putInt("SubjectID", mSubjectId);
								bundle.putInt("isReset", 1);
								bundle.putString("examSiteName", info.ExamSiteName);
								bundle.putString("DisplayTitle", info.ExamSiteName);
								bundle.putInt("ExamType", 46);
								bundle.putString("ParseMark", "PaperResult");
								IntentUtil.startDisplayPapersAcitvity(getActivity(), bundle);
							}
						}).show();
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("SubjectID", mSubjectId);
						bundle.putInt("isReset", 0);
						bundle.putString("examSiteName", info.ExamSiteName);
						bundle.putString("DisplayTitle", info.ExamSiteName);
						bundle.putInt("ExamType", 46);
						bundle.putString("ParseMark", "PaperResult");
						IntentUtil.startDisplayPapersAcitvity(getActivity(), bundle);
					}
				}
			});
			
			//教材训练
			holder.jiaocai_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.executeTask(new SaveTKKaoBaJiangTangMeta(2));
					// With no subject config or privilege 42 at level 0, textbook practice is open
					// to everyone (last else branch); under gating, privilege holders go straight
					// through and others need a trial left. Every open path sends a fully answered
					// site through GWXFinishDialog to restart with isReset 1.
					if (VipUtils.HasSubjectConfig() && VipUtils.getVipLevelByPrivilege(42) > 0) {

						if (VipUtils.hasPrivilege(42)) {
							if (info.JiaoCaiAnswerCount == info.JiaoCaiCount) {
								new GWXFinishDialog(getActivity(), info.JiaoCaiCount, new GWXFinishDialog.Listener() {

									@Override
									public void submit() {
										Bundle bundle = new Bundle();
										bundle.putInt("SubjectID", mSubjectId);
										bundle.putInt("isReset", 1);
										bundle.putString("examSiteName", info.ExamSiteName);
										bundle.putString("DisplayTitle", info.ExamSiteName);
										bundle.putInt("ExamType", 47);
										bundle.putString("ParseMark", "PaperResult");
										IntentUtil.startDisplayPapersAcitvity(getActivity(), bundle);
									}
								}).show();
							} else {
								Bundle bundle = new Bundle();
								bundle.putInt("SubjectID", mSubjectId);
								bundle.putInt("isReset", 0);
								bundle.putString("examSiteName", info.ExamSiteName);
								bundle.putString("DisplayTitle", info.ExamSiteName);
								bundle.putInt("ExamType", 47);
								bundle.putString("ParseMark", "PaperResult");
								IntentUtil.startDisplayPapersAcitvity(getActivity(), bundle);
							}
						} else {
							//教材体验做
							if (ExamApplication.gwx_shizuo<=0) {
								new VipGWXDialog(getActivity()).show();
							} else {
								if (info.JiaoCaiAnswerCount == info.JiaoCaiCount) {
									new GWXFinishDialog(getActivity(), info.JiaoCaiCount, new GWXFinishDialog.Listener() {

										@Override
										public void submit() {
											Bundle bundle = new Bundle();
											bundle.putInt("SubjectID", mSubjectId);
											bundle.putInt("isReset", 1);
											bundle.putString("examSiteName", info.ExamSiteName);
											bundle.putString("DisplayTitle", info.ExamSiteName);
											bundle.putInt("ExamType", 47);
											bundle.putString("ParseMark", "PaperResult");
											IntentUtil.startDisplayPapersAcitvity(getActivity(), bundle);
										}
									}).show();
								} else {
									Bundle bundle = new Bundle();
									bundle.putInt("SubjectID", mSubjectId);
									bundle.putInt("isReset", 0);
									bundle.putString("examSiteName", info.ExamSiteName);
									bundle.putString("DisplayTitle", info.ExamSiteName);
									bundle.putInt("ExamType", 47);
									bundle.putString("ParseMark", "PaperResult");
									IntentUtil.startDisplayPapersAcitvity(getActivity(), bundle);
								}
							}
						}

					} else {
						if (info.JiaoCaiAnswerCount == info.JiaoCaiCount) {
							new GWXFinishDialog(getActivity(), info.JiaoCaiCount, new GWXFinishDialog.Listener() {

								@Override
								public void submit() {
									Bundle bundle = new Bundle();
									bundle.putInt("SubjectID", mSubjectId);
									bundle.putInt("isReset", 1);
									bundle.putString("examSiteName", info.ExamSiteName);
									bundle.putString("DisplayTitle", info.ExamSiteName);
									bundle.putInt("ExamType", 47);
									bundle.putString("ParseMark", "PaperResult");
									IntentUtil.startDisplayPapersAcitvity(getActivity(), bundle);
								}
							}).show();
						} else {
							Bundle bundle = new Bundle();
							bundle.putInt("SubjectID", mSubjectId);
							bundle.putInt("isReset", 0);
							bundle.putString("examSiteName", info.ExamSiteName);
							bundle.putString("DisplayTitle", info.ExamSiteName);
							bundle.putInt("ExamType", 47);
							bundle.putString("ParseMark", "PaperResult");
							IntentUtil.startDisplayPapersAcitvity(getActivity(), bundle);
						}

					}

				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView rate;
			TextView title;
			TextView zhenti_btn, jiaocai_btn, zhenti_num, jiaocai_num, submit_btn, shizuo_qipao;
		}

	}

	/**
	 * Two animation hooks, handed in through the two-argument constructor and kept in mListener.
	 */
	public interface Listener {
		void animIn();

		void animOut();
	}

	/**
	 * Message codes mHandler acts on; deliveries sent with 0 reach the default branch and change
	 * no views.
	 */
	private static final int SUCCESS = 1;

	private static final int FAILED = 2;

	/**
	 * Applies a finished load on the UI thread: fills the counters from the fields
	 * GetFollowstudyList set and chooses between the list and boruo_null_layout.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				if (mMyDialog != null) {
					mMyDialog.dismiss();
				}

				SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
				// The label spans seven days ago to yesterday: on 03.10 it reads 03.03-03.09.
				// 86400000 * 7 is 604800000 ms, which still fits in an int.
				String date1 = sdf.format(new Date(new Date().getTime() - 86400000)); // 昨天
				String date2 = sdf.format(new Date(new Date().getTime() - 86400000 * 7)); // 7天前
				info1.setText("近7日刷题数据（" + date2 + "-" + date1 + "）");

				dati_no.setText(TotalQuestionCount + "");
				rate.setText(Utils.doubleToInt(RightPercent * 100) + "");
				kaodian.setText(TotalExamSiteCount + "");
				boruo.setText(LessExamSiteCount + "");

				// The adapter already reads mListstmep, so notifying is enough; more_layout
				// appears only past three rows, for example with 4 sites.
				if (mLists.size() > 0) {

					mAdapter.notifyDataSetChanged();
					boruo_null_layout.setVisibility(View.GONE);
					list_layout.setVisibility(View.VISIBLE);
					// 超过3个时才显示更多按钮
					if (mLists.size() > 3) {
						more_layout.setVisibility(View.VISIBLE);
					} else {
						more_layout.setVisibility(View.GONE);
					}
				} else {

					boruo_null_layout.setVisibility(View.VISIBLE);
					list_layout.setVisibility(View.GONE);

				}

				break;
			// Shows zeros and the empty layout whatever an earlier load displayed.
			case FAILED:
				if (mMyDialog != null) {
					mMyDialog.dismiss();
				}
				SimpleDateFormat sdf1 = new SimpleDateFormat("MM.dd");
				String date3 = sdf1.format(new Date(new Date().getTime() - 86400000)); // 昨天
				String date4 = sdf1.format(new Date(new Date().getTime() - 86400000 * 7)); // 7天前
				info1.setText("近7日刷题数据（" + date4 + "-" + date3 + "）");

				dati_no.setText(0 + "");
				rate.setText(0 + "");
				kaodian.setText(0 + "");
				boruo.setText(0 + "");

				boruo_null_layout.setVisibility(View.VISIBLE);
				list_layout.setVisibility(View.GONE);

				break;

			default:
				break;
			}
		}
	};
	/**
	 * Summary values written by GetFollowstudyList on its worker thread and read by mHandler when
	 * SUCCESS arrives.
	 */
	private int LessExamSiteCount;
	private int TotalExamSiteCount;
	private double RightPercent;
	private int TotalQuestionCount;

	/**
	 * Downloads page 1 with up to 1000 rows for mSubjectId, parses the totals and rows, and hands
	 * both lists plus a result code to mHandler.
	 */
	class GetFollowstudyList implements Runnable {

		@Override
		public void run() {
			// Stops once the fragment is detached, because getString below needs an attached
			// fragment and would throw otherwise.
			if (!isAdded()) {
				return;
			}
			// The rows are put into the lists on the UI thread (Utils.deliver), where the lists are
			// read: the collapsed list first with no message (0), then mLists with what the handler acts on.
			ArrayList<GWXListContentInfo> all = new ArrayList<>();
			ArrayList<GWXListContentInfo> first = new ArrayList<>();
			String url = getString(R.string.Url_smartpush_followstudy, mSubjectId + "", "1", "1000");
			try {
				HttpDownload download = new HttpDownload(url);
				String downloadContent = download.getContent();

				JSONObject jObject = new JSONObject(downloadContent);
				// Only MsgCode 1 counts as success; any other code delivers the two empty lists
				// with FAILED. A missing Data or DataList object leaves a null that throws, ending
				// in the catch below with the same result.
				if (jObject.optInt("MsgCode") == 1) {
					JSONObject jsonObject = jObject.optJSONObject("Data");
					TotalQuestionCount = jsonObject.optInt("TotalQuestionCount");
					// optDouble gives NaN when the key is absent, and the string round trip keeps
					// it NaN.
					RightPercent = Double.parseDouble(jsonObject.optDouble("RightPercent")+"");
					TotalExamSiteCount = jsonObject.optInt("TotalExamSiteCount");
					LessExamSiteCount = jsonObject.optInt("LessExamSiteCount");

					JSONArray jsonArray = jsonObject.optJSONArray("DataList");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsb = jsonArray.getJSONObject(i);
						GWXListContentInfo info = new GWXListContentInfo();
						info.ExamSiteRootName = jsb.optString("ExamSiteRootName");
						info.ExamSiteName = jsb.optString("ExamSiteName");
						info.RightPercent = Double.parseDouble(jsb.optDouble("RightPercent")+"");
						info.ZhenTiCount = jsb.optInt("ZhenTiCount");
						info.ZhenTiAnswerCount = jsb.optInt("ZhenTiAnswerCount");
						info.JiaoCaiCount = jsb.optInt("JiaoCaiCount");
						info.JiaoCaiAnswerCount = jsb.optInt("JiaoCaiAnswerCount");
						// Indices 0, 1 and 2 form the collapsed list, so it never holds more than
						// three rows.
						if (i <= 2) {
							first.add(info);
						}
						all.add(info);
					}

					Utils.deliver(mHandler, mListstmep, first, true, 0);
					Utils.deliver(mHandler, mLists, all, true, SUCCESS);

				} else {
					Utils.deliver(mHandler, mListstmep, first, true, 0);
					Utils.deliver(mHandler, mLists, all, true, FAILED);
				}

			} catch (Exception e) {
				// Any exception, including a failed download or malformed JSON, hands empty row
				// sets to both lists and shows the FAILED state.
				Utils.deliver(mHandler, mListstmep, new ArrayList<GWXListContentInfo>(), true, 0);
				Utils.deliver(mHandler, mLists, new ArrayList<GWXListContentInfo>(), true, FAILED);
				e.printStackTrace();
			}
		}

	}

	
	// 保存跟新一次考霸讲堂看日志
	class SaveTKKaoBaJiangTangMeta implements Runnable {
		/**
		 * Logging task run through Utils.executeTask; vType fills the second URL argument, and
		 * every call in this file passes 2.
		 */
		int vType;

		public SaveTKKaoBaJiangTangMeta(int type) {
			this.vType = type;
		}

		@SuppressWarnings("static-access")
		@Override
		public void run() {
			// The first URL argument is fixed at 2; the response is read only to complete the
			// request, and failures are printed, never retried or shown.
			String url = String.format(getString(R.string.Url_kbjt_SaveTKKaoBaJiangTangMeta), 2 + "", vType + "");
			try {
				HttpDownload httpDownload = new HttpDownload(url);
				httpDownload.getContent();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated can run again for the same instance when its view is rebuilt, and
		// EventBus throws on a second register, so registration is guarded; each call also reloads
		// the list.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		Utils.executeTask(new GetFollowstudyList());
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMain(GWXEventBusMsg event) {
		// Types 1 to 3 are handled below; any other type is ignored.
		int type = event.getType();
		if (type == 1) {
			GWXListContentInfo info;
			boolean flag = false;
			// Matches the event's paper id against ExamSiteName; an event for a site not in mLists
			// returns without reloading or spending a trial.
			for (int i = 0; i < mLists.size(); i++) {
				if (mLists.get(i).ExamSiteName.equals(event.getPaperId())) {
					info = mLists.get(i);
					flag = true;
					break;
				}
			}
			if (flag) {
				// 重新请求网络
				Utils.executeTask(new GetFollowstudyList());
			} else {
				return;
			}

			// Under privilege-42 gating a user without the privilege spends one trial per matching
			// event: 1 becomes 0, is saved under subjectParentId + "gwt_shizuo_num", the upgrade
			// dialog opens and another event is posted. At 0 nothing changes.
			if (VipUtils.HasSubjectConfig() && VipUtils.getVipLevelByPrivilege(42) > 0) {
				//不是vip
				if (!VipUtils.hasPrivilege(42)) {
					if (ExamApplication.gwx_shizuo>0) {
						ExamApplication.gwx_shizuo --;
						MySharedPreferences.getMySharedPreferences(getActivity()).setIntValue(ExamApplication.subjectParentId+"gwt_shizuo_num", ExamApplication.gwx_shizuo);
						if (ExamApplication.gwx_shizuo<=0) {
							//弹VIP升级框
							new VipGWXDialog(getActivity()).show();
						}
						GWXEventBusMsg msg = new GWXEventBusMsg(2, 3, "a", 0, 0);
						EventBus.getDefault().post(msg);
					}
					
				}
			}
			

		} else if (type == 2) {
			GWXListContentInfo info = null;
			boolean flag = false;
			for (int i = 0; i < mLists.size(); i++) {
				if (mLists.get(i).ExamSiteName.equals(event.getPaperId())) {
					info = mLists.get(i);
					flag = true;
					break;
				}
			}
			if (!flag) {
				return;
			}
			// Compares this session's accuracy with the site's stored one: 8 right of 10 gives
			// 0.8, which against 0.6 opens the dialog in mode 1, while equal or lower uses mode 2.
			// An event with 0 answered shows nothing.
			double irightPecent = 0;
			if (event.getAnwser() != 0) {
				irightPecent = event.getAnwserRight() * 1.0 / event.getAnwser();
				if (irightPecent > info.RightPercent) {
					new GWXFankuiDialog(getActivity(), 1, event.getPaperId(), event.getAnwser(), irightPecent).show();
				} else {
					new GWXFankuiDialog(getActivity(), 2, event.getPaperId(), event.getAnwser(), irightPecent).show();
				}
			}
		} else if (type == 3) {
			// Redraws rows so the trial bubble picks up the new gwx_shizuo; mAdapter is null until
			// onCreateView has run.
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}

	}

}

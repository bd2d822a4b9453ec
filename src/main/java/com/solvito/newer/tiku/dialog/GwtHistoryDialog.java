/*
 * Lists past special-training tasks for the current subject and opens one on tap. The constructor
 * builds the views and immediately starts a background download. The worker parses the JSON and
 * reports through mHandler, which switches between the list and an empty placeholder. mLists backs
 * the adapter and is filled through Utils.deliver, so rows appear only after message 1. Each row
 * launches GWTGuanKaActivity with the task's ids.
 */
package com.solvito.newer.tiku.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.test_activity.GWTGuanKaActivity;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.GwtHistoryInfo;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GwtHistoryDialog extends Dialog {

	private Context mContext;
	private ImageView close;
	private ArrayList<GwtHistoryInfo> mLists = new ArrayList<GwtHistoryInfo>();
	private ListView listview;
	private MyAdapter mAdapter;
	private RelativeLayout empty_layout;

	public GwtHistoryDialog(Context context) {
		super(context, R.style.upgrade_dialog);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_gwt_history);
		setCanceledOnTouchOutside(true);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView();
		// The download starts as soon as the dialog is built, before show(); mHandler is already
		// assigned here because field initializers run before the constructor body.
		Utils.executeTask(new SpecialtrainingtaskHistory());
	}

	private void initView() {
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		empty_layout = (RelativeLayout) findViewById(R.id.empty_layout);
		listview = (ListView) findViewById(R.id.listview);
		mAdapter = new MyAdapter();
		listview.setAdapter(mAdapter);
	}

	/** 过关特训——>历史任务 */
	class SpecialtrainingtaskHistory implements Runnable {
		@Override
		public void run() {
			String url = mContext.getString(R.string.Url_specialtrainingtask_history, ExamApplication.getSubjectID()
					+ "");
			try {
				HttpDownload download = new HttpDownload(url);
				String downloadContent = download.getContent();

				JSONObject jsonObject = new JSONObject(downloadContent);
				// optInt returns 0 when MsgCode is missing, which falls to the else branch and
				// shows the empty state.
				int MsgCode = jsonObject.optInt("MsgCode");
				if (MsgCode == 1) {
					// A missing Data array leaves jsonArray null; the exception thrown by length()
					// is caught below and also ends in message 2.
					JSONArray jsonArray = jsonObject.optJSONArray("Data");
					ArrayList<GwtHistoryInfo> rows = new ArrayList<GwtHistoryInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {

						GwtHistoryInfo info = new GwtHistoryInfo();

						JSONObject jsb = jsonArray.getJSONObject(i);
						// Every field is read with an opt method, so an absent key yields a
						// default value instead of an exception.
						info.Id = jsb.optInt("Id");
						info.GroupId = jsb.optInt("GroupId");
						info.SubjectParentId = jsb.optInt("SubjectParentId");
						info.SubjectLevelId = jsb.optInt("SubjectLevelId");
						info.SubjectId = jsb.optInt("SubjectId");

						info.BigTitle = jsb.optString("BigTitle");
						info.SmallTitle = jsb.optString("SmallTitle");
						info.BeginSaleDate = jsb.optString("BeginSaleDate");
						info.EndSaleDate = jsb.optString("EndSaleDate");

						info.OriPrice = jsb.optInt("OriPrice");
						info.CurrentPrice = jsb.optInt("CurrentPrice");
						info.StopDate = jsb.optString("StopDate");
						info.VideoValidity = jsb.optString("VideoValidity");
						info.TaskId = jsb.optInt("TaskId");

						info.Status = jsb.optBoolean("Status");
						info.EnterPeople = jsb.optInt("EnterPeople");
						info.BuyPeople = jsb.optInt("BuyPeople");
						info.ViewPeople = jsb.optInt("ViewPeople");
						info.AutoDays = jsb.optInt("AutoDays");

						info.ActivityStatus = jsb.optInt("ActivityStatus");
						info.IsBuy = jsb.optBoolean("IsBuy");
						rows.add(info);
					}
					// The rows are handed to the UI thread, which fills mLists. The size check
					// separates an empty "Data" array from a filled one.
					if (rows.size() > 0) {
						Utils.deliver(mHandler, mLists, rows, true, 1);
					} else {
						mHandler.sendEmptyMessage(2);
					}
				} else {
					mHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Built with the no-argument constructor, this Handler runs on the looper of the thread that
	 * creates the dialog, where the views may be touched. Message 1 reveals the list and refreshes
	 * the adapter; message 2 hides the list and shows the empty layout.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				empty_layout.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
				break;
			case 2:
				empty_layout.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				break;
			}
		};
	};

	class MyAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				// A row is inflated only when no recycled view is offered; the ViewHolder stored
				// as the tag saves the findViewById calls on reuse.
				convertView = getLayoutInflater().inflate(R.layout.item_gwt_hist_list, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.line = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The divider shows only on the last row. Because views are recycled, both branches
			// must set the visibility explicitly.
			if (position == mLists.size() - 1) {
				holder.line.setVisibility(View.VISIBLE);
			} else {
				holder.line.setVisibility(View.GONE);
			}

			final GwtHistoryInfo info = mLists.get(position);
			holder.name.setText(info.BigTitle);
			// The listener is replaced on every bind, so a recycled row opens the task at its
			// current position, not the one it was first built for.
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, GWTGuanKaActivity.class);
					intent.putExtra("taskId", info.TaskId);
					intent.putExtra("id", info.Id);
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout;
			TextView name;
			View line;
		}
	}

}

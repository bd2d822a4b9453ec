/*
 * Shows an answer-count leaderboard for one task, built like the predicted-score page but reading
 * the "AnswerCountRank" object and displaying answer counts. onActivityCreated takes TaskId from
 * the arguments and passes GetUserRankingList to Utils.executeTask. That runnable parses the
 * response into the user's own fields plus a row list, then calls Utils.deliver with mHandler,
 * mLists and SUCCESS, or posts FAILED. mHandler fills the header views bound in onCreateView and
 * refreshes DakaRankAdapter, which renders mLists.
 */
package com.solvito.newer.tiku.test_fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.GWTRankInfo;
import com.solvito.newer.tiku.view.CircleImageView;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class GWTRank2Fragment extends Fragment
{

	private LayoutInflater inflater;
	private RelativeLayout empty_layout;
	public ListView mListView;
	private DakaRankAdapter mAdapter;
	/**
	 * Rows rendered by DakaRankAdapter; in this class they are filled only through Utils.deliver,
	 * never assigned directly.
	 */
	private ArrayList<GWTRankInfo> mLists = new ArrayList<GWTRankInfo>();;
	/**
	 * Substituted as text into the ranking URL; onActivityCreated reloads it from the arguments.
	 */
	private int TaskId;

	/**
	 * Header views showing the current user's rank, avatar, name and answer count, written only by
	 * mHandler.
	 */
	private TextView rank_num;
	private ImageView rank_num_iv;
	private CircleImageView head;
	private TextView name;
	private TextView score;

	/**
	 * Filled from "AnswerCountRank" on the worker thread; when SUCCESS arrives, mHandler reads
	 * UserAnswerCount and UserRankingNo.
	 */
	private int UserId;
	private String UserName;
	private double UserPredictScore;
	private int UserAnswerCount;
	private int UserRankingNo;

	/**
	 * The only message codes mHandler acts on; any other code is ignored.
	 */
	private final static int SUCCESS = 1;
	private final static int FAILED = 2;

	/**
	 * Bound to the Looper of the thread that constructs the fragment, so view updates run on that
	 * thread rather than on the worker thread.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case SUCCESS:
					empty_layout.setVisibility(View.GONE);
					// Avatar and name come from the stored account info, not from the UserName in
					// the response.
					ExamApplication.imageLoader.displayImage(ExamApplication.getAccountInfo().picUrl,
							head, Utils.optionshead1);
					String nName = ExamApplication.getAccountInfo().nickName;
					boolean mobile = Utils.isPhone1(nName);
					if (mobile)
					{
						try
						{
							// When Utils.isPhone1 accepts the name, positions 3 to 6 are replaced,
							// e.g. "13812345678" becomes "138****5678".
							nName = nName.substring(0, 3) + "****" + nName.substring(7, 11);
						}
						catch (Exception e)
						{
							// A name shorter than 11 characters throws here and is shown as it
							// was.
							e.printStackTrace();
						}
					}
					name.setText(nName + "");
					// The header shows the answer count where the predicted-score page shows the
					// score.
					score.setText(UserAnswerCount + "");

					// A rank of -1 shows "--", ranks 1 to 3 show an icon, and any other rank shows
					// as text.
					if (UserRankingNo == -1)
					{
						rank_num_iv.setVisibility(View.GONE);
						rank_num.setText("--");
						rank_num.setVisibility(View.VISIBLE);
					}
					else if (UserRankingNo == 1)
					{
						rank_num.setVisibility(View.GONE);
						rank_num_iv.setImageResource(R.drawable.daka_rank_icon_1);
						rank_num_iv.setVisibility(View.VISIBLE);
					}
					else if (UserRankingNo == 2)
					{
						rank_num.setVisibility(View.GONE);
						rank_num_iv.setImageResource(R.drawable.daka_rank_icon_2);
						rank_num_iv.setVisibility(View.VISIBLE);
					}
					else if (UserRankingNo == 3)
					{
						rank_num.setVisibility(View.GONE);
						rank_num_iv.setImageResource(R.drawable.daka_rank_icon_3);
						rank_num_iv.setVisibility(View.VISIBLE);
					}
					else
					{
						rank_num_iv.setVisibility(View.GONE);
						// For example, rank 120 shows "99+" and rank 7 shows "7"; list rows are
						// not capped this way.
						if (UserRankingNo > 99)
						{
							rank_num.setText("99+");
						}
						else
						{
							rank_num.setText("" + UserRankingNo);
						}
						rank_num.setVisibility(View.VISIBLE);
					}
					// Makes the list reread mLists after delivery.
					mAdapter.notifyDataSetChanged();
					break;
				// There is no break here; control reaches default, which only breaks.
				case FAILED:
					empty_layout.setVisibility(View.VISIBLE);
				default:
					break;
			}
		}
	};

	@SuppressLint("ValidFragment")
	public GWTRank2Fragment()
	{

	}

	/**
	 * Keeps the task id in the fragment's arguments too, so a fragment that the system rebuilds
	 * through the no-argument constructor loads the same task.
	 */
	public GWTRank2Fragment(int TaskId)
	{
		super();
		this.TaskId = TaskId;
		Bundle args = new Bundle();
		args.putInt("TaskId", TaskId);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.new_fragment_gwt_rank2, null);
		this.inflater = inflater;
		mListView = (ListView) view.findViewById(R.id.listview);
		mAdapter = new DakaRankAdapter();
		// Attached before any data exists, so getCount returns 0 until a refresh after SUCCESS.
		mListView.setAdapter(mAdapter);
		empty_layout = (RelativeLayout) view.findViewById(R.id.empty_layout);

		rank_num = (TextView) view.findViewById(R.id.rank_num);
		rank_num_iv = (ImageView) view.findViewById(R.id.rank_num_iv);
		head = (CircleImageView) view.findViewById(R.id.head);
		name = (TextView) view.findViewById(R.id.name);
		score = (TextView) view.findViewById(R.id.score);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Taking TaskId from the arguments keeps it correct after the system rebuilds the fragment
		// with the no-argument constructor.
		TaskId = getArguments().getInt("TaskId");
		Utils.executeTask(new GetUserRankingList());
	}

	/**
	 * Fetches the answer-count ranking for TaskId. An empty list, a MsgCode other than 1, or any
	 * exception (including a missing "Data" or "AnswerCountRank" object) sends FAILED. The entries
	 * replace those in mLists, so running this again shows each entry once.
	 */
	class GetUserRankingList implements Runnable
	{
		@Override
		public void run()
		{
			// getString requires an attached fragment; a detached fragment makes run a no-op that
			// sends no message.
			if (isAdded())
			{
				String url = getString(R.string.Url_specialtrainingtask_GetUserRankingList, TaskId
						+ "");
				try
				{
					HttpDownload httpDownload = new HttpDownload(url);
					String content = httpDownload.getContent();
					JSONObject jsonObject = new JSONObject(content);
					// A missing or non-numeric MsgCode reads as 0 and leads to FAILED.
					if (jsonObject.optInt("MsgCode") == 1)
					{
						JSONObject data = jsonObject.optJSONObject("Data");
						JSONObject jsb = data.optJSONObject("AnswerCountRank");

						UserId = jsb.optInt("UserId");
						UserName = jsb.optString("UserName");
						// optDouble yields NaN for a missing key; this value is not displayed on
						// this page.
						UserPredictScore = jsb.optDouble("UserPredictScore");
						UserAnswerCount = jsb.optInt("UserAnswerCount");
						UserRankingNo = jsb.optInt("UserRankingNo");

						// A missing list gives null here, and the length() call then throws into
						// the catch, which sends FAILED.
						JSONArray jsonArray = jsb.optJSONArray("TaskUserRankingList");
						// Parsing into a local list leaves mLists unchanged when an exception is
						// thrown partway.
						ArrayList<GWTRankInfo> rows = new ArrayList<GWTRankInfo>();
						for (int i = 0; i < jsonArray.length(); i++)
						{
							GWTRankInfo daKaInfo = new GWTRankInfo();
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							daKaInfo.UserId = jsonObject2.optInt("UserId");
							daKaInfo.UserName = jsonObject2.optString("UserName");
							daKaInfo.UserPredictScore = jsonObject2.optDouble("UserPredictScore");
							daKaInfo.UserAnswerCount = jsonObject2.optInt("UserAnswerCount");
							daKaInfo.UserRankingNo = jsonObject2.optInt("UserRankingNo");
							daKaInfo.PicUrl = jsonObject2.optString("PicUrl");
							rows.add(daKaInfo);
						}
						if (rows.size() > 0)
						{
							Utils.deliver(mHandler, mLists, rows, true, SUCCESS);
						}
						else
						{
							mHandler.sendEmptyMessage(FAILED);
						}
					}
					else
					{
						mHandler.sendEmptyMessage(FAILED);
					}
				}
				catch (Exception e)
				{
					mHandler.sendEmptyMessage(FAILED);
					e.printStackTrace();
				}
			}
		}
	}

	class DakaRankAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mLists.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mLists.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// Positions double as row ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			// The first use of a row view inflates it and stores a ViewHolder as its tag; later
			// uses fetch the holder from the tag.
			if (convertView == null)
			{
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_gwt_rank_layout, null);
				viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
				viewHolder.rank_num = (TextView) convertView.findViewById(R.id.rank_num);
				viewHolder.rank_num_iv = (ImageView) convertView.findViewById(R.id.rank_num_iv);
				viewHolder.head = (ImageView) convertView.findViewById(R.id.head);
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.day = (TextView) convertView.findViewById(R.id.day);
				viewHolder.line = convertView.findViewById(R.id.line);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			GWTRankInfo bean = mLists.get(position);
			// Only the last row hides its divider line.
			if (position == mLists.size() - 1)
			{
				viewHolder.line.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.line.setVisibility(View.VISIBLE);
			}
			// Icons stand in for ranks 1 to 3; other ranks are shown as raw numbers, e.g. 150
			// stays "150".
			if (bean.UserRankingNo == 1)
			{
				viewHolder.rank_num.setVisibility(View.GONE);
				viewHolder.rank_num_iv.setImageResource(R.drawable.daka_rank_icon_1);
				viewHolder.rank_num_iv.setVisibility(View.VISIBLE);
			}
			else if (bean.UserRankingNo == 2)
			{
				viewHolder.rank_num.setVisibility(View.GONE);
				viewHolder.rank_num_iv.setImageResource(R.drawable.daka_rank_icon_2);
				viewHolder.rank_num_iv.setVisibility(View.VISIBLE);
			}
			else if (bean.UserRankingNo == 3)
			{
				viewHolder.rank_num.setVisibility(View.GONE);
				viewHolder.rank_num_iv.setImageResource(R.drawable.daka_rank_icon_3);
				viewHolder.rank_num_iv.setVisibility(View.VISIBLE);
			}
			else
			{
				viewHolder.rank_num_iv.setVisibility(View.GONE);
				viewHolder.rank_num.setText("" + bean.UserRankingNo);
				viewHolder.rank_num.setVisibility(View.VISIBLE);
			}
			ExamApplication.imageLoader.displayImage(bean.PicUrl, viewHolder.head, Utils.optionshead1);
			String nName = bean.UserName;
			boolean mobile = Utils.isPhone1(nName);
			if (mobile)
			{
				try
				{
					nName = nName.substring(0, 3) + "****" + nName.substring(7, 11);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			viewHolder.name.setText(nName);
			// The row's "day" view shows the answer count on this page.
			viewHolder.day.setText("" + bean.UserAnswerCount);
			return convertView;
		}

		/**
		 * Caches one row's child views between recycles.
		 */
		class ViewHolder
		{
			RelativeLayout layout;
			TextView rank_num;
			ImageView rank_num_iv;
			ImageView head;
			TextView name;
			TextView day;
			View line;
		}
	}
}

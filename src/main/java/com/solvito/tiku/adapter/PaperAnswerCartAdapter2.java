/*
 * Shows an expandable list in which each group is a titled section holding exactly one child row:
 * a grid with one numbered cell per PaperAnswerCartInfo in that section. Group titles come from
 * mParentList, and each title is also the key used to look up the section's items in
 * mPaperAnswerCartMap. Each cell is coloured from its isAnswered value, using rules that depend on
 * mIsAnswerCart and isKaijuan. Tapping a cell navigates to that question, either in the paper view
 * or in the analysis flow. setPaperAnswerCartMemeber swaps in new data and redraws.
 */
package com.solvito.tiku.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.test_activity.AnswerCartActivity;
import com.solvito.newer.tiku.test_activity.CapacityReportActivity;
import com.solvito.newer.tiku.test_activity.DataReportMokaoActivity;
import com.solvito.newer.tiku.test_activity.DisplayAnalysisActivity;
import com.solvito.newer.tiku.test_activity.PapersReportActivity;
import com.solvito.newer.tiku.test_activity.ZZCReportActivity;
import com.solvito.tiku.info.PaperAnswerCartInfo;
import com.solvito.tiku.util.StaticMemberUtils;
import com.solvito.tiku.view.ViewPaperAnswerGridView;
import com.solvito.wantiku.R;

import java.util.List;
import java.util.Map;

public class PaperAnswerCartAdapter2 extends BaseExpandableListAdapter {
	/**
	 * Group keys in display order. Each string is both the header text and the key into
	 * mPaperAnswerCartMap, so every title must have a matching map entry.
	 */
	private List<String> mParentList = null;
	private Map<String, List<PaperAnswerCartInfo>> mPaperAnswerCartMap = null;
	private Activity mContext = null;
	/**
	 * Selects both the cell colour scheme and the click path: true returns to the paper view,
	 * false goes to the analysis screen.
	 */
	private boolean mIsAnswerCart = false;
	/**
	 * Only the value 10 changes rendering: cells then show their 1-based index in the group
	 * instead of postionInItem.
	 */
	private int mExamType = 0;
	private boolean isKaijuan = false;

	public PaperAnswerCartAdapter2(boolean isAnswerCart,
			List<String> parentList,
			Map<String, List<PaperAnswerCartInfo>> childList, int examType,
			Activity context, boolean isKaijuan) {
		mParentList = parentList;
		mPaperAnswerCartMap = childList;
		mContext = context;
		mIsAnswerCart = isAnswerCart;
		mExamType = examType;
		this.isKaijuan = isKaijuan;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mPaperAnswerCartMap.get(mParentList.get(groupPosition)).get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// getChildrenCount returns 1, so the list only asks for childPosition 0 and this id is 0
		// in practice.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// The whole section list is fetched whatever childPosition is, because the single child
		// row shows every item of the group.
		final List<PaperAnswerCartInfo> value = mPaperAnswerCartMap
				.get(mParentList.get(groupPosition));
		// A new grid adapter is built on each bind so that a recycled row shows the current
		// group's items.
		ChildGridView gridview = new ChildGridView(mContext, value);

		ViewHold viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_paper_answer_child, null);
			viewHolder = new ViewHold();

			viewHolder.gridchild = (ViewPaperAnswerGridView) convertView
					.findViewById(R.id.GridView_toolbar);

			convertView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHold) convertView.getTag();

		}
		// The adapter and listener are set on every bind, including reuse, because a recycled grid
		// may still hold another group's items and listener.
		viewHolder.gridchild.setAdapter(gridview);
		viewHolder.gridchild.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The grid position indexes straight into value, since ChildGridView renders value
				// in the same order.
				PaperAnswerCartInfo paperAnswerCartInfo = value.get(position);
				if (paperAnswerCartInfo != null) {

					// When the host is the answer cart, it is closed before navigating so the user
					// lands on the target screen.
					if (mContext instanceof AnswerCartActivity) {
						mContext.finish();
					}

					if (mIsAnswerCart) {
						try {
							
							// If getDisplayPapersActivity returns null, or the call throws, the
							// exception is caught and printed, so the tap does nothing instead of
							// crashing.
							StaticMemberUtils.getDisplayPapersActivity()
									.onPagePosition(
											paperAnswerCartInfo.postionInPaper);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					} else {

						DisplayAnalysisActivity displayAnalysisActivity = StaticMemberUtils
								.getDisplayAnalysisActivity();

						// With no live analysis screen, the host report activity restarts the
						// analysis at this item. A host that is none of the four report types does
						// nothing.
						if (displayAnalysisActivity == null
								|| displayAnalysisActivity.isFinishing()) {
							// 返回分析报告重新打开，判断上一个Activity 是哪个
							if (mContext instanceof PapersReportActivity) {
								PapersReportActivity papersReportActivity = (PapersReportActivity) mContext;
								papersReportActivity.startAsynsisPapers(
										paperAnswerCartInfo, true);
							}else if (mContext instanceof CapacityReportActivity) {
								CapacityReportActivity papersReportActivity = (CapacityReportActivity) mContext;
								papersReportActivity.startAsynsisPapers(
										paperAnswerCartInfo, true);
							}else if (mContext instanceof DataReportMokaoActivity) {
								DataReportMokaoActivity dataReportMokaoActivity = (DataReportMokaoActivity) mContext;
								dataReportMokaoActivity.startAsynsisPapers(paperAnswerCartInfo, true);
							}else if (mContext instanceof ZZCReportActivity) {
								ZZCReportActivity zzcReportActivity = (ZZCReportActivity) mContext;
								zzcReportActivity.startAsynsisPapers(paperAnswerCartInfo, true);
							}
						} else {
							// An existing analysis screen jumps by question id, not by position in
							// the paper.
							displayAnalysisActivity
									.onAnserCartPosition(paperAnswerCartInfo.qustionId);
						}
					}
				}

			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group: the grid row that holds the whole section.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mParentList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mParentList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewGroupHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewGroupHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_answer_parent_item, null);
			viewHolder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.textview = (TextView) convertView
					.findViewById(R.id.text_parent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewGroupHolder) convertView.getTag();
		}

		String strParentTitle = mParentList.get(groupPosition);

		// An empty title hides the header layout and its text, so untitled sections show only
		// their grid. The line view is not touched.
		if(!strParentTitle.equals("")){
			viewHolder.layout.setVisibility(View.VISIBLE);
			viewHolder.textview.setVisibility(View.VISIBLE);
		}else{
			viewHolder.layout.setVisibility(View.GONE);
			viewHolder.textview.setVisibility(View.GONE);
		}
		
		viewHolder.textview.setText(strParentTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they cannot stay stable when the data set changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Taps are handled by the grid's own item listener, not by child selection in the
		// expandable list.
		return false;
	}

	class ChildGridView extends BaseAdapter {

		private Context context;
		private List<PaperAnswerCartInfo> value;

		ChildGridView(Context context, List<PaperAnswerCartInfo> value) {
			this.context = context;
			this.value = value;

		}

		@Override
		public int getCount() {

			return value.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the PaperAnswerCartInfo. Callers needing the item
			// read value directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewChildGridHolder viewChildGridHolder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.view_answer_child_item2, null);
				viewChildGridHolder = new ViewChildGridHolder();

				viewChildGridHolder.textview = (TextView) convertView
						.findViewById(R.id.textchild);
				viewChildGridHolder.lin = (LinearLayout) convertView
						.findViewById(R.id.lin);
				convertView.setTag(viewChildGridHolder);
			} else {
				viewChildGridHolder = (ViewChildGridHolder) convertView
						.getTag();

			}
			PaperAnswerCartInfo paperAnswerCartInfo = value.get(position);

			// Example: with mExamType 10 the third cell shows "3". Otherwise the cell shows the
			// item's postionInItem.
			if (10 == mExamType) {
				viewChildGridHolder.textview.setText("" + (position + 1));
			} else {
				viewChildGridHolder.textview
						.setText("" + paperAnswerCartInfo.postionInItem);

			}

			if(mIsAnswerCart){
				// Answer-cart mode: 0 gives the not-answered style. When isKaijuan is set, 1 gives
				// right and -1 gives wrong, and any other value leaves the colours from the view's
				// previous binding. When isKaijuan is not set, any non-zero value gives
				// answer_btn_paper_right.
				if (paperAnswerCartInfo.isAnswered == 0) {
					viewChildGridHolder.textview
							.setTextColor(mContext.getResources().getColor(
									R.color.new_head_bg));
					viewChildGridHolder.lin
							.setBackgroundResource(R.drawable.answer_btn_not_answered);

				} else if (isKaijuan) {
					if (paperAnswerCartInfo.isAnswered == 1) {
						viewChildGridHolder.textview
								.setTextColor(mContext.getResources().getColor(
										R.color.new_color));
						viewChildGridHolder.lin.setBackgroundResource(R.drawable.answer_btn_right);
						
					} else if (paperAnswerCartInfo.isAnswered == -1) {
						viewChildGridHolder.textview
								.setTextColor(mContext.getResources().getColor(
										R.color.new_color));

						viewChildGridHolder.lin.setBackgroundResource(R.drawable.answer_btn_wrong);

					}

				} else {
					viewChildGridHolder.textview
							.setTextColor(mContext.getResources().getColor(
									R.color.new_color));

					viewChildGridHolder.lin
							.setBackgroundResource(R.drawable.answer_btn_paper_right);
				}

			} else {
				// 解析模式：按作答结果显示
				if (paperAnswerCartInfo.isAnswered == 0) {
					// Analysis mode: 0 gives not-answered, 1 gives right, 2 and 3 both give wrong,
					// and 4 or -1 give the not-answered background with new_color6 text. Other
					// values keep the recycled view's previous colours.
					viewChildGridHolder.textview
							.setTextColor(mContext.getResources().getColor(
									R.color.new_head_bg));
					viewChildGridHolder.lin
							.setBackgroundResource(R.drawable.answer_btn_not_answered);

				} else if (paperAnswerCartInfo.isAnswered == 1) {
					viewChildGridHolder.textview
							.setTextColor(mContext.getResources().getColor(
									R.color.new_color));
					viewChildGridHolder.lin.setBackgroundResource(R.drawable.answer_btn_right);
				} else if (paperAnswerCartInfo.isAnswered == 3) {
					viewChildGridHolder.textview
							.setTextColor(mContext.getResources().getColor(
									R.color.new_color));
					viewChildGridHolder.lin.setBackgroundResource(R.drawable.answer_btn_wrong);

				} else if (paperAnswerCartInfo.isAnswered == 2) {
					viewChildGridHolder.textview
							.setTextColor(mContext.getResources().getColor(
									R.color.new_color));
					viewChildGridHolder.lin.setBackgroundResource(R.drawable.answer_btn_wrong);

				} else if (paperAnswerCartInfo.isAnswered == 4||paperAnswerCartInfo.isAnswered==-1) {
					viewChildGridHolder.textview
							.setTextColor(mContext.getResources().getColor(
									R.color.new_color6));
					viewChildGridHolder.lin.setBackgroundResource(R.drawable.answer_btn_not_answered);

				}

			}
			return convertView;
		}

		class ViewChildGridHolder {

			TextView textview;
			LinearLayout lin;
			
		}

	}

	/**
	 * Caches the grid of a child row so a recycled row skips findViewById.
	 */
	private class ViewHold {

		public ViewPaperAnswerGridView gridchild;
	}

	/**
	 * Caches the header views of a group row across recycling.
	 */
	class ViewGroupHolder {
		TextView textview;
		
		View line;
		LinearLayout layout;
			
	}

	/**
	 * Replaces the group list, the item map and isKaijuan together, so titles and map keys stay
	 * consistent.
	 */
	public void setPaperAnswerCartMemeber(List<String> parentList,
			Map<String, List<PaperAnswerCartInfo>> paperAnswerCartMap,boolean isKaijuan) {
		this.isKaijuan = isKaijuan;
		mParentList = parentList;
		mPaperAnswerCartMap = paperAnswerCartMap;

		// Makes the list query the counts again and rebind every visible row. Without this call,
		// the grids would keep showing the old lists.
		this.notifyDataSetChanged();
	}
}

/*
 * Shows exam subjects fetched from a server as a horizontal header strip above a ViewPager that
 * holds one KaoBaListFragment per subject, plus a search button that opens KaoBaSearchActivity.
 * GetExamSubjectList is run through Utils.executeTask when the activity is created and on
 * refresh(). It parses the JSON reply and sends SUCCESS or FAILED to mHeadHandler, which either
 * rebuilds the page fragments or shows the empty layout. Header taps and pager swipes both go
 * through setRecyclerViewPosition, which keeps the highlighted subject and the visible page in
 * step.
 */
package com.solvito.newer.tiku.test_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.adapter.KaoBaListRVAdapter;
import com.solvito.newer.tiku.bean.ZiLiaoEventBusMsg;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.KaoBaSearchActivity;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.KaoBaListHeadInfo;
import com.solvito.tiku.util.CenterLayoutManager;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.util.ZiliaoHeadSpaceItemDecorationTeQuan;
import com.solvito.wantiku.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class KaoBaFragment extends BaseFragment {
    private HomeActivity mainActity;
    private View mainView;
    private LayoutInflater inflater;
    private RecyclerView mRecyclerView;
    private KaoBaListRVAdapter mKaoBaListRVAdapter;
    private ViewPager mViewPager;
    /**
     * The same list object is handed to the header adapter's constructor and to
     * KaoBaPlayManager.sKaobaHeadList, and the handler reads it to build one page per entry.
     */
    private ArrayList<KaoBaListHeadInfo> mKaobaHeadList=new ArrayList<>();
    private MyPagerAdapter1 mMyPagerAdapter;
    private int mPosition=0;
    /**
     * Backs MyPagerAdapter1 and is created empty in onCreateView, so the pager has zero pages
     * until the first SUCCESS message fills it.
     */
    private ArrayList<Fragment> list=null;
    private RelativeLayout empty_layout;
    private RelativeLayout search_btn;
    private static final int SUCCESS = 1;
    private static final int FAILED = 2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; if onCreateView runs again without onDestroy, as
        // when the view is recreated, the existing registration is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
        this.inflater = inflater;
        mainView = inflater.inflate(R.layout.fragment_kaoba_list,  null);
        search_btn = (RelativeLayout) mainView.findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), KaoBaSearchActivity.class);
                startActivity(intent);
            }
        });
        empty_layout = (RelativeLayout) mainView.findViewById(R.id.empty_layout);
        mRecyclerView = (RecyclerView) mainView.findViewById(R.id.recyclerView);
        CenterLayoutManager layoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Both spacing arguments are 14.3dp, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new ZiliaoHeadSpaceItemDecorationTeQuan(Utils.dip2px(getActivity(),14.3f),Utils.dip2px(getActivity(),14.3f)));
        mKaoBaListRVAdapter = new KaoBaListRVAdapter(getActivity(),mKaobaHeadList);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mKaoBaListRVAdapter);
        mKaoBaListRVAdapter.setOnItemClickListener(new KaoBaListRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, View itemView) {
                // When the page changes, setCurrentItem also fires onPageSelected, which repeats
                // this header update with the same position. The explicit call covers a tap on the
                // subject whose page is already showing, because no page change event fires then.
                mPosition=position;
                setRecyclerViewPosition(position);
                mViewPager.setCurrentItem(position);
            }
        });
        list = new ArrayList<>();
        mViewPager = (ViewPager) mainView.findViewById(R.id.pager);
        mMyPagerAdapter = new KaoBaFragment.MyPagerAdapter1(getChildFragmentManager());
        mViewPager.setAdapter(mMyPagerAdapter);
        // Keeps up to two subject pages on each side of the current one alive, so nearby pages are
        // not rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition=position;
                setRecyclerViewPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return mainView;
    }

    /**
     * Shared by header taps and pager page changes. The position must be a valid index into
     * mKaobaHeadList, since the header adapter and the pager are both sized from that data.
     */
    private void setRecyclerViewPosition(int position) {
        mKaoBaListRVAdapter.setCurrentPosition(position);
        mRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the host activity to be a HomeActivity; any other host makes this cast throw
        // ClassCastException.
        mainActity = (HomeActivity) getActivity();
        Utils.executeTask(new GetExamSubjectList());
    }
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Each call sends the meta request with fixed values, subject id 1 and knowledge code 1.
        // The reply is read and then discarded.
        Utils.executeTask(new SaveTKKaoBaJiangTangMeta());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending SUCCESS or FAILED messages are dropped, so none of them touch the views after
        // the fragment is destroyed.
        if(mHeadHandler!= null){
            mHeadHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(ZiLiaoEventBusMsg zMsg) {
        if(zMsg.getType() == 3) {

        }

    }

    public void refresh() {
        Utils.executeTask(new GetExamSubjectList());
    }
    class GetExamSubjectList implements Runnable {

        @Override
        public void run() {
            // getString needs the fragment to be attached. Without this check a task that runs
            // after detaching would throw IllegalStateException before any request is made.
            if (!isAdded()) return;
            String url = getString(R.string.Url_kbjt_GetExamSubjectList);
            try {
                HttpDownload inStream = new HttpDownload(url);
                String jsonData = inStream.getContent();
                // The new entries are collected here and replace the shared list on the main thread
                // just before SUCCESS is handled, where the pager and header are told of the change.
                final ArrayList<KaoBaListHeadInfo> headList = new ArrayList<>();
                JSONObject jsonObj = new JSONObject(jsonData);
                int code = jsonObj.optInt("MsgCode");
                if(code==1){
                    // If the reply has no "Data" array, optJSONArray returns null. The length()
                    // call then throws a NullPointerException, which the catch below turns into
                    // FAILED.
                    JSONArray jsonArray = jsonObj.optJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject job = jsonArray.getJSONObject(i);
                        KaoBaListHeadInfo info=new KaoBaListHeadInfo();
                        info.SubjectId=job.optInt("SubjectId");
                        info.SubjectName=job.optString("SubjectName");
                        info.OrderNumber = job.optInt("OrderNumber");
                        headList.add(info);
                    }
                    // An empty Data array is treated like an error, so the user sees the empty
                    // layout rather than a pager with zero pages.
                    if(headList.size()>0){
                        Utils.deliver(mHeadHandler, mKaobaHeadList, headList, true, SUCCESS);
                        // Shares the fragment's list object rather than a copy, so
                        // KaoBaPlayManager reads whatever entries that list holds later.
                        KaoBaPlayManager.sKaobaHeadList=mKaobaHeadList;
                    }else{
                        mHeadHandler.sendEmptyMessage(FAILED);
                    }
                }else{
                    mHeadHandler.sendEmptyMessage(FAILED);
                }
            } catch (Exception e) {
                mHeadHandler.sendEmptyMessage(FAILED);
                e.printStackTrace();
            }
        }
    }
    class SaveTKKaoBaJiangTangMeta implements Runnable {

        @Override
        public void run() {
            int SubjectId=1;//科目Id
            int KnowledgeCode=1;//知识点Code
            // Both ids are formatted as strings into the URL template. Any exception from the
            // request is only printed, and there is no retry.
            String  url = String.format(getString(R.string.Url_kbjt_SaveTKKaoBaJiangTangMeta), SubjectId+"", KnowledgeCode+"");
            try {
                HttpDownload inStream = new HttpDownload(url);
                inStream.getContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @SuppressWarnings("WeakerAccess")
    public class MyPagerAdapter1 extends FragmentStatePagerAdapter {
        public MyPagerAdapter1(FragmentManager fm) {
            super(fm);
        }
        /**
         * Returning POSITION_NONE makes the ViewPager discard and re-request every page on
         * notifyDataSetChanged. Otherwise it would keep showing the fragments built before list
         * was rebuilt.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int i) {
            // i runs from 0 to getCount() minus 1, so it always stays inside list.
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the fragment. Every view change after a download happens here, not in the download task.
     */
    private Handler mHeadHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    empty_layout.setVisibility(View.GONE);
                    search_btn.setVisibility(View.VISIBLE);
                    // Pages are rebuilt from scratch on every SUCCESS. For example, three subjects
                    // in mKaobaHeadList give three new KaoBaListFragments, each built from that
                    // subject's SubjectId and SubjectName, and getCount() becomes 3.
                    list.clear();
                    for(int i=0;i<mKaobaHeadList.size();i++) {
                        KaoBaListHeadInfo info= mKaobaHeadList.get(i);
                        KaoBaListFragment zc = new KaoBaListFragment(info.SubjectId,info.SubjectName, new KaoBaListFragment.Listener() {
                            @Override
                            public void animIn() {

                            }
                            @Override
                            public void animOut() {

                            }
                        });
                        list.add(zc);
                    }
                    mKaoBaListRVAdapter.notifyDataSetChanged();
                    mMyPagerAdapter.notifyDataSetChanged();
                    // Returns to the first page after a rebuild, because the previously selected
                    // index may not exist in the new subject list.
                    mViewPager.setCurrentItem(0);
                    break;
                case FAILED:
                    // FAILED only switches which layout is visible. Pages built by an earlier
                    // SUCCESS stay in list and remain in the pager behind the empty layout.
                    empty_layout.setVisibility(View.VISIBLE);
                    search_btn.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    };
}

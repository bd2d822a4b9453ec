package com.solvito.newer.tiku.test_fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import butterknife.InjectView;
import butterknife.OnClick;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.ADResponse;
import com.solvito.newer.tiku.bean.NotifyMessage;
import com.solvito.newer.tiku.bean.Response;
import com.solvito.newer.tiku.bean.VipToast;
import com.solvito.newer.tiku.coupon.CouponUtils;
import com.solvito.newer.tiku.group_book.widget.recycler.RecyclerAdapter;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.util.PixelsUtil;
import com.solvito.tiku.config.VersionConfig;
import com.solvito.tiku.http.HttpDownload;
import com.solvito.tiku.info.AdInfo;
import com.solvito.tiku.info.AdIntentType;
import com.solvito.tiku.util.HttpUtil;
import com.solvito.tiku.util.LogUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.loopviewpager.LoopPagerAdapterWrapper;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class StudyFragment extends BaseFragment
        implements View.OnClickListener, ViewPagerModify.PageTransformer {
    // ================================ 属性变量  ============================================
    private HomeActivity mainActity;
    private ArrayList<Fragment> list = null;

    private ArrayList<AdInfo> mAdLists;
    private int mAdId;
    private Handler mHandler;
    private Handler mHandlerAd;

    /** 定义了广告loopview的PagerAdapter */
    @SuppressWarnings("deprecation")
    class LoopViewPagerAdapter extends PagerAdapter {

        private ImageLoader imageLoader;
        private DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(com.gensee.rtlib.R.drawable.ic_launcher)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(com.gensee.rtlib.R.drawable.ic_launcher)
                .showImageOnFail(com.gensee.rtlib.R.drawable.ic_launcher).cacheInMemory(false).cacheOnDisk(true).build();
        private SparseArray<ImageView> views;

        private Context context;

        public LoopViewPagerAdapter(Context context) {
            this.context = context;
            imageLoader = ImageLoader.getInstance();
            // Sized for the ad count plus the two boundary pages the loop wrapper adds around the
            // real items.
            views = new SparseArray<ImageView>(mAdLists.size() + 2);
        }

        @Override
        public int getCount() {
            return mAdLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int position) {
            // A single ad is shown unwrapped, so the pager position is used directly; with two or
            // more ads the loop wrapper's extra boundary pages are mapped back, position_ as the
            // view cache key and url_pos as the index into mAdLists.
            int position_ = (mAdLists.size() == 1) ? position : LoopPagerAdapterWrapper.getVirtual(position);
            int url_pos = (mAdLists.size() == 1) ? position : LoopPagerAdapterWrapper.getReal(position);
            // Copied into a final local so the click listener below reads the ad index fixed when
            // the view was built, not a later position.
            final int i = url_pos;

            // A cached view for this page is reattached instead of rebuilt, so its image load and
            // click listener are set up only once per cache key.
            ImageView iv = views.get(position_);
            if (iv != null) {
                arg0.addView(iv, 0);
            } else {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                iv = new ImageView(context);
                iv.setLayoutParams(layoutParams);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                ExamApplication.imageLoader.displayImage(mAdLists.get(url_pos).adTitle, iv, Utils.optionAd);
                views.put(position_, iv);
                try {
                    ((ViewPagerModify) arg0).addView(iv, 0);
                } catch (Exception e) {

                }

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdInfo info = mAdLists.get(i);
                        // An ad with a null or empty URL ignores the tap and logs no analytics
                        // event.
                        if (info.adUrl != null && !"".equals(info.adUrl)) {
                            MobclickAgent.onEvent(getActivity(), "V3_Ad_GO");
                            if (info.adIntentType == 27) {
                                mainActity.OnAdLiveClick(1);
                            } else if (info.adIntentType == 29) {
                                ((HomeActivity) StudyFragment.this.getActivity()).OnBtnThumbClick();
                            } else if (info.adIntentType == 37) {
                                String url = info.adUrl;
                                CouponUtils.showCouponFetchActivity(getActivity(), url);
                            } else {
                                AdIntentType type = new AdIntentType();
                                type.adUrl = info.adUrl;
                                type.displayTitle = ExamApplication.getAccountInfo().displayTitle;
                                type.subjectId = ExamApplication.getAccountInfo().subjectId;
                                type.HeadMasterId = info.HeadMasterId;
                                type.CourseId = info.CourseId;
                                Utils.startActivityFromAd(getActivity(), info.adIntentType, type, 2);

                            }
                        }
                    }
                });
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int position_ = (mAdLists.size() == 1) ? position : LoopPagerAdapterWrapper.getVirtual(position);
            // Only detaches the view; it stays in the views cache so instantiateItem can reattach
            // it when the page comes back.
            container.removeView(views.get(position_));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to read back.
            return null;
        }
    }

    // 删除广告
    class DelAdTagRunnable implements Runnable {

        public DelAdTagRunnable() {
        }

        @Override
        public void run() {
            // Skipped once the fragment is detached, because getString and the account lookups
            // below need an attached fragment.
            if (isAdded()) {
                String strRusult = null;
                List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

                HashMap<String, String> UserIdMap = new HashMap<String, String>();
                UserIdMap.put("key", "UserId");
                UserIdMap.put("value", ExamApplication.getAccountInfo().userId + "");
                list.add(UserIdMap);

                HashMap<String, String> adIdMap = new HashMap<String, String>();
                adIdMap.put("key", "ADId");
                adIdMap.put("value", mAdId + "");
                list.add(adIdMap);

                try {
                    Log.v("strRusult", "URL = " + getString(R.string.url_ad_del) + ",userId+"
                            + ExamApplication.getAccountInfo().userId + ",ADId+" + mAdId);
                    // The server receives form pairs of UserId and ADId; a MsgCode other than 1 is
                    // only left unlogged, with no retry.
                    strRusult = HttpUtil.post(getString(R.string.url_ad_del), list);// 删除
                    Log.v("strRusult", "strRusult = " + strRusult);
                    JSONObject jobj = new JSONObject(strRusult);
                    int msg_code = jobj.getInt("MsgCode");
                    if (msg_code == 1) {
                        Log.d("exam8", "广告删除成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 获取广告列表
    class GetAdListRunnable implements Runnable {

        public GetAdListRunnable() {
        }

        @Override
        public void run() {
            if (isAdded()) {
                String ad_url = getString(R.string.url_ad_list);
                try {
                    // The short delay runs before the network call on this worker thread; a
                    // failure at any step ends in message 274, the same as an empty list.
                    Thread.sleep(100);
                    HttpDownload downloader = new HttpDownload(ad_url);
                    String content = downloader.getContent();
                    JSONObject jobj = new JSONObject(content);
                    int msg_code = jobj.getInt("MsgCode");
                    if (msg_code == 1) {
                        JSONArray jsonArray = jobj.getJSONArray("AdList");
                        // The shared list is cleared before parsing, so a parse failure part way
                        // through still ends with 274 even if some ads were already added.
                        mAdLists.clear();
                        if (jsonArray == null || jsonArray.length() == 0) {
                            mHandlerAd.sendEmptyMessage(274);
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AdInfo mAdInfo = new AdInfo();

                                JSONObject obj = jsonArray.getJSONObject(i);

                                mAdInfo.adId = obj.optInt("ADId");
                                mAdInfo.adTitle = obj.optString("ADTitle");
                                mAdInfo.isDel = obj.optInt("IsDel");
                                mAdInfo.adUrl = obj.optString("Url");
                                mAdInfo.adIntentType = obj.optInt("ADType");
                                mAdInfo.HeadMasterId = obj.optInt("HeadMasterId");
                                mAdInfo.CourseId = obj.optString("CourseId");
                                // Entries flagged as deleted are dropped, so the list may end up
                                // empty even when the server returned items.
                                if (mAdInfo.isDel == 0) {
                                    // Type 61 goes to the front only for a user with a VIP level
                                    // above zero and zero or more remaining days; otherwise it is
                                    // appended like any other ad.
                                    if (mAdInfo.adIntentType == 61)
                                    {
                                        // 只有尊贵VIP级别，而且还剩余尊贵天数时，才把此广告页放在第一位。。。
                                        if (ExamApplication.VipPrivilege != null
                                                && ExamApplication.VipPrivilege.getUserVipLevel() > 0
                                                && ExamApplication.VipPrivilege.getRemainDays() >= 0)
                                            mAdLists.add(0, mAdInfo);
                                        else
                                            mAdLists.add(mAdInfo);
                                    } else
                                        mAdLists.add(mAdInfo);
                                }
                            }

                            // 273 tells the handler the list is ready; 274 means there is nothing
                            // to show.
                            if (mAdLists.size() == 0)
                                mHandlerAd.sendEmptyMessage(274);
                            else {
                                Message msg = new Message();
                                msg.what = 273;
                                mHandlerAd.sendMessage(msg);
                            }
                        }
                    } else
                        mHandlerAd.sendEmptyMessage(274);
                } catch (Exception e) {
                    mHandlerAd.sendEmptyMessage(274);
                    e.printStackTrace();
                }
            }
        }
    }

    class GetVipToastRunnable implements Runnable {

        @Override
        public void run() {
            if (isAdded()) {
                String url = getString(R.string.url_GetVipToast);
                try {
                    HttpDownload downloader = new HttpDownload(url);// GET数据
                    String content = downloader.getContent();
                    Gson gson = new Gson();
                    VipToast vipToast = gson.fromJson(content, VipToast.class);
                    // With MsgCode 1 but neither sale nor toast set, the message is still sent
                    // with what left at 0.
                    if (vipToast.getMsgCode() == 1) {
                        Message message = Message.obtain();
                        message.obj = vipToast;
                        if (vipToast.isHasSale()) {
                            message.what = 1;
                        } else if (vipToast.isHasToast()) {
                            message.what = 2;
                        }
                        mHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class GetAdTagRunnable implements Runnable {

        public GetAdTagRunnable() {
        }

        @Override
        public void run() {
            if (isAdded()) {
                // The URL template is filled in the order subject parent, subject id, user id,
                // each turned to a string.
                String ad_url = String.format(getString(R.string.url_ad), VersionConfig.getSubjectParent()
                        + "", ExamApplication.getAccountInfo().subjectId + "", ExamApplication.getAccountInfo().userId
                        + "");

                try {
                    Thread.sleep(100);
                    Log.d("exam8", "ad_url+" + ad_url);
                    HttpDownload downloader = new HttpDownload(ad_url);// GET数据
                    String content = downloader.getContent();
                    JSONObject jobj = new JSONObject(content);
                    Log.d("exam8", "ad_content+" + content);
                    int msg_code = jobj.getInt("MsgCode");
                    // A single ad arrives in msg.obj with the same code 273 used for the list, so
                    // the handler tells the two apart by the payload.
                    if (msg_code == 1) {
                        AdInfo mAdInfo = new AdInfo();
                        mAdInfo.adId = jobj.optInt("ADId");
                        mAdInfo.adTitle = jobj.optString("ADTitle");
                        mAdInfo.isDel = jobj.optInt("IsDel");
                        mAdInfo.adUrl = jobj.optString("Url");
                        mAdInfo.adIntentType = jobj.optInt("ADType");
                        Message msg = new Message();
                        msg.what = 273;
                        msg.obj = mAdInfo;
                        mHandlerAd.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    class GetHomeMessageNotify implements Runnable {
        @Override
        public void run() {
            if (isAdded()) {
                int subjectParentId = VersionConfig.getSubjectParent();
                String messageNotifyUrl = String.format(getString(R.string.url_GetHomeNotifyMessage), subjectParentId);
                try {
                    LogUtil.print("GetHomeMessageNotify", "url " + messageNotifyUrl);
                    Log.e("exam8", "ad_url+" + messageNotifyUrl);
                    HttpDownload httpDownload = new HttpDownload(messageNotifyUrl);
                    String content = httpDownload.getContent();
                    Gson gson = new Gson();
                    Response<NotifyMessage> messageResponse = gson.fromJson(content,
                            new TypeToken<Response<NotifyMessage>>() {
                            }.getType());
                    LogUtil.print("GetHomeMessageNotify", "content " + messageResponse + "");
                    int msgCode = messageResponse.getMsgCode();
                    if (msgCode == 1) {
                        Message message = new Message();
                        // The message is sent to the ad handler with what 2 only when data is
                        // present; a response with no data is dropped silently.
                        if (messageResponse.getData() != null) {
                            message.obj = messageResponse.getData();
                            message.what = 2;
                            mHandlerAd.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Pages come straight from the fragment list, so the list must be filled before the
            // adapter is attached.
            return list.get(arg0);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }

    /**
     * Draws a strip to the right of each child and keeps the same width as a left offset before
     * each item, spacing the horizontal ad row.
     */
    static class AdRecyclerDivider extends RecyclerView.ItemDecoration {
        private Paint mPaint;
        private Context mContext;
        private Rect mDivider;
        /**
         * Width in dp, converted to pixels when drawing and when reserving the offset.
         */
        private int dividerHeight = 10;

        public AdRecyclerDivider(Context context) {
            mContext = context;

            mPaint = new Paint();
            // Color 0 has zero alpha, so the strip is drawn transparent and only the gap is
            // visible.
            mPaint.setColor(0);//分割线
            mDivider = new Rect();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            drawDivider(c, parent, state);
        }

        public void drawDivider(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + params.rightMargin;
                // For example, with dividerHeight 10 the strip spans from the child's right margin
                // to 10 dp past it.
                final int right = left + PixelsUtil.dip2px(mContext, dividerHeight);

                mDivider.set(left, top, right, bottom);

                canvas.drawRect(left, top, right, bottom, mPaint);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the left side gets the offset, so the first item is also pushed in from the
            // edge.
            outRect.set(Utils.dip2px(mContext, dividerHeight), 0, 0, 0);
        }

        public void setDividerHeight(int dividerHeight) {
            this.dividerHeight = dividerHeight;
        }
    }

    static class AdViewHolder extends RecyclerAdapter.CustomViewHolder<ADResponse.NewAdInfo> {
        Context mContext;
        @InjectView(R.id.ad_image)
        ImageView mAdImage;


        public AdViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;

        }

        @Override
        protected void onBind(ADResponse.NewAdInfo newAdInfo) {
            ExamApplication.imageLoader.displayImage(newAdInfo.getADTitle(), mAdImage, Utils.options);
        }

        @OnClick(R.id.ad_image)
        void AdOnClick() {
            MobclickAgent.onEvent(mContext, "V3_Ad_GO");
            // The types map the same way as in the pager ad click: 27 opens live, 29 the thumb
            // screen, 37 the coupon page, and all others go through startActivityFromAd.
            final int ADType = mData.getADType();
            if (ADType == 27) {
                ((HomeActivity) mContext).OnAdLiveClick(1);
            } else if (ADType == 29)
            {
                ((HomeActivity) mContext).OnBtnThumbClick();
            } else if (ADType == 37) {
                String url = mData.getUrl();
                CouponUtils.showCouponFetchActivity((Activity) mContext, url);
            } else {
                final AdIntentType type = new AdIntentType();
                type.adUrl = mData.getUrl();
                type.displayTitle = ExamApplication.getAccountInfo().displayTitle;
                type.subjectId = ExamApplication.getAccountInfo().subjectId;
                type.HeadMasterId = mData.getHeadMasterId();
                // The course id is turned into a string because AdIntentType keeps it as text, the
                // same as the pager ads parsed from JSON.
                type.CourseId = String.valueOf(mData.getCourseId());
                Utils.startActivityFromAd((Activity) mContext, ADType, type, 2);

            }
        }
    }

    private static class NewAdRecyclerAdapter extends RecyclerAdapter<ADResponse.NewAdInfo> {

        public NewAdRecyclerAdapter(Context context, List<ADResponse.NewAdInfo> newAdInfoes) {
            super(context, newAdInfoes);
        }

        @Override
        protected int getItemViewType(int position, ADResponse.NewAdInfo newAdInfo) {
            // Every item uses the same layout, so the layout id also serves as the single view
            // type.
            return R.layout.layout_ad_item;
        }

        @Override
        protected CustomViewHolder<ADResponse.NewAdInfo> onCreateViewHolder(View rootView, int viewType) {
            return new AdViewHolder(rootView, mContext);
        }
    }
}

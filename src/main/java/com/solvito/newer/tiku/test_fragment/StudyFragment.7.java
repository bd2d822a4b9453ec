package com.solvito.newer.tiku.test_fragment;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.solvito.newer.tiku.BaseFragment;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.bean.NotifyMessage;
import com.solvito.newer.tiku.group_book.activity.GroupBookActivity;
import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.WxStudyInfoActivity;
import com.solvito.newer.tiku.tools.NewCouponDialog;
import com.solvito.newer.tiku.tools.TouristManager;
import com.solvito.tiku.info.AdInfo;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.loopviewpager.EnableChildSlideFrameLayout;
import com.solvito.tiku.view.loopviewpager.LoopViewPager;
import com.solvito.tiku.view.loopviewpager.ViewPagerModify;
import com.solvito.wantiku.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;

public class StudyFragment extends BaseFragment implements View.OnClickListener, ViewPagerModify.PageTransformer {

    private int lastY, lastX;
    private int oldX, newX, _oldY, newY;
    private int newCouponMoney;

    private int mleft;
    private int mright;

    private int mtop;
    private int mbottom;

    private int screenWidth;  //屏幕显示区域宽度

    private int screenHeight; //屏幕显示区域高度

    private boolean falg;

    private NotifyMessage mNotifyMessage; //广告通知
    private boolean notifyIsShowing; //通知头条正在显示

    //顶部推荐位轮播广告部分
    private EnableChildSlideFrameLayout mNewHomeHeadView_root;
    private LoopViewPager mNewHeadViewPager;
    private HeadLoopViewPagerAdapter mNewHeadLoopViewPagerAdapter;
    private LinearLayout mNewHomeHeadView_ll_dots;
    private int mNewHomeHeadView_mCurrentItem;

    private ArrayList<Integer> mHeadLists;

    private Handler mHandler;

    /**
     * An argument of -1 leaves that slot out. The list keeps the order of the parameters, and that
     * order fixes the banner page order.
     */
    public void setHeadLists(int groupBookClass, int waituse, int livingRoom, int quanqiuZhibo) {
        mHeadLists.clear();
        if (groupBookClass != -1) {
            mHeadLists.add(groupBookClass);
        }
        if (waituse != -1) {
            mHeadLists.add(waituse);
        }
        if (livingRoom != -1) {
            mHeadLists.add(livingRoom);
        }
        if (quanqiuZhibo != -1) {
            mHeadLists.add(quanqiuZhibo);
        }
        setmHeadLists2();
    }

    /**
     * 去掉已开通的vip
     */
    public void setmHeadLists2() {
        // Finds the last entry equal to 2 and drops only that one, and only for a VIP level above
        // 0 with remaining days of 0 or more. Other entries equal to 2 stay in the list.
        int index = -1;
        for (int i = 0; i < mHeadLists.size(); i++) {
            if (mHeadLists.get(i) == 2) {
                index = i;
            }
        }
        if (ExamApplication.VipPrivilege != null) {
            if (ExamApplication.VipPrivilege.getUserVipLevel() > 0 && ExamApplication.VipPrivilege.getRemainDays() >= 0) {
                if (index != -1) {
                    mHeadLists.remove(index);
                }
            }
        }
    }

    public void headRefresh() {
        if (null != mNewHeadViewPager) {
            mNewHeadLoopViewPagerAdapter = new HeadLoopViewPagerAdapter(getActivity());
            mNewHeadViewPager.setAdapter(mNewHeadLoopViewPagerAdapter);
            addDot2();
            // A single page gets no dots, no looping and no timer. A list of zero entries takes
            // the else branch and still starts auto scroll.
            if (mHeadLists.size() == 1) {
                mNewHomeHeadView_root.setDisableLoop(true);
                releaseAutoScroll();
            } else {
                if (mNewHomeHeadView_mCurrentItem == 0) {
                    mNewHeadViewPager.setCurrentItem(0);
                } else {
                    // The saved page index can point past a list that has since become shorter; in
                    // that case the pager goes back to page 0.
                    if (mNewHomeHeadView_mCurrentItem > mHeadLists.size() - 1) {
                        mNewHeadViewPager.setCurrentItem(0);
                    } else {
                        mNewHeadViewPager.setCurrentItem(mNewHomeHeadView_mCurrentItem);
                    }
                }
                mNewHomeHeadView_root.setDisableLoop(false);
                // Each call queues another delayed message 1002 without removing pending ones
                // first, so repeated refreshes can stack several scroll timers.
                startAutoScroll();
            }

        }
    }

    private LinearLayout ll_dots;// 轮播广告小圆圈

    private ImageView mNewCoupon;
    private ImageView mGroupBook;
    private ImageView mReceivingLearning;
    private ArrayList<AdInfo> mAdLists;

    /**
     * The dots are built from mHeadLists, so this must run after the list is final (after
     * setmHeadLists2). It draws no dots for a single page, and any exception leaves the dot row
     * partly built.
     */
    public void addDot2() {
        try {
            mNewHomeHeadView_ll_dots.removeAllViews();
            int size = mHeadLists.size();
            if (size != 1) {
                TextView tv;
                for (int i = 0; i < size; i++) {
                    tv = new TextView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 5.76f), Utils.dip2px(getActivity(), 1.44f));
                    params.setMargins(Utils.dip2px(getActivity(), 3), 0, 0, 0);
                    tv.setLayoutParams(params);
                    if (i == 0) {
                        // 默认第一个选中
                        tv.setBackgroundResource(R.drawable.head_view_pager_dolt_select);
                    } else {
                        tv.setBackgroundResource(R.drawable.head_view_pager_dolt_normal);
                    }
                    mNewHomeHeadView_ll_dots.addView(tv);
                }
            }
        } catch (Exception e) {

        }
    }

    private Handler mHandlerAd;
    /**
     * 设置首页轮播广告小圆圈显示个数
     */
    public void addDot() {

        try {
            ll_dots.removeAllViews();
            int size = mAdLists.size();
            if (size != 1) {
                ImageView dot;
                for (int i = 0; i < size; i++) {
                    dot = new ImageView(getActivity());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(Utils.dip2px(getActivity(), 8), 0, 0, Utils.dip2px(getActivity(), 1));
                    dot.setLayoutParams(params);
                    if (i == 0) {
                        // 默认第一个选中
                        dot.setBackgroundResource(R.drawable.new_icon_dot_selected);
                    } else {
                        dot.setBackgroundResource(R.drawable.new_icon_dot_normal);
                    }
                    ll_dots.addView(dot);
                }
            }

        } catch (Exception e) {

        }
    }
    public void setGroupVisible(boolean visible) {
        if (this.isAdded())//只有在Fragment已添加时才操作控件
        {
            mGroupBook.setVisibility(visible ? View.VISIBLE : View.GONE);
            mGroupBook.setEnabled(visible);
        }
    }
    public void setReceivingLearningVisible(boolean visible) {
        if (this.isAdded())//只有在Fragment已添加时才操作控件
        {
            if (mReceivingLearning != null) {
                mReceivingLearning.setVisibility(visible ? View.VISIBLE : View.GONE);
                mReceivingLearning.setEnabled(visible);
            }
        }
    }

    /**
     * The dialog is built every time this is called, whether or not the coupon is shown. The
     * method is only safe after mNewCoupon has been inflated.
     */
    public void setnewCouponVisible(boolean visible, int moeny) {
        if (this.isAdded())//只有在Fragment已添加时才操作控件
        {
            mNewCoupon.setVisibility(visible ? View.VISIBLE : View.GONE);
            mNewCoupon.setEnabled(visible);
            newCouponMoney = moeny;
            new NewCouponDialog(getActivity(), newCouponMoney);
        }
    }

    private String mLocalSaveKey;


    /**
     * Removes every pending message and callback on mHandler, not just 1002.
     */
    private void releaseAutoScroll() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAutoScroll();
        // This handler is dereferenced without a null check, so it must have been created before
        // the fragment is destroyed.
        mHandlerAd.removeCallbacksAndMessages(null);
    }

    /**
     * Posts message 1002 after 8000 ms, so each scroll step happens 8 seconds after this call.
     * mHandler must handle 1002 itself to advance the page and keep the loop going.
     */
    private void startAutoScroll() {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(1002, 8000);

        }
    }

    @Override
    public void transformPage(View view, float v) {
    }

    public void refreshViewPager() {
    }

    private DisplayMetrics dm;

    private void initDragBtn() {
        dm = getResources().getDisplayMetrics();  //得到手机的分辨率
        screenWidth = dm.widthPixels;   //得到手机的宽度
        // The bottom drag limit is 50 raw pixels above the display height, not 50 dp.
        screenHeight = dm.heightPixels - 50;  //得到手机的高度
        mGroupBook.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int ea = event.getAction(); //获取事件
                switch (ea) {
                    case MotionEvent.ACTION_DOWN: //按下
                        lastX = (int) event.getRawX(); //事件新的X坐标
                        lastY = (int) event.getRawY(); //事件新的Y坐标

                        oldX = lastX;  //保存事件原始X坐标
                        _oldY = lastY;  //保存事件原始Y坐标

                        break;

                    case MotionEvent.ACTION_MOVE:  //移动

                        int pawX = (int) event.getRawX(); //移动的实时X坐标
                        int pawY = (int) event.getRawY(); //移动的实时Y坐标

                        // The deltas are measured from the previous MOVE event, not from
                        // ACTION_DOWN, so the view's current left and top act as the running
                        // position.
                        if (pawX != lastX || pawY != lastY) {
                            int dx = pawX - lastX; //实时X坐标与上次X坐标的偏移量
                            int dy = pawY - lastY; //实时Y坐标与上次Y坐标的偏移量

                            //实现控件随手指移动
                            int l = v.getLeft() + dx;
                            int t = v.getTop() + dy;
                            int r = v.getRight() + dx;
                            int b = v.getBottom() + dy;

                            //x轴边界设置
                            if (l < 0) {
                                l = 0;
                                r = l + v.getWidth();
                            }
                            if (r > screenWidth) {
                                r = screenWidth;
                                l = r - v.getWidth();
                            }

                            //y轴边界设置
                            if (t < 0) {
                                t = 0;
                                b = t + v.getHeight();
                            }
                            if (b > screenHeight) {
                                b = screenHeight;
                                t = b - v.getHeight();
                            }

                            //赋值给全局变量
                            mleft = l;
                            mright = r;
                            mbottom = b;
                            mtop = t;

                            //获取实时X坐标
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();

                            //设置控件显示位置
                            v.layout(l, t, r, b);
                            //标记移动
                            falg = true;

                        } else { //没有移动

                            falg = false; //标记没有移动
                        }
                        break;

                    case MotionEvent.ACTION_UP: //松开
                        //判断如果有移动，则设置控件位置在屏幕边缘。
                        if (mright == 0 && mleft == 0) {
                            //没有移动过，不重新定位
                        } else {

                            // On release the button sticks to the nearer side: a right edge past
                            // half the width snaps to the right edge, otherwise to x = 0.
                            if (mright > screenWidth / 2) {
                                mright = screenWidth;
                                mleft = mright - v.getWidth();
                            } else {
                                mleft = 0;
                                mright = mleft + v.getWidth();
                            }
                            /**
                             * 重新定位控件坐标
                             */
                            v.layout(mleft, mtop, mright, mbottom);

                            lastX = (int) event.getRawX(); //事件新的X坐标
                            lastY = (int) event.getRawY(); //事件新的Y坐标
                        }

                        newX = (int) event.getRawX(); //事件新的X坐标
                        newY = (int) event.getRawY(); //事件新的Y坐标

                        Log.v("MoveXiaoNeng", "dx = " + (newX - oldX) + " ," + "dy = " + (newY - _oldY));
                        // A gesture counts as a tap when the finger ends within 10 raw pixels on
                        // each axis of where it went down. A tap opens the group-book screen
                        // through the login gate.
                        if (Math.abs(newX - oldX) < 10 && Math.abs(newY - _oldY) < 10) {
                            Log.v("MoveXiaoNeng", "start :: success");
                            TouristManager.onClick(getActivity(), 1, 0, true,
                                    "登录/注册后即可参与互动",
                                    new TouristManager.ClickListener() {
                                        @Override
                                        public void onClick() {
                                            HomeActivity activity = (HomeActivity) getActivity();
                                            GroupBookActivity.show(activity);
                                            activity.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                                        }
                                    }, -1);
                        }
                        break;
                }

                // Returning the moved flag from the last MOVE lets the touch stream continue only
                // while dragging. On a fresh DOWN it returns whatever the previous gesture left.
                return falg;
            }
        });

    }

    /**
     * Same drag, snap and tap logic as initDragBtn, on the shared position fields. A tap also logs
     * an analytics event and opens the study-info screen.
     */
    private void initReceivingLearningBtn() {
        dm = getResources().getDisplayMetrics();  //得到手机的分辨率
        screenWidth = dm.widthPixels;   //得到手机的宽度
        screenHeight = dm.heightPixels - 50;  //得到手机的高度
        mReceivingLearning.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int ea = event.getAction(); //获取事件
                switch (ea) {
                    case MotionEvent.ACTION_DOWN: //按下
                        lastX = (int) event.getRawX(); //事件新的X坐标
                        lastY = (int) event.getRawY(); //事件新的Y坐标

                        oldX = lastX;  //保存事件原始X坐标
                        _oldY = lastY;  //保存事件原始Y坐标

                        break;

                    case MotionEvent.ACTION_MOVE:  //移动

                        int pawX = (int) event.getRawX(); //移动的实时X坐标
                        int pawY = (int) event.getRawY(); //移动的实时Y坐标

                        if (pawX != lastX || pawY != lastY) {
                            int dx = pawX - lastX; //实时X坐标与上次X坐标的偏移量
                            int dy = pawY - lastY; //实时Y坐标与上次Y坐标的偏移量

                            //实现控件随手指移动
                            int l = v.getLeft() + dx;
                            int t = v.getTop() + dy;
                            int r = v.getRight() + dx;
                            int b = v.getBottom() + dy;

                            //x轴边界设置
                            if (l < 0) {
                                l = 0;
                                r = l + v.getWidth();
                            }
                            if (r > screenWidth) {
                                r = screenWidth;
                                l = r - v.getWidth();
                            }

                            //y轴边界设置
                            if (t < 0) {
                                t = 0;
                                b = t + v.getHeight();
                            }
                            if (b > screenHeight) {
                                b = screenHeight;
                                t = b - v.getHeight();
                            }

                            //赋值给全局变量
                            mleft = l;
                            mright = r;
                            mbottom = b;
                            mtop = t;

                            //获取实时X坐标
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();

                            //设置控件显示位置
                            v.layout(l, t, r, b);
                            //标记移动
                            falg = true;

                        } else { //没有移动

                            falg = false; //标记没有移动
                        }
                        break;

                    case MotionEvent.ACTION_UP: //松开
                        //判断如果有移动，则设置控件位置在屏幕边缘。
                        if (mright == 0 && mleft == 0) {
                            //没有移动过，不重新定位
                        } else {

                            if (mright > screenWidth / 2) {
                                mright = screenWidth;
                                mleft = mright - v.getWidth();
                            } else {
                                mleft = 0;
                                mright = mleft + v.getWidth();
                            }
                            /**
                             * 重新定位控件坐标
                             */
                            v.layout(mleft, mtop, mright, mbottom);

                            lastX = (int) event.getRawX(); //事件新的X坐标
                            lastY = (int) event.getRawY(); //事件新的Y坐标
                        }

                        newX = (int) event.getRawX(); //事件新的X坐标
                        newY = (int) event.getRawY(); //事件新的Y坐标

                        Log.v("MoveXiaoNeng", "dx = " + (newX - oldX) + " ," + "dy = " + (newY - _oldY));
                        if (Math.abs(newX - oldX) < 10 && Math.abs(newY - _oldY) < 10) {
                            Log.v("MoveXiaoNeng", "start :: success");
                            //友盟统计
                            MobclickAgent.onEvent(getActivity(), "home_receiving_learning_materials");
                            TouristManager.onClick(getActivity(), 1, 0, true,
                                    "登录/注册后即可参与互动",
                                    new TouristManager.ClickListener() {
                                        @Override
                                        public void onClick() {
                                            HomeActivity activity = (HomeActivity) getActivity();
                                            WxStudyInfoActivity.show(activity);
                                            activity.overridePendingTransition(R.anim.animation_right_in, R.anim.animation);
                                        }
                                    }, -1);
                        }
                        break;
                }

                return falg;
            }
        });
    }




    //根据本地记录决定通知头条的延时和震动，并保存通知
    private void processNotifyMessage(NotifyMessage message) {
        String save_key = getSavedKeyName(message);

        NotifyMessage notifyMessage = getLocalNotifyMessage(save_key);

        boolean vibrator = false;
        int delay = 0;
        // No stored record under this key: save the message as is, then show it after its display
        // interval with vibration.
        if (notifyMessage == null) {
            //本地没有记录这个广告
            saveNotifyMessage(message);
            delay = message.getDisplayInterval();
            vibrator = true;
        } else {
            boolean lastClick = notifyMessage.isLastLaunchClick();
            // Same key and same id means the same notice came back. Once the locally counted taps
            // reach the maximum, it is not shown again and nothing is saved.
            if (notifyMessage.getId() == message.getId()) {
                if (notifyMessage.getLocalTapCount() >= notifyMessage.getDisplayMaxCount()) {
                    return;
                }
                // A notice that was clicked last launch is announced again with delay and
                // vibration; otherwise it appears at once and silently.
                if (lastClick) {
                    delay = message.getDisplayInterval();
                    vibrator = true;
                } else {
                    delay = 0;
                    vibrator = false;
                }
                // Carries the stored tap count over so the cap keeps counting across launches. A
                // different id under the same key restarts the count at zero.
                message.setLocalTapCount(notifyMessage.getLocalTapCount());
            } else {
                message.setLocalTapCount(0);
            }

            // Every save resets the click flag, so lastClick is true only if something else sets
            // it after this save.
            message.setLastLaunchClick(false);
            saveNotifyMessage(message);
        }

        // This overrides the decision above whenever a key was handled earlier in this fragment's
        // life. A new key gets delay and vibration; a repeat of the previous key shows at once
        // without vibration.
        if (!TextUtils.isEmpty(mLocalSaveKey)) {
            if (!mLocalSaveKey.equals(save_key)) {
                delay = message.getDisplayInterval();
                vibrator = true;
            } else {
                delay = 0;
                vibrator = false;
            }
        }
        mNotifyMessage = message;
        // Only one header is shown at a time. While one is showing, mNotifyMessage and
        // mLocalSaveKey are still updated, but nothing new is displayed.
        if (!notifyIsShowing) {
            notifyIsShowing = true;
            showNotifyHeader(message, vibrator, delay);
        }
        mLocalSaveKey = save_key;
    }

    /**
     * Keyframes run over 1000 ms: a brief shrink to 0.9, then 1.1 scale with the rotation
     * switching between ±3·shakeFactor degrees. Example: shakeFactor 2 gives ±6°. The animation
     * returns to scale 1 and rotation 0 at the end.
     */
    public static ObjectAnimator shakeAnimation(View view, float shakeFactor) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.9f),
                Keyframe.ofFloat(0.3f, 1.1f),
                Keyframe.ofFloat(0.4f, 1.1f),
                Keyframe.ofFloat(0.5f, 1.1f),
                Keyframe.ofFloat(0.6f, 1.1f),
                Keyframe.ofFloat(0.7f, 1.1f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -3f * shakeFactor),
                Keyframe.ofFloat(0.2f, -3f * shakeFactor),
                Keyframe.ofFloat(0.3f, 3f * shakeFactor),
                Keyframe.ofFloat(0.4f, -3f * shakeFactor),
                Keyframe.ofFloat(0.5f, 3f * shakeFactor),
                Keyframe.ofFloat(0.6f, -3f * shakeFactor),
                Keyframe.ofFloat(0.7f, 3f * shakeFactor),
                Keyframe.ofFloat(0.8f, -3f * shakeFactor),
                Keyframe.ofFloat(0.9f, 3f * shakeFactor),
                Keyframe.ofFloat(1f, 0f)
        );

        return ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY, pvhRotate).setDuration(1000);
    }

    private void saveNotifyMessage(NotifyMessage notifyMessage) {
        if (notifyMessage != null) {
            String save_key = getSavedKeyName(notifyMessage);

            Gson gson = new Gson();
            String json = gson.toJson(notifyMessage);

            // Without a context the save is skipped, so the next lookup finds no record and treats
            // the message as new.
            if (getContext() != null) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("LOCAL_MESSAGE_KEY_NAME", Context.MODE_PRIVATE);
                sharedPreferences.edit()
                        .putString(save_key, json)
                        .apply();
            }

        }
    }

    /**
     * Reads back what saveNotifyMessage wrote, from the same preferences file name. A missing key
     * yields the empty string; Gson returns null for empty input, and processNotifyMessage treats
     * that null as "never seen this notice".
     */
    private NotifyMessage getLocalNotifyMessage(String save_key) {
        String json = ExamApplication.getInstance().getSharedPreferences("LOCAL_MESSAGE_KEY_NAME", Context.MODE_PRIVATE)
                .getString(save_key, "");

        Gson gson = new Gson();
        return gson.fromJson(json, NotifyMessage.class);
    }

}

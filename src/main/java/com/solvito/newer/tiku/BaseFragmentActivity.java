/*
 * A base activity that wraps each subclass screen in a shared shell layout: a title bar with back
 * button, title text and right icon, a divider line, and a LinearLayout content area. onCreate
 * installs the shell, styles the status bar and binds the shell views. Subclasses then call
 * setContentLayout to inflate their own layout into the content area, after which ButterKnife
 * injects their fields. The title-bar back button and the system back key both hide the soft
 * keyboard, finish and play the same exit animation, and each lifecycle callback logs the concrete
 * class name.
 */
package com.solvito.newer.tiku;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solvito.newer.tiku.util.StatusBarUtil;
import com.solvito.tiku.util.Utils;
import com.solvito.wantiku.R;

public class BaseFragmentActivity  extends FragmentActivity {

    private ImageView mBack;
    private TextView mTitle;
    private ImageView mRight;
    // 内容页视图
    private View contentView;
    // 布局
    private LinearLayout mContentViewLayout;
    // 标题栏
    private RelativeLayout mTitleLayout;
    // head分割线
    private View mHeadLine;

    /**
     * The shell layout must be set before initView, because initView looks up the title bar and
     * content views by id and would get null without it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_one);
        // Runs inside onCreate, so setTag only has an effect if called before super.onCreate.
        setStatusBar();
        initView();

        Log.e("Activity",this.getClass().getSimpleName()+"：onCreate");
    }


    private void initView(){
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRight = (ImageView) findViewById(R.id.right_iv);
        mHeadLine = findViewById(R.id.head_line);
        // Container that setContentLayout adds the subclass view into; the title bar and divider
        // sit outside it.
        mContentViewLayout = (LinearLayout) findViewById(R.id.content);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTopBack();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("Activity",this.getClass().getSimpleName()+"：onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("Activity",this.getClass().getSimpleName()+"：onStart");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("Activity",this.getClass().getSimpleName()+"：onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("Activity",this.getClass().getSimpleName()+"：onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("Activity",this.getClass().getSimpleName()+"：onStop");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("Activity",this.getClass().getSimpleName()+"：onDestroy");
    }

    /**
     * Call only after this class's onCreate has run, so the content container is bound. Inflating
     * with a null parent drops the XML root's layout params, so MATCH_PARENT is set by hand.
     * ButterKnife injects only after addView, so the subclass's view ids can be found. If the
     * container is null, the view is inflated but never shown.
     */
    public void setContentLayout(int resId){
        contentView = ((LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);
        if(mContentViewLayout != null){
            mContentViewLayout.addView(contentView);
        }
        ButterKnife.inject(this);
    }
    /** 状态栏样式：0透明，1着色 */
    private int statusType = 1;

    /**
     * Only 0 (transparent) and 1 (tinted) are handled by setStatusBar; any other value leaves the
     * status bar as it is.
     */
    public void setTag(int type) {
        this.statusType = type;
    }

    /**
     * Protected so a subclass can replace the status bar styling that onCreate applies.
     */
    protected void setStatusBar() {
        if (statusType == 0) {
            StatusBarUtil.setTransparent(this);
        } else if (statusType == 1) {
            StatusBarUtil.setColor(this, Color.parseColor("#DD869A"), 0);
        }
    }

    /**
     * These title-bar helpers use fields set in initView, so they must run after onCreate.
     */
    public void hideTitleView(){
        mTitleLayout.setVisibility(View.GONE);
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setHeadLine(int visibility) {
        mHeadLine.setVisibility(visibility);
    }

    public void hidenBackBtn(){
        mBack.setVisibility(View.GONE);
    }

    public void showRight(){
        mRight.setVisibility(View.VISIBLE);
    }

    /**
     * Exposes the right icon so callers can set its image or click listener; showRight makes it
     * visible.
     */
    public ImageView getRight(){
        return mRight;
    }

    public void setTitle(String value){
        mTitle.setText(value);
    }


    /**
     * Only the title-bar back button calls this; onBackPressed repeats the same steps itself, so
     * overriding this method does not change the system back key.
     */
    protected void onTopBack(){
        Utils.hideSoftInputFromWindow(this);
        finish();
        overridePendingTransition(R.anim.animation,R.anim.animation_right_out);
    }


    /**
     * super.onBackPressed is not called; the activity finishes directly so the custom exit
     * animation is used.
     */
    @Override
    public void onBackPressed() {
        Utils.hideSoftInputFromWindow(this);
        finish();
        overridePendingTransition(R.anim.animation,R.anim.animation_right_out);
    }

    public void setLinearContentBg(int resId){
        mContentViewLayout.setBackgroundResource(resId);
    }
}

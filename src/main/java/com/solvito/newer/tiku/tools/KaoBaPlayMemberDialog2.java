/*
 * Shows a bottom-anchored dialog that renders the caller's HTML string in a WebView with a button
 * and a close control. The constructor stores the type, content and listener, then calls initView,
 * which styles the dialog by type and finishes by calling initWebView to load the HTML. Types 2
 * and 3 show the zhezhao view and make the WebView ignore touches; type 1 hides it. Submit either
 * calls the listener (type 2) or opens MemberActivityNew (type 3), and then always dismisses.
 * After each page load, injected JavaScript caps image widths to the view.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.test_activity.MemberActivityNew;
import com.solvito.tiku.util.VipUtils;
import com.solvito.wantiku.R;

public class KaoBaPlayMemberDialog2 extends Dialog implements View.OnClickListener {
	private RelativeLayout close;
	private WebView webView;
	/**
	 * Overlay view, visible only for types 2 and 3.
	 */
	private LinearLayout zhezhao;
	private TextView title,submit_btn;
	/**
	 * Selects the variant in initView and the submit action in onClick; values other than 1, 2 and
	 * 3 keep the layout's default texts and colours.
	 */
	private int mType;
	private String contentStr;
	private Activity mContext;
	private Listener mListener;
	
	/**
	 * Called on submit only when mType is 2, just before the dialog closes.
	 */
	public interface Listener{
		public void  headMaster();
	}

	public KaoBaPlayMemberDialog2(Activity context, int type, String contentStr,Listener listener) {
        super(context, R.style.upgrade_dialog);
        mContext = context;
        mType = type;
        this.contentStr = contentStr;
        mListener = listener;
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_kaoba_play_member2);
		getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // Full width with wrap-content height, so together with BOTTOM gravity the dialog sits as
        // a sheet along the bottom edge.
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        // Runs after setContentView, because findViewById returns null until the layout is
        // inflated.
        initView();
    }

	private void initView() {
		close = (RelativeLayout) findViewById(R.id.close);
		close.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		webView = (WebView) findViewById(R.id.webview);
		zhezhao = (LinearLayout) findViewById(R.id.zhezhao);
		submit_btn = (TextView) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);

		switch (mType) {
		case 1:
			zhezhao.setVisibility(View.GONE);
			break;
		case 2:
			zhezhao.setVisibility(View.VISIBLE);
			title.setText("加老师解锁，学习更多内容");
			title.setTextColor(mContext.getResources().getColor(R.color.new_head_bg));
			submit_btn.setText("立即加老师解锁");
			submit_btn.setBackgroundResource(R.drawable.kaoba_play_member_dialog_btn_bg2);
			submit_btn.setTextColor(Color.parseColor("#FFFFFF"));
			
			// Returning true consumes every touch event, so the page under the overlay cannot be
			// scrolled or tapped.
			webView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			break;
		case 3:
			zhezhao.setVisibility(View.VISIBLE);
			title.setText("开通会员，学习更多内容");
			title.setTextColor(Color.parseColor("#FFAE05"));
			submit_btn.setText("开通超级会员");
			submit_btn.setBackgroundResource(R.drawable.kaoba_play_member_dialog_btn_bg1);
			submit_btn.setTextColor(Color.parseColor("#333333"));
			
			webView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			break;
		default:
			break;
		}
		
		// Runs for every type, so the HTML is loaded even when the overlay covers it.
		initWebView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			// Type 1 and unknown types match no case here and only reach the dismiss that follows.
			switch (mType) {
			case 2:
				if(mListener != null){
					mListener.headMaster();
				}
				dismiss();
				break;
			case 3:
				Intent intent = new Intent(mContext,MemberActivityNew.class);
				intent.putExtra("currentPosition", VipUtils.getVipLevelByPrivilege(41));
				intent.putExtra("source", 61);
				mContext.startActivity(intent);
				break;
			}
			// Runs after every branch of the inner switch, so submit always closes the dialog.
			dismiss();
			break;
		case R.id.close:
			dismiss();
			break;
		}
	}
	
	private void initWebView(){
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Alpha 00 makes the page background fully transparent, letting the dialog layout show
		// through.
		webView.setBackgroundColor(Color.parseColor("#00000000"));
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalFadingEdgeEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		// setMixedContentMode exists only from Lollipop, hence the version check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 允许网页JavaScript的执行
		webSettings.setPluginState(WebSettings.PluginState.ON);// 设置支持flash等其他插件
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDisplayZoomControls(true);
		webSettings.setSupportZoom(true);
        webSettings.setNeedInitialFocus(false);
        
		webView.setWebViewClient(new MyWebViewClient());
       	webView.setWebChromeClient(new MyWebChromeClient());
       	// The HTML comes straight from contentStr rather than a fetch; when it finishes loading,
       	// MyWebViewClient calls imgReset.
       	webView.loadDataWithBaseURL("", contentStr, "text/html", "UTF-8", "");
	}
	
	public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Images are in the DOM only once loading ends, so the resize script has to run here.
            imgReset();// 页面加载完成后让图片自适应宽度
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
	
	 class MyWebChromeClient extends WebChromeClient {
	        @Override
	        public boolean onJsAlert(WebView view, String url, String message,
	                                 JsResult result) {
	            // Confirms at once and returns true, so a page alert() shows no dialog and returns
	            // immediately.
	            result.confirm();
	            return true;
	        }
	 }
	 
	 /**
	  * Sets maxWidth 100% with height auto on every img element, e.g. a 1200px-wide image in a
	  * 360px view is drawn 360px wide and keeps its aspect ratio.
	  */
	 private void imgReset() {
	        webView.loadUrl("javascript:(function(){" +
	                        "var objs = document.getElementsByTagName('img'); " +
	                        "for(var i=0;i<objs.length;i++) {" +
	                        "var img = objs[i];  "
	                        + "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
	                        "}" +
	                        "})()");
	    }
}

/*
 * Shows one bundled HTML page from the app's assets in a WebView, picked from the "Type" intent
 * extra, the app's package name and the "UMENG_CHANNEL" metadata value. onCreate reads the extras
 * and builds a loading dialog, then calls initView. initView wires the back button, configures the
 * WebView, sets the title and loads exactly one asset page. onDestroy detaches and destroys the
 * WebView, and the back button reaches it through finish().
 */
package com.solvito.newer.tiku.test_activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvito.newer.tiku.ExamApplication;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyDialog;
import com.solvito.wantiku.R;

/**
 * Owns one WebView for its whole life: initView takes it from the layout, and onDestroy releases
 * it.
 */
public class WebviewActivityXieYi extends Activity {

	private WebView mWebView;
	private String url;
	private ImageView back;
	/**
	 * Only "user_xieyi" and "yinsi" select a page. Any other value, or a missing extra, leaves the
	 * WebView empty and the title as the layout defines it.
	 */
	private String type;
	private MyDialog mMyDialog1;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_webview_xieyi);
		// The extras must be read before initView runs, because initView branches on type.
		type = this.getIntent().getStringExtra("Type");
		url = this.getIntent().getStringExtra("Url");
		// Built once per activity, with the loading tip as its text.
		mMyDialog1 = new MyDialog(this, R.style.dialog, true);
		mMyDialog1.setTextTip(getString(R.string.tip_areaexam_loading));
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// finish() ends the activity, so onDestroy runs and frees the WebView.
				finish();
			}
		});
		title = (TextView) findViewById(R.id.title);
		mWebView = (WebView) findViewById(R.id.webview);
		// The view renders in software, and the next line gives it a fully transparent background
		// (alpha 00 in the #AARRGGBB form), so the layout's own background shows behind the page.
		mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mWebView.setBackgroundColor(Color.parseColor("#00000000"));

		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

		// javascript: URLs, such as the one imgReset loads, only run while this is on.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		mWebView.getSettings().setNeedInitialFocus(false);// 设置页面打开时，页面不需要获取焦点
		mWebView.getSettings().setBuiltInZoomControls(true);

		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		mWebView.getSettings().setSavePassword(true);
		mWebView.getSettings().setSaveFormData(true);
		mWebView.getSettings().setDomStorageEnabled(true);

		mWebView.requestFocus();
		// This call has no lasting effect: setFocusableInTouchMode(true) further down makes the
		// view focusable again, because Android turns focusable on whenever
		// focusable-in-touch-mode is set to true.
		mWebView.setFocusable(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setDefaultFontSize(12);
		mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
		// setMixedContentMode only exists from API 21, so older devices skip the call.
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		mWebView.setFocusableInTouchMode(true);
		mWebView.setScrollbarFadingEnabled(true);
		mWebView.setSaveEnabled(true);

		// Every link the page opens is loaded into this same WebView. Returning true tells WebView
		// the host handled the navigation, so no other app is asked to open it. The remaining
		// overrides only defer to the default behaviour.
		mWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
				super.onReceivedHttpError(view, request, errorResponse);
			}

		});
		mWebView.setVisibility(View.VISIBLE);
		// Each branch sets the title and then loads one page. A package listed here with the
		// "huawei" channel gets its own page, and the same package on any other channel gets the
		// shared xieyi.html.
		if ("user_xieyi".equals(type)) {
			title.setText("用户协议");
			// Removes the shared prefix so only the product part is compared. For example,
			// "com.solvito.wantiku" becomes "wantiku". replace removes every occurrence of the text,
			// not just a leading one.
			String packageName = ExamApplication.getInstance().getPackageName().replace("com.solvito.", "");
			// The channel can be null. "huawei".equals(null) is false, so a missing channel takes
			// the non-huawei page.
			String channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
			if ("wantiku".equals(packageName)) {
				if ("huawei".equals(channel)) {
					mWebView.loadUrl("file:///android_asset/html/xieyi_huawei1.html");
				} else {
					mWebView.loadUrl("file:///android_asset/html/xieyi.html");
				}
			} else if ("twojian".equals(packageName)) {
				if ("huawei".equals(channel)) {
					mWebView.loadUrl("file:///android_asset/html/xieyi_twojian_huawei.html");
				} else {
					mWebView.loadUrl("file:///android_asset/html/xieyi.html");
				}
			} else if ("yijian".equals(packageName)) {
				if ("huawei".equals(channel)) {
					mWebView.loadUrl("file:///android_asset/html/xieyi_yijian_huawei.html");
				} else {
					mWebView.loadUrl("file:///android_asset/html/xieyi.html");
				}
			} else if ("mideconomist".equals(packageName)) {
				if ("huawei".equals(channel)) {
					mWebView.loadUrl("file:///android_asset/html/xieyi_jingjishi_huawei.html");
				} else {
					mWebView.loadUrl("file:///android_asset/html/xieyi.html");
				}
			} else if ("zikao".equals(packageName)) {
				if ("huawei".equals(channel)) {
					mWebView.loadUrl("file:///android_asset/html/xieyi_zikao_huawei.html");
				} else {
					mWebView.loadUrl("file:///android_asset/html/xieyi.html");
				}
			} else if ("zyyaoshi".equals(packageName)) {
				if ("huawei".equals(channel)) {
					mWebView.loadUrl("file:///android_asset/html/xieyi_yaoshi_huawei.html");
				} else {
					mWebView.loadUrl("file:///android_asset/html/xieyi.html");
				}
			} else if ("jiazhao".equals(packageName)) {
				mWebView.loadUrl("file:///android_asset/html/xieyi_jiazhao.html");
			} else if ("putonghua".equals(packageName)) {
				mWebView.loadUrl("file:///android_asset/html/xieyi_putonghua.html");
			} else if ("shehuiGZ".equals(packageName)) {
				mWebView.loadUrl("file:///android_asset/html/xieyi_shgzz.html");
			} else if ("newhushi".equals(packageName)) {
				mWebView.loadUrl("file:///android_asset/html/xieyi_newhushi.html");
			} else {
				mWebView.loadUrl("file:///android_asset/html/xieyi.html");
			}
		} else {
			// The same package and channel lookup is repeated here. The non-huawei defaults differ
			// per package, for example xm_yinsi_erjian.html for twojian and yinsi.html for
			// zyyaoshi.
			if ("yinsi".equals(type)) {
				title.setText("隐私政策");
				String packageName = ExamApplication.getInstance().getPackageName().replace("com.solvito.", "");
				String channel = Utils.getMetaValue(this, "UMENG_CHANNEL");
				if ("wantiku".equals(packageName)) {
					if ("huawei".equals(channel)) {
						mWebView.loadUrl("file:///android_asset/html/yinsi_huawei1.html");
					} else {
						mWebView.loadUrl("file:///android_asset/html/xm_yinsi_wtk.html");
					}
				} else if ("twojian".equals(packageName)) {
					if ("huawei".equals(channel)) {
						mWebView.loadUrl("file:///android_asset/html/yinsi_twojian_huawei.html");
					} else {
						mWebView.loadUrl("file:///android_asset/html/xm_yinsi_erjian.html");
					}
				} else if ("yijian".equals(packageName)) {
					if ("huawei".equals(channel)) {
						mWebView.loadUrl("file:///android_asset/html/yinsi_yijian_huawei.html");
					} else {
						mWebView.loadUrl("file:///android_asset/html/xm_yinsi_yijian.html");
					}
				} else if ("mideconomist".equals(packageName)) {
					if ("huawei".equals(channel)) {
						mWebView.loadUrl("file:///android_asset/html/yinsi_jingjishi_huawei.html");
					} else {
						mWebView.loadUrl("file:///android_asset/html/xm_yinsi_jinjishi.html");
					}
				} else if ("zikao".equals(packageName)) {
					if ("huawei".equals(channel)) {
						mWebView.loadUrl("file:///android_asset/html/yinsi_zikao_huawei.html");
					} else {
						mWebView.loadUrl("file:///android_asset/html/xm_yinsi_zikao.html");
					}
				} else if ("zyyaoshi".equals(packageName)) {
					if ("huawei".equals(channel)) {
						mWebView.loadUrl("file:///android_asset/html/yinsi_yaoshi_huawei.html");
					} else {
						mWebView.loadUrl("file:///android_asset/html/yinsi.html");
					}
				} else if ("jiazhao".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/yinsi_jiazhao.html");
				} else if ("putonghua".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/yinsi_putonghua.html");
				} else if ("shehuiGZ".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/yinsi_shgzz.html");
				} else if ("newhushi".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/yinsi_newhushi.html");
				} else if ("chengrenGK".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_chengkao.html");
				} else if ("CJkuaijizc".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_cjkjzc.html");
				} else if ("jijin".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_jijin.html");
				} else if ("jinrong".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_jinrong.html");
				} else if ("kuaijizc".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_kjzc.html");
				} else if ("kuaijicy".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_kuaiji.html");
				} else if ("qihuo".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_qihuo.html");
				} else if ("fslevel".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_siliuji.html");
				} else if ("xueli".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_xueli.html");
				} else if ("ccbp".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_yinhang.html");
				} else if ("ccbp".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_yinhang.html");
				} else if ("zaojia".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_zaojia.html");
				} else if ("ZGhushi".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_zghushi.html");
				} else if ("zhengquan".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_zhengquan.html");
				} else if ("zhukuai".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_zhukuai.html");
				} else if ("ZJkuaijizc".equals(packageName)) {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_zjkjzc.html");
				} else {
					mWebView.loadUrl("file:///android_asset/html/xm_yinsi_wtk.html");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent first, then its child views are cleared, and
		// only then is it destroyed. Any exception is printed and swallowed, so super.onDestroy()
		// still runs.
		try {
			if (mWebView != null) {
				// The parent can be null if the view was already removed, so removeView is only
				// called when a parent exists.
				ViewGroup parerent = (ViewGroup) mWebView.getParent();
				if (parerent != null) {
					parerent.removeView(mWebView);
				}
				mWebView.removeAllViews();
				mWebView.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * A client that, after each page finishes loading, rewrites that page's images through
	 * imgReset.
	 */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// This runs after super so the document is complete when the script looks for its img
			// elements.
			imgReset();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
		}
	}

	// Scales images in the loaded page down to the view width
	private void imgReset() {
		// The loaded javascript: URL runs in the current page rather than replacing it, and it
		// needs JavaScript enabled. With max-width 100% and automatic height, a 1200 by 600 image
		// in a 400-wide view draws at 400 by 200. Images already narrower than the view keep their
		// size.
		mWebView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); " + "for(var i=0;i<objs.length;i++) " + "{" + "var img = objs[i]; " + " img.style.maxWidth = '100%'; img.style.height = 'auto'; " + "}" + "})()");
	}

}

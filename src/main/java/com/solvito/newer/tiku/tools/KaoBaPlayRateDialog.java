/*
 * Shows a bottom-sheet picker with four playback speed options and reports the chosen rate to a
 * listener. The current choice is stored as an index 1 to 4 in the static
 * KaoBaPlayManager.mKaoBaPlaySpeed. initView reads that index to mark the selected row. A tap
 * rewrites the markers, updates the static index, saves the same index under "kaobaoPlaySpeed" in
 * MySharedPreferences, passes the matching float rate to the listener and dismisses. Indexes map
 * to rates 1 to 0.75, 2 to 1, 3 to 1.25 and 4 to 1.5, so any code reading the saved value gets an
 * index and must apply this mapping itself.
 */
package com.solvito.newer.tiku.tools;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.wantiku.R;

public class KaoBaPlayRateDialog extends Dialog implements View.OnClickListener{
	
	private Activity mContext;
	private RelativeLayout close,btn1,btn2,btn3,btn4;
	/**
	 * Per-option selection markers; after a tap exactly one of them is visible.
	 */
	private View dolt1,dolt2,dolt3,dolt4;
	private TextView text1,text2,text3,text4;
	private Listener mListener;
	/**
	 * Receives the speed multiplier itself (e.g. 1.25f), not the 1 to 4 index.
	 */
	public interface Listener{
		public void setRate(float rate);
	}
	
	public KaoBaPlayRateDialog(Activity context,Listener listener) {
        super(context, R.style.upgrade_dialog);
        mContext = context;
        mListener = listener;
        // Has to run before setContentView, like any window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_kaoba_play_rate);
		getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        initView();
    }

	private void initView() {
		close = (RelativeLayout) findViewById(R.id.close);
		close.setOnClickListener(this);
		btn1 =  (RelativeLayout) findViewById(R.id.btn1);
		btn2 =  (RelativeLayout) findViewById(R.id.btn2);
		btn3 =  (RelativeLayout) findViewById(R.id.btn3);
		btn4 =  (RelativeLayout) findViewById(R.id.btn4);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		
		dolt1 = findViewById(R.id.dolt1);
		dolt2 = findViewById(R.id.dolt2);
		dolt3 = findViewById(R.id.dolt3);
		dolt4 = findViewById(R.id.dolt4);
		
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		
		// Marks the option matching the saved index; for any value outside 1 to 4 no branch runs
		// and the markers and colours stay as the layout defines them.
		if(KaoBaPlayManager.mKaoBaPlaySpeed == 1){
			dolt1.setVisibility(View.VISIBLE);
			dolt2.setVisibility(View.INVISIBLE);
			dolt3.setVisibility(View.INVISIBLE);
			dolt4.setVisibility(View.INVISIBLE);
			// #333333 marks the selected label and #999999 the others, in every branch here and in
			// onClick.
			text1.setTextColor(Color.parseColor("#333333"));
			text2.setTextColor(Color.parseColor("#999999"));
			text3.setTextColor(Color.parseColor("#999999"));
			text4.setTextColor(Color.parseColor("#999999"));
		}else if(KaoBaPlayManager.mKaoBaPlaySpeed == 2){
			dolt1.setVisibility(View.INVISIBLE);
			dolt2.setVisibility(View.VISIBLE);
			dolt3.setVisibility(View.INVISIBLE);
			dolt4.setVisibility(View.INVISIBLE);
			text1.setTextColor(Color.parseColor("#999999"));
			text2.setTextColor(Color.parseColor("#333333"));
			text3.setTextColor(Color.parseColor("#999999"));
			text4.setTextColor(Color.parseColor("#999999"));
		}else if(KaoBaPlayManager.mKaoBaPlaySpeed == 3){
			dolt1.setVisibility(View.INVISIBLE);
			dolt2.setVisibility(View.INVISIBLE);
			dolt3.setVisibility(View.VISIBLE);
			dolt4.setVisibility(View.INVISIBLE);
			text1.setTextColor(Color.parseColor("#999999"));
			text2.setTextColor(Color.parseColor("#999999"));
			text3.setTextColor(Color.parseColor("#333333"));
			text4.setTextColor(Color.parseColor("#999999"));
		}else if(KaoBaPlayManager.mKaoBaPlaySpeed == 4){
			dolt1.setVisibility(View.INVISIBLE);
			dolt2.setVisibility(View.INVISIBLE);
			dolt3.setVisibility(View.INVISIBLE);
			dolt4.setVisibility(View.VISIBLE);
			text1.setTextColor(Color.parseColor("#999999"));
			text2.setTextColor(Color.parseColor("#999999"));
			text3.setTextColor(Color.parseColor("#999999"));
			text4.setTextColor(Color.parseColor("#333333"));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;
		case R.id.btn1:
			// The highlight is redrawn before dismissing because initView runs only in the
			// constructor, so a reused instance would otherwise show the old choice when shown
			// again.
			dolt1.setVisibility(View.VISIBLE);
			dolt2.setVisibility(View.INVISIBLE);
			dolt3.setVisibility(View.INVISIBLE);
			dolt4.setVisibility(View.INVISIBLE);
			text1.setTextColor(Color.parseColor("#333333"));
			text2.setTextColor(Color.parseColor("#999999"));
			text3.setTextColor(Color.parseColor("#999999"));
			text4.setTextColor(Color.parseColor("#999999"));
			// The static index updates right away, so a dialog built afterwards marks this option
			// in initView.
			KaoBaPlayManager.mKaoBaPlaySpeed = 1;
			// Saves the index (1), not the rate, so the choice survives a restart.
			MySharedPreferences.getMySharedPreferences( mContext).setIntValue("kaobaoPlaySpeed", 1);
			if(mListener != null){
				// Index 1 means 0.75x playback.
				mListener.setRate(0.75f);
			}
			dismiss();
			break;
		case R.id.btn2:
			dolt1.setVisibility(View.INVISIBLE);
			dolt2.setVisibility(View.VISIBLE);
			dolt3.setVisibility(View.INVISIBLE);
			dolt4.setVisibility(View.INVISIBLE);
			text1.setTextColor(Color.parseColor("#999999"));
			text2.setTextColor(Color.parseColor("#333333"));
			text3.setTextColor(Color.parseColor("#999999"));
			text4.setTextColor(Color.parseColor("#999999"));
			KaoBaPlayManager.mKaoBaPlaySpeed = 2;
			MySharedPreferences.getMySharedPreferences( mContext).setIntValue("kaobaoPlaySpeed", 2);
			if(mListener != null){
				// Index 2 is normal speed.
				mListener.setRate(1f);
			}
			dismiss();
			break;
		case R.id.btn3:
			dolt1.setVisibility(View.INVISIBLE);
			dolt2.setVisibility(View.INVISIBLE);
			dolt3.setVisibility(View.VISIBLE);
			dolt4.setVisibility(View.INVISIBLE);
			text1.setTextColor(Color.parseColor("#999999"));
			text2.setTextColor(Color.parseColor("#999999"));
			text3.setTextColor(Color.parseColor("#333333"));
			text4.setTextColor(Color.parseColor("#999999"));
			KaoBaPlayManager.mKaoBaPlaySpeed = 3;
			MySharedPreferences.getMySharedPreferences( mContext).setIntValue("kaobaoPlaySpeed", 3);
			if(mListener != null){
				// Index 3 means 1.25x playback.
				mListener.setRate(1.25f);
			}
			dismiss();
			break;
		case R.id.btn4:
			dolt1.setVisibility(View.INVISIBLE);
			dolt2.setVisibility(View.INVISIBLE);
			dolt3.setVisibility(View.INVISIBLE);
			dolt4.setVisibility(View.VISIBLE);
			text1.setTextColor(Color.parseColor("#999999"));
			text2.setTextColor(Color.parseColor("#999999"));
			text3.setTextColor(Color.parseColor("#999999"));
			text4.setTextColor(Color.parseColor("#333333"));
			KaoBaPlayManager.mKaoBaPlaySpeed = 4;
			MySharedPreferences.getMySharedPreferences( mContext).setIntValue("kaobaoPlaySpeed", 4);
			if(mListener != null){
				// Index 4 means 1.5x playback.
				mListener.setRate(1.5f);
			}
			dismiss();
			break;
		// Any other view id changes nothing and leaves the dialog open.
		default:
			break;
		}
	}
	
}

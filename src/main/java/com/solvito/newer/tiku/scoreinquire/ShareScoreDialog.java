/*
 * Shows a course score summary as a bottom-anchored dialog and lets the user share or save it as a
 * picture. The dialog is built in onCreateDialog, which calls initView and then initData, so every
 * view exists before the CourseScoreData argument is read and shown. Most fields are filled twice:
 * once in views the user sees and once in a "draw" copy inside mShareView. onClick later renders
 * mShareView to a bitmap through captureShareImage, then shares it through ShareUtils or writes it
 * to a PNG file. getCodeImageUrl builds the scene string for the code image from ExamApplication
 * state and the score data's province id.
 */
package com.solvito.newer.tiku.scoreinquire;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvito.alipay.Keys;
import com.solvito.newer.tiku.ExamApplication;
import com.solvito.newer.tiku.scoreinquire.adapter.CourseScoreAdapter;
import com.solvito.newer.tiku.scoreinquire.adapter.LineItemDivider;
import com.solvito.newer.tiku.view.CircleImageView;
import com.solvito.tiku.util.ShareUtils;
import com.solvito.tiku.util.Utils;
import com.solvito.tiku.view.MyToast;
import com.solvito.wantiku.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;

/**
 * A DialogFragment that is also the click listener for its three share buttons; onClick tells them
 * apart by view id.
 */
public class ShareScoreDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Key in the fragment arguments under which the caller must put a Serializable
     * CourseScoreData; initData reads it from there.
     */
    public static final String COURSE_DATA = "CourseScoreData";

    private LinearLayout mLayoutWeChat;
    private LinearLayout mLayoutFriend;
    private LinearLayout mLayoutSave;

    private CircleImageView mPortrait;
    /**
     * Each "Draw" view repeats its on-screen partner inside mShareView, so the captured picture
     * carries the same name, portrait, date and progress text.
     */
    private CircleImageView mDrawPortrait;
    private TextView mTextUserName;
    private TextView mTextDrawUserName;
    private TextView mTextExamDate;
    private TextView mTextDrawExamDate;
    private TextView mTextBottomProgress;
    private TextView mTextDrawBottomProgress;


    /**
     * On-screen list; initData limits it to the first nine scores.
     */
    private RecyclerView mScoreRecycler;
    private CourseScoreAdapter mCourseAdapter;
    private CourseScoreData mCourseScoreData;

    /**
     * List inside mShareView; initData gives it every score.
     */
    private RecyclerView mScoreShareRecycler;
    private CourseScoreAdapter mCourseShareAdapter;
    private ImageView mCodeImage;

    /**
     * Root of the layout that captureShareImage renders to a bitmap for sharing or saving.
     */
    private View mShareView;
    /**
     * Template with one %s slot; getCodeImageUrl puts the comma-separated scene string into it.
     */
    private String mCodeImageUrl = "https://miniapp.example/api/checkin/GetMinAppCodeImage?scene=%s&page=pages/examInfo/examInfo/examInfo&packageId=1&IsShare=1&pageIndex=3";


    private MineScoreFragment mScoreFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns only the default view, because the content is set on the Dialog in
        // onCreateDialog.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a dialog with no title and a transparent window that spans the full width at the
        // bottom of the screen, with R.style.BottomDialogAnimation for its window animation.
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialogAnimation;

        // Inflated with a null parent because dialog.setContentView attaches it.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_course, null);
        // A tap on the root view that no child handles closes the dialog.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        dialog.setContentView(rootView);
        // initView must run before initData, which writes text and adapter data into the views it
        // finds.
        initView(rootView);
        initData();
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Finds both sets of views, makes this fragment the click listener for the share buttons, and
     * sets up the two RecyclerViews in the same way, each with its own CourseScoreAdapter.
     */
    private void initView(View rootView) {
        mLayoutWeChat = (LinearLayout) rootView.findViewById(R.id.ll_share_wechat);
        mLayoutFriend = (LinearLayout) rootView.findViewById(R.id.ll_share_friend);
        mLayoutSave = (LinearLayout) rootView.findViewById(R.id.ll_share_save);

        mPortrait = (CircleImageView) rootView.findViewById(R.id.portrait);
        mDrawPortrait = (CircleImageView) rootView.findViewById(R.id.share_portrait);
        mTextUserName = (TextView) rootView.findViewById(R.id.text_user_name);
        mTextDrawUserName = (TextView) rootView.findViewById(R.id.text_user_name_draw);
        mTextExamDate = (TextView) rootView.findViewById(R.id.text_exam_date);
        mTextDrawExamDate = (TextView) rootView.findViewById(R.id.text_exam_date_draw);

        mTextBottomProgress = (TextView) rootView.findViewById(R.id.text_bottom_progress);
        mTextDrawBottomProgress = (TextView) rootView.findViewById(R.id.text_bottom_progress_draw);

        mLayoutWeChat.setOnClickListener(this);
        mLayoutFriend.setOnClickListener(this);
        mLayoutSave.setOnClickListener(this);

        mShareView = rootView.findViewById(R.id.share_pre_image);
        mCodeImage = (ImageView) rootView.findViewById(R.id.image_wx_code);


        mScoreRecycler = (RecyclerView) rootView.findViewById(R.id.score_recycler);
        mScoreRecycler.addItemDecoration(new LineItemDivider(getContext(), 1));
        mScoreRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mCourseAdapter = new CourseScoreAdapter(getContext());
        mScoreRecycler.setItemAnimator(new DefaultItemAnimator());
        mScoreRecycler.setAdapter(mCourseAdapter);
        // Nested scrolling is off, so this list does not take part in its parent's nested
        // scrolling.
        mScoreRecycler.setHasFixedSize(true);
        mScoreRecycler.setNestedScrollingEnabled(false);

        mScoreShareRecycler = (RecyclerView) rootView.findViewById(R.id.score_share_recycler);
        mScoreShareRecycler.addItemDecoration(new LineItemDivider(getContext(), 1));
        mScoreShareRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mCourseShareAdapter = new CourseScoreAdapter(getContext());
        mScoreShareRecycler.setItemAnimator(new DefaultItemAnimator());
        mScoreShareRecycler.setAdapter(mCourseShareAdapter);
        mScoreShareRecycler.setHasFixedSize(true);
        mScoreShareRecycler.setNestedScrollingEnabled(false);
    }

    protected void initData() {
        // getArguments() must return a Bundle here, and COURSE_DATA must hold a CourseScoreData
        // for the cast to succeed.
        mCourseScoreData = (CourseScoreData) getArguments().getSerializable(COURSE_DATA);
        // The account portrait is loaded into both views, so the shared picture shows the same
        // image as the screen.
        ExamApplication.imageLoader.displayImage(ExamApplication.getAccountInfo().picUrl, mPortrait, Utils.optionGroupUserPortrait);
        ExamApplication.imageLoader.displayImage(ExamApplication.getAccountInfo().picUrl, mDrawPortrait, Utils.optionGroupUserPortrait);
        // This must run after mCourseScoreData is read above, because getCodeImageUrl puts
        // its province id into the scene string.
        ExamApplication.imageLoader.displayImage(getCodeImageUrl(), mCodeImage, Utils.optionGroupUserPortrait);
        if (mCourseScoreData != null) {
            mTextUserName.setText(mCourseScoreData.getUserName());
            mTextDrawUserName.setText(mCourseScoreData.getUserName());
            mTextExamDate.setText(mCourseScoreData.getExamDateName());
            mTextDrawExamDate.setText(mCourseScoreData.getExamDateName());
            mTextBottomProgress.setText(String.format("%s查分通道限时开启中...", mCourseScoreData.getSubjectName()));
            mTextDrawBottomProgress.setText(String.format("%s查分通道限时开启中...", mCourseScoreData.getSubjectName()));
            // the on-screen list shows at most 9 entries, the shared image shows all
            int displayCount = mCourseScoreData.getListScore().size() <= 9 ? mCourseScoreData.getListScore().size() : 9;
            // With 12 scores, displayCount is 9 and subList(0, 9) is shown on screen. With 4
            // scores, all 4 are shown. subList is a view of the original list, not a copy.
            mCourseAdapter.replace(mCourseScoreData.getListScore().subList(0, displayCount));
            mCourseShareAdapter.replace(mCourseScoreData.getListScore());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_share_wechat:
                // Creates and registers the WX API with Keys.APP_ID, then compares the support
                // level it reports with a fixed threshold. Below that level a toast is shown and
                // nothing is captured.
                IWXAPI api = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
                api.registerApp(Keys.APP_ID);
                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                if (!isPaySupported) {
                    MyToast.show(getActivity(), "您的手机不支持微信分享,检查是否安装微信", Toast.LENGTH_SHORT);
                    return;
                }
                // Index 0 is passed through to ShareUtils.shareImageToWx; the second button uses
                // index 1 after the same support check.
                shareImageToWx(0);
                break;
            case R.id.ll_share_friend:
                IWXAPI apiPyq = WXAPIFactory.createWXAPI(ExamApplication.getInstance(), Keys.APP_ID);
                apiPyq.registerApp(Keys.APP_ID);
                boolean isPaySupportedPyq = apiPyq.getWXAppSupportAPI() >= 570425345;
                if (!isPaySupportedPyq) {
                    MyToast.show(getActivity(), "您的手机不支持微信朋友圈,检查是否安装微信", Toast.LENGTH_SHORT);
                    return;
                }
                shareImageToWx(1);
                break;
            case R.id.ll_share_save:
                // The file goes in the root of external storage, named by the current time in
                // milliseconds with a .png suffix.
                String savePathSave = Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".png";
                // true means the bitmap is also written to savePathSave and the media scanner is
                // told about the file.
                captureShareImage(mShareView, savePathSave, true);
                Log.e(ShareScoreDialog.class.getSimpleName(), savePathSave);
                break;
            default:
                break;
        }
    }


    private void shareImageToWx(int index) {
        // saveImage is false below, so this path is never written and only the bitmap is shared.
        String savePath = Environment.getExternalStorageDirectory().getPath() + File.separator + System.currentTimeMillis() + ".png";
        Bitmap shareBitmap = captureShareImage(mShareView, savePath, false);
        // An index other than 0 or 1 still renders the bitmap but shares nothing.
        if (index == 0) {
            ShareUtils.shareImageToWx(0, shareBitmap);
        } else if (index == 1) {
            ShareUtils.shareImageToWx(1, shareBitmap);
        }
    }

    /**
     * Renders view into a new ARGB_8888 bitmap of its current size and returns it, optionally
     * writing it as a PNG at savePath. Failures during drawing or saving are printed and not
     * rethrown, so callers always get the bitmap back when it could be created.
     */
    private Bitmap captureShareImage(View view, String savePath, boolean saveImage) {
        // This call is outside the try, so if the view has no size yet createBitmap throws and the
        // exception reaches the caller.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas();
            // The canvas draws straight into bitmap, so view.draw fills the returned image.
            canvas.setBitmap(bitmap);
            view.draw(canvas);
            if (saveImage) {
                try {
                    FileOutputStream fos = new FileOutputStream(savePath);
                    boolean saved;
                    // The finally block closes the stream even when compress throws.
                    try {
                        saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } finally {
                        fos.close();
                    }
                    // When compress reports failure, the bitmap is returned without the toast or
                    // the media scan.
                    if (!saved) {
                        return bitmap;
                    }
                    Toast.makeText(getContext(), "保存成功", Toast.LENGTH_LONG).show();
                    Uri mUri = Uri.fromFile(new File(savePath));
                    // Asks the media scanner to index the new file so gallery apps can list it.
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mUri));
                } catch (FileNotFoundException e) {
                    // The replacement exception is caught by the outer catch below, so a bad path
                    // is only printed and the bitmap is still returned.
                    throw new InvalidParameterException();
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds the scene as "1,parentId,level,subjectId,areaId,unit,3,provinceId". For example,
     * parent id 432 with level 2, subject 10, province 5 and data province 7 gives
     * "1,432,2,10,5,0,3,7". mCourseScoreData must already be set.
     */
    public String getCodeImageUrl() {
        int UserAreaId = 0;
        String shiyedanwei = "0";
        // Only parent id 432 uses the province as the area; only 715 uses getShiYeDWAreID as the
        // unit. Any other parent id leaves both at zero.
        if (ExamApplication.subjectParentId == 432) {
            UserAreaId = ExamApplication.getProvinceID();
            shiyedanwei = "0";
        } else if (ExamApplication.subjectParentId == 715) {
            UserAreaId = 0;
            shiyedanwei = ExamApplication.getShiYeDWAreID();
        }


        String scene = "1,"+ ExamApplication.subjectParentId + "," + ExamApplication.getSubjectExamLevel()
                + "," + ExamApplication.getSubjectID() + "," + UserAreaId + "," + shiyedanwei + ",3," + mCourseScoreData.getProvinceId();

        // Writes the filled URL back into mCodeImageUrl in place of the template and returns it.
        mCodeImageUrl = String.format(mCodeImageUrl, scene);
        return mCodeImageUrl;
    }
}

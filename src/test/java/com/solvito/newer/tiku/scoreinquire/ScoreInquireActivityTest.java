/*
 * Drives the score inquiry screen against the test backend. It waits until the score list holds
 * three rows, lays the list out so row views exist, and checks the exam header and the third
 * course's name and score. It then opens the share dialog and checks its user name and footer
 * text. Tapping the dialog's WeChat option is expected to show a toast, and tapping save is
 * expected to write exactly one PNG to external storage that decodes to a bitmap of non-zero
 * height.
 */
package com.solvito.newer.tiku.scoreinquire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ScoreInquireActivityTest {

    /**
     * Casts without checking, so an id whose view is not a TextView fails the test with
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCourseScoresAndSharesOrSavesTheScoreImage() throws Exception {
        TestSupport.backend();
        ScoreInquireActivity screen = Robolectric.buildActivity(ScoreInquireActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.score_recycler);
        // Scores reach the adapter only after the backend answers, so the assertions below wait
        // until exactly three items are present.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // A RecyclerView has no child views until it is measured and laid out; a height spec of 0
        // means UNSPECIFIED, and laying out at 1080x1920 gives getChildAt(2) the third row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("2026年10月考试 一级建造师", text(screen.getWindow().getDecorView(), R.id.text_exam_date));
        assertEquals("建设工程法规", text(list.getChildAt(2), R.id.course_name));
        assertEquals("59", text(list.getChildAt(2), R.id.course_score));

        screen.findViewById(R.id.btn_share).performClick();
        // Runs whatever the share click queued on the main looper, so the dialog exists before
        // getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        View root = share.getWindow().getDecorView();
        assertEquals("考生小王", text(root, R.id.text_user_name));
        assertEquals("一级建造师查分通道限时开启中...", text(root, R.id.text_bottom_progress_draw));
        root.findViewById(R.id.ll_share_wechat).performClick();
        assertEquals("您的手机不支持微信分享,检查是否安装微信", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.ll_share_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Only the top level of external storage is searched for .png names, so the count of one
        // holds only while that directory starts with no other PNG files.
        File[] saved = Environment.getExternalStorageDirectory().listFiles((d, n) -> n.endsWith(".png"));
        assertEquals(1, saved.length);
        assertTrue(BitmapFactory.decodeFile(saved[0].getPath()).getHeight() > 0);
    }
}

/*
 * Checks the comment pane on the lecture player screen: the unread dot, paging, the banned-word
 * check and posting a comment. The screen is reached through KaoBaPlayTest.openFromTab, and the
 * backend's kaoba part shows what was stored.
 */
package com.solvito.newer.tiku.kaoba;

import static com.solvito.newer.tiku.kaoba.KaoBaFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solvito.backend.Backend;
import com.solvito.newer.tiku.bean.KaoBaListpinglunInfo;
import com.solvito.newer.tiku.test_activity.KaoBaPlayActivity;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KaoBaPingLunTest {

    @After
    public void tearDown() {
        KaoBa.close();
    }

    @Test
    public void commentsPageByPageAndANewCleanOneIsSavedAndShown() throws Exception {
        Backend backend = TestSupport.backend();
        KaoBa.resetPlayer();
        KaoBaPlayActivity a = KaoBaPlayTest.openFromTab(0).get();
        ListView list = a.findViewById(R.id.listview);
        // The first page of comments holds 10 entries.
        TestSupport.waitFor(() -> list.getCount() == 10);
        // Comments newer than the last visit light the red dot on the player page.
        assertEquals(View.VISIBLE, a.findViewById(R.id.dolt).getVisibility());
        KaoBa.tap(a.findViewById(R.id.right_btn));
        // Opening the comment pane clears the unread dot.
        assertEquals(View.GONE, a.findViewById(R.id.dolt).getVisibility());

        KaoBa.scrollToEnd(list);
        // Scrolling to the end loads the next page of 2 comments and adds a footer row, so the
        // count is 12 + 1.
        TestSupport.waitFor(() -> list.getCount() == 12 + 1);
        KaoBa.scrollToEnd(list);
        // A second scroll to the end, with no further page, shows the footer's no-more text.
        assertEquals("暂无更多", text(list.getChildAt(list.getChildCount() - 1), R.id.tv));

        KaoBa.tap(a.findViewById(R.id.pinglun_btn));
        // The input dialog is found by its send button, since home screen dialogs may also be
        // showing.
        Dialog input = KaoBa.dialogWith(R.id.send_btn);
        ((EditText) input.findViewById(R.id.input)).setText("这里有 违禁词 吗");
        KaoBa.tap(input.findViewById(R.id.send_btn));
        // The banned word is caught before anything is stored, so the backend's comment count
        // stays at 13.
        assertEquals("有敏感词汇，请重新编辑！", ShadowToast.getTextOfLatestToast());
        assertEquals(13, backend.part("kaoba").getAsJsonArray("evaluations").size());

        ((EditText) input.findViewById(R.id.input)).setText("例题讲得真清楚");
        KaoBa.tap(input.findViewById(R.id.send_btn));
        TestSupport.waitFor(() -> "评论发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads its first page (10 of now 13, and the footer), newest first.
        TestSupport.waitFor(() -> list.getCount() == 10 + 1);
        assertEquals("例题讲得真清楚", ((KaoBaListpinglunInfo) list.getAdapter().getItem(0)).Content);
        // The new comment appears under the signed-in test user's name.
        assertEquals("学员1001", ((KaoBaListpinglunInfo) list.getAdapter().getItem(0)).UserName);
    }
}

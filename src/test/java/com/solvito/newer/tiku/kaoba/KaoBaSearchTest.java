/*
 * Checks lecture search: an empty keyword is refused, a keyword lists hits page by page and ends
 * with a no-more footer, and tapping a hit starts the player on it. Keywords are submitted by an
 * Enter key event on the input, and the static state of the player manager shows which lecture was
 * chosen.
 */
package com.solvito.newer.tiku.kaoba;

import static com.solvito.newer.tiku.kaoba.KaoBaFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.solvito.newer.tiku.bean.KaoBaListContentInfo;
import com.solvito.newer.tiku.test_activity.KaoBaPlayActivity;
import com.solvito.newer.tiku.test_activity.KaoBaSearchActivity;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class KaoBaSearchTest {

    @After
    public void tearDown() {
        KaoBa.close();
    }

    @Test
    public void keywordListsMatchesPageByPageAndAHitOpensThePlayer() throws Exception {
        TestSupport.backend();
        KaoBa.resetPlayer();
        // The search plays hits within the tab's full list, which the 考霸 tab has loaded by then.
        KaoBaPlayManager.sAllList = new ArrayList<>();
        KaoBaSearchActivity a = KaoBa.start(KaoBaSearchActivity.class, null).get();
        EditText input = a.findViewById(R.id.edit_text);
        shadowOf(a).setCurrentFocus(input);
        // Pressing Enter with nothing typed only shows a toast.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请填写搜索关键词", ShadowToast.getTextOfLatestToast());

        input.setText("考点");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView list = a.findViewById(R.id.listview1);
        // The first page of hits holds 10 lectures.
        TestSupport.waitFor(() -> list.getCount() == 10);
        // A full page of 10 asks for the next one.
        KaoBa.scrollToEnd(list);
        // The second page adds 2 hits and a footer row, so the count is 12 + 1, and item 11 is the
        // twelfth hit.
        TestSupport.waitFor(() -> list.getCount() == 12 + 1);
        assertEquals("第12讲 法律常识考点精讲", ((KaoBaListContentInfo) list.getAdapter().getItem(11)).Title);

        KaoBa.scrollToEnd(list);
        assertEquals("暂无更多", text(list.getChildAt(list.getChildCount() - 1), R.id.tv));
        // The row above the footer is the twelfth hit, lecture 112, and tapping it sends that
        // lecture to the player.
        KaoBa.tap(list.getChildAt(list.getChildCount() - 2));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(KaoBaPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(112, KaoBaPlayManager.sKaoBaPlayInfo.Id);
    }
}

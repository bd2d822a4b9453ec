package com.solvito.newer.tiku.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvito.newer.tiku.test_activity.HomeActivity;
import com.solvito.newer.tiku.test_activity.KaoBaPlayActivity;
import com.solvito.newer.tiku.test_fragment.KaoBaListFragment;
import com.solvito.newer.tiku.util.KaoBaPlayManager;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KaoBaFragmentTest {
    private HomeActivity home;

    @Before
    public void showTab() throws Exception {
        TestSupport.backend();
        KaoBa.resetPlayer();
        home = KaoBa.homeOnKaoBaTab();
    }

    @After
    public void tearDown() {
        KaoBa.close();
    }

    @Test
    public void tabShowsOneListPerSubjectWithTheLectureMarks() {
        ViewPager pager = home.findViewById(R.id.pager);
        TestSupport.waitFor(() -> pager.getAdapter().getCount() == 3 && firstList() != null && firstList().getChildCount() > 2);
        RecyclerView header = home.findViewById(R.id.recyclerView);
        assertEquals("全部", ((TextView) header.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("公共基础", ((TextView) header.getChildAt(2).findViewById(R.id.name)).getText().toString());

        ListView all = firstList();
        View free = all.getChildAt(0), locked = all.getChildAt(1), members = all.getChildAt(2);
        assertEquals("第1讲 行政法考点精讲", text(free, R.id.title));
        assertEquals("2026-11-12更新", text(free, R.id.date));
        assertEquals("限免", text(free, R.id.lable));
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock).getVisibility());
        assertEquals(R.drawable.kaoba_lock, shadowOf(((ImageView) locked.findViewById(R.id.lock)).getDrawable()).getCreatedFromResId());
        assertEquals("会员", text(members, R.id.lable));

        // The second subject's page lists only its own lectures.
        pager.setCurrentItem(2);
        ListView second = ((KaoBaListFragment) pager.getAdapter().instantiateItem(pager, 2)).mListView;
        TestSupport.waitFor(() -> second.getCount() == 6);
        assertEquals("第2讲 民法总则考点精讲", ((com.solvito.newer.tiku.bean.KaoBaListContentInfo) second.getAdapter().getItem(0)).Title);
    }

    @Test
    public void tappingALectureOpensThePlayerOnIt() {
        TestSupport.waitFor(() -> firstList() != null && firstList().getChildCount() > 2);
        KaoBa.tap(firstList().getChildAt(2));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(KaoBaPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, KaoBaPlayManager.sKaoBaPlayInfo.Id);
        assertEquals(2, KaoBaPlayManager.sKaoBaPositon);
        assertTrue(KaoBaPlayManager.sKaoBaPlayLists == KaoBaPlayManager.sAllList);
    }

    private ListView firstList() {
        ViewPager pager = home.findViewById(R.id.pager);
        if (pager.getAdapter().getCount() == 0) {
            return null;
        }
        return ((KaoBaListFragment) pager.getAdapter().instantiateItem(pager, 0)).mListView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

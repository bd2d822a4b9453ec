/*
 * Robolectric test of the ranking screen's two tabs, one ranked by predicted score and one by
 * answer count. Each tab is a fragment whose list and header row are checked once both lists hold
 * five rows. The header above each list shows the signed-in user's own entry, with the
 * phone-number nickname masked to its first three and last four digits. After the activity is
 * recreated, the second tab is found by its tag and must load the same task again.
 */
package com.solvito.newer.tiku.gwt;

import static com.solvito.newer.tiku.gwt.Gwt.row;
import static com.solvito.newer.tiku.gwt.Gwt.tap;
import static com.solvito.newer.tiku.gwt.Gwt.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvito.newer.tiku.test_activity.GWTRankActivity;
import com.solvito.newer.tiku.test_fragment.GWTRank1Fragment;
import com.solvito.newer.tiku.test_fragment.GWTRank2Fragment;
import com.solvito.wantiku.R;
import com.solvito.wantiku.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GwtRankTest {

    @Test
    public void ranksByPredictedScoreAndByAnswerCountWithTheUsersOwnOnTop() throws Exception {
        TestSupport.backend();
        Gwt.signIn();
        ActivityController<GWTRankActivity> c = Robolectric.buildActivity(GWTRankActivity.class,
                new Intent().putExtra("TaskId", 2)).setup();
        GWTRankActivity a = c.get();
        // The fragments are taken by index from the fragment manager, in the order the activity
        // added them.
        ListView byScore = ((GWTRank1Fragment) a.getSupportFragmentManager().getFragments().get(0)).mListView;
        ListView byCount = ((GWTRank2Fragment) a.getSupportFragmentManager().getFragments().get(1)).mListView;
        TestSupport.waitFor(() -> byScore.getAdapter().getCount() == 5 && byCount.getAdapter().getCount() == 5);

        // The user's own row is two parents above the list rather than in the adapter, so it is
        // read from there.
        View score = (View) byScore.getParent().getParent();
        assertEquals("4", text(score, R.id.rank_num));
        assertEquals("138****1111", text(score, R.id.name));
        assertEquals("62.5", text(score, R.id.score));
        assertEquals("孙同学", text(row(byScore, 0), R.id.name));
        assertEquals("92.0", text(row(byScore, 0), R.id.day));
        assertEquals("5", text(row(byScore, 4), R.id.rank_num));

        tap(a.findViewById(R.id.tab2));
        View count = (View) byCount.getParent().getParent();
        // On the count tab, the header's rank_num_iv view must be visible.
        assertEquals(View.VISIBLE, count.findViewById(R.id.rank_num_iv).getVisibility());
        assertEquals("20", text(count, R.id.score));
        assertEquals("139****5678", text(row(byCount, 0), R.id.name));
        assertEquals("420", text(row(byCount, 0), R.id.day));

        // Rebuilt by the system (a turn of the screen), the tabs rank the same task.
        GWTRankActivity again = c.recreate().get();
        // The tag lookup finds the fragment that the system rebuilt; its list must fill again for
        // task 2 from the restored state.
        ListView restored = ((GWTRank2Fragment) again.getSupportFragmentManager().findFragmentByTag("rank2")).mListView;
        TestSupport.waitFor(() -> restored.getAdapter().getCount() == 5);
        assertEquals("139****5678", text(row(restored, 0), R.id.name));
    }
}

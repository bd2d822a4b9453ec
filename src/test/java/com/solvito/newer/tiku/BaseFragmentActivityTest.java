/*
 * Robolectric tests of the base screen's title bar, using a small subclass that sets a tag, uses
 * the loading-dialog layout as its content and sets a title. One test checks the title text, that
 * the content view is present, and that the head line and title bar can be hidden. The other
 * checks that tapping the back view finishes the screen.
 */
package com.solvito.newer.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvito.wantiku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    public static class Screen extends BaseFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTag is called before super.onCreate, so it is in place before the base class's
            // own creation steps run.
            setTag(7);
            super.onCreate(savedInstanceState);
            setContentLayout(R.layout.dialog_loading);
            setTitle("收藏关卡");
        }
    }

    @Test
    public void titleBarShowsTheTitleAndHidesOnRequest() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("收藏关卡", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertTrue(screen.findViewById(R.id.tip) != null);
        screen.setHeadLine(View.GONE);
        screen.hideTitleView();
        assertEquals(View.GONE, screen.findViewById(R.id.head_line).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.title_layout).getVisibility());
    }

    @Test
    public void backArrowClosesTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }
}

package com.solvito.tiku.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensitivewordFilterTest {

    @Test
    public void listedWordsAreFoundInsideTextEvenWhenSpacedOut() {
        SensitivewordFilter filter = SensitivewordFilter.getInstance();
        assertTrue(filter.isContainSensitiveWord("有人找我代考吗"));
        assertTrue(filter.isContainSensitiveWord("这是 违 禁 词"));
        assertFalse(filter.isContainSensitiveWord("老师讲得很好，代码题也清楚"));
        assertFalse(filter.isContainSensitiveWord("# Words"));
        assertFalse(filter.isContainSensitiveWord(""));
    }
}

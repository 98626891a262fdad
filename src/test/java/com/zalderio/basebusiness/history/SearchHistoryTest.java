/*
 * Checks the shared search history: it keeps at most twelve words with the newest first, moves a
 * word searched again to the front without a second copy, and empties on clear.
 */
package com.zalderio.basebusiness.history;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void keepsTheNewestWordsFirstAndAtMostTwelve() {
        SearchHistory history = SearchHistory.getInstance();
        // The history is a single shared instance, so the test clears it first to start from an
        // empty list whatever other tests added.
        history.clear();
        for (int i = 1; i <= 13; i++) {
            history.add("w" + i);
        }
        List<String> items = history.getItems();
        assertEquals(12, items.size());
        assertEquals("w13", items.get(0));
        // Thirteen adds into twelve slots push out w1, the oldest, so the list runs from w13 down
        // to w2.
        assertEquals("w2", items.get(11));

        // Searching an old word again moves it to the front without a duplicate.
        history.add("w5");
        assertEquals(12, history.getItems().size());
        assertEquals(Arrays.asList("w5", "w13", "w12"), history.getItems().subList(0, 3));
        assertEquals(1, countOf(history.getItems(), "w5"));

        history.clear();
        assertEquals(0, history.getItems().size());
    }

    /**
     * Counts the entries equal to word; word must not be null, but items may hold nulls.
     */
    private static int countOf(List<String> items, String word) {
        int n = 0;
        for (String item : items) {
            if (word.equals(item)) {
                n++;
            }
        }
        return n;
    }
}

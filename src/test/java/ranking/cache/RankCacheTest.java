package ranking.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.common.collect.Range;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.config.ranges.ItemBuilder;

@RunWith(RobolectricTestRunner.class)
public class RankCacheTest {
    private final RankCache cache = RankCache.getInstance();

    @Before
    public void priceRanges() {
        // the best range first
        List<Range<Double>> price = Arrays.asList(Range.atLeast(100.0), Range.closedOpen(10.0, 100.0), Range.closedOpen(0.0, 10.0));
        cache.ranges = Collections.singletonMap("price", price);
    }

    @After
    public void clear() {
        cache.ranges = null;
        cache.labels = null;
    }

    /** A value's rank is the share of ranges at or above the one it falls in. */
    @Test
    public void aValueRanksByTheRangeItFallsIn() {
        Map<String, List<Range<Double>>> ranges = cache.ranges;
        ItemBuilder middle = cache.rankFor(ranges, "price", 50).get();
        assertEquals(66, middle.rank);
        assertEquals(100, cache.rankFor(ranges, "price", 500).get().rank);
        assertEquals(33, cache.rankFor(ranges, "price", 5).get().rank);
        assertFalse(cache.rankFor(ranges, "size", 5).isPresent());
    }

    /** The first rank is shown; one higher rank is only kept, two in a row replace the shown one by the lower of them. */
    @Test
    public void twoHigherRanksInARowLiftTheShownRank() {
        assertEquals(0, cache.currentRank());
        cache.update("price", 50);
        assertEquals(66, cache.currentRank());
        cache.update("price", 500);
        assertEquals(66, cache.currentRank());
        cache.update("price", 1000);
        assertEquals(100, cache.currentRank());
        assertEquals(1, RankCache.RankStore.readItems().get().size());
    }
}

package app.ad.strategy;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Which ad slot of a placement's list is asked next. */
public class SlotStrategyTest {

    private final List<String> calls = new ArrayList<>();

    private IndexCallback record(String kind) {
        return index -> calls.add(kind + index);
    }

    @Test
    public void cyclicStrategyResumesAfterTheLastShownSlotAndEndsTheRoundBeforeIt() {
        CyclicSlotStrategy strategy = new CyclicSlotStrategy();
        strategy.saveIndex("cyclic_home", 1, 3, 0, 0);
        strategy.restoreIndex("cyclic_home", 3, record("start"));
        strategy.nextIndex("cyclic_home", 2, 3, 0, record("next"), record("same"));
        strategy.nextIndex("cyclic_home", 0, 3, 0, record("next"), record("same"));
        strategy.nextIndex("cyclic_home", 1, 3, 0, record("next"), record("same"));
        assertEquals(List.of("start2", "next0", "next1", "same1"), calls);
    }

    @Test
    public void cyclicStrategyStartsOverWhenTheSavedSlotWasTheLast() {
        CyclicSlotStrategy strategy = new CyclicSlotStrategy();
        strategy.saveIndex("cyclic_last", 2, 3, 0, 0);
        strategy.restoreIndex("cyclic_last", 3, record("start"));
        strategy.nextIndex("cyclic_last", 2, 3, 0, record("next"), record("same"));
        assertEquals(List.of("start0", "same2"), calls);
    }

    @Test
    public void singleStrategyAlwaysStartsAtTheFirstSlotAndStopsAtTheLast() {
        SingleSlotStrategy strategy = new SingleSlotStrategy();
        strategy.saveIndex("single", 1, 3, 0, 0);
        strategy.restoreIndex("single", 3, record("start"));
        strategy.nextIndex("single", 0, 3, 0, record("next"), record("same"));
        strategy.nextIndex("single", 2, 3, 0, record("next"), record("same"));
        assertEquals(List.of("start0", "next1", "same2"), calls);
    }
}

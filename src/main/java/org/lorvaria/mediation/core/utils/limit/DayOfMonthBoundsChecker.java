package org.lorvaria.mediation.core.utils.limit;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps a log scene to once a day: the first check of a scene on a day is within bounds and
 * records the day; the scene's further checks that day are out of bounds.
 */
public final class DayOfMonthBoundsChecker {
    public enum Scene {
        AD_BLOCKING_LOG,
        NO_SIM_ALEX_LOG,
        SSP_SERVER_ERROR_LOG
    }

    private static final Map<Scene, Integer> lastDay = new EnumMap<>(Scene.class);

    public static synchronized boolean outOfBounds(Scene scene) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Integer last = lastDay.get(scene);
        if (last != null && last == today) {
            return true;
        }
        lastDay.put(scene, today);
        return false;
    }
}

package app.main.common.feature.main;

import android.util.SparseIntArray;

public final class OrientationUtils {

    // A saved photo's orientation in degrees -> the quarter turns (clockwise) it is shown with
    public static final SparseIntArray orientationMap = new SparseIntArray();

    static {
        orientationMap.put(0, 0);
        orientationMap.put(90, 1);
        orientationMap.put(180, 2);
        orientationMap.put(270, 3);
    }
}

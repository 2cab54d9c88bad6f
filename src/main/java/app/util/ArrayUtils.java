package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /** A modifiable list of the array's items; empty for null. */
    public static <T> List<T> asList(T[] array) {
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }
}

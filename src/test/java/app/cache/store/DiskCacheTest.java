package app.cache.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {

    /** A cache another test class opened stays in DiskCache.instance, on that test's directory: start without it. */
    @Before
    public void dropOtherTestsCache() {
        DiskCache.instance = null;
    }

    @After
    public void closeCache() {
        if (DiskCache.instance != null) {
            DiskCache.instance.close();
        }
    }

    /** A stored list answer outlives the cache being closed and opened again; an unknown key has none. */
    @Test
    public void aStoredStringIsReadBackAfterReopening() {
        Context context = RuntimeEnvironment.getApplication();
        DiskCache.getInstance(context).putString("sticker_list_3", "{\"list\":[1,2]}");
        DiskCache.getInstance(context).close();

        DiskCache reopened = DiskCache.getInstance(context);
        assertEquals("{\"list\":[1,2]}", reopened.getString("sticker_list_3"));
        assertNull(reopened.getString("sticker_list_4"));
    }
}

package app.prefs2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsRemoteServiceTest {

    /** A client of another process: every call goes through the binder's transactions. */
    private static RemoteStorage client(Context context) {
        return new RemoteStorage.Stub.StorageProxy(new PrefsRemoteService(context));
    }

    @Test
    public void aClientWritesAndReadsThePreferencesAndIsToldOfTheKeyItWatches() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        RemoteStorage storage = client(app);
        final List<String> changed = new ArrayList<>();
        IPrefsService listener = new IPrefsService.Stub() {
            @Override
            public void onChanged(String name, String key) {
                changed.add(name + "/" + key);
            }
        };
        storage.addListener("settings", "theme", listener);

        storage.putString("settings", "theme", "dark");
        storage.putInt("settings", "count", 3);
        storage.putStringList("settings", "tags", Arrays.asList("a"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("dark", storage.getString("settings", "theme", null));
        assertEquals(3, storage.getInt("settings", "count", 0));
        assertEquals(Arrays.asList("a"), storage.getStringList("settings", "tags"));
        assertEquals("dark", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("theme", null));
        assertEquals(Arrays.asList("settings/theme"), changed);

        storage.removeListener("settings", "theme", listener);
        storage.putString("settings", "theme", "light");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changed.size());
    }

    @Test
    public void theWholeFileComesBackAsOneBundleInAWindowAndAnEmptyFileAsNone() throws Exception {
        // A client of the same process gets the service itself (the host's native CursorWindow can't be parcelled).
        RemoteStorage storage = RemoteStorage.Stub.asInterface(new PrefsRemoteService(RuntimeEnvironment.getApplication()));
        assertNull(storage.getWindow("empty"));

        storage.putBoolean("all", "on", true);
        storage.putLong("all", "time", 7L);
        CursorWindow window = storage.getWindow("all");

        byte[] blob = window.getBlob(0, 0);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(blob, 0, blob.length);
        parcel.setDataPosition(0);
        Bundle bundle = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        assertEquals(true, bundle.getBoolean("on"));
        assertEquals(7L, bundle.getLong("time"));
    }
}

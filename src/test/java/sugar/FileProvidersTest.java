package sugar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's file providers are the forwarding ones, and they answer for the shared file through their inner provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileProvidersTest {

    /** FileProvider caches each authority's roots in a static map that outlives a test's data dir. */
    @Before
    @After
    public void forgetCachedRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static String readShared(String authority) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "shared.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(authority.getBytes(StandardCharsets.UTF_8));
        }
        Uri uri = FileProvider.getUriForFile(context, authority, file);
        assertEquals(authority, uri.getAuthority());
        assertEquals("text/plain", context.getContentResolver().getType(uri));
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)) + ":"
                    + c.getLong(c.getColumnIndexOrThrow(OpenableColumns.SIZE));
        }
    }

    @Test
    public void filterAndUploadProvidersServeTheSharedFile() throws Exception {
        assertEquals("shared.txt:24", readShared("cn.selvorix.fileprovider"));
        assertEquals("shared.txt:11", readShared("cn.selvorix"));
    }
}

package app.link.route.deeplink;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Remote images are asked for as webp, except files, webp URLs and the whitelisted hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the loader's URL rules need no app start
public class ImageLoaderTest {

    @Test
    public void remoteImagesAreAskedForAsWebp() {
        assertEquals("https://cdn.example/a.png?format=webp", ImageLoader.appendWebpFormat("https://cdn.example/a.png"));
        assertEquals("https://cdn.example/a.png?w=3&format=webp", ImageLoader.appendWebpFormat("https://cdn.example/a.png?w=3"));
        assertEquals("https://cdn.example/a.webp", ImageLoader.appendWebpFormat("https://cdn.example/a.webp"));
        assertEquals("/sdcard/a.png", ImageLoader.appendWebpFormat("/sdcard/a.png"));
        String avatar = "https://platform-lookaside.fbsbx.com/p?asid=1";
        assertEquals(avatar, ImageLoader.appendWebpFormat(avatar));
    }
}

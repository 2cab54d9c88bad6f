package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.camera.util.TimeThrottle;
import app.effects.common.fusion.PreviewFragment;
import cn.selvorix.R;
import facecloud.FaceServerRule;
import selvorix.LaunchState;

/** The baby prediction as the function page opens it: two parents' photos, the privacy guide, the boy and girl, saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentHostActivityTest {

    @Rule
    public final FaceServerRule server = new FaceServerRule();

    @Before
    @After
    public void resetThrottles() {
        GrowOldActivity.lastClickTime = 0L;
        TimeThrottle.lastThrottledTime = 0L;
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A face photo whose face has the given red. */
    private static Uri parent(String name, int red) throws Exception {
        Bitmap photo = FaceServerRule.facePhoto();
        for (int y = 20; y < 60; y++) {
            for (int x = 30; x < 60; x++) {
                photo.setPixel(x, y, Color.rgb(red, 150, 120));
            }
        }
        return Uri.fromFile(FaceServerRule.save(photo, name));
    }

    private static void pick(FragmentHostActivity host, int slot, Uri photo) {
        host.findViewById(slot).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaSelectActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }

    private static Bitmap download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void twoParentsMakeABoyAndAGirlAndTheChosenOneIsSaved() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/function_play")).putExtra("function", "baby_prediction");
        GrowOldActivity page = Robolectric.buildActivity(GrowOldActivity.class, link).setup().get();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(FragmentHostActivity.class.getName(), opened.getComponent().getClassName());

        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class, opened).setup().get();
        pick(host, R.id.sj, parent("father.jpg", 230));
        pick(host, R.id.ra, parent("mother.jpg", 170));
        host.findViewById(R.id.b2j).performClick();
        // the privacy guide first; agreeing starts the prediction
        assertTrue(host.findViewById(R.id.afb).isShown());
        host.findViewById(R.id.axm).performClick();
        waitFor(() -> host.secondaryFragment != null);

        PreviewFragment result = (PreviewFragment) host.secondaryFragment;
        Map<String, String> paths = result.getPathMap();
        Bitmap boy = download(paths.get("-1"));
        Bitmap girl = download(paths.get("1"));
        // the face's width (30, less the JPEG-blurred edge)
        assertTrue("width " + boy.getWidth(), boy.getWidth() >= 26 && boy.getWidth() <= 30);
        // both parents' faces, averaged (red 200 before the tint), the boy cooler than the girl
        assertTrue(Color.red(girl.getPixel(14, 20)) > 190);
        assertTrue(Color.blue(boy.getPixel(14, 20)) > Color.blue(girl.getPixel(14, 20)));
        assertEquals("-1", result.selectedKey);

        host.findViewById(R.id.b1r).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent[] saved = new Intent[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (Intent next = shadowOf(host).getNextStartedActivity(); next != null; next = shadowOf(host).getNextStartedActivity()) {
                if (next.hasExtra("image_path")) {
                    saved[0] = next;
                }
            }
            return saved[0] != null;
        });
        File picture = new File(saved[0].getStringExtra("image_path"));
        assertTrue(picture.isFile());
        assertNotEquals(picture.getPath(), saved[0].getStringExtra("no_market_original_bitmap_cache_file_path"));
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
    }
}

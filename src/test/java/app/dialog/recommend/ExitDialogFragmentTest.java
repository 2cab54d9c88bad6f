package app.dialog.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.camera.util.GamelyPlayConfig;
import app.sync.FileUtils;

/**
 * The exit pop-up with recommendations: back is held while the config intercepts closing, cancel
 * hands on to the caller, and "experience" opens the recommended app when it is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitDialogFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private int cancels;

    @After
    public void reset() throws IOException {
        config(1, "x");
        FileUtils.getFile(app, "gamely_play.json").delete();
    }

    private void config(int intercept, String id) throws IOException {
        File file = FileUtils.getFile(app, "gamely_play.json");
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write("{\"is_intercept_close_dialog\":" + intercept + ",\"data\":[{\"id\":\"" + id
                    + "\",\"deepLink\":\"\",\"title\":\"Try this\",\"imgUrl\":\"\",\"percent\":\"50%\",\"buttonContent\":\"Go\"}]}");
        }
        GamelyPlayConfig.INSTANCE.onFileUpdated("gamely_play.json");
    }

    private ExitDialogFragment show(FragmentActivity host) {
        ExitDialogFragment f = ExitDialogFragment.Companion.newInstance(0);
        f.setCancelListener(() -> cancels++);
        f.show(host.getSupportFragmentManager(), "exit");
        ShadowLooper.idleMainLooper();
        return f;
    }

    private boolean back(ExitDialogFragment f) {
        return f.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backIsHeldWhileTheConfigInterceptsClosing() throws IOException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        config(1, "com.example.none");
        ExitDialogFragment f = show(host);
        assertEquals("Try this", ((android.widget.TextView) f.getView()
                .findViewById(com.filter.camera.lite.R.id.tvTitle)).getText().toString());
        back(f);
        ShadowLooper.idleMainLooper();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("exit"));
        assertEquals(0, cancels);

        config(0, "com.example.none");
        back(f);
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("exit"));
        assertEquals(1, cancels);
    }

    @Test
    public void experienceOpensTheRecommendedAppOnlyWhenInstalled() throws IOException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        config(1, "com.example.none");
        ExitDialogFragment f = show(host);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the app's start (its privacy gate opens the splash)
        }
        f.getView().findViewById(com.filter.camera.lite.R.id.llExperience).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, cancels);
        assertNull(host.getSupportFragmentManager().findFragmentByTag("exit"));
        assertTrue(GamelyPlayConfig.INSTANCE.getRecommendIds(app).contains("com.example.none"));

        config(1, app.getPackageName()); // this app: installed, with a launcher screen
        f = show(host);
        f.getView().findViewById(com.filter.camera.lite.R.id.llExperience).performClick();
        ShadowLooper.idleMainLooper();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertNotNull(launch);
        assertEquals(app.getPackageName(), launch.getComponent().getPackageName());
        assertEquals(1, cancels);
        assertFalse(f.isAdded());
    }
}

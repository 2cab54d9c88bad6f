package app.dialog4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.activity.prompt.UpdateChecker;
import app.pushguide.UpdateActivity;
import app.update.core.client.update.download.AppConfig;
import core.update.config.UpdateOptions;

/** The update dialog: with the update module on, an apk update keeps it open on the download's progress. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Before
    @After
    public void reset() {
        UpdateChecker.INSTANCE = new UpdateChecker();
        AppConfig.enabled = false;
        UpdateActivity.source = null;
    }

    @Test
    public void anApkUpdateShowsItsProgressAndClosesWhenTheDownloadEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateChecker.getInstance().appContext = activity.getApplicationContext();
        UpdateChecker.getInstance().handler = new UpdateOptions(new AppConfig(), null);
        AppConfig.enabled = true;
        UpdateActivity.source = "apk";

        List<Integer> clicks = new ArrayList<>();
        CommonDialog dialog = new CommonDialog(activity).setTitleText("New version").setContent("Fixes");
        dialog.setPositiveButton("Update", true, (d, which) -> clicks.add(which));
        dialog.show();
        assertEquals(View.GONE, dialog.relativeLayout.getVisibility());

        dialog.positiveButton.performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.buttonContainer.getVisibility());
        assertEquals(View.VISIBLE, dialog.relativeLayout.getVisibility());

        dialog.setProgress(40);
        assertEquals("40%", dialog.progressText.getText().toString());
        dialog.setProgress(100);
        assertFalse(dialog.isShowing());
    }
}

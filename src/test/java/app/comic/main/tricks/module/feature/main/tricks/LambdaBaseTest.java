package app.comic.main.tricks.module.feature.main.tricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.trick.model.TrickItem;

/** The face value trick's page: its start button asks the host for a photo, its back button leaves the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LambdaBaseTest {

    @Test
    public void startAsksForAPhotoAndBackLeaves() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] pickerRequests = new int[1];
        LambdaBase page = new LambdaBase();
        page.setCallback(new PreviewTricksCallback() {
            @Override
            public void onTrickSelected(TrickItem tap) {
            }

            @Override
            public void openImagePicker() {
                pickerRequests[0]++;
            }
        });
        Bundle args = new Bundle();
        args.putString("extra_type", "magic_face_value");
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        assertEquals("magic_face_value", page.type);
        page.getView().findViewById(app.comic.main.tricks.module.R.id.tvTransformation).performClick();
        assertEquals(1, pickerRequests[0]);
        // a system back is only reported; the page does not keep it
        assertFalse(page.onBackPressed());

        page.getView().findViewById(app.comic.main.tricks.module.R.id.iv_preview_back).performClick();
        assertTrue(page.backPressed);
        assertTrue(activity.isFinishing());
    }
}

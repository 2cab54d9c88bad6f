package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.media.model.Photo;

/** The photo preview: its launcher hands the photo on and the screen loads it into its zoom view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewActivityTest {

    @Test
    public void launchedPhotoIsLoadedIntoThePreview() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Photo photo = new Photo(7, 1, "Camera", 1L, 2L, Uri.parse("file:///sdcard/DCIM/a.jpg"), 10L);
        PhotoViewActivity.Companion.launch(host, photo);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), started.getComponent().getClassName());

        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, started).setup().get();
        assertEquals(photo, ((Photo) activity.getIntent().getParcelableExtra("Photo")));
        assertNotNull(activity.binding.photoView.getParent());
        assertNotNull("Glide request bound to the preview",
                activity.binding.photoView.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }
}

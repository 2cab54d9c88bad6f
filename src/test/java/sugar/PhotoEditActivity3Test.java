package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.media.model.Photo;
import app.photo.filter.ui.AdEventCallback;
import cn.selvorix.R;

/**
 * The ad-free shell's photo editor: the photo comes in its intent (no line of the app starts it), the tool is picked
 * from the option dialog, and the generate button saves the tool's picture into the device's pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivity3Test {

    @Test
    public void aPickedToolOpensOnThePhotoAndGenerateSavesItsPicture() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        File file = new File(app.getCacheDir(), "edit3.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Photo photo = new Photo(1, 1, "", 0, 0, Uri.fromFile(file), file.length());
        PhotoEditActivity3 activity = Robolectric.buildActivity(PhotoEditActivity3.class,
                new Intent(app, PhotoEditActivity3.class).putExtra("Photo", photo)).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView options = dialog.getListView();
        assertEquals(5, options.getAdapter().getCount());
        assertEquals(activity.getString(R.string.nc_camerax_option_enhance), options.getAdapter().getItem(4));
        options.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("EditFragment") instanceof AdEventCallback);

        activity.binding.generateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photo save succeeded", ShadowToast.getTextOfLatestToast());
        List<ContentValues> saved = new ArrayList<>();
        for (InsertStatement insert : shadowOf(app.getContentResolver()).getInsertStatements()) {
            if (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())) {
                saved.add(insert.getContentValues());
            }
        }
        assertEquals(1, saved.size());
        assertEquals("image/jpeg", saved.get(0).getAsString(MediaStore.Images.Media.MIME_TYPE));
    }
}

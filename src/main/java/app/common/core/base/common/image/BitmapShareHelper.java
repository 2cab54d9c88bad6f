package app.common.core.base.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.share.dialog.ShareDialogFragment;

/** Shares a picture: it is saved in the app's cache and offered in the share dialog with its link. */
public final class BitmapShareHelper {
    public static final BitmapShareHelper INSTANCE = new BitmapShareHelper();

    public Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public void showBitmapAd(FragmentActivity activity, Bitmap bitmap, String url) throws IOException {
        File file = new File(activity.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new ShareDialogFragment(null, file.getAbsolutePath(), url, null, null, null).showIn(activity);
    }
}

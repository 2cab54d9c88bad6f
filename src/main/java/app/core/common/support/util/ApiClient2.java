package app.core.common.support.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;

import java.io.File;
import java.io.FileInputStream;

import app.music.MusicRecord;

/**
 * Plays a music album template on a Lottie view: the template's animation (its lottiePath) with the
 * picked photo in place of the image asset the template names (replaceId). Without an animation
 * file the view shows the photo alone.
 */
public final class ApiClient2 {
    private ApiClient2() {
    }

    public static void bind(LottieAnimationView view, MusicRecord record, Bitmap photo) {
        if (view == null || record == null) return;
        String lottiePath = record.lottiePath;
        if (TextUtils.isEmpty(lottiePath) || !new File(lottiePath).isFile()) {
            view.setImageBitmap(photo);
            return;
        }
        LottieResult<LottieComposition> result;
        try {
            result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(lottiePath), lottiePath);
        } catch (Exception e) {
            result = null;
        }
        if (result == null || result.getValue() == null) {
            view.setImageBitmap(photo);
            return;
        }
        File imagesDir = new File(new File(lottiePath).getParentFile(), "images");
        view.setImageAssetDelegate(asset -> {
            if (TextUtils.equals(asset.getId(), record.replaceId)) return photo;
            File file = new File(imagesDir, asset.getFileName());
            return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        });
        view.setComposition(result.getValue());
        view.setRepeatCount(LottieDrawable.INFINITE);
        view.playAnimation();
    }
}

/*
 * Entry points that each open one image tool from an activity; the fragments call them from
 * buttons and carousel slides.
 */
package app.about;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface ImagePickerListener {
    void openBrightness(@NonNull Activity activity);

    void openCrop(@NonNull Activity activity);

    void openFilter(@NonNull Activity activity);

    void openFrame(@NonNull Activity activity);

    void openSticker(@NonNull Activity activity);
}

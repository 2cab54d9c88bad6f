/*
 * Lets child screens report a chosen trick and request the image picker.
 */
package app.comic.main.tricks.module.feature.main.tricks;

import app.trick.model.TrickItem;

public interface PreviewTricksCallback {
    void onTrickSelected(TrickItem tap);

    void openImagePicker();
}

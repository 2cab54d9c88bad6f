/* Stand-in for Huawei HMS ML Kit image segmentation (no registry serves it): the subject is told from the background by colour, the pixels far from the picture's border colour; a picture of one colour has no subject and its task fails. */
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

/** The picture handed to an analyzer. */
public class MLFrame {
    private final Bitmap bitmap;

    MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getPreviewBitmap() {
        return bitmap;
    }

    public static class Creator {
        private Bitmap bitmap;

        public Creator setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public MLFrame create() {
            return new MLFrame(bitmap);
        }
    }
}

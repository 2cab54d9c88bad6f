/* Stand-in for Huawei HMS ML Kit image segmentation (no registry serves it): the subject is told from the background by colour, the pixels far from the picture's border colour; a picture of one colour has no subject and its task fails. */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    public Bitmap getForeground() {
        return foreground;
    }
}

/* Stand-in for Huawei HMS ML Kit image segmentation (no registry serves it): the subject is told from the background by colour, the pixels far from the picture's border colour; a picture of one colour has no subject and its task fails. */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    // how far (RGB distance) a pixel's colour must stand from the background's to be the subject's
    private static final int SUBJECT_DISTANCE = 60;

    /** The frame's subject: its pixels that stand out from the mean colour of the picture's border, the rest clear. */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        Bitmap picture = frame.getPreviewBitmap();
        if (picture == null || picture.isRecycled()) {
            return new Task<>(null, new IllegalArgumentException("no picture to analyse"));
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        long red = 0, green = 0, blue = 0, count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (x == 0 || y == 0 || x == width - 1 || y == height - 1) {
                    int p = pixels[y * width + x];
                    red += Color.red(p);
                    green += Color.green(p);
                    blue += Color.blue(p);
                    count++;
                }
            }
        }
        int r = (int) (red / count), g = (int) (green / count), b = (int) (blue / count);
        boolean found = false;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int dr = Color.red(p) - r, dg = Color.green(p) - g, db = Color.blue(p) - b;
            if (dr * dr + dg * dg + db * db < SUBJECT_DISTANCE * SUBJECT_DISTANCE) {
                pixels[i] = Color.TRANSPARENT;
            } else {
                found = true;
            }
        }
        if (!found) {
            return new Task<>(null, new IllegalStateException("no subject in the picture"));
        }
        return new Task<>(new MLImageSegmentation(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)), null);
    }

    public void stop() throws IOException {
    }
}

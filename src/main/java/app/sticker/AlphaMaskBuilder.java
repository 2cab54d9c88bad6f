/*
 * Builds an edge mask from a bitmap's alpha channel. loadBitmap must run first to fill the size
 * fields and alphas. buildMask then takes the scores from computeEdgeMagnitudes, scales them so
 * the largest becomes 255, and marks the pixels at or above threshold. release only raises a flag,
 * which buildMask checks before and after creating the bitmap and returns null if it is set.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Color;

public class AlphaMaskBuilder {

    public int threshold = -1;
    public int width;
    public int height;
    public int[] alphas;
    public int pixelCount;
    public boolean released = false;

    public AlphaMaskBuilder(int threshold) {
        this.threshold = threshold;
    }

    public Bitmap buildMask() {
        if (released) return null;
        final int[] maskPixels = new int[width * height];

        float[] edgeMagnitudes = computeEdgeMagnitudes();
        float maxVal = edgeMagnitudes[0];
        for (int i = 1; i < edgeMagnitudes.length; i++) {
            if (edgeMagnitudes[i] > maxVal) {
                maxVal = edgeMagnitudes[i];
            }
        }
        // If every score is zero this is infinite, so each product becomes NaN and Math.round
        // yields 0.
        float normalizer = 255f / maxVal;

        int[][] pixelGrid = new int[width][height];

        if (threshold >= 0) {
            // This loop is skipped when threshold is negative, which leaves every pixel clear, and
            // border pixels always stay 0. For example, with a top score of 400, a score of 200
            // scales to 127.5, rounds to 128 and passes a threshold of 128.
            for (int y = 1; y < height - 1; y++) {
                for (int x = 1; x < width - 1; x++) {
                    int edgeVal = Math.round(edgeMagnitudes[y * width + x] * normalizer);
                    if (edgeVal >= threshold) {
                        // ALPHA_8 keeps only alpha, so this six-digit colour gives an opaque mask
                        // pixel and the next one gives a clear pixel.
                        pixelGrid[x][y] = Color.parseColor("#FF2D67");
                    } else {
                        pixelGrid[x][y] = Color.parseColor("#00000000");
                    }
                }
            }
        }

        int flatIdx = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                maskPixels[flatIdx++] = pixelGrid[x][y];
            }
        }

        if(released) return null;
        Bitmap result = Bitmap.createBitmap(maskPixels, width, height, Bitmap.Config.ALPHA_8);

        if(released) return null;
        return result;
    }

    public void clearAlphas() {
        alphas = null;
    }

    public int getAlpha(int x, int y) {
        return alphas[y * width + x];
    }

    public void loadBitmap(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixelCount = width * height;
        final int[] rawPixels = new int[width * height];

        int flatIdx = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rawPixels[flatIdx++] = bitmap.getPixel(x, y);
            }
        }

        alphas = new int[width * height];
        for (int i = 0; i < rawPixels.length; i++) {
            int packed = rawPixels[i];
            // The unsigned shift keeps the top byte in the range 0 to 255, so 0x80FFFFFF gives
            // 128.
            alphas[i] = (packed & 0xFF000000) >>> 24;
        }
    }

    public float[] computeEdgeMagnitudes() {
        float[] edges = new float[pixelCount];
        for (int y = 1; y < height - 1; y++) {
            for (int x = 1; x < width - 1; x++) {
                int lap = laplacian(x, y);
                edges[y * width + x] = Math.abs(lap);
            }
        }
        return edges;
    }

    /**
     * Compares row y with row y+1 across two columns: (a(x,y) + a(x+1,y)) minus (a(x,y+1) +
     * a(x+1,y+1)). Alphas of 200,200 above 0,0 give 400, while 200,0 above 200,0 give 0.
     */
    public final int laplacian(int x, int y) {
        return getAlpha(x, y)
            - getAlpha(x + 1, y + 1)
            + getAlpha(x + 1, y)
            - getAlpha(x, y + 1);
    }

    public void release() {
        released = true;
    }
}

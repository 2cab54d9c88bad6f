/*
 * Models a width:height ratio reduced by its greatest common divisor. Instances are interned in a
 * static two-level cache, so of() returns the same object for equal reduced ratios, such as
 * 1920x1080 and 16x9. Ratios can be parcelled, compared by their float value, checked against
 * Dimensions within a tolerance, and flipped. A few static float helpers for ratio arithmetic sit
 * alongside.
 */
package app.ui.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import app.link.route.deeplink.StringDecoder;

public class AspectRatio implements Comparable<AspectRatio>, Parcelable {

    public static float getAspectRatio(@NonNull RectF rectF) {
        return rectF.width() / rectF.height();
    }




    /** Cached aspect ratios, first dimension is width and second is height. */
    public static final SparseArrayCompat<SparseArrayCompat<AspectRatio>> cache =
            new SparseArrayCompat<>(16);

    /**
     * Calculates the greatest common divisor of width and height, e.g. 640 and 480 give 160.
     *
     * @return The greatest common divisor of width and height
     */
    public static int gcd(final int width, final int height) {
        int w = width;
        int h = height;
        int tmp;
        // Euclid's loop: 1920 and 1080 step through (1080, 840), (840, 240), (240, 120) and (120,
        // 0), then return 120; a height of 0 returns the width unchanged.
        while (h != 0) {
            tmp = w;
            w = h;
            h = tmp % h;

        }
        return w;
    }

    /**
     * Reference to the width of the aspect ratio.
     */
    public final int width;
    /**
     * Reference to the height of the aspect ratio.
     */
    public final int height;

    /**
     * Creates a new aspect ratio with {@param width} and {@param height}.
     *
     * @param width  The value of the width.
     * @param height The value of the height.
     */
    public AspectRatio(int width, int height) {
        // Stores the values as given without reducing them, so new AspectRatio(32, 18) is not
        // equal to of(16, 9).
        this.width = width;
        this.height = height;
    }

    /**
     * @param width  the width of the aspect ratio.
     * @param height the height of the aspect ratio.
     * @return an aspect ratio with {@param width} and {@param height}, e.g. given width: 16 and height
     * of 9 the aspect ratio would be 16:9.
     */
    public static AspectRatio of(int width, int height) {

        // of(0, 0) gets a gcd of 0, so the division below throws ArithmeticException.
        int gcd = gcd(width, height);
        final int w = width / gcd;
        final int h = height / gcd;

        // The cache is keyed first by reduced width, then by reduced height; a missing inner map
        // is created and stored together with the new ratio.
        final SparseArrayCompat<AspectRatio> ratios = cache.get(w);
        if (ratios == null) {
            final AspectRatio ratio = new AspectRatio(w, h);
            final SparseArrayCompat<AspectRatio> hRatios = new SparseArrayCompat<>();
            hRatios.put(h, ratio);
            cache.put(w, hRatios);
            return ratio;
        }

        AspectRatio ratio = ratios.get(h);
        if (ratio == null) {
            ratio = new AspectRatio(w, h);
            ratios.put(h, ratio);
        }
        return ratio;
    }

    /**
     * Checks whether two aspect ratios are equal.
     *
     * @param o The aspect ratio to compare with.
     * @return Whether both ratios are equal or not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof AspectRatio) {
            AspectRatio ratio = (AspectRatio) o;
            return this.width == ratio.width && this.height == ratio.height;
        }
        return false;
    }

    /**
     * For 16:9 this gives (16 << 16) ^ 9 = 1048585.
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    /**
     * @return The width and height joined by a separator.
     */
    @Override
    public String toString() {
        return width + StringDecoder.decode("Ww==") + height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so width is read before height, matching
            // writeToParcel; going through of() returns the cached instance.
            return of(source.readInt(), source.readInt());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    @Override
    public int compareTo(@NonNull AspectRatio another) {
        if (equals(another)) {
            return 0;
        }
        // Ratios that differ in fields but not in value, such as 32:18 against 16:9, never return
        // 0: the comparison gives -1 in both directions.
        return ratio() > another.ratio() ? 1 : -1;
    }

    public boolean matches(Dimensions dimensions, float tolerance) {
        // The dimensions are reduced before dividing, which leaves the quotient unchanged;
        // 1920x1080 against 16:9 differs by 0 and matches for any tolerance of 0 or more.
        int gdc = gcd(dimensions.getWidth(), dimensions.getHeight());
        int maxX = dimensions.getWidth() / gdc;
        int maxY = dimensions.getHeight() / gdc;

        return Math.abs((float) maxX / maxY - (float) width / height) <= tolerance;
    }

    public AspectRatio flip() {
        // Swaps the sides through of(), so 16:9 gives the cached 9:16.
        return of(this.height, this.width);
    }

    /**
     * @return the width value of the aspect ratio.
     */
    public int getWidth() {
        return this.width;
    }

    /** @return the value of the aspect ratio. (width / height) */
    public float ratio() {
        return (float) width / (float) height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the height value of the aspect ratio.
     */
    public int getHeight() {
        return this.height;
    }


    public static float multiply(float value, float aspectRatio) {
        return aspectRatio * value;
    }

    public static float divide(float value, float aspectRatio) {
        return value / aspectRatio;
    }

    /**
     * Computes (amount - value1) / (aspectRatio - value2); for example, (3 - 1) / (5 - 1) = 0.5.
     */
    public static float inverseLerp(float value1, float value2, float amount, float aspectRatio) {
        return (amount - value1) / (aspectRatio - value2);
    }

    /**
     * Returns base + scale * (to - from), e.g. 1 + 0.5 * (4 - 2) = 2; subtractScaledDifference
     * below gives base minus the same term.
     */
    public static float addScaledDifference(float base, float from, float to, float scale) {
        return scale * (to - from) + base;
    }

    public static float subtractScaledDifference(float from, float base, float to, float scale) {
        return base - scale * (to - from);
    }

    /**
     * Returns (aspectRatio - newAspectRatio) / lerpAmount + lastAmount, e.g. (2 - 1) / 0.5 + 1 =
     * 3; inverseLerpStart below gives aspectRatio - (lastAmount - newAspectRatio) / lerpAmount.
     */
    public static float inverseLerpEnd(float newAspectRatio, float lastAmount,float aspectRatio, float lerpAmount) {
        return (aspectRatio - newAspectRatio) / lerpAmount + lastAmount;    }

    public static float inverseLerpStart(float newAspectRatio, float lastAmount, float aspectRatio, float lerpAmount) {
        return aspectRatio - (lastAmount - newAspectRatio) / lerpAmount;
    }
}

/*
 * Holds a width and height in exact, unreduced form as a parcelable value. Two values are equal
 * only when both fields match, and they are ordered by area.
 */
package app.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.link.route.deeplink.StringDecoder;

public class Dimensions implements Comparable<Dimensions>, Parcelable {

    public final int width;
    public final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof Dimensions) {
            Dimensions that = (Dimensions) o;
            return this.width == that.width && this.height == that.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public String toString() {
        return width + StringDecoder.decode("GQ==") + height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public static final Creator<Dimensions> CREATOR = new Creator<Dimensions>() {
        @Override
        public Dimensions createFromParcel(Parcel source) {
            // Reads width then height, in the order writeToParcel writes them, and always builds a
            // new instance.
            return new Dimensions(source.readInt(), source.readInt());
        }

        @Override
        public Dimensions[] newArray(int size) {
            return new Dimensions[size];
        }
    };

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public int compareTo(@NonNull Dimensions another) {
        // Ordering uses area alone, so 1920x1080 against 1080x1920 compares as 0 even though
        // equals returns false. The sign of the difference gives the order: 100x100 against 50x50
        // gives 7500.
        int thisSize = (width * height);
        int thatSize = (another.width * another.height);
        return thisSize - thatSize;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

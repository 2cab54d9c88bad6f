/*
 * Holds a view's saved UI state (offset, visibility, alpha, size, colour, progress, duration and
 * three flags) so it can pass through a Parcel across state save and restore. writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order, after the parent state.
 * Adding or reordering a field means changing both places.
 */
package app.loading.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class LoadingViewState extends View.BaseSavedState {
    /**
     * The framework looks up this static field by name to rebuild saved instances from a Parcel.
     */
    public static final Parcelable.Creator<LoadingViewState> CREATOR = new Parcelable.Creator<LoadingViewState>() {
        @Override
        public LoadingViewState createFromParcel(Parcel parcel) {
            return new LoadingViewState(parcel);
        }

        @Override
        public LoadingViewState[] newArray(int size) {
            return new LoadingViewState[size];
        }
    };
    public float offsetX;
    public float offsetY;
    public boolean visible;
    public float alpha;
    public int width;
    public int height;
    public int color;
    public int progress;
    public int duration;
    public boolean loop;
    public boolean animated;
    public boolean started;

    /**
     * Used when saving: it wraps the parent view's state so that the parent's data is written
     * first.
     */
    public LoadingViewState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeFloat(offsetX);
        out.writeFloat(offsetY);
        // Booleans are stored as one byte, 1 or 0. The reader turns any non-zero byte back into
        // true.
        out.writeByte((byte) (visible ? 1 : 0));
        out.writeFloat(alpha);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(color);
        out.writeInt(progress);
        out.writeInt(duration);
        out.writeByte((byte) (loop ? 1 : 0));
        out.writeByte((byte) (animated ? 1 : 0));
        out.writeByte((byte) (started ? 1 : 0));
    }

    public LoadingViewState(Parcel in) {
        // Reads the parent state first, matching super.writeToParcel at the start of
        // writeToParcel. Otherwise every field after it would be read from the wrong position.
        super(in);

        offsetX = in.readFloat();
        offsetY = in.readFloat();
        visible = in.readByte() != 0;
        alpha = in.readFloat();
        width = in.readInt();
        height = in.readInt();
        color = in.readInt();
        progress = in.readInt();
        duration = in.readInt();
        loop = in.readByte() != 0;
        animated = in.readByte() != 0;
        started = in.readByte() != 0;
    }
}

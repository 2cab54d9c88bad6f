/*
 * Holds fourteen integers, two strings and four booleans as public fields and makes them
 * parcelable. writeToParcel and the Parcel constructor handle the same twenty fields in the same
 * order, and CREATOR rebuilds instances through that constructor. The accessors only read or
 * assign single fields.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ReaderConfig implements Parcelable {

    /**
     * No field has an initializer, so a new instance is all zeros, false and null until the fields
     * are set or read from a Parcel.
     */
    public boolean visible;

    public int contrast;
    public int rotation;
    public String name;
    public int height;
    public int rightMargin;
    public int mode;
    public int top;
    public int zoom;
    public int gap;
    /**
     * locked has no accessor but is still parceled, between gap and offset.
     */
    public boolean locked;
    public int offset;
    public int alpha;
    public boolean dark;
    public int speed;
    public String owner;
    public int width;
    public int depth;
    public int flags;
    public boolean custom;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: each write needs a read of the same type at the same
        // position in the Parcel constructor, or every later field is read from the wrong bytes.
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeInt(this.contrast);
        dest.writeInt(this.rotation);
        dest.writeString(this.name);
        dest.writeInt(this.height);
        dest.writeInt(this.rightMargin);
        dest.writeInt(this.mode);
        dest.writeInt(this.top);
        dest.writeInt(this.zoom);
        dest.writeInt(this.gap);
        dest.writeByte((byte) (this.locked ? 1 : 0));
        dest.writeInt(this.offset);
        dest.writeInt(this.alpha);
        dest.writeByte((byte) (this.dark ? 1 : 0));
        dest.writeInt(this.speed);
        dest.writeString(this.owner);
        dest.writeInt(this.width);
        dest.writeInt(this.depth);
        // Inside this method the parameter named flags shadows the field, so this.flags is needed
        // to write the stored field rather than the flags argument passed in by the framework.
        dest.writeInt(this.flags);
        dest.writeByte((byte) (this.custom ? 1 : 0));
    }

    public int getTop() {

        return this.top;
    }

    public String getOwner() {

        return this.owner;
    }

    public boolean isDark() {

        return this.dark;
    }

    public int getContrast() {

        return this.contrast;
    }

    public int getOffset() {

        return this.offset;
    }

    public boolean isVisible() {

        return this.visible;
    }

    public int getAlpha() {

        return this.alpha;
    }

    public void setContrast(int contrast) {

        this.contrast = contrast;
    }

    public int getFlags() {

        return this.flags;
    }

    public boolean isCustom() {

        return this.custom;
    }

    public int getWidth() {

        return this.width;
    }

    public int getRotation() {

        return this.rotation;
    }

    public int getRightMargin() {

        return this.rightMargin;
    }

    public int getDepth() {

        return this.depth;
    }

    public int getMode() {

        return this.mode;
    }

    public int getZoom() {

        return this.zoom;
    }

    public void setOffset(int offset) {

        this.offset = offset;
    }

    public void setCustom(boolean custom) {

        this.custom = custom;
    }

    public int getHeight() {

        return this.height;
    }

    public void setRightMargin(int rightMargin) {

        this.rightMargin = rightMargin;
    }

    public int getSpeed() {

        return this.speed;
    }

    public void setMode(int mode) {

        this.mode = mode;
    }

    public int getGap() {

        return this.gap;
    }

    public void setDepth(int depth) {

        this.depth = depth;
    }

    public void setDark(boolean dark) {

        this.dark = dark;
    }

    public String getName() {

        return this.name;
    }

    /**
     * Leaves every field at its Java default; ReaderState hands out such an instance when no
     * config is stored.
     */
    public ReaderConfig() {
    }


    /**
     * Mirrors writeToParcel field for field. Any non-zero byte comes back as true, and name or
     * owner comes back null if null was written.
     */
    public ReaderConfig(Parcel in) {
        this.visible = in.readByte() != 0;
        this.contrast = in.readInt();
        this.rotation = in.readInt();
        this.name = in.readString();
        this.height = in.readInt();
        this.rightMargin = in.readInt();
        this.mode = in.readInt();
        this.top = in.readInt();
        this.zoom = in.readInt();
        this.gap = in.readInt();
        this.locked = in.readByte() != 0;
        this.offset = in.readInt();
        this.alpha = in.readInt();
        this.dark = in.readByte() != 0;
        this.speed = in.readInt();
        this.owner = in.readString();
        this.width = in.readInt();
        this.depth = in.readInt();
        this.flags = in.readInt();
        this.custom = in.readByte() != 0;
    }

    /**
     * Found by the Parcel framework through its name CREATOR; createFromParcel delegates to the
     * Parcel constructor and newArray returns an array of null slots.
     */
    public static final Parcelable.Creator<ReaderConfig> CREATOR = new Parcelable.Creator<ReaderConfig>() {
        @Override
        public ReaderConfig createFromParcel(Parcel source) {
            return new ReaderConfig(source);
        }

        @Override
        public ReaderConfig[] newArray(int size) {
            return new ReaderConfig[size];
        }
    };
}

/*
 * Stores fourteen integer layout and display values, four strings and an enabled flag as public
 * fields and moves them through an Android Parcel. The write method and the Parcel constructor
 * must visit the same nineteen fields in the same order. CREATOR rebuilds instances through that
 * constructor. The getters and setters only read or assign fields.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ReaderSettings implements Parcelable {

    public int fontSize;

    public int lineSpacing;

    public int pageWidth;

    public String fontName;

    public int marginLeft;
    public int marginRight;
    public String title;
    public int pageCount;
    public String author;

    public int pageHeight;
    public int timeout;

    public int screenDensity;
    public String path;
    public int colorTheme;
    public int brightness;
    public int columns;
    public int lineHeight;
    public int offset;
    /**
     * This is the only field with a non-default initial value, so a new instance starts enabled.
     * Because it is parceled, a false value also survives a round trip.
     */
    public boolean enabled = true;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.fontSize);
        dest.writeInt(this.lineSpacing);
        dest.writeInt(this.pageWidth);
        dest.writeString(this.fontName);
        dest.writeInt(this.marginLeft);
        dest.writeInt(this.marginRight);
        dest.writeString(this.title);
        dest.writeInt(this.pageCount);
        // fontName, title, author and path may each be null; Parcel writes a null marker and
        // readString returns null for it.
        dest.writeString(this.author);
        dest.writeInt(this.pageHeight);
        dest.writeInt(this.timeout);
        dest.writeInt(this.screenDensity);
        dest.writeString(this.path);
        dest.writeInt(this.colorTheme);
        dest.writeInt(this.brightness);
        dest.writeInt(this.columns);
        dest.writeInt(this.lineHeight);
        dest.writeInt(this.offset);
        // Written as 1 or 0 and read back as true for any non-zero byte. enabled is the last
        // value, so a field appended later must go after it in both methods.
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public int getTimeout() {

        return this.timeout;
    }

    public int getColorTheme() {

        return this.colorTheme;
    }

    public int getLineHeight() {

        return this.lineHeight;
    }

    public String getTitle() {

        return this.title;
    }

    public int getMarginLeft() {

        return this.marginLeft;
    }

    public boolean isEnabled() {

        return this.enabled;
    }

    public int getBrightness() {

        return this.brightness;
    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

    public String getPath() {

        return this.path;
    }

    public int getOffset() {

        return this.offset;
    }

    public String getFontName() {

        return this.fontName;
    }

    public int getPageHeight() {

        return this.pageHeight;
    }

    public int getPageCount() {

        return this.pageCount;
    }

    public int getLineSpacing() {

        return this.lineSpacing;
    }

    public int getMarginTop() {

        return this.pageWidth;
    }

    public int getScreenDensity() {

        return this.screenDensity;
    }

    public void setPageCount(int pageCount) {

        this.pageCount = pageCount;
    }

    public void setTimeout(int timeout) {

        this.timeout = timeout;
    }

    public int getColumns() {

        return this.columns;
    }

    public String getAuthor() {

        return this.author;
    }

    public void setBrightness(int brightness) {

        this.brightness = brightness;
    }

    public int getFontSize() {

        return this.fontSize;
    }

    public void setMarginRight(int marginRight) {

        this.marginRight = marginRight;
    }

    public void setFontSize(int fontSize) {

        this.fontSize = fontSize;
    }

    public int getMarginRight() {

        return this.marginRight;
    }

    /**
     * Leaves the ints at zero and the strings null, with enabled still true; ReaderState returns
     * such an instance when no settings are stored.
     */
    public ReaderSettings() {
    }

    /**
     * Reads in writeToParcel's order, so the Parcel's position must be at this object's first
     * value; fontSize is the first int read.
     */
    public ReaderSettings(Parcel in) {
        this.fontSize = in.readInt();
        this.lineSpacing = in.readInt();
        this.pageWidth = in.readInt();
        this.fontName = in.readString();
        this.marginLeft = in.readInt();
        this.marginRight = in.readInt();
        this.title = in.readString();
        this.pageCount = in.readInt();
        this.author = in.readString();
        this.pageHeight = in.readInt();
        this.timeout = in.readInt();
        this.screenDensity = in.readInt();
        this.path = in.readString();
        this.colorTheme = in.readInt();
        this.brightness = in.readInt();
        this.columns = in.readInt();
        this.lineHeight = in.readInt();
        this.offset = in.readInt();
        this.enabled = in.readByte() != 0;
    }

    /**
     * The Parcel framework finds this field by the name CREATOR. It rebuilds objects with the
     * Parcel constructor, and newArray only allocates null slots.
     */
    public static final Parcelable.Creator<ReaderSettings> CREATOR = new Parcelable.Creator<ReaderSettings>() {
        @Override
        public ReaderSettings createFromParcel(Parcel source) {
            return new ReaderSettings(source);
        }

        @Override
        public ReaderSettings[] newArray(int size) {
            return new ReaderSettings[size];
        }
    };
}

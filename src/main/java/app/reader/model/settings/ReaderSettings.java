/*
 * ReaderSettings groups reader display preferences, with field initialisers supplying defaults,
 * and passes them through a Parcel one field at a time. The creator reads back in the same order
 * writeToParcel writes, and each boolean travels as an int that is 1 or 0.
 */
package app.reader.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class ReaderSettings implements Parcelable {

  public String fontFamily;
  public String textColor;
  public boolean nightMode;
  public String language;
  /**
   * These initialisers apply only to instances built directly; an instance rebuilt from a parcel
   * has every field overwritten.
   */
  public boolean volumeKeys = true;
  public boolean keepScreenOn;
  public long fadeDelay = 800L;
  public float zoomLevel = 2.5f;
  public boolean showPageNumber = false;
  public float brightness = -1f;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(fontFamily);
    dest.writeString(textColor);
    dest.writeInt(nightMode ? 1 : 0);
    dest.writeString(language);
    dest.writeInt(volumeKeys ? 1 : 0);
    dest.writeInt(keepScreenOn ? 1 : 0);
    dest.writeLong(fadeDelay);
    dest.writeFloat(zoomLevel);
    dest.writeInt(showPageNumber ? 1 : 0);
    dest.writeFloat(brightness);
  }

  public static final Creator<ReaderSettings> CREATOR = new Creator<ReaderSettings>() {
    @Override
    public ReaderSettings createFromParcel(Parcel source) {
      // A fresh instance first gets the field defaults, and each read below then replaces one of
      // them in the writer's order; any mismatch in order would shift every later field.
      ReaderSettings BidResult = new ReaderSettings();
      BidResult.fontFamily = source.readString();
      BidResult.textColor = source.readString();
      // Only the value 1 decodes as true, and the writer only ever produces 0 or 1.
      BidResult.nightMode = source.readInt() == 1;
      BidResult.language = source.readString();
      BidResult.volumeKeys = source.readInt() == 1;
      BidResult.keepScreenOn = source.readInt() == 1;
      BidResult.fadeDelay = source.readLong();
      BidResult.zoomLevel = source.readFloat();
      BidResult.showPageNumber = source.readInt() == 1;
      BidResult.brightness = source.readFloat();
      return BidResult;
    }

    @Override public ReaderSettings[] newArray(int size) {
      return new ReaderSettings[size];
    }
  };
}

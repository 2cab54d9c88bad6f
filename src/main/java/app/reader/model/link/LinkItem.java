package app.reader.model.link;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

public final class LinkItem implements Parcelable {
  public static final Parcelable.Creator<LinkItem> CREATOR;

  public String title;
  public String url;

  @Override
  public String toString() {
    return StringDecoder.decode("EQtNPU1b") + title;
  }

  public final String getUrl() {
    return this.url;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getTitle() {
    return this.title;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  // Only a marker value is parcelled; title and url are not restored
  @Override
  public void writeToParcel(Parcel parcel, int n) {
    Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode("Dh9N"));
    parcel.writeInt(1);
  }

  static {
    final class LinkItemCreator implements Parcelable.Creator<LinkItem> {
      @Override
      public LinkItem[] newArray(final int n) {
        return new LinkItem[n];
      }

      @Override
      public LinkItem createFromParcel(final Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode("EQtLNggN"));
        parcel.readInt();
        return new LinkItem();
      }
    }
    CREATOR = new LinkItemCreator();
  }
}

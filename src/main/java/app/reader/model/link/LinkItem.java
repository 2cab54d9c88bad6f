/*
 * LinkItem holds a title, a url and three optional file paths, and it can be passed through a
 * Parcel. getImagePath prefers localPath and falls back to url. setEditedPath writes both
 * localPath and sourcePath, so after an edit getSourcePath and getImagePath return the same path.
 * The creator rebuilds an item by reading the fields straight back in the order writeToParcel
 * wrote them.
 */
package app.reader.model.link;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

public final class LinkItem implements Parcelable {
  public static final Parcelable.Creator<LinkItem> CREATOR;

  public String title;
  public String url;
  // The camera review page's shot: url is the photo taken, sourcePath the copy that is saved and shared,
  // localPath the edited picture (shown instead of url, and saved from then on) and noMarkerPath that edit
  // without the watermark.
  public String sourcePath;
  public String localPath;
  public String noMarkerPath;

  public final String getSourcePath() {
    return this.sourcePath;
  }

  public final String getImagePath() {
    // For example, if localPath is null and url is "a", the result is "a"; once setEditedPath("b")
    // runs, the result is "b".
    return this.localPath != null ? this.localPath : this.url;
  }

  public final void setEditedPath(String path) {
    this.localPath = path;
    this.sourcePath = path;
  }

  public final void setNoMarkerPath(String path) {
    this.noMarkerPath = path;
  }

  @Override
  public String toString() {
    // Only the title appears, so two items with different urls or paths can print the same.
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

  // A marker value is parcelled, followed by title, url and the three paths
  @Override
  public void writeToParcel(Parcel parcel, int n) {
    Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode("Dh9N"));
    parcel.writeInt(1);
    parcel.writeString(this.title);
    parcel.writeString(this.url);
    parcel.writeString(this.sourcePath);
    parcel.writeString(this.localPath);
    parcel.writeString(this.noMarkerPath);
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
        // The leading int is read and thrown away only to keep the read position in step with the
        // writer; the five strings that follow must be read in exactly the write order.
        parcel.readInt();
        // Fields are set directly here, not through the setters, so sourcePath and localPath come
        // back as they were parcelled even if they differ.
        LinkItem item = new LinkItem();
        item.title = parcel.readString();
        item.url = parcel.readString();
        item.sourcePath = parcel.readString();
        item.localPath = parcel.readString();
        item.noMarkerPath = parcel.readString();
        return item;
      }
    }
    CREATOR = new LinkItemCreator();
  }
}

/*
 * AppContext carries an id, a title, a possibly null list of ChapterItem entries, and an offset
 * and limit, so the whole group can be passed between Android components through a Parcel.
 * writeToParcel and the creator in the static block share one byte layout, and each must follow
 * the other's order: id, title, a presence flag for the list, then its size and elements, then
 * offset and limit. equals and hashCode both use all five fields, so instances with equal lists
 * compare and hash alike.
 */
package app.reader.model.link;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;
import app.core.base.common.model.feed.template.item.ChapterItem;

public final class AppContext implements Parcelable {

  public static final Parcelable.Creator<AppContext> CREATOR;

  public long id;
  public String title;
  public List<? extends ChapterItem> items;
  public int offset;
  public int limit;

  public AppContext(long id, String title, List<? extends ChapterItem> items, int offset, int limit) {
    // Only title is checked here, and a null title throws at once; items has no check and may be
    // null, which equals, hashCode and the parcel code all allow for.
    Intrinsics.checkNotNullParameter(title, StringDecoder.decode("AgtNMAoOGEAbDAwP"));
    this.id = id;
    this.title = title;
    this.items = items;
    this.offset = offset;
    this.limit = limit;
  }

  public final String getTitle() {
    return this.title;
  }

  public final int getLimit() {
    return this.limit;
  }

  public final List<ChapterItem> getItems() {
    return (List<ChapterItem>) this.items;
  }

  public final long getId() {
    return this.id;
  }

  public final int getOffset() {
    return this.offset;
  }

  // Default-arguments constructor: each set bit in n replaces that parameter with its default
  public AppContext(long id, String title, List items, int offset, int limit, int n, DefaultConstructorMarker marker) {
    // For example, n = 0x12 sets bits 2 and 0x10, so title becomes "" and limit becomes 0 while id
    // and offset are kept; no bit is tested for items, so it is always passed through as given.
    this((n & 1) != 0 ? 0L : id, (n & 2) != 0 ? "" : title, items, (n & 8) != 0 ? 0 : offset, (n & 0x10) != 0 ? 0 : limit);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AppContext)) {
      return false;
    }
    AppContext other = (AppContext) o;
    if (this.id != other.id) {
      return false;
    }
    if (!Intrinsics.areEqual(this.title, other.title)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.items, other.items)) {
      return false;
    }
    if (this.offset != other.offset) {
      return false;
    }
    return this.limit == other.limit;
  }

  @Override
  public int hashCode() {
    // title is dereferenced directly, which relies on the constructor's non-null check.
    int result = (Long.hashCode(this.id) * 31 + this.title.hashCode()) * 31;
    List<? extends ChapterItem> list = this.items;
    // A null list adds 0, so two instances with null lists hash alike, just as equals treats them
    // as equal.
    return ((result + (list == null ? 0 : list.hashCode())) * 31 + this.offset) * 31 + this.limit;
  }

  @Override
  public String toString() {
    return StringDecoder.decode("NQ9UJQEAHlwWDBUPXjofGEJaNBkEDVYnFCgOBA==") +
        this.id +
        StringDecoder.decode("TUpaNBkEDVYnFC8LVDBQ") +
        this.title +
        StringDecoder.decode("TUpNMAARBlghCBJX") +
        this.items +
        StringDecoder.decode("TUpQIQgMLFAhOggOTT1Q") +
        this.offset +
        StringDecoder.decode("TUpQIQgMLFAhJQQDXj0ZXA==") +
        this.limit +
        ")";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Intrinsics.checkNotNullParameter(dest, StringDecoder.decode("Dh9N"));
    dest.writeLong(this.id);
    dest.writeString(this.title);
    List<? extends ChapterItem> list = this.items;
    // The flag tells a null list apart from an empty one: null writes 0, and an empty list writes
    // 1 followed by a size of 0.
    if (list == null) {
      dest.writeInt(0);
    } else {
      dest.writeInt(1);
      dest.writeInt(list.size());
      // Each element goes through writeSerializable, so every list entry must be Serializable at
      // runtime.
      for (final Serializable element : list) {
        final Serializable value = element;
        dest.writeSerializable(value);
      }
    }
    dest.writeInt(this.offset);
    dest.writeInt(this.limit);
  }

  static {
    final class AppContext$Builder implements Parcelable.Creator<AppContext> {
      @Override
      public final AppContext[] newArray(int size) {
        return new AppContext[size];
      }

      @Override
      public final AppContext createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode("EQtLNggN"));
        final long id = parcel.readLong();
        final String title = parcel.readString();
        ArrayList list;
        // This mirrors the writer's flag, so 0 gives back null rather than an empty list;
        // otherwise exactly size elements are read before offset.
        if (parcel.readInt() == 0) {
          list = null;
        } else {
          final int size = parcel.readInt();
          list = new ArrayList<>(size);
          for (int i = 0; i != size; ++i) {
            list.add(parcel.readSerializable());
          }
        }
        final int offset = parcel.readInt();
        // limit is read inside the call, after offset has been read on its own line, which keeps
        // the same order the writer used.
        return new AppContext(id, title, list, offset, parcel.readInt());
      }
    }
    CREATOR = new AppContext$Builder();
  }
}

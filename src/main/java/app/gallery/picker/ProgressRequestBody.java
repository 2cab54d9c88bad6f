/*
 * Describes a picture-picking request. Builder gathers the options through chained setters, and
 * build wraps that same builder, so every getter reads the builder live, including changes made
 * after build. getPictures picks the request's pictures: an explicit non-empty list wins,
 * otherwise one Picture is made per selected id, with a matching entry from ids as its extra. The
 * result is never null.
 */
package app.gallery.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.gallery.ui.picker.select.GalleryOperation;
import app.gallery.ui.picker.select.Picture;
import app.album.ui.picker.adapter.ShareTarget;

public final class ProgressRequestBody {

  /**
   * Held by reference rather than copied.
   */
  public final Builder builder;

  public ProgressRequestBody(Builder builder) {
    this.builder = builder;
  }

  // Uses the given pictures, or else builds them from the selected ids.
  public final List<Picture> getPictures() {
    List<Picture> mapped;
    boolean z;
    Collection collection = builder.getPictures();
    // An empty list counts as missing, so the method falls through to the selected ids.
    if (collection != null && !collection.isEmpty()) {
      z = false;
    } else {
      z = true;
    }
    if (!z) {
      return builder.getPictures() != null
          ? builder.getPictures() : CollectionsKt.emptyList();
    }
    // Each selected id becomes a Picture path, and ids supplies the extra at the same position.
    Iterable<String> selectedIds = builder.getSelectedIds();
    if (selectedIds != null) {
      // collectionSizeOrDefault gives the list's size, or 10 for an iterable that is not a
      // Collection.
      List<Picture> destination = new ArrayList<>(
          CollectionsKt.collectionSizeOrDefault(selectedIds, 10));
      Iterator<String> it = selectedIds.iterator();
      int index = 0;
      while (it.hasNext()) {
        String id = it.next();
        // index goes negative only after int overflow, and then throwIndexOverflow throws.
        if (index >= 0) {
          Picture picture = new Picture(builder.getActivity());
          picture.path = id;
          List<String> ids = builder.getIds();
          // Missing positions give a null extra, e.g. selectedIds [a, b, c] with ids [x] yields
          // extras x, null, null.
          String str = ids == null ? null : CollectionsKt.getOrNull(ids, index);
          picture.setExtra(str);
          destination.add(picture);
          index++;
        } else {
          CollectionsKt.throwIndexOverflow();
          throw null;
        }
      }
      mapped = destination;
    } else {
      mapped = null;
    }
    // Null only when selectedIds was never set, and then the result is an empty list.
    if (mapped != null) {
      return mapped;
    }
    return CollectionsKt.emptyList();
  }

  public final boolean isEnabled() {
    return builder.isEnabled();
  }

  public final int getPictureId() {
    return builder.getPictureId();
  }

  public final String getTitle() {
    return builder.getTitle();
  }

  public final String getText() {
    return builder.getText();
  }

  public final GalleryOperation getOperation() {
    return builder.getOperation();
  }

  public final int getMaxCount() {
    return builder.getMaxCount();
  }

  public final Activity getActivity() {
    return builder.getActivity();
  }

  public final ShareTarget getTarget() {
    return builder.getTarget();
  }

  public final String getTag() {
    return builder.getTag();
  }

  public final boolean isCropDisabled() {
    return builder.isCropDisabled();
  }

  /**
   * Every setter returns this, so calls chain before build.
   */
  public static final class Builder {

    public Activity activity;
    public String title;
    public String text = "";
    public GalleryOperation operation;
    /**
     * Used as the limit unless setMaxCount replaces it.
     */
    public int maxCount = 2;
    public boolean enabled;
    public int pictureId;
    public ShareTarget target;
    public String tag;
    public boolean cropDisabled;
    public List<String> ids;
    public List<String> selectedIds;
    public List<? extends Picture> pictures;

    public final Builder setActivity(Activity activity) {
      this.activity = activity;
      return this;
    }

    public Activity getActivity() {
      return this.activity;
    }

    public final Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public String getTitle() {
      return this.title;
    }

    public final Builder setSelectedIds(List<String> value) {
      // Rejects null, so selectedIds stays null only if it is never set.
      Intrinsics.checkNotNullParameter(value, "d");
      selectedIds = value;
      return this;
    }

    public final List<String> getSelectedIds() {
      return selectedIds;
    }

    public final Builder setPictures(List<? extends Picture> value) {
      // Rejects null, so pictures can be replaced but not cleared through this setter.
      Intrinsics.checkNotNullParameter(value, "d");
      pictures = value;
      return this;
    }

    public final List<Picture> getPictures() {
      // Unchecked cast that returns the same list passed to setPictures.
      return (List<Picture>) pictures;
    }

    public String getText() {
      return this.text;
    }

    public GalleryOperation getOperation() {
      return this.operation;
    }

    public final int getMaxCount() {
      return this.maxCount;
    }

    public final Builder setMaxCount(int maxCount) {
      this.maxCount = maxCount;
      return this;
    }

    public final boolean isEnabled() {
      return this.enabled;
    }

    public final Builder setPictureId(int pictureId) {
      this.pictureId = pictureId;
      return this;
    }

    public int getPictureId() {
      return this.pictureId;
    }

    public final String getTag() {
      return this.tag;
    }

    public final Builder setCropDisabled(boolean cropDisabled) {
      this.cropDisabled = cropDisabled;
      return this;
    }

    public final boolean isCropDisabled() {
      return this.cropDisabled;
    }

    public final List<String> getIds() {
      return this.ids;
    }

    public final ProgressRequestBody build() {
      // Passes this builder itself, so the request and the builder share state.
      return new ProgressRequestBody(this);
    }

    public final Builder setTarget(ShareTarget target) {
      this.target = target;
      return this;
    }

    public final ShareTarget getTarget() {
      return this.target;
    }
  }

}

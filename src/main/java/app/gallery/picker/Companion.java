/*
 * Shares picker data between components through static fields: the picture list, a ready flag and
 * a list of PictureSelector callbacks. Callers add to the list that getCallbacks returns, and
 * getFirstCallback gives the earliest entry or null when the list is empty.
 */
package app.gallery.picker;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import app.gallery.ui.picker.select.Picture;

public final class Companion {

  public static boolean ready = false;
  public static List<? extends Picture> pictures = null;
  public static final Companion INSTANCE = new Companion();
  public static final List<PictureSelector> callbacks = new ArrayList<>();

  public final List<PictureSelector> getCallbacks() {
    return callbacks;
  }

  public final PictureSelector getFirstCallback() {
    return !callbacks.isEmpty()
        ? CollectionsKt.firstOrNull(callbacks) : null;
  }

  public final List<Picture> getPictures() {
    // Unchecked cast of the stored list; it returns null until setPictures is called.
    return (List<Picture>) pictures;
  }

  public final void setPictures(List<? extends Picture> aPictures) {
    pictures = aPictures;
  }

  public final boolean isReady() {
    return ready;
  }

  public final void setReady(boolean aReady) {
    ready = aReady;
  }

}

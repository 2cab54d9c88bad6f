/*
 * Immutable value holding one guide page's resources: a Lottie raw resource with its image assets
 * folder, a fallback drawable, and title and description string ids. equals and hashCode use all
 * five fields, so two sources with the same resources match in sets or as map keys.
 */
package app.ads.splash3.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

public final class LottieSource {

  public final String imageAssetsFolder;
  public final @RawRes int rawRes;
  public final @DrawableRes int fixedRes;
  public final @StringRes int title;
  public final @StringRes int desc;

  public LottieSource(String imageAssetsFolder, @RawRes int rawRes,
      @DrawableRes int fixedRes, @StringRes int title, @StringRes int desc) {
    this.imageAssetsFolder = imageAssetsFolder;
    this.rawRes = rawRes;
    this.fixedRes = fixedRes;
    this.title = title;
    this.desc = desc;
  }

  public int getFixedRes() {
    return fixedRes;
  }

  public int getTitle() {
    return title;
  }

  public int getDesc() {
    return desc;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LottieSource)) return false;

    LottieSource that = (LottieSource) o;

    // Throws NullPointerException when imageAssetsFolder is null, and hashCode does the same.
    if (!imageAssetsFolder.equals(that.imageAssetsFolder)) return false;
    if (rawRes != that.rawRes) return false;
    if (fixedRes != that.fixedRes) return false;
    if (title != that.title) return false;
    return desc == that.desc;
  }

  @Override public int hashCode() {
    // Folds the fields with multiplier 31: with folder hash h and rawRes r, result is 31*h + r
    // after the next step; int overflow wraps silently.
    int result = imageAssetsFolder.hashCode();
    result = 31 * result + rawRes;
    result = 31 * result + fixedRes;
    result = 31 * result + title;
    result = 31 * result + desc;
    return result;
  }

  @Override public String toString() {
    return "LottieSource(" +
        "imageAssetsFolder=" + imageAssetsFolder +
        ", rawRes=" + rawRes +
        ", fixedRes=" + fixedRes +
        ", title=" + title +
        ", desc=" + desc +
        ')';
  }
}

/*
 * Copies the builder's container, margins and paddings into final fields at construction, so later
 * builder edits don't affect a built instance; isInvalid then rejects instances with a zero in any
 * checked value.
 */
package ads.fullscreen;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Margins and paddings for a container view, created through {@link Builder}. */
public class ViewParams {
  /** Builder for {@link ViewParams}; only the container, margins and paddings are carried over. */
  public static final class Builder{
    /**
     * count is fixed at zero by the only constructor and is never copied.
     */
    public final int count;
    public ViewGroup container;
    public String tag;
    public int width;
    public int marginTop, marginStart, marginEnd, marginBottom;
    public int paddingStart, paddingEnd, paddingBottom, paddingTop;
    /**
     * The constructor always replaces this empty default with a HashMap, so callers can put
     * entries.
     */
    @NonNull public Map<String, Integer> extras = Collections.emptyMap();

    public Builder(ViewGroup container) {
      this.container = container;
      this.count = 0;
      this.extras = new HashMap<>();
    }
    @NonNull
    public final ViewParams build() {
      return new ViewParams(this);
    }
  }

  public final ViewGroup container;
  public final int marginTop, marginStart, marginEnd, marginBottom;
  public final int paddingStart, paddingEnd, paddingBottom, paddingTop;

  public ViewParams(@NonNull Builder builder) {
    this.container = builder.container;
    this.marginTop = builder.marginTop;
    this.marginStart = builder.marginStart;
    this.marginEnd = builder.marginEnd;
    this.marginBottom = builder.marginBottom;
    this.paddingStart = builder.paddingStart;
    this.paddingEnd = builder.paddingEnd;
    this.paddingBottom = builder.paddingBottom;
    this.paddingTop = builder.paddingTop;
  }

  /** True if the container is missing or any value other than paddingBottom is zero. */
  public boolean isInvalid(){
    // Example: margins of 8 on all sides with paddingStart, paddingEnd and paddingTop at 4 and
    // paddingBottom at 0 is valid; changing marginTop to 0 makes it invalid.
    return container == null || marginTop == 0 ||
        marginStart == 0 || marginEnd == 0
        || paddingEnd == 0
        || marginBottom == 0 || paddingTop == 0
        || paddingStart == 0;
  }
}

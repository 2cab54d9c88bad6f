/*
 * Binds one sticker list item: a LinearLayout root holding an ImageView and an indicator View. The
 * only inflate overload takes a parent and an attach flag and forwards the inflated root to bind.
 * bind looks up both children and throws an exception naming the first one that is absent.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import cn.selvorix.R;


public final class StickerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View indicatorView;

  public StickerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull View indicatorView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root, while a non-null parent still
    // supplies its layout params. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.nc_camerax_item_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // After a break, id holds the id that failed. For example, a found image but a missing
    // indicator leaves id at R.id.indicator for the message below.
    missingId: {
      id = R.id.image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.indicator;
      // indicatorView is typed as plain View, so a view of any class under this id is accepted
      // without a cast failure.
      View indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      return new StickerItemBinding((LinearLayout) rootView, imageView, indicatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

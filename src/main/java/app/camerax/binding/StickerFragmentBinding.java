/*
 * Gives typed access to the sticker fragment layout, a preview image and a RecyclerView. It uses
 * the same view classes as the effect fragment layout but a separate layout resource. Either
 * inflate overload builds the tree and hands it to bind, which resolves both children once so
 * callers avoid repeated lookups.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sugar.ImagePreviewView;
import cn.selvorix.R;


public final class StickerFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImagePreviewView image;

  @NonNull
  public final RecyclerView recycler;

  public StickerFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImagePreviewView image,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.image = image;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are generated and the root is not added to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nc_camerax_fragment_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image;
      // The cast assumes the view with this id is an ImagePreviewView; a view of any other class
      // throws ClassCastException.
      ImagePreviewView image = (ImagePreviewView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new StickerFragmentBinding((LinearLayout) rootView, image, recycler);
    }
    // This is reached only through a break, with id holding the first lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

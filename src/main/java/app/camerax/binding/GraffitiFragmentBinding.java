/*
 * Maps the graffiti fragment layout onto typed fields: brush and eraser radio buttons in a tab
 * group, their seek bars, a color swatch view, the drawing view and its containers. Both inflate
 * methods build the view tree from the layout resource and pass its root to bind. Bind looks up
 * each required child by id in a fixed order and stops at the first one missing. It then throws a
 * NullPointerException naming that id, so no binding ever holds a null field. The root is stored
 * twice, as rootView and as parentLayout.
 */
package app.camerax.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camerax.R;

import sugar.DrawingView;

public final class GraffitiFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout brushLayout;

  @NonNull
  public final View brushViewColor;

  @NonNull
  public final RadioButton buttonBrush;

  @NonNull
  public final RadioButton buttonEraser;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final LinearLayout drawLayout;

  @NonNull
  public final DrawingView drawView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RadioGroup layoutTab;

  @NonNull
  public final SeekBar seekbarBrush;

  @NonNull
  public final SeekBar seekbarEraser;

  public GraffitiFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout brushLayout, @NonNull View brushViewColor,
      @NonNull RadioButton buttonBrush, @NonNull RadioButton buttonEraser,
      @NonNull RelativeLayout contentContainer, @NonNull LinearLayout drawLayout,
      @NonNull DrawingView drawView, @NonNull LinearLayout parentLayout,
      @NonNull RadioGroup layoutTab, @NonNull SeekBar seekbarBrush,
      @NonNull SeekBar seekbarEraser) {
    this.rootView = rootView;
    this.brushLayout = brushLayout;
    this.brushViewColor = brushViewColor;
    this.buttonBrush = buttonBrush;
    this.buttonEraser = buttonEraser;
    this.contentContainer = contentContainer;
    this.drawLayout = drawLayout;
    this.drawView = drawView;
    this.parentLayout = parentLayout;
    this.layoutTab = layoutTab;
    this.seekbarBrush = seekbarBrush;
    this.seekbarEraser = seekbarEraser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GraffitiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GraffitiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and attaching is done separately. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.nc_camerax_fragment_graffiti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GraffitiFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Because the lookups run in this order, a layout missing both brush_layout and
      // seekbar_eraser reports brush_layout. findViewById matches the root itself as well as
      // descendants at any depth.
      id = R.id.brush_layout;
      LinearLayout brushLayout = rootView.findViewById(id);
      if (brushLayout == null) {
        break missingId;
      }

      id = R.id.brush_view_color;
      View brushViewColor = rootView.findViewById(id);
      if (brushViewColor == null) {
        break missingId;
      }

      id = R.id.button_brush;
      RadioButton buttonBrush = rootView.findViewById(id);
      if (buttonBrush == null) {
        break missingId;
      }

      id = R.id.button_eraser;
      RadioButton buttonEraser = rootView.findViewById(id);
      if (buttonEraser == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.drawLayout;
      LinearLayout drawLayout = rootView.findViewById(id);
      if (drawLayout == null) {
        break missingId;
      }

      id = R.id.drawView;
      DrawingView drawView = rootView.findViewById(id);
      if (drawView == null) {
        break missingId;
      }

      // This needs no lookup: it is the root itself, cast to LinearLayout. parentLayout and
      // rootView therefore always refer to the same object.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.layout_tab;
      RadioGroup layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = R.id.seekbar_brush;
      SeekBar seekbarBrush = rootView.findViewById(id);
      if (seekbarBrush == null) {
        break missingId;
      }

      id = R.id.seekbar_eraser;
      SeekBar seekbarEraser = rootView.findViewById(id);
      if (seekbarEraser == null) {
        break missingId;
      }

      // The same cast root fills both the rootView and the parentLayout arguments. A root other
      // than LinearLayout would already have failed at the cast above.
      return new GraffitiFragmentBinding((LinearLayout) rootView, brushLayout, brushViewColor,
          buttonBrush, buttonEraser, contentContainer, drawLayout, drawView, parentLayout,
          layoutTab, seekbarBrush, seekbarEraser);
    }
    // getResourceName turns the numeric id kept from the failed step into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

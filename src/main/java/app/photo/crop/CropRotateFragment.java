/*
 * Shows one photo in a crop view where the user can pick a fixed crop ratio, or rotate and flip
 * the image, and then hands back the cropped result. newInstance puts the Photo into the fragment
 * arguments. onBindingCreated decodes the photo, applies its stored rotation, displays it and
 * wires every button. The rotate and flip handlers replace sourceBitmap with a transformed copy
 * and show it again, so edits build on each other. captureBitmap reads the view's cropped output,
 * and the tab group toggles which control panel is visible.
 */
package app.photo.crop;

import static ui.clicks.ViewExtKt.setOnClick;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.os.BundleKt;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.base.BaseBindingFragment;
import app.photo.Capturable;
import app.camerax.binding.ClippingBinding;
import app.media.model.Photo;
import app.photo.utils.PhotoUtils;
import app3.util.image.decode.BitmapDecoder;

public final class CropRotateFragment extends BaseBindingFragment<ClippingBinding> implements Capturable {
  /**
   * Holds the factory; build the fragment through newInstance so that the "Photo" argument exists
   * when the binding is created.
   */
  public static final Companion Companion = new Companion(null);

  /**
   * The current working image: the decoded photo after its stored rotation, plus every rotate or
   * flip applied since then. Each button handler reads this field and overwrites it.
   */
  public Bitmap sourceBitmap;

  @Override public ClippingBinding createBinding(LayoutInflater inflater,
      ViewGroup container) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    ClippingBinding binding = ClippingBinding.inflate(inflater);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
    return binding;
  }

  @Override public void onBindingCreated(ClippingBinding binding, Bundle savedInstanceState) {
    // Every failure during setup reaches the catch and is rethrown unchanged through sneakyThrow.
    // This includes the checked FileNotFoundException that openInputStream can raise.
    try {
      Intrinsics.checkNotNullParameter(binding, "binding");

      // Reads the key that newInstance writes. requireArguments throws when the fragment has no
      // arguments at all, and checkNotNull throws when the Photo entry is absent.
      Photo photo = requireArguments().getParcelable("Photo");
      Intrinsics.checkNotNull(photo);
      // Decodes the photo from its content URI, then rotates it by the amount getRotationAmount
      // reports for the same URI. User rotations therefore start from that corrected image rather
      // than the raw stream.
      Bitmap updated = BitmapDecoder.rotate(
          BitmapDecoder.wrap(
              requireContext().getContentResolver().openInputStream(photo.getUri())),
          PhotoUtils.getRotationAmount(requireContext(), photo.getUri()), 0F, 0f, true);
      Intrinsics.checkNotNullExpressionValue(updated, "rotate(\n            bitmap,\n            PhotoUtils.getRotationAmount(requireContext(), photo.uri),\n            0F,\n            0f,\n            true\n        )");
      sourceBitmap = updated;
      if (sourceBitmap == null) {
        Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
        throw null;
      }
      // First display of the image; the crop mode stays at the view's own setting until a ratio
      // button is clicked.
      binding.clippingImageView.setImageBitmap(sourceBitmap);
      // Each ratio button gets its own action holding the binding. Clicking one changes only the
      // crop view's mode and never touches sourceBitmap.
      RadioButton button916 = binding.ratio9x16Button;
      Intrinsics.checkNotNullExpressionValue(button916, "binding.button916");
      setOnClick(button916, new CropRatio9To16Action(binding));
      RadioButton button43 = binding.ratio4x3Button;
      Intrinsics.checkNotNullExpressionValue(button43, "binding.button43");
      setOnClick(button43, new CropRatio4To3Action(binding));
      RadioButton button11 = binding.ratio1x1Button;
      Intrinsics.checkNotNullExpressionValue(button11, "binding.button11");
      setOnClick(button11, new CropRatio1To1Action(binding));
      RadioButton button34 = binding.ratio3x4Button;
      Intrinsics.checkNotNullExpressionValue(button34, "binding.button34");
      setOnClick(button34, new CropRatio3To4Action(binding));
      RadioButton button169 = binding.ratio16x9Button;
      Intrinsics.checkNotNullExpressionValue(button169, "binding.button169");
      setOnClick(button169, new CropRatio16To9Action(binding));
      // The lambda captures binding, so the static helper can swap the crop and rotation panels on
      // every tab change.
      binding.tabGroup.setOnCheckedChangeListener((group, checkedId) -> updateLayoutVisibility(binding, group, checkedId));
      ImageButton rotateLeftButton = binding.rotateLeftButton;
      Intrinsics.checkNotNullExpressionValue(rotateLeftButton, "binding.ratationLeft");
      // Rotate left works on the already edited sourceBitmap rather than the original decode, so
      // repeated clicks add up.
      setOnClick(rotateLeftButton, new Function0<Unit>() {
        @Override public Unit invoke() {
          applyAction();
          return Unit.INSTANCE;
        }

        public final void applyAction() {
          CropRotateFragment fragment = CropRotateFragment.this;
          if (fragment.sourceBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
            throw null;
          }
          // The result replaces the field before it is displayed, so the next click and
          // captureBitmap both see this rotation.
          Bitmap bitmap = PhotoUtils.rotateImage(fragment.sourceBitmap, -90);
          Intrinsics.checkNotNullExpressionValue(bitmap, "rotateImage(sourceBitmap, -90)");
          fragment.sourceBitmap = bitmap;
          if (sourceBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
            throw null;
          }
          binding.clippingImageView.setImageBitmap(sourceBitmap);
        }
      });
      ImageButton rotateRightButton = binding.rotateRightButton;
      Intrinsics.checkNotNullExpressionValue(rotateRightButton, "binding.ratationRight");
      // Same steps as rotate left, but with 90 instead of -90; a left click followed by a right
      // click passes both values through rotateImage in turn.
      setOnClick(rotateRightButton, new Function0<Unit>() {
        @Override public Unit invoke() {
          applyAction();
          return Unit.INSTANCE;
        }

        public final void applyAction() {
          CropRotateFragment fragment = CropRotateFragment.this;
          if (fragment.sourceBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
            throw null;
          }
          Bitmap bitmap = PhotoUtils.rotateImage(fragment.sourceBitmap, 90);
          Intrinsics.checkNotNullExpressionValue(bitmap, "rotateImage(sourceBitmap, 90)");
          fragment.sourceBitmap = bitmap;
          if (sourceBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
            throw null;
          }
          binding.clippingImageView.setImageBitmap(sourceBitmap);
        }
      });
      // The local's name says vertical, but it holds binding.flipHorizontalButton, which is given
      // factors -1, 1. Go by the binding field when changing this handler.
      ImageButton flipVerticalButtonView = binding.flipHorizontalButton;
      Intrinsics.checkNotNullExpressionValue(flipVerticalButtonView, "binding.ratationVertical");
      setOnClick(flipVerticalButtonView, new Function0<Unit>() {
        @Override public Unit invoke() {
          applyAction();
          return Unit.INSTANCE;
        }

        public final void applyAction() {
          CropRotateFragment fragment = CropRotateFragment.this;
          if (fragment.sourceBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
            throw null;
          }
          Bitmap bitmap = PhotoUtils.reverseImage(fragment.sourceBitmap, -1, 1);
          Intrinsics.checkNotNullExpressionValue(bitmap, "reverseImage(sourceBitmap, -1, 1)");
          fragment.sourceBitmap = bitmap;
          if (sourceBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
            throw null;
          }
          binding.clippingImageView.setImageBitmap(sourceBitmap);
        }
      });
      // Wired to binding.flipVerticalButton with factors 1, -1. Like the other handlers, it
      // overwrites sourceBitmap, so flips combine with any earlier rotations and flips.
      ImageButton flipHorizontalButtonView = binding.flipVerticalButton;
      Intrinsics.checkNotNullExpressionValue(flipHorizontalButtonView, "binding.ratationUpdown");
      setOnClick(flipHorizontalButtonView, new Function0<Unit>() {
        @Override public Unit invoke() {
          applyAction();
          return Unit.INSTANCE;
        }

        public final void applyAction() {
          CropRotateFragment fragment = CropRotateFragment.this;
          if (fragment.sourceBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
            throw null;
          }
          Bitmap bitmap = PhotoUtils.reverseImage(fragment.sourceBitmap, 1, -1);
          Intrinsics.checkNotNullExpressionValue(bitmap, "reverseImage(sourceBitmap, 1, -1)");
          fragment.sourceBitmap = bitmap;
          if (sourceBitmap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourceBitmap");
            throw null;
          }
          binding.clippingImageView.setImageBitmap(sourceBitmap);
        }
      });
    } catch (Throwable thrown) {
      // sneakyThrow itself always throws; the throw keyword here only tells Java that control ends
      // at this point.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at run time and the original
    // throwable propagates as it is.
    throw (T) thrown;
  }

  @Override
  public Bitmap captureBitmap() {
    // Delegates to the crop view, so the result reflects the latest ratio choice applied to the
    // most recently displayed sourceBitmap.
    return getBinding().clippingImageView.getCroppedBitmap();
  }

  public static final void updateLayoutVisibility(ClippingBinding binding, RadioGroup radioGroup,
      int checkedId) {
    Intrinsics.checkNotNullParameter(binding, "$binding");
    // Only the crop tab shows cropGroup. Any other id, including -1 when the group is cleared,
    // shows rotationLayout instead, so exactly one panel is visible after each change.
    if (checkedId == binding.cropButton.getId()) {
      View cropGroup = binding.cropGroup;
      Intrinsics.checkNotNullExpressionValue(cropGroup, "binding.layoutCrop");
      cropGroup.setVisibility(View.VISIBLE);
      View layoutRotation = binding.rotationLayout;
      Intrinsics.checkNotNullExpressionValue(layoutRotation, "binding.layoutRotation");
      layoutRotation.setVisibility(View.GONE);
    } else {
      View cropGroup = binding.cropGroup;
      Intrinsics.checkNotNullExpressionValue(cropGroup, "binding.layoutCrop");
      cropGroup.setVisibility(View.GONE);
      View layoutRotation = binding.rotationLayout;
      Intrinsics.checkNotNullExpressionValue(layoutRotation, "binding.layoutRotation");
      layoutRotation.setVisibility(View.VISIBLE);
    }
  }

  public static final class Companion {
    /**
     * Stores photo under the same "Photo" key that onBindingCreated reads back, so the two keys
     * must stay identical. A null photo fails at the parameter check.
     */
    public final CropRotateFragment newInstance(Photo photo) {
      Intrinsics.checkNotNullParameter(photo, "photo");
      CropRotateFragment fragment = new CropRotateFragment();
      fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
      return fragment;
    }

    public Companion() {
    }

    /**
     * The marker is ignored; this overload only serves the Companion(null) call that creates the
     * static instance.
     */
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}

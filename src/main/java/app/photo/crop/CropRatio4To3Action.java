/*
 * Click handler that sets the bound crop view's frame to a fixed 4:3 ratio; invoke runs
 * setCropRatio and returns Unit.
 */
package app.photo.crop;

import sugar.CropImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.camerax.binding.ClippingBinding;

public final class CropRatio4To3Action extends Lambda<Unit> implements Function0<Unit> {
  public final ClippingBinding $binding;

  @Override
  public Unit invoke() {
    setCropRatio();
    return Unit.INSTANCE;
  }

  public final void setCropRatio() {
    this.$binding.clippingImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
  }

  public CropRatio4To3Action(ClippingBinding clippingBinding) {
    // Arity zero matches Function0, since invoke takes no arguments.
    super(0);
    this.$binding = clippingBinding;
  }
}

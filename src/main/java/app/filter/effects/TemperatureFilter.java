/*
 * Passes two independent floats, uTemperature and uTint, to the shader. Both start at 0 and change
 * only through their setters. Their locations are looked up together in onInit and remain -1
 * before that, and both values are uploaded together whenever applyUniforms runs.
 */
package app.filter.effects;

import kotlin.jvm.internal.Intrinsics;

public class TemperatureFilter extends GlFilterBase {
   public String simpleName;
   public boolean enabled;
   public int tintLocation;
   public float temperature;
   public float tint;
   public String displayName;
   public int temperatureLocation;

   public TemperatureFilter() {
      String simpleName = TemperatureFilter.class.getSimpleName();
      Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
      this.simpleName = simpleName;
      String name = TemperatureFilter.class.getName();
      Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
      displayName = "Temperature";
      temperatureLocation = -1;
      tintLocation = -1;
   }

   @Override
   public void onInit() {
      super.onInit();
      this.temperatureLocation = this.getUniformLocation("uTemperature");
      this.tintLocation = this.getUniformLocation("uTint");
   }

   @Override
   public String getName() {
      return this.simpleName;
   }

   @Override
   public void applyUniforms() {
      super.applyUniforms();
      // Both uniforms are sent on every draw even when unchanged, so a setter call takes effect on
      // the next frame without any change tracking.
      GlUtilsKt.setUniform1f(this, this.temperatureLocation, this.temperature, (String) null, 4, (Object) null);
      GlUtilsKt.setUniform1f(this, this.tintLocation, this.tint, (String) null, 4, (Object) null);
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   /**
    * Stores the value as given, with no range enforced here, and the same holds for setTint.
    */
   public final void setTemperature(float value) {
      this.temperature = value;
   }

   public final void setTint(float value) {
      this.tint = value;
   }

   @Override
   public String getDisplayName() {
      return this.displayName;
   }

   @Override
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
}

/*
 * Drives a single-float shader adjustment through the uShadows uniform. The value stored by
 * setShadows is held in a field and reaches the GPU only when applyUniforms runs during a draw,
 * after onInit has resolved the location.
 */
package app.filter.effects;

import kotlin.jvm.internal.Intrinsics;

public class ShadowsFilter extends GlFilterBase {
   public String simpleName;
   public boolean enabled;
   /**
    * Starts at 0 and is passed to the shader unchanged, with no range check.
    */
   public float shadows;
   public String displayName;
   public int shadowsLocation;

   /**
    * There is no explicit super() call, but Java still runs the parent's no-argument constructor
    * before this body.
    */
   public ShadowsFilter() {
      String simpleName = ShadowsFilter.class.getSimpleName();
      Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
      this.simpleName = simpleName;
      String name = ShadowsFilter.class.getName();
      Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
      displayName = "Shadows";
      shadowsLocation = -1;
   }

   @Override
   public void onInit() {
      super.onInit();
      this.shadowsLocation = this.getUniformLocation("uShadows");
   }

   @Override
   public String getName() {
      return this.simpleName;
   }

   @Override
   public void applyUniforms() {
      super.applyUniforms();
      GlUtilsKt.setUniform1f(this, this.shadowsLocation, this.shadows, (String) null, 4, (Object) null);
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public String getDisplayName() {
      return this.displayName;
   }

   @Override
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public final void setShadows(float value) {
      this.shadows = value;
   }
}

/*
 * Configures a shader filter that receives the output width and height as integer uniforms uWidth
 * and uHeight. Both locations start at -1, are resolved in onInit after the base class has run its
 * own setup, and are sent again on every applyUniforms call. The enabled flag is a plain toggle
 * that isEnabled reads back.
 */
package app.filter.effects;

import kotlin.jvm.internal.Intrinsics;

public class BokehBlurFilter extends GlFilterBase {
   public String simpleName;
   public boolean enabled;
   public String displayName;
   public int widthLocation;
   public int heightLocation;
   public BokehBlurFilter() {
      super();
      String simpleName = BokehBlurFilter.class.getSimpleName();
      Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
      this.simpleName = simpleName;
      String name = BokehBlurFilter.class.getName();
      Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
      displayName = "BokenBlur";
      widthLocation = -1;
      heightLocation = -1;
   }

   @Override
   public void onInit() {
      super.onInit();
      // Looked up only after super.onInit, so the base class has finished its setup before any
      // location is requested.
      this.widthLocation = this.getUniformLocation("uWidth");
      this.heightLocation = this.getUniformLocation("uHeight");
   }

   @Override
   public String getName() {
      return this.simpleName;
   }

   @Override
   public void applyUniforms() {
      super.applyUniforms();
      // The size is read from the base class on every call, so a resize takes effect on the next
      // draw without re-running onInit.
      GlUtilsKt.setUniform1i(this, this.widthLocation, this.getWidth(), (String) null, 4, (Object) null);
      GlUtilsKt.setUniform1i(this, this.heightLocation, this.getHeight(), (String) null, 4, (Object) null);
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
}

/*
 * Spin blur around the image center. onInit resolves five uniform locations. Each onDraw sends the
 * blur size, the current width and height, and a center point computed from the filter's corners
 * mapped into view coordinates. The center is recomputed every frame, so moving the corners or
 * resizing moves the pivot without extra calls. setBlurSize only stores the value for the next
 * draw.
 */
package app.filter.effects;

import app.core.render.texture.Vec2;

public class RadialSpinBlurFilter extends GlFilterBase {

   public String simpleName;
   public String displayName;

   public int blurSizeLocation;

   public int widthLocation;

   public int heightLocation;

   public int imageCenterXLocation;

   public int imageCenterYLocation;

    /**
     * Starts at 0 because no constructor assigns it.
     */
    public float blurSize;

   public boolean enabled;

   @Override
   public void setEnabled(boolean value) {
      this.enabled = value;
   }

   @Override
   public String getDisplayName() {
      return this.displayName;
   }

   public RadialSpinBlurFilter() {
      String className = RadialSpinBlurFilter.class.getSimpleName();
      this.simpleName = className;
      this.displayName = "RadialSpinBlur";
      // Every location stays at -1 until onInit resolves it.
      this.blurSizeLocation = -1;
      this.widthLocation = -1;
      this.heightLocation = -1;
      this.imageCenterXLocation = -1;
      this.imageCenterYLocation = -1;
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public String getName() {
      return this.simpleName;
   }

   @Override
   public void onInit() {
      super.onInit();
      int location = this.getUniformLocation("uBlurSize");
      this.blurSizeLocation = location;
      location = this.getUniformLocation("uWidth");
      this.widthLocation = location;
      location = this.getUniformLocation("uHeight");
      this.heightLocation = location;
      location = this.getUniformLocation("uImageCenterX");
      this.imageCenterXLocation = location;
      location = this.getUniformLocation("uImageCenterY");
      this.imageCenterYLocation = location;
   }

   @Override
   public void onDraw() {
      super.onDraw();
      GlFilter.setFloatUniform$default(this, this.blurSizeLocation, this.blurSize, null, 4, null);
      GlFilter.setSizeUniform$default(this, this.widthLocation, this.getWidth(), null, 4, null);
      GlFilter.setSizeUniform$default(this, this.heightLocation, this.getHeight(), null, 4, null);
      // getCenter on the mapped quad gives the pivot in pixels for the current width and height.
      Vec2 center = this.getCorners().mapToViewCoords(this.getWidth(), this.getHeight()).getCenter();
      // Example: with a height of 800 and a mapped center Y of 300, the Y uniform becomes 500,
      // while X is sent unchanged.
      GlFilter.setFloatUniform$default(this, this.imageCenterXLocation, center.getX(), null, 4, null);
      // The vertical center is flipped against the image height
      GlFilter.setFloatUniform$default(this, this.imageCenterYLocation, this.getHeight() - center.getY(), null, 4, null);
   }


   public final void setBlurSize(float value) {
      this.blurSize = value;
   }
}

/*
 * Directional blur filter driven by a blur size and a degree. onInit resolves four uniform
 * locations once, and every onDraw sends both settings plus the current width and height after the
 * base draw step. Because the size is sent again each frame, the shader always gets the present
 * dimensions, even after a resize. The setters only store values for the next draw.
 */
package app.filter.effects;

public class MotionBlurFilter extends GlFilterBase {

   public String simpleName;

   public String displayName;

   public int blurSizeLocation;

   public int degreeLocation;

   public int widthLocation;

   public int heightLocation;

   /**
    * Blur size and degree both start at 0 because the constructor leaves them unset.
    */
   public float blurSize;

   public float degree;

   /**
    * This flag is only stored and reported; onDraw here draws whether or not it is set.
    */
   public boolean enabled;

   @Override
   public String getDisplayName() {
      return this.displayName;
   }

   public MotionBlurFilter() {
      String className = MotionBlurFilter.class.getSimpleName();
      this.simpleName = className;
      this.displayName = "MotionBlur";
      this.blurSizeLocation = -1;
      this.degreeLocation = -1;
      this.widthLocation = -1;
      this.heightLocation = -1;
   }

   @Override
   public void onInit() {
      super.onInit();
      int location = this.getUniformLocation("uBlurSize");
      this.blurSizeLocation = location;
      location = this.getUniformLocation("uDegree");
      this.degreeLocation = location;
      location = this.getUniformLocation("uWidth");
      this.widthLocation = location;
      location = this.getUniformLocation("uHeight");
      this.heightLocation = location;
   }

   @Override
   public String getName() {
      return this.simpleName;
   }

   @Override
   public void onDraw() {
      super.onDraw();
      GlFilter.setFloatUniform$default(this, this.blurSizeLocation, this.blurSize, null, 4, null);
      GlFilter.setFloatUniform$default(this, this.degreeLocation, this.degree, null, 4, null);
      // Width and height go through setSizeUniform, not the float setter used for the blur size
      // and degree.
      GlFilter.setSizeUniform$default(this, this.widthLocation, this.getWidth(), null, 4, null);
      GlFilter.setSizeUniform$default(this, this.heightLocation, this.getHeight(), null, 4, null);
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public void setEnabled(boolean value) {
      this.enabled = value;
   }


   public final void setDegree(float value) {
      this.degree = value;
   }


   public final void setBlurSize(float value) {
      this.blurSize = value;
   }
}

/*
 * Draws a colored border whose insets come from a padding quad. The color and border width live in
 * uniform objects registered in onInit, and onDraw turns the padding into pixel insets for the
 * current size before uploading everything. onInit must run before onDraw so the registered
 * uniforms and the uWidth/uHeight locations are resolved. The setters only change stored values,
 * which reach the shader on the next draw.
 */
package app.filter.effects;

import app.core.render.texture.QuadCorners;

public final class ColorBorderFilter extends EditMode {
   public String simpleName;
   public String displayName;
   public int widthLocation;
   public int heightLocation;
   public GlFilter.FloatUniform red;
   public GlFilter.FloatUniform green;
   public GlFilter.FloatUniform blue;
   public GlFilter.FloatUniform alpha;
   public GlFilter.IntUniform borderWidth;
   public GlFilter.IntUniform borderLeft;
   public GlFilter.IntUniform borderRight;
   public GlFilter.IntUniform borderTop;
   public GlFilter.IntUniform borderBottom;

    public boolean enabled;

    public QuadCorners padding;

   @Override
   public String getDisplayName() {
      return this.displayName;
   }

   public ColorBorderFilter() {
      String className = ColorBorderFilter.class.getSimpleName();
      this.simpleName = className;
      this.displayName = "ColorBorder";
      this.widthLocation = -1;
      this.heightLocation = -1;
      // Each color channel starts at 1.0, so an unset border is opaque white; the border width and
      // all insets start at 0.
      this.red = new GlFilter.FloatUniform("uRed", -1, 1.0F);
      this.green = new GlFilter.FloatUniform("uGreen", -1, 1.0F);
      this.blue = new GlFilter.FloatUniform("uBlue", -1, 1.0F);
      this.alpha = new GlFilter.FloatUniform("uAlpha", -1, 1.0F);
      this.borderWidth = new GlFilter.IntUniform("uBorderWidth",-1, 0);
      this.borderLeft = new GlFilter.IntUniform("uBorderLeft",-1, 0);
      this.borderRight = new GlFilter.IntUniform("uBorderRight",-1, 0);
      this.borderTop = new GlFilter.IntUniform("uBorderTop",-1, 0);
      this.borderBottom = new GlFilter.IntUniform("uBorderBottom",-1, 0);
      this.padding = new QuadCorners(null, null, null, null, 15, null);
   }

   @Override
   public void onInit() {
      super.onInit();
      // Each uniform object is registered with the base class after super.onInit and before any
      // onDraw uploads it.
      this.addUniform(this.red);
      this.addUniform(this.green);
      this.addUniform(this.blue);
      this.addUniform(this.alpha);
      this.addUniform(this.borderWidth);
      this.addUniform(this.borderLeft);
      this.addUniform(this.borderRight);
      this.addUniform(this.borderTop);
      this.addUniform(this.borderBottom);
      int location = this.getUniformLocation("uWidth");
      this.widthLocation = location;
      location = this.getUniformLocation("uHeight");
      this.heightLocation = location;
   }

   @Override
   public QuadCorners getPadding() {
      return this.padding;
   }

   @Override
   public String getName() {
      return this.simpleName;
   }

   @Override
   public void onDraw() {
      super.onDraw();
      GlFilter.setIntUniform$default(this, this.widthLocation, this.getWidth(), null, 4, null);
      GlFilter.setIntUniform$default(this, this.heightLocation, this.getHeight(), null, 4, null);
      this.uploadFloatUniform(this.red);
      this.uploadFloatUniform(this.green);
      this.uploadFloatUniform(this.blue);
      this.uploadFloatUniform(this.alpha);
      // The padding is mapped again every frame against the current width and height, so a resize
      // changes the insets without touching the stored padding.
      QuadCorners corners = this.getPadding().mapToViewCoords(this.getWidth(), this.getHeight());
      // Border offsets in pixels; the vertical ones are flipped against the height
      this.borderLeft.setValue((int)corners.getLeftBottom().getX());
      this.borderRight.setValue((int)corners.getRightTop().getX());
      // Example: a height of 1000 and a right-top Y of 900 give a top inset of 100. The float
      // coordinate is truncated toward zero before the subtraction.
      this.borderTop.setValue(this.getHeight() - (int)corners.getRightTop().getY());
      this.borderBottom.setValue(this.getHeight() - (int)corners.getLeftBottom().getY());
      // The four insets were set just above, so these uploads carry this frame's values;
      // borderWidth keeps whatever setBorderWidth last stored.
      this.uploadIntUniform(this.borderWidth);
      this.uploadIntUniform(this.borderLeft);
      this.uploadIntUniform(this.borderRight);
      this.uploadIntUniform(this.borderTop);
      this.uploadIntUniform(this.borderBottom);
   }


   @Override
   public void setPadding(QuadCorners value) {
      this.padding = value;
   }


   @Override
   public boolean isEnabled() {
      return this.enabled;
   }


   @Override
   public void setEnabled(boolean value) {
      this.enabled = value;
   }


   public final void setBorderWidth(int value) {
      this.borderWidth.setValue(value);
   }


   /**
    * Unpacks an ARGB int, one byte per channel, scaled to 0..1. For example, 0x80FF0000 gives
    * alpha 128/255 ≈ 0.502, red 1.0, and green and blue 0. Masking with 255 after each shift stops
    * the sign bit of the alpha byte from leaking into the result.
    */
   public final void setColor(int color) {
      this.alpha.setValue((color >> 24 & 255) / 255.0F);
      this.red.setValue((color >> 16 & 255) / 255.0F);
      this.green.setValue((color >> 8 & 255) / 255.0F);
      this.blue.setValue((color >> 0 & 255) / 255.0F);
   }
}

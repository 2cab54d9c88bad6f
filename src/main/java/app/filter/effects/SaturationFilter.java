/*
 * Saturation shader filter. The constructor sets saturation to 1.0 and a -1 placeholder location,
 * onInit resolves uSaturation, and onDraw sends the stored value after the base draw step.
 * setSaturation only updates the field, so a change takes effect on the next draw. The enabled
 * flag is stored and reported but not read here.
 */
package app.filter.effects;

public class SaturationFilter extends GlFilterBase {
   public String simpleName;
   public String displayName;

   public int saturationLocation;
   public boolean enabled;
   public float saturation;


   @Override
   public String getDisplayName() {
      return this.displayName;
   }


   public SaturationFilter() {
      String className = SaturationFilter.class.getSimpleName();
      this.simpleName = className;
      this.displayName = "Saturation";
      this.saturation = 1.0F;
      this.saturationLocation = -1;
   }

   @Override
   public void onInit() {
      super.onInit();
      // The lookup happens after super.onInit has completed; before that the location is -1.
      int location = this.getUniformLocation("uSaturation");
      this.saturationLocation = location;
   }

   @Override
   public String getName() {
      return this.simpleName;
   }

   @Override
   public void onDraw() {
      super.onDraw();
      GlFilter.setFloatUniform$default(this, this.saturationLocation, this.saturation, null, 4, null);
   }

   @Override
   public boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public void setEnabled(boolean value) {
      this.enabled = value;
   }


   public final void setSaturation(float value) {
      this.saturation = value;
   }
}

/*
 * Two-input mask filter whose only setting is an integer type. onInit resolves the uType location,
 * and onDraw sends the current type after the base draw step. setType and getType only write and
 * read the field, so a change takes effect on the next draw.
 */
package app.filter.effects;

public final class MaskFilter extends TwoInputFilter {
   public String simpleName;
   public String displayName;
   public int type;
   public int typeLocation;


   @Override
   public String getDisplayName() {
      return this.displayName;
   }

   public MaskFilter() {
      String className = MaskFilter.class.getSimpleName();
      this.simpleName = className;
      this.displayName = "Mask";
      // The type defaults to 1.
      this.type = 1;
      this.typeLocation = -1;
   }


   public final int getType() {
      return this.type;
   }

   @Override
   public void onInit() {
      super.onInit();
      int location = this.getUniformLocation("uType");
      this.typeLocation = location;
   }

   @Override
   public String getName() {
      return this.simpleName;
   }

   @Override
   public void onDraw() {
      super.onDraw();
      GlFilter.setIntUniform$default(this, this.typeLocation, this.type, null, 4, null);
   }

   public final void setType(int value) {
      this.type = value;
   }
}

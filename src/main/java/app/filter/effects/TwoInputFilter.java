/*
 * Draws a quad that samples two textures at once: the first input on texture unit 0, and either a
 * second input or the filter's own texture on unit 1, blended into the target with premultiplied
 * alpha. The lifecycle runs initTexture to create that own texture, onInit to find both sampler
 * uniforms, bindAttributes for an extra coordinate attribute, prepareBuffers to fill the
 * coordinate buffer, then onDraw once per frame, with onDestroy releasing the texture. Subclasses
 * add their own uniforms by overriding onInit and applyUniforms and calling up to these.
 */
package app.filter.effects;

import android.opengl.GLES31;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.core.render.texture.GlTextureUtils;
import kotlin.jvm.internal.Intrinsics;

public class TwoInputFilter extends GlFilterBase {
   public String simpleName;
   /**
    * Holds the location of the aTextureCoord1 attribute, set in bindAttributes, and is -1 before
    * that.
    */
   public int positionLocation;
   /**
    * Handle of the texture this filter owns. -1 means none exists, which initTexture checks before
    * creating one.
    */
   public int texId1;
   public FloatBuffer textureCoordsBuffer;
   public String displayName;
   public float[] textureCoords;
   public TwoInputFilter() {
      String simpleName = this.getClass().getSimpleName();
      Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
      this.simpleName = simpleName;
      String name = this.getClass().getName();
      Intrinsics.checkNotNullExpressionValue(name, "javaClass.name");
      displayName = "TwoInput";
      positionLocation = -1;
      // Four (u, v) pairs, one per quad corner: (0,0), (1,0), (0,1), (1,1).
      textureCoords = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
      // Eight floats at 4 bytes each need 32 bytes. The buffer is direct and in native byte order,
      // as buffers handed to GL must be, and it stays empty until prepareBuffers fills it.
      FloatBuffer buffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
      textureCoordsBuffer = buffer;
      texId1 = -1;
   }

   @Override
   public void initTexture() {
      super.initTexture();
      // The check means repeated initialisation keeps the existing texture instead of creating
      // another one. After onDestroy resets the id to -1, the next call creates a new texture.
      if (this.getTexId1() < 0) {
         this.setTexId1(GlTextureUtils.INSTANCE.createTexture2D());
         if (this.isDebugEnabled()) {
            String tag = this.getSimpleName();
            String message = this.getSimpleName() + " " + this.getName() + "  + " + this.getId() + " initTexture mTexID1: " + this.getTexId1();
            Log.d(tag, message);
         }
      }

   }

   @Override
   public void onInit() {
      // Resolves only the two sampler uniforms and does not call the parent's onInit, so a
      // subclass calling super.onInit gets just these lookups.
      this.setTexture0Location(this.getUniformLocation("uTexture0"));
      this.setTexture1Location(this.getUniformLocation("uTexture1"));
   }

   @Override
   public String getName() {
      return this.simpleName;
   }

   public FloatBuffer getTextureCoordsBuffer() {
      return this.textureCoordsBuffer;
   }

   public int getPositionLocation() {
      return this.positionLocation;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Deleting the texture and then resetting the id to -1 lets a later initTexture allocate a
      // fresh one.
      GlTextureUtils.INSTANCE.deleteTexture(this.getTexId1());
      this.setTexId1(-1);
   }

   @Override
   public void prepareBuffers() {
      super.prepareBuffers();
      // Copies the eight coordinates in, then rewinds so the draw reads from index 0. Without the
      // rewind the position would sit at 8, past the data.
      this.getTextureCoordsBuffer().put(this.getTextureCoords());
      ((Buffer) this.getTextureCoordsBuffer()).position(0);
   }

   public float[] getTextureCoords() {
      return this.textureCoords;
   }

   @Override
   public String getDisplayName() {
      return this.displayName;
   }

   public void setTexture1Location(int value) {
   }

   @Override
   public void bindAttributes() {
      super.bindAttributes();
      // Looked up after the parent binds its attributes. The result is stored in positionLocation
      // and is fed the extra coordinate buffer in onDraw.
      int location1 = this.getAttribLocation("aTextureCoord1");
      this.setPositionLocation(location1);
   }

   /**
    * Sends nothing itself. Subclasses override it, and onDraw calls it once the program is in use
    * and both textures are bound.
    */
   @Override
   public void applyUniforms() {
   }

   @Override
   public void onDraw(int[] inputTexID, int outputFrameBuffer, int numberOfRepeat) {
      Intrinsics.checkNotNullParameter(inputTexID, "inputTexID");
      // Binds GL_FRAMEBUFFER only for a positive id. With 0 or less, the draw goes into whichever
      // framebuffer is already bound.
      if (outputFrameBuffer > 0) {
         GLES31.glBindFramebuffer(36160, outputFrameBuffer);
      }

      // If the program is not ready, nothing is drawn.
      if (this.isProgramReady()) {
         GLES31.glUseProgram(this.getProgram());
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "16", false, 2, (Object) null);
         // GL_BLEND is enabled for this draw only and is disabled again before the method returns.
         GLES31.glEnable(3042);
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "28", false, 2, (Object) null);
         // Premultiplied-alpha blending
         GLES31.glBlendFunc(1, 771);
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "30", false, 2, (Object) null);
         GLES31.glActiveTexture(33984);
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "200", false, 2, (Object) null);
         // inputTexID must hold at least one element. A positive first id is sampled on unit 0,
         // and otherwise the default texture is used; for example, {0, 7} binds the default
         // texture to unit 0 and texture 7 to unit 1.
         GLES31.glBindTexture(3553, inputTexID[0] > 0 ? inputTexID[0] : this.getDefaultTexture());
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "201", false, 2, (Object) null);
         this.bindTextureUnit(this.getUniformLocation("uTexture0"), 0, 202);
         GLES31.glActiveTexture(33985);
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "200", false, 2, (Object) null);
         // Without a second input the filter's own texture is used
         GLES31.glBindTexture(3553, inputTexID.length >= 2 ? inputTexID[1] : this.getTexId1());
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "201", false, 2, (Object) null);
         this.bindTextureUnit(this.getUniformLocation("uTexture1"), 1, 202);
         // Called at this point because uniforms go to the program made current above.
         this.applyUniforms();
         // Three attributes are enabled: vertex positions, the first set of texture coordinates,
         // and this class's own coordinate buffer under aTextureCoord1.
         this.enableVertexAttrib(true, this.getPositionAttrib(), this.getVertexBuffer(), "36");
         this.enableVertexAttrib(true, this.getTexCoordAttrib(), this.getTexCoordBuffer(), "380");
         this.enableVertexAttrib(true, this.getPositionLocation(), this.getTextureCoordsBuffer(), "381");
         // Six unsigned-short indices drawn as GL triangles, which form the two triangles of the
         // quad.
         GLES31.glDrawElements(4, 6, 5123, this.getIndexBuffer());
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "39", false, 2, (Object) null);
         GLES31.glDisableVertexAttribArray(this.getPositionAttrib());
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "50", false, 2, (Object) null);
         GLES31.glDisableVertexAttribArray(this.getTexCoordAttrib());
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "51", false, 2, (Object) null);
         GLES31.glDisableVertexAttribArray(this.getPositionLocation());
         this.logFlagStep(this.getSimpleName() + this.getName() + this.getId() + "52", true);
         GLES31.glDisable(3042);
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "55", false, 2, (Object) null);
         // Unit 1 is still the active unit, so this clears the binding on unit 1 only. Unit 0
         // keeps inputTexID[0] or the default texture.
         GLES31.glBindTexture(3553, 0);
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "60", false, 2, (Object) null);
         GLES31.glUseProgram(0);
         GlUtilsKt.logStep$default(this, this.getSimpleName() + this.getName() + this.getId() + "65", false, 2, (Object) null);
         // Restores framebuffer 0 only when this call bound a framebuffer itself.
         if (outputFrameBuffer > 0) {
            GLES31.glBindFramebuffer(36160, 0);
         }

      }
   }

   public void setPositionLocation(int value) {
      this.positionLocation = value;
   }

   public int getTexId1() {
      return this.texId1;
   }

   public void setTexId1(int value) {
      this.texId1 = value;
   }
}

/*
 * Recolors an image by using a bitmap as a per-channel lookup table. For each pixel, the shader
 * samples the curve texture at the channel's own value on row 0 and keeps that same channel, so
 * red 0.5 reads the red of the texel at u=0.5. The curve bitmap becomes a GPU texture lazily or on
 * assignment, and the base class gets that texture and its uniform location through the mask
 * getters.
 */
package app.filters.curve;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import app.gl2.Texture;
import app.gl2.LoadMoreAdapter;

public final class ToneCurveFilter
   extends LoadMoreAdapter {
   /**
    * A value of -1 means no uniform location is known, and getMaskLocation then reports null.
    */
   public int toneCurveTextureId = -1;
   public Bitmap curveBitmap;
   public Texture curveTexture;

   /**
    * Creates the texture only on first use. It returns null while no bitmap has been set, so
    * callers must handle a missing mask.
    */
   public final Texture loadTexture() {
      if(this.curveTexture == null) {
         Bitmap bitmap = this.curveBitmap;
         if(bitmap == null) {
            return null;
         }
         this.curveTexture = new Texture(bitmap, null, 2, null);
      }

      Texture texture = this.curveTexture;
      return texture;
   }

   @Override
   public Integer getMaskLocation() {
      return this.toneCurveTextureId != -1?this.toneCurveTextureId:null;
   }

   @Override
   public Texture getMaskTexture() {
      return this.loadTexture();
   }

   /**
    * A null value is ignored and keeps the current bitmap and texture. Otherwise the old texture
    * is released before it is replaced, so earlier references to it should not be used afterwards.
    */
   public final void setCurveBitmap(Bitmap value) {
      if(value != null) {
         this.curveBitmap = value;
         Texture texture = this.curveTexture;
         if(texture != null) {
            texture.release();
         }

         texture = new Texture(this.curveBitmap, null, 2, null);
         this.curveTexture = texture;
      }
   }

   public ToneCurveFilter() {
      super("\n                attribute vec4 a_Position;\n                attribute mediump vec2 a_TexCoord;\n\n                varying mediump vec2 textureCoordinate;\n\n                uniform mediump mat3 u_PositionAffineTransform;\n                uniform mediump mat3 u_TextureAffineTransform;\n\n                void main()\n                {\n                    gl_Position = vec4((u_PositionAffineTransform * a_Position.xyz), 1);\n                    textureCoordinate = (u_TextureAffineTransform * vec3(a_TexCoord.xy, 1)).xy;\n                }\n                ", "\n         varying highp vec2 textureCoordinate;\n         uniform sampler2D inputImageTexture;\n         uniform sampler2D toneCurveTexture;\n\n         void main()\n         {\n             lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n             lowp float redCurveValue = texture2D(toneCurveTexture, vec2(textureColor.r, 0.0)).r;\n             lowp float greenCurveValue = texture2D(toneCurveTexture, vec2(textureColor.g, 0.0)).g;\n             lowp float blueCurveValue = texture2D(toneCurveTexture, vec2(textureColor.b, 0.0)).b;\n\n             gl_FragColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, textureColor.a);\n         }\n         ", (Map)(new HashMap()));
      // This runs after the superclass constructor so that the program built from the two shader
      // sources exists to be queried.
      this.toneCurveTextureId = this.getProgram().getUniformLocation("toneCurveTexture");
   }

}

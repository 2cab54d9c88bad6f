package app.gl2;

/**
 * Contract for a bindable texture source exposing size, id and attribute locations.
 */
public interface TextureShader {
   void bind();

   int getHeight();

   int getTextureId();

   int getWidth();

   int positionLocation();

   int texCoordLocation();

   int flippedTexCoordLocation();
}

/*
 * Pairs a ShaderProgram with GeometryBuffers built from a Geometry; the name argument is checked
 * but not kept.
 */
package app.gl2;

import kotlin.jvm.internal.Intrinsics;

public class Shape {
   public ShaderProgram shader;
   public final GeometryBuffers buffers;

   public Shape(String name, ShaderProgram shader, Geometry geometry) {
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(shader, "shader");
      Intrinsics.checkNotNullParameter(geometry, "geometry");
      this.shader = shader;
      this.buffers = new GeometryBuffers(geometry);
   }

   public final Geometry getGeometry() {
      return this.buffers.getGeometry();
   }

   public final ShaderProgram getShader() {
      return this.shader;
   }

   /**
    * Replaces the program used by later bind() calls; the geometry buffers are unchanged.
    */
   public final void setShader(ShaderProgram shader) {
      Intrinsics.checkNotNullParameter(shader, "<set-?>");
      this.shader = shader;
   }

   /**
    * Sets the texture unit on the shader, binds it, then draws the buffers with that program, so
    * the draw uses the newly bound shader.
    */
   public final void bind(int slot) {
      this.shader.setTextureUnit(slot);
      this.shader.bind();
      this.buffers.draw(this.shader);
   }
}

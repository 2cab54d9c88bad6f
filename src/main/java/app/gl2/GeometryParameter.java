/*
 * Immutable holder for a mesh's vertex positions, texture coordinates and faces, with value-style
 * equals, hashCode and toString.
 */
package app.gl2;

import java.util.Arrays;

import app.gl.geometry.Face;
import app.gl.geometry.Point2;
import kotlin.jvm.internal.Intrinsics;

public final class GeometryParameter {
   public final Point2[] vertices;
   public final Point2[] uvs;
   public final Face[] indices;

   public GeometryParameter(Point2[] vertices, Point2[] uvs, Face[] indices) {
      Intrinsics.checkNotNullParameter(vertices, "vertices");
      Intrinsics.checkNotNullParameter(uvs, "uvs");
      Intrinsics.checkNotNullParameter(indices, "indices");
      // The arrays are stored as passed and the getters return them directly, so a caller changing
      // an element changes this object's contents.
      this.vertices = vertices;
      this.uvs = uvs;
      this.indices = indices;
   }

   public final Point2[] getUvs() {
      return this.uvs;
   }

   public final Point2[] getVertices() {
      return this.vertices;
   }

   public final Face[] getIndices() {
      return this.indices;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof GeometryParameter)) {
         return false;
      } else {
         // Intrinsics.areEqual calls equals on the arrays, which for arrays compares identity, so
         // two instances match only when they share the same three array objects.
         if (!Intrinsics.areEqual(this.vertices, ((GeometryParameter)other).vertices)) {
            return false;
         } else if (!Intrinsics.areEqual(this.uvs, ((GeometryParameter)other).uvs)) {
            return false;
         } else if (!Intrinsics.areEqual(this.indices, ((GeometryParameter)other).indices)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Hashes by array contents with the usual 31 multiplier, combining vertices, then uvs, then
      // indices.
      return (Arrays.hashCode(this.vertices) * 31 + Arrays.hashCode(this.uvs)) * 31 + Arrays.hashCode(this.indices);
   }

   @Override
   public String toString() {
      // Prints element contents via Arrays.toString, under the label GLGeometryParameter.
      return "GLGeometryParameter(vertices=" + Arrays.toString(this.vertices) + ", uvs=" + Arrays.toString(this.uvs) + ", indices=" + Arrays.toString(this.indices) + ")";
   }
}

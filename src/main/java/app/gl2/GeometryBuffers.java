/*
 * Uploads a Geometry's positions, texture coordinates and indices into three static GL buffer
 * objects when constructed, which needs a current GL context, then draws it as triangles with a
 * Shader. draw passes the Geometry's client-side buffers straight to GL, so the uploaded buffer
 * objects are never bound while drawing.
 */
package app.gl2;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class GeometryBuffers {
    public Geometry geometry;
    public int vertexBufferId;
    public int texCoordBufferId;
    public int indexBufferId;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public ShortBuffer indexBuffer;

    public GeometryBuffers(Geometry geometry) {
        this.geometry = geometry;
        createBuffers();
    }

    public final void createBuffers() {
        int[] ids = new int[3];
        // One call names all three buffers, and the order of ids below fixes which is which.
        GLES20.glGenBuffers(3, ids, 0);
        vertexBufferId = ids[0];
        texCoordBufferId = ids[1];
        indexBufferId = ids[2];
        // Vertex Buffer
        GLES20.glBindBuffer(34962 /* GL_ARRAY_BUFFER */, vertexBufferId);
        // Byte sizes come from the Geometry, not from the buffer capacities.
        GLES20.glBufferData(
                34962 /* GL_ARRAY_BUFFER */,
                geometry.vertexBufferBytes(),
                geometry.getVertexBuffer(),
                35044 /* GL_STATIC_DRAW */
        );
        // Texture Coordinate Buffer
        GLES20.glBindBuffer(34962 /* GL_ARRAY_BUFFER */, texCoordBufferId);
        GLES20.glBufferData(
                34962 /* GL_ARRAY_BUFFER */,
                geometry.uvBufferBytes(),
                geometry.getUvBuffer(),
                35044 /* GL_STATIC_DRAW */
        );
        // Index Buffer
        GLES20.glBindBuffer(34963 /* GL_ELEMENT_ARRAY_BUFFER */, indexBufferId);
        GLES20.glBufferData(
                34963 /* GL_ELEMENT_ARRAY_BUFFER */,
                geometry.indexBufferBytes(),
                geometry.getIndexBuffer(),
                35044 /* GL_STATIC_DRAW */
        );
        // unbind
        GLES20.glBindBuffer(34962 /* GL_ARRAY_BUFFER */, 0);
        GLES20.glBindBuffer(34963 /* GL_ELEMENT_ARRAY_BUFFER */, 0);
    }

    public final void draw(Shader shader) {
        vertexBuffer = geometry.getVertexBuffer();
        texCoordBuffer = geometry.getUvBuffer();
        indexBuffer = geometry.getIndexBuffer();
        shader.bind();
        // attribute locations
        vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.positionLocation());
        // Three floats per vertex, tightly packed (stride 0).
        GLES20.glVertexAttribPointer(shader.positionLocation(),
                3,
                5126 /* GL_FLOAT */,
                false,
                0,
                vertexBuffer);
        texCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.texCoordLocation());
        GLES20.glVertexAttribPointer(shader.texCoordLocation(),
                2,
                5126 /* GL_FLOAT */,
                false,
                0,
                texCoordBuffer);
        indexBuffer.position(0);
        // Each getIndices entry counts as one triangle, so 2 entries draw 6 indices.
        int vertexCount = geometry.getIndices().length * 3;
        // Indices are unsigned shorts, so vertex indices above 65535 cannot be addressed.
        GLES20.glDrawElements(4 /* GL_TRIANGLES */, vertexCount, 5123 /* GL_UNSIGNED_SHORT */, indexBuffer);
        // unbind
        GLES20.glBindBuffer(34962 /* GL_ARRAY_BUFFER */, 0);
        GLES20.glBindBuffer(34963 /* GL_ELEMENT_ARRAY_BUFFER */, 0);
        // The arrays are disabled and the texture unbound, so a later draw with another shader
        // does not read these pointers.
        GLES20.glDisableVertexAttribArray(shader.positionLocation());
        GLES20.glDisableVertexAttribArray(shader.texCoordLocation());
        GLES20.glBindTexture(3553 /* GL_TEXTURE_2D */, 0);
    }

    public final Geometry getGeometry() {
        return geometry;
    }
}

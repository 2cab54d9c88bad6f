/*
 * Draws a full-screen rectangle in clip space with a TextureShader, supplying both ordinary and
 * vertically flipped texture coordinates. The constructor wraps the static arrays in direct
 * buffers, records their byte sizes and uploads them to four GL buffer objects, so it needs a
 * current GL context. Like the geometry path, draw feeds its attributes from the client-side
 * buffers, not from the uploaded objects.
 */
package app.gl2;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class ScreenQuad {
    /**
     * Corners in the order top-left, top-right, bottom-left, bottom-right, each given as x, y, z
     * with z at 0.
     */
    public static final float[] POSITIONS = new float[]{-1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F};
    /**
     * One pair per corner: the top edge gets v 1 and the bottom edge v 0.
     */
    public static final float[] TEXTURE_COORDS = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    /**
     * The same corners with v swapped, so the top gets 0 and the bottom 1.
     */
    public static final float[] FLIPPED_TEXTURE_COORDS = new float[]{0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F};
    /**
     * Two triangles, top-left/top-right/bottom-left and top-right/bottom-right/bottom-left, with
     * the same winding.
     */
    public static final short[] INDICES = new short[]{0, 1, 2, 1, 3, 2};
    public int vertexBufferId;
    public int textureCoordBufferId;
    public int flippedTexCoordBufferId;
    public int indexBufferId;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureCoordBuffer;
    public FloatBuffer flippedTexCoordBuffer;
    public ShortBuffer indexBuffer;
    public int vertexBufferSize;
    public int textureCoordBufferSize;
    public int flippedTexCoordBufferSize;
    public int indexBufferSize;

    /**
     * Reads the buffers and sizes, so they must be set before this runs, as the constructor does.
     */
    public final void createBuffers() {
        int[] values = new int[4];
        GLES20.glGenBuffers(4, values, 0);
        this.vertexBufferId = values[0];
        this.textureCoordBufferId = values[1];
        this.flippedTexCoordBufferId = values[2];
        this.indexBufferId = values[3];
        GLES20.glBindBuffer(34962 /* GL_ARRAY_BUFFER */, this.vertexBufferId);
        GLES20.glBufferData(34962 /* GL_ARRAY_BUFFER */, this.vertexBufferSize, this.vertexBuffer, 35044 /* GL_STATIC_DRAW */);
        GLES20.glBindBuffer(34962 /* GL_ARRAY_BUFFER */, this.textureCoordBufferId);
        GLES20.glBufferData(34962 /* GL_ARRAY_BUFFER */, this.textureCoordBufferSize, this.textureCoordBuffer, 35044 /* GL_STATIC_DRAW */);
        GLES20.glBindBuffer(34962 /* GL_ARRAY_BUFFER */, this.flippedTexCoordBufferId);
        GLES20.glBufferData(34962 /* GL_ARRAY_BUFFER */, this.flippedTexCoordBufferSize, this.flippedTexCoordBuffer, 35044 /* GL_STATIC_DRAW */);
        GLES20.glBindBuffer(34963 /* GL_ELEMENT_ARRAY_BUFFER */, this.indexBufferId);
        GLES20.glBufferData(34963 /* GL_ELEMENT_ARRAY_BUFFER */, this.indexBufferSize, this.indexBuffer, 35044 /* GL_STATIC_DRAW */);
        GLES20.glBindBuffer(34962 /* GL_ARRAY_BUFFER */, 0);
        GLES20.glBindBuffer(34963 /* GL_ELEMENT_ARRAY_BUFFER */, 0);
    }

    public final void draw(TextureShader shader) {
        shader.bind();
        // Each buffer is rewound before its pointer call so GL reads from the first value.
        this.vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.positionLocation());
        GLES20.glVertexAttribPointer(shader.positionLocation(), 3, 5126 /* GL_FLOAT */, false, 0, this.vertexBuffer);
        this.textureCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.texCoordLocation());
        GLES20.glVertexAttribPointer(shader.texCoordLocation(), 2, 5126 /* GL_FLOAT */, false, 0, this.textureCoordBuffer);
        this.flippedTexCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.flippedTexCoordLocation());
        GLES20.glVertexAttribPointer(shader.flippedTexCoordLocation(), 2, 5126 /* GL_FLOAT */, false, 0, this.flippedTexCoordBuffer);
        this.indexBuffer.position(0);
        // The capacity is 6, the indices of the two triangles.
        int count = this.indexBuffer.capacity();
        ShortBuffer indices = this.indexBuffer;
        GLES20.glDrawElements(4 /* GL_TRIANGLES */, count, 5123 /* GL_UNSIGNED_SHORT */, indices);
        // Unbinds and disables all three arrays, so a later draw with another shader does not read
        // these pointers.
        GLES20.glBindBuffer(34962 /* GL_ARRAY_BUFFER */, 0);
        GLES20.glBindBuffer(34963 /* GL_ELEMENT_ARRAY_BUFFER */, 0);
        GLES20.glDisableVertexAttribArray(shader.positionLocation());
        GLES20.glDisableVertexAttribArray(shader.texCoordLocation());
        GLES20.glDisableVertexAttribArray(shader.flippedTexCoordLocation());
        GLES20.glBindTexture(3553 /* GL_TEXTURE_2D */, 0);
    }

    public ScreenQuad() {
        this.vertexBuffer = BufferFactory.INSTANCE.createFloatBuffer(POSITIONS);
        this.textureCoordBuffer = BufferFactory.INSTANCE.createFloatBuffer(TEXTURE_COORDS);
        this.flippedTexCoordBuffer = BufferFactory.INSTANCE.createFloatBuffer(FLIPPED_TEXTURE_COORDS);
        this.indexBuffer = BufferFactory.INSTANCE.createShortBuffer(INDICES);
        // Capacity counts elements, so it is multiplied by the element size: 12 floats give 48
        // bytes, 8 floats give 32 and 6 shorts give 12.
        this.vertexBufferSize = this.vertexBuffer.capacity() * 4;
        this.textureCoordBufferSize = this.textureCoordBuffer.capacity() * 4;
        this.flippedTexCoordBufferSize = this.flippedTexCoordBuffer.capacity() * 4;
        this.indexBufferSize = this.indexBuffer.capacity() * 2;
        this.createBuffers();
    }
}

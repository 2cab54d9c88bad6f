/*
 * Supplies a vertex shader for filters that read two textures through separate coordinates, such
 * as MaskFilter, overriding the parent's getVertexShader and leaving the fragment shader to
 * subclasses.
 */
package app.gl.filter.shader;

public class VertexFilterBase extends OneInputFilter {
    /**
     * Positions pass through unchanged, so they must already be in clip space. Only the xy of each
     * texture coordinate attribute is forwarded to its varying.
     */
    public final String vertexShader =
            "\n" +
            "            precision mediump float;\n" +
            "            \n" +
            "            attribute vec4 aPosition;\n" +
            "            \n" +
            "            attribute vec4 aTextureCoord0;\n" +
            "            attribute vec4 aTextureCoord1;\n" +
            "            \n" +
            "            varying vec2 vTextureCoord0;\n" +
            "            varying vec2 vTextureCoord1;\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                gl_Position = aPosition;\n" +
            "                \n" +
            "                vTextureCoord0 = aTextureCoord0.xy;\n" +
            "                vTextureCoord1 = aTextureCoord1.xy;\n" +
            "            }\n" +
            "        ";

    @Override
    public String getVertexShader() {
        return vertexShader;
    }
}

package app.gl.filter.shader;

/* A shader program that blends a second texture (uTexture1) over the first */
public abstract class AdEventListenerProvider extends Callback2 {
    public static final String TWO_INPUT_VERTEX_SHADER = "\n"
            + "            attribute vec4 aPosition;\n"
            + "            attribute vec4 aTextureCoord0;\n"
            + "            attribute vec4 aTextureCoord1;\n"
            + "            varying vec2 vTextureCoord0;\n"
            + "            varying vec2 vTextureCoord1;\n"
            + "            void main()\n"
            + "            {\n"
            + "                gl_Position = aPosition;\n"
            + "                vTextureCoord0 = aTextureCoord0.xy;\n"
            + "                vTextureCoord1 = aTextureCoord1.xy;\n"
            + "            }\n";

    @Override
    public String getVertexShader() {
        return TWO_INPUT_VERTEX_SHADER;
    }
}

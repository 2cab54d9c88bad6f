package app.gl.filter.shader.blend;

/**
 * The start of the two-layer blend shaders: the bottom and top layers are sampled, and where the
 * top is transparent the bottom shows as it is. Each blend mode's shader goes on from here with
 * its own blend and mix lines.
 */
final class BlendShaders {
    private BlendShaders() {
    }

    static final String TOP_OVER_BOTTOM = "\n"
            + "                precision mediump float;\n"
            + "                varying highp vec2 vTextureCoord0;\n"
            + "                varying highp vec2 vTextureCoord1;\n"
            + "                uniform sampler2D uTexture0;\n"
            + "                uniform sampler2D uTexture1;\n"
            + "                uniform float uIntensity;\n"
            + "                void main()\n"
            + "                {\n"
            + "                    vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n"
            + "                    vec4 top = texture2D(uTexture1, vTextureCoord1);\n"
            + "                    if (0.003 > top.a) {\n"
            + "                        gl_FragColor = bottom;\n"
            + "                        return;\n"
            + "                    }\n";
}

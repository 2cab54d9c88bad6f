package app.gl.filter.shader;

public final class ContrastFilter extends OneInputFilter {
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform float uContrast;\n"
            + "            void main()\n"
            + "            {\n"
            + "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                gl_FragColor = vec4(clamp((color.rgb - 0.5 * color.a) * uContrast + 0.5 * color.a, 0.0, color.a), color.a);\n"
            + "            }\n";

    @Override
    public String getName() {
        return "Contrast";
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}

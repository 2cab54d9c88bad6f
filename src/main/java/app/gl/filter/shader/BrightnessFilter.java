package app.gl.filter.shader;

public final class BrightnessFilter extends OneInputFilter {
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform float uBrightness;\n"
            + "            void main()\n"
            + "            {\n"
            + "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                gl_FragColor = vec4(clamp(color.rgb + uBrightness * color.a, 0.0, color.a), color.a);\n"
            + "            }\n";

    @Override
    public String getName() {
        return "Brightness";
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}

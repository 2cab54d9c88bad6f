package app.gl.filter.shader;

public final class ShadowsFilter extends OneInputFilter {
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform float uShadows;\n"
            + "            void main()\n"
            + "            {\n"
            + "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                float luminance = max(dot(color.rgb, vec3(0.3, 0.59, 0.11)), 0.0001);\n"
            + "                float shadow = clamp(pow(luminance, 1.0 / (uShadows + 1.0)) - 0.76 * pow(luminance, 2.0 / (uShadows + 1.0)) - luminance, 0.0, 1.0);\n"
            + "                gl_FragColor = vec4(clamp(color.rgb * (luminance + shadow) / luminance, 0.0, color.a), color.a);\n"
            + "            }\n";

    @Override
    public String getName() {
        return "Shadows";
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}

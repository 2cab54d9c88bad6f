package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class ExclusionBlend extends AdEventListenerProvider {
    public final String className;
    public final String name;
    /**
     * The blend follows the formula in the shader comment, with top as S and bottom as D, and it
     * keeps bottom alpha. Example with both layers opaque: bottom 0.6 and top 0.5 give 0.5 + 0.6 -
     * 2*0.3 = 0.5, and two values of 1.0 give 0.0. When top alpha is below 0.003, bottom passes
     * through untouched.
     */
    public final String shaderSource =
            "\n                precision mediump float;\n" +
            "                  \n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "    \n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "     \n" +
            "                uniform float uIntensity;\n" +
            "     \n" +
            "                void main()\n" +
            "                {\n" +
            "                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "                    \n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                               \n" +
            "                    //     Dca = (Sca.Da + Dca.Sa - 2.Sca.Dca) + Sca.(1 - Da) + Dca.(1 - Sa)\n" +
            "         \n" +
            "                    vec4 blend = vec4((top.rgb * bottom.a + bottom.rgb * top.a - 2.0 * top.rgb * bottom.rgb) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a), bottom.a);\n" +
            "                \n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "                            \n" +
            "                    gl_FragColor = final;\n" +
            "                }\n" +
            "                ";

    public ExclusionBlend() {
        // Both final fields are fixed here so the getters can return them; getTag tracks the class
        // name.
        className = ExclusionBlend.class.getSimpleName();
        name = "ExclusionBlend";
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }

    @Override
    public String getTag() {
        return className;
    }
}

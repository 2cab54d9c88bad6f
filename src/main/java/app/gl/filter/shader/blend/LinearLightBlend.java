package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class LinearLightBlend extends AdEventListenerProvider {
    public final String className;
    public final String name;
    /**
     * Each channel is bottom + 2*top - top.a, worked out in highp before clamping. Example with an
     * opaque top and bottom 0.5: top 0.25 gives 0.0, top 0.5 leaves 0.5, and top 0.75 gives 1.0.
     * Alpha stays bottom.a, and a top alpha under 0.003 returns the bottom pixel.
     */
    public final String shaderSource =
            "\n                precision mediump float;\n" +
            "                \n" +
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
            "                                          \n" +
            "                    highp float r = bottom.r + 2.0*top.r - top.a;\n" +
            "                    highp float g = bottom.g + 2.0*top.g - top.a;\n" +
            "                    highp float b = bottom.b + 2.0*top.b - top.a;\n" +
            "\n" +
            "                    vec3 rgb = clamp(vec3(r,g,b), vec3(0.0), vec3(1.0));\n" +
            "\n" +
            "                    vec4 blend = vec4(rgb, bottom.a);\n" +
            "\n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "                            \n" +
            "                    gl_FragColor = final;\n" +
            "                }\n" +
            "                ";

    public LinearLightBlend() {
        // getTag returns this value, so the tag changes if the class is renamed, while name stays
        // the literal.
        className = LinearLightBlend.class.getSimpleName();
        name = "LinearLightBlend";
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

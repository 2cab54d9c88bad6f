/*
 * Changes the brightness of light areas of one input texture by a uHighlights amount and keeps
 * each pixel's hue ratios and alpha. The shader unpremultiplies the color, computes a luminance,
 * derives a target luminance, scales the color to it and premultiplies again.
 */
package app.gl.filter.shader;

public final class HighlightsFilter extends OneInputFilter {
    public final String className = HighlightsFilter.class.getSimpleName();
    public final String name = "Highlights";
    /**
     * Fragments with alpha under 0.03 pass through unchanged. Luminance is 0.3 times the channel
     * sum. With shadows fixed at 0.0, the shadow term reduces to a clamp of -0.76 times luminance
     * squared and is always 0. For uHighlights 1.0 the highlight term is also 0, leaving the image
     * as is. For uHighlights 0.0 and luminance 0.9 it is -clamp(1-(0.316-0.08)-0.9) = 0.136, so
     * the target is 1.036 and rgb scales by 1.036/0.9 before being clamped to 0..alpha.
     */
    public final String fragmentShader =
            "\n" +
            "            precision mediump float;\n" +
            "\n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "            \n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform lowp float uHighlights;\n" +
            "            \n" +
            "            const mediump vec3 luminanceWeighting = vec3(0.3, 0.3, 0.3);\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                lowp vec4 source = texture2D(uTexture0, vTextureCoord0);\n" +
            "                if (0.03 > source.a) {\n" +
            "                    gl_FragColor = source;\n" +
            "                    return;\n" +
            "                }\n" +
            "                \n" +
            "                source.rgb /= source.a;\n" +
            "                source.rgb = clamp(source.rgb, vec3(0.0), vec3(1.0));\n" +
            "                mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "                mediump float shadows = 0.0;\n" +
            "                mediump float shadow = clamp((pow(luminance, 1.0/(shadows+1.0)) + (-0.76)*pow(luminance, 2.0/(shadows+1.0))) - luminance, 0.0, 1.0);\n" +
            "                mediump float highlight = -clamp((1.0 - (pow(1.0-luminance, 1.0/(2.0-uHighlights)) + (-0.8)*pow(1.0-luminance, 2.0/(2.0-uHighlights)))) - luminance, -1.0, 0.0);\n" +
            "                lowp vec3 result = vec3(0.0, 0.0, 0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0))/(luminance - 0.0));\n" +
            "                result = clamp(result*source.a, vec3(0.0), vec3(source.a));\n" +
            "                            \n" +
            "                gl_FragColor = vec4(result.rgb, source.a);\n" +
            "            }\n" +
            "            ";

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    @Override
    public String getClassName() {
        return className;
    }
}

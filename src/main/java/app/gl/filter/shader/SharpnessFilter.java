/*
 * Sharpens an image with a Laplacian-style kernel: each pixel adds uSharpness times the difference
 * between four times itself and its four direct neighbors. The class name and display name are
 * exposed through overridden getters.
 */
package app.gl.filter.shader;

public final class SharpnessFilter extends OneInputFilter {
    @Override
    public String getClassName() {
        return className;
    }

    public final String className = SharpnessFilter.class.getSimpleName();

    @Override
    public String getFragmentSource() {
        return fragmentSource;
    }

    /**
     * uWidthStep and uHeightStep are used directly as texture-coordinate offsets, so one texel
     * step is one over the image width or height; the shader does not derive these values itself.
     * With uSharpness 0 the output equals the input, and on a flat area the neighbor difference is
     * zero whatever the strength. The result is clamped to 0 to 1 rather than to the source alpha,
     * and alpha is sharpened along with RGB.
     */
    public final String fragmentSource =  "\n" +
            "            precision mediump float;\n" +
            "            varying highp vec2 vTextureCoord0;\n\n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform mediump float uSharpness;\n" +
            "            uniform highp float uWidthStep;\n" +
            "            uniform highp float uHeightStep;\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                \n" +
            "                //float kernel[5] = {-1f,-1f,-1f,-1f,5f}\n" +
            "                vec4 colorT = texture2D(uTexture0, vTextureCoord0+vec2(0.0, uHeightStep));\n" +
            "                vec4 colorB = texture2D(uTexture0, vTextureCoord0+vec2(0.0, -uHeightStep));\n" +
            "                vec4 colorL = texture2D(uTexture0, vTextureCoord0+vec2(-uWidthStep, 0.0));\n" +
            "                vec4 colorR = texture2D(uTexture0, vTextureCoord0+vec2(uWidthStep, 0.0));\n" +
            "                mediump vec4 finalColor = color + (color*4.0 - colorT - colorB - colorL - colorR)*uSharpness;\n" +
            "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n" +
            "                \n" +
            "                gl_FragColor = finalColor;\n" +
            "            }\n" +
            "        ";

    @Override
    public String getName() {
        return name;
    }

    public final String name = "Sharpness";
}

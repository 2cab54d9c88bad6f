/*
 * Supplies a GLSL fragment shader that applies a color dodge of the second texture (top) over the
 * first (bottom), then fades the result in by uIntensity. The shader text, display name and tag
 * live in final fields that are set once per instance. The three overridden getters only hand
 * those fields back, so nothing changes after construction.
 */
package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class ColorDodgeBlend extends AdEventListenerProvider {
    public final String className;
    public final String name;
    /**
     * Pixels with top alpha under 0.003 keep bottom. Otherwise colorChoice is 1 where
     * top.rgb*bottom.a + bottom.rgb*top.a is at most top.a*bottom.a, which selects the division
     * formula. overlayRGB is capped at 0.99 so the divisor never drops below 0.01. Example with
     * both layers opaque: bottom 0.4 and top 0.5 give a sum of 0.9, so the result is 0.4/(1-0.5) =
     * 0.8. With top 0.7 the sum is 1.1, so the saturated 1.0 is used.
     */
    public final String shaderSource =   "\n                precision mediump float;\n" +
            "     \n" +
            "                varying highp vec2 vTextureCoord0;\n" +
            "                varying highp vec2 vTextureCoord1;\n" +
            "     \n" +
            "                uniform sampler2D uTexture0;\n" +
            "                uniform sampler2D uTexture1;\n" +
            "     \n" +
            "                uniform float uIntensity;\n" +
            "     \n" +
            "                void main()\n" +
            "                {\n" +
            "                    vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
            "                    vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
            "                    \n" +
            "                    if (0.003 > top.a) {\n" +
            "                        gl_FragColor = bottom;\n" +
            "                        return;\n" +
            "                    }\n" +
            "                               \n" +
            "                    vec3 baseOverlayAlphaProduct = vec3(top.a * bottom.a);\n" +
            "                    vec3 rightHandProduct = top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n" +
            "         \n" +
            "                    vec3 firstBlendColor = baseOverlayAlphaProduct + rightHandProduct;\n" +
            "                    vec3 overlayRGB = clamp((top.rgb / clamp(top.a, 0.01, 1.0)) * step(0.0, top.a), 0.0, 0.99);\n" +
            "         \n" +
            "                    vec3 secondBlendColor = (bottom.rgb * top.a) / (1.0 - overlayRGB) + rightHandProduct;\n" +
            "         \n" +
            "                    vec3 colorChoice = step((top.rgb * bottom.a + bottom.rgb * top.a), baseOverlayAlphaProduct);\n" +
            "         \n" +
            "                    vec4 blend = vec4(mix(firstBlendColor, secondBlendColor, colorChoice), bottom.a);\n" +
            "                    \n" +
            "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
            "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
            "        \n" +
            "                    gl_FragColor = final;\n" +
            "                }\n" +
            "                ";

    public ColorDodgeBlend() {
        // getTag returns this value, so renaming the class changes the tag while getName keeps the
        // literal below.
        className = ColorDodgeBlend.class.getSimpleName();
        name = "ColorDodgeBlend";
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

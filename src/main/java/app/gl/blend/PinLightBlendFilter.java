/*
 * Supplies a pin light blend to the blend filter base class as a fixed GLSL fragment shader and
 * names. The shader samples bottom from uTexture0 and top from uTexture1 and keeps bottom where
 * top alpha is below 0.003. Per channel it chooses between a lightening max and a darkening min,
 * then mixes the result in by uIntensity with a final clamp to 0..1.
 */
package app.gl.blend;

import app.editor.gl.filter.BaseBlendFilter;

public final class PinLightBlendFilter extends BaseBlendFilter {

    /**
     * When twice the top exceeds top alpha, the channel takes the larger of bottom and 2*top - 1
     * (scaled by the alphas); otherwise it takes the smaller of bottom and 2*top. An opaque top
     * 0.8 over bottom 0.3 gives max(0.3, 0.6) = 0.6, and top 0.2 over 0.7 gives min(0.7, 0.4) =
     * 0.4. That value is clamped to top alpha before the uncovered terms are added, and alpha
     * stays bottom's.
     */
    public final String fragmentShader = "\n                precision mediump float;\n                \n                varying highp vec2 vTextureCoord0;\n                varying highp vec2 vTextureCoord1;\n    \n                uniform sampler2D uTexture0;\n                uniform sampler2D uTexture1;\n     \n                uniform float uIntensity;\n     \n                void main()\n                {\n                    mediump vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n                    mediump vec4 top = texture2D(uTexture1, vTextureCoord1);\n                    \n                    if (0.003 > top.a) {\n                        gl_FragColor = bottom;\n                        return;\n                    }\n                      \n                    highp float r;\n                    if (2.0*top.r > top.a) {\n                        r = max(bottom.r*top.a, bottom.a*(2.0*top.r - top.a));\n                    } else {\n                        r = min(bottom.r*top.a, bottom.a*(2.0*top.r));\n                    }\n                    highp float g;\n                    if (2.0*top.g > top.a) {\n                        g = max(bottom.g*top.a, bottom.a*(2.0*top.g - top.a));\n                    } else {\n                        g = min(bottom.g*top.a, bottom.a*(2.0*top.g));\n                    }\n                    highp float b;\n                    if (2.0*top.b > top.a) {\n                        b = max(bottom.b*top.a, bottom.a*(2.0*top.b - top.a));\n                    } else {\n                        b = min(bottom.b*top.a, bottom.a*(2.0*top.b));\n                    }\n                    vec3 rgb = clamp(vec3(r,g,b), vec3(0.0), vec3(top.a)) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n                    vec4 blend = vec4(rgb, bottom.a);\n\n                    vec4 final = mix(bottom, blend, uIntensity);\n                    final  = clamp(final, vec4(0.0), vec4(1.0));\n                            \n                    gl_FragColor = final;\n                }\n                ";

    public final String name;

    public final String blendName = "PinLightBlend";

    @Override
    public String getBlendName() {
        return blendName;
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }

    public PinLightBlendFilter() {
        String simpleName = PinLightBlendFilter.class.getSimpleName();
        name = simpleName;
    }

    @Override
    public String getName() {
        return name;
    }
}

/*
 * Supplies a fragment shader for a hard-mix blend of a top texture over a bottom texture, together
 * with the name strings VertexFilterBase reads through the getters. Where top alpha is below
 * 0.003, the shader keeps the bottom pixel. Otherwise it pushes each colour channel to either 0 or
 * the product of the two alphas, adds the uncovered parts of each layer, keeps the bottom alpha,
 * blends from the bottom by uIntensity and clamps to [0, 1].
 */
package app.gl.blend;

import app.gl.filter.shader.VertexFilterBase;
import kotlin.jvm.internal.Intrinsics;

public final class HardMixBlendMode extends VertexFilterBase {
    public final String className;
    public final String name = "HardMixBlend";

    public final String source;

    public HardMixBlendMode() {
        // The class name is read by reflection as "HardMixBlendMode" and checked for null before
        // it is stored.
        String simpleName = HardMixBlendMode.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        this.className = simpleName;
        // Each channel tests whether bottom*top.a + top*bottom.a reaches a = bottom.a*top.a.
        // Opaque example: bottom.r 0.6 and top.r 0.5 give a sum of 1.1 >= 1, so r = 1. Bottom.r
        // 0.3 and top.r 0.5 give 0.8 < 1, so r = 0. Output alpha is bottom.a, not a union of the
        // two alphas, so the top layer never adds coverage.
        this.source = "\n" +
                "                precision mediump float;\n" +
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
                "                    highp vec3 sum = bottom.rgb*top.a + top.rgb*bottom.a;\n" +
                "                    highp float a = bottom.a*top.a;\n" +
                "                    highp float r;\n" +
                "                    if (sum.r >= a) {\n" +
                "                        r = a;\n" +
                "                    } else {\n" +
                "                        r = 0.0;\n" +
                "                    }\n" +
                "                    highp float g;\n" +
                "                    if (sum.g >= a) {\n" +
                "                        g = a;\n" +
                "                    } else {\n" +
                "                        g = 0.0;\n" +
                "                    }\n" +
                "                    highp float b;\n" +
                "                    if (sum.b >= a) {\n" +
                "                        b = a;\n" +
                "                    } else {\n" +
                "                        b = 0.0;\n" +
                "                    }\n" +
                "                    vec3 rgb = clamp(vec3(r,g,b), vec3(0.0), vec3(1.0)) + top.rgb * (1.0 - bottom.a) + bottom.rgb * (1.0 - top.a);\n" +
                "\n" +
                "                    vec4 blend = vec4(rgb, bottom.a);\n" +
                "\n" +
                "                    vec4 final = mix(bottom, blend, uIntensity);\n" +
                "                    final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
                "                            \n" +
                "                    gl_FragColor = final;\n" +
                "                }\n" +
                "                ";
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getFragmentSource() {
        // The uniform and varying names in this text must match those set by the caller and the
        // vertex stage.
        return this.source;
    }

    @Override
    public String getClassName() {
        // Returns the reflected simple name, not the display name.
        return this.className;
    }
}

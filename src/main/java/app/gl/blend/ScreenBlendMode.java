/*
 * Supplies the fragment shader for a screen blend of a top texture over a bottom texture, along
 * with the name strings VertexFilterBase reads through the getters. Where top alpha is below
 * 0.003, the shader keeps the bottom pixel. Otherwise it screens all four channels, alpha
 * included, then blends from the bottom by uIntensity and clamps to [0, 1].
 */
package app.gl.blend;

import app.gl.filter.shader.VertexFilterBase;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenBlendMode extends VertexFilterBase {
    public final String className;
    public final String name = "ScreenBlend";

    public final String source;

    public ScreenBlendMode() {
        String simpleName = ScreenBlendMode.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        this.className = simpleName;
        // blend = 1 - (1 - top)*(1 - bottom) is applied to every channel, so for inputs in [0, 1]
        // no channel comes out darker than either input. Example: top 0.5 and bottom 0.4 give 1 -
        // 0.5*0.6 = 0.7. At uIntensity 0.5, the output is 0.4 + 0.5*0.3 = 0.55. Alpha is screened
        // the same way.
        this.source = "\n" +
                "                precision mediump float;\n" +
                "                \n" +
                "                varying highp vec2 vTextureCoord0;\n" +
                "                varying highp vec2 vTextureCoord1;\n" +
                "    \n" +
                "                uniform sampler2D uTexture0;\n" +
                "                uniform sampler2D uTexture1;\n" +
                "    \n" +
                "                uniform float uIntensity;\n" +
                "    \n" +
                "                void main()\n" +
                "                {\n" +
                "                    lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
                "                    lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
                "                    \n" +
                "                    if (0.003 > top.a) {\n" +
                "                        gl_FragColor = bottom;\n" +
                "                        return;\n" +
                "                    }\n" +
                "                          \n" +
                "                    mediump vec4 whiteColor = vec4(1.0);\n" +
                "                    vec4 blend = whiteColor - ((whiteColor - top) * (whiteColor - bottom));\n" +
                "                    \n" +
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
        // The sampler, varying and intensity names in this text must match those the caller and
        // the vertex stage use.
        return this.source;
    }

    @Override
    public String getClassName() {
        // Returns the reflected simple name "ScreenBlendMode".
        return this.className;
    }
}

/*
 * Supplies the fragment shader for ordinary source-over compositing of a top texture onto a bottom
 * texture, along with the name strings VertexFilterBase reads through the getters. Where top alpha
 * is below 0.003, the shader passes the bottom through. Otherwise it composites, blends from the
 * bottom by uIntensity and clamps to [0, 1].
 */
package app.gl.blend;

import app.gl.filter.shader.VertexFilterBase;
import kotlin.jvm.internal.Intrinsics;

public final class NormalBlendMode extends VertexFilterBase {
    public final String className;
    public final String name = "NormalBlend";

    public final String source;

    public NormalBlendMode() {
        String simpleName = NormalBlendMode.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "javaClass.simpleName");
        this.className = simpleName;
        // Top colour is added without being multiplied by top.a, so the formula treats it as
        // already scaled by alpha. Example: top (0.5, 0.5, 0.5, 0.5) over bottom (1, 0, 0, 1)
        // gives rgb (1, 0.5, 0.5) and alpha 0.5 + 0.5 = 1. At uIntensity 0, the bottom is returned
        // unchanged.
        this.source = "\n" +
                "            precision mediump float;\n" +
                "                \n" +
                "            varying highp vec2 vTextureCoord0;\n" +
                "            varying highp vec2 vTextureCoord1;\n" +
                "    \n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform sampler2D uTexture1;\n" +
                "    \n" +
                "            uniform float uIntensity;\n" +
                "    \n" +
                "            void main()\n" +
                "            {\n" +
                "                lowp vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n" +
                "                lowp vec4 top = texture2D(uTexture1, vTextureCoord1);\n" +
                "    \n" +
                "                if (0.003 > top.a) {\n" +
                "                    gl_FragColor = bottom;\n" +
                "                    return;\n" +
                "                }\n" +
                "    \n" +
                "                vec4 blend;\n" +
                "                blend.rgb = top.rgb + bottom.rgb * (1.0 - top.a);\n" +
                "                blend.a = top.a + bottom.a * (1.0 - top.a);\n" +
                "    \n" +
                "                vec4 final = mix(bottom, blend, uIntensity);\n" +
                "                final  = clamp(final, vec4(0.0), vec4(1.0));\n" +
                "    \n" +
                "                gl_FragColor = final;\n" +
                "            }\n" +
                "            ";
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getFragmentSource() {
        // The caller must bind the samplers and set uIntensity under the names declared in this
        // text.
        return this.source;
    }

    @Override
    public String getClassName() {
        // Returns the reflected simple name "NormalBlendMode".
        return this.className;
    }
}

/*
 * Shifts two horizontal bands of the input image sideways to give a glitch shake and leaves all
 * other rows untouched. main passes each fragment's texture coordinate through shake, which
 * offsets x according to the band the row falls in and then samples. The getters supply this
 * source to the OneInputFilter pipeline.
 */
package app.gl.filter.shader;

public final class GlitchAFilter extends OneInputFilter {
    public final String className = GlitchAFilter.class.getSimpleName();
    public final String name = "GlitchA";
    /**
     * The bands are uOffset0..uOffset1 and uOffset1..uOffset2 in texture y, so the offsets must
     * ascend. In the first band p runs from 0 to 1.5708, and sin(p)(1+cos p)*0.05, scaled by
     * uIntensity, rises from 0 to a peak near 0.065 and ends at 0.05. The second band mirrors this
     * with the opposite sign, so the shift jumps from +0.05 to -0.05 at uOffset1. mod wraps x back
     * into 0..1, and alpha is read at the unshifted coordinate so the silhouette stays in place.
     */
    public final String fragmentShader =
            "\n" +
            "            precision mediump float;\n" +
            "            \n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "\n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform mediump float uOffset0;\n" +
            "            uniform mediump float uOffset1;\n" +
            "            uniform mediump float uOffset2;\n" +
            "            uniform mediump float uIntensity;\n" +
            "\n" +
            "            vec4 shake(vec2 tc) {\n" +
            "                if (uOffset0 <= tc.y && tc.y < uOffset1) {\n" +
            "                    float p = smoothstep(uOffset0, uOffset1, tc.y)*1.5708;\n" +
            "                    float dx = sin(p) * (1.0 + cos(p)) * 0.05;\n" +
            "                    tc.x += dx*uIntensity;\n" +
            "                    tc.x = mod(tc.x, 1.0);\n" +
            "                } else if (uOffset1 <= tc.y && tc.y < uOffset2) {\n" +
            "                    float p = (1.0-smoothstep(uOffset1, uOffset2, tc.y))*1.5708;\n" +
            "                    float dx = -sin(p) * (1.0 + cos(p)) * 0.05;\n" +
            "                    tc.x += dx*uIntensity;\n" +
            "                    tc.x = mod(tc.x, 1.0);\n" +
            "                }\n" +
            "                vec4 outputColor = texture2D(uTexture0, tc);\n" +
            "                outputColor.a = texture2D(uTexture0, vTextureCoord0).a;\n" +
            "                return outputColor;\n" +
            "            }\n" +
            "    \n" +
            "            void main()\n" +
            "            {\n" +
            "                gl_FragColor = shake(vTextureCoord0);\n" +
            "            }\n" +
            "        ";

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

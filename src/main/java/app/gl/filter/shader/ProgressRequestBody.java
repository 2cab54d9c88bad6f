/*
 * Supplies the "GlitchB" filter, a BaseAdLoader subclass with only a fragment shader, built once
 * in the constructor and returned by the getters. The shader pushes two thin horizontal bands of
 * the image sideways with a cosine ripple, and uOffset slides both bands down the image. Alpha is
 * always read at the unshifted coordinate, so the outline of the image stays in place.
 */
package app.gl.filter.shader;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressRequestBody extends BaseAdLoader {

    public final String className;

    public final String name;

    public final String fragmentShader;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

    @Override
    public String getClassName() {
        return this.className;
    }

    public ProgressRequestBody() {
        String tempName = ProgressRequestBody.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(tempName, "javaClass.simpleName");
        className = tempName;
        name = "GlitchB";
        // With uOffset = 0.5, band one is centred at 0.05 and band two at 0.1 + 0.45 = 0.55, each
        // spanning ±0.01 in y; rows between 0.06 and 0.54 are untouched. Inside a band, x shifts
        // by 4 texels times cos(|dy| × 157.08), which gives the full 4 texels at the centre and
        // about zero at the edge, where 0.01 × 157.08 is near π/2. texelSize is 1/uWidth, so
        // uWidth must be non-zero.
        fragmentShader = "\n" +
                "            precision mediump float;\n" +
                "            \n" +
                "            varying highp vec2 vTextureCoord0;\n" +
                "\n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform mediump float uWidth;\n" +
                "            uniform mediump float uOffset;\n" +
                "\n" +
                "            vec4 shake( vec2 tc)\n" +
                "            {\n" +
                "                float pos = 0.0 + uOffset*0.1;\n" +
                "                float bandW = 0.01;    //band width\n" +
                "                vec3 bounds1 = vec3(pos-bandW, pos+bandW, pos);     // band1\n" +
                "                pos = 0.1 + uOffset*0.9;\n" +
                "                vec3 bounds2 = vec3(pos-bandW, pos+bandW, pos);     // band2\n" +
                "\n" +
                "                float texelSize = 1.0/uWidth;\n" +
                "                if (tc.y > bounds1.x && tc.y < bounds2.y)\n" +
                "                {\n" +
                "                    if (tc.y < bounds1.y)\n" +
                "                    {\n" +
                "                        tc.x += texelSize * (cos(abs(tc.y - bounds1.z) * 157.08)) * 4.0;\n" +
                "                    }\n" +
                "                    else if (tc.y > bounds2.x)\n" +
                "                    {\n" +
                "                        tc.x += texelSize * (cos(abs(tc.y - bounds2.z) * 157.08)) * 4.0;\n" +
                "                    }\n" +
                "                }\n" +
                "                vec4 resultColor = texture2D(uTexture0, tc);\n" +
                "    \n" +
                "                resultColor.a = texture2D(uTexture0, vTextureCoord0).a;\n" +
                "                return resultColor;\n" +
                "            }\n" +
                "    \n" +
                "            void main()\n" +
                "            {\n" +
                "                gl_FragColor = shake(vTextureCoord0);\n" +
                "            }\n" +
                "        ";
    }
}

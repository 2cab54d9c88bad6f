/*
 * Supplies the "ColorDrift" filter, a BaseAdLoader subclass whose only shader is a fragment
 * shader; the constructor fills the name, class name and GLSL source once, and the overridden
 * getters hand them back unchanged. The shader splits the colour channels by sampling red, green
 * and blue at differently scaled texture coordinates, while alpha comes from the unscaled sample.
 */
package app.gl.filter.shader;

import kotlin.jvm.internal.Intrinsics;

public final class AdEventCallback extends BaseAdLoader {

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

    public AdEventCallback() {
        String tempName = AdEventCallback.class.getSimpleName();
        // checkNotNullExpressionValue throws if getSimpleName yields null; the string argument
        // only labels that error.
        Intrinsics.checkNotNullExpressionValue(tempName, "javaClass.simpleName");
        className = tempName;
        name = "ColorDrift";
        // dxy is the fringing uniforms times 0.05, and red and blue are read at coordinates scaled
        // by 1−dxy and 1+dxy about the origin. With uFringingX = 1 and uFringingY = 0, a pixel at
        // x = 0.5 takes red from 0.475 and blue from 0.525, so the split grows with distance from
        // coordinate (0, 0).
        fragmentShader = "\n" +
                "            precision mediump float;\n" +
                "            \n" +
                "            varying highp vec2 vTextureCoord0;\n" +
                "\n" +
                "            uniform sampler2D uTexture0;\n" +
                "            uniform float uFringingX;\n" +
                "            uniform float uFringingY;\n" +
                "\n" +
                "            void main()\n" +
                "            {\n" +
                "                mediump float a = texture2D(uTexture0, vTextureCoord0).a;\n" +
                "\n" +
                "                vec2 dxy = vec2(uFringingX, uFringingY)*0.05;\n" +
                "                vec2 fxy[3];\n" +
                "\n" +
                "                fxy[0] = vec2(1.0) - dxy;\n" +
                "                fxy[1] = vec2(1.0);\n" +
                "                fxy[2] = vec2(1.0) + dxy;\n" +
                " \n" +
                "                mediump float r = texture2D(uTexture0, vTextureCoord0*fxy[0]).r;\n" +
                "                mediump float g = texture2D(uTexture0, vTextureCoord0*fxy[1]).g;\n" +
                "                mediump float b = texture2D(uTexture0, vTextureCoord0*fxy[2]).b;\n" +
                "                \n" +
                "                mediump vec4 finalColor = vec4(r, g, b, a);\n" +
                "\n" +
                "                gl_FragColor = finalColor;\n" +
                "            }\n" +
                "        ";
    }
}

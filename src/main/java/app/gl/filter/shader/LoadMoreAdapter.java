/*
 * Supplies the "PointSpriteV0" program, a non-final Callback2 subclass that draws textured point
 * sprites. The vertex shader turns pixel positions into clip space and sets the point size, and
 * the fragment shader samples uTexture0 across each point with gl_PointCoord.
 */
package app.gl.filter.shader;

import kotlin.jvm.internal.Intrinsics;

public class LoadMoreAdapter extends Callback2 {

    public final String className;

    public final String name;

    public final String vertexShader;

    public final String fragmentShader;

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getVertexShader() {
        return this.vertexShader;
    }

    @Override
    public String getFragmentShader() {
        return this.fragmentShader;
    }

    @Override
    public String getClassName() {
        return this.className;
    }

    public LoadMoreAdapter() {
        String tempName = LoadMoreAdapter.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(tempName, "javaClass.simpleName");
        className = tempName;
        name = "PointSpriteV0";
        // Positions arrive in pixels and map to −1..1 through uWidth and uHeight. With 720 by
        // 1280, a point at (360, 320) lands at (0, −0.5); when uUpDownFlip is positive, y first
        // becomes 1280 − 320 = 960, giving (0, 0.5). Depth is fixed at 0 and w at 1, and
        // gl_PointSize is uSize in pixels.
        vertexShader = "\n" +
                "            precision highp float;\n" +
                "            \n" +
                "            attribute vec4 aPosition;\n" +
                "            uniform float uWidth;\n" +
                "            uniform float uHeight;\n" +
                "            uniform float uSize;\n" +
                "            uniform int uUpDownFlip;\n" +
                "\n" +
                "            void main()\n" +
                "            {\n" +
                "                vec2 originXY = aPosition.xy;\n" +
                "                if (uUpDownFlip > 0) originXY.y = uHeight - originXY.y;\n" +
                "                vec2 xy = 2.0*originXY/vec2(uWidth, uHeight)-vec2(1.0);\n" +
                "                gl_Position.xy = xy;\n" +
                "                gl_Position.zw = vec2(0.0, 1.0);\n" +
                "                gl_PointSize = uSize;\n" +
                "            }\n" +
                "        ";
        // The mix factor is 0.0, so the blue constant never reaches the output and each fragment
        // is the texture colour unchanged.
        fragmentShader = "\n" +
                "            precision highp float;\n" +
                "            uniform sampler2D uTexture0;\n" +
                "            \n" +
                "            void main()\n" +
                "            {\n" +
                "                vec4 color = texture2D(uTexture0, gl_PointCoord);\n" +
                "                vec4 color1 = vec4(0.0, 0.0, 1.0, 1.0);\n" +
                "                gl_FragColor = mix(color, color1, 0.0);\n" +
                "            }\n" +
                "        ";
    }
}

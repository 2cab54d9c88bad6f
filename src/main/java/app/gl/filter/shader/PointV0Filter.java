/*
 * Draws points given in pixel positions as fixed-size cyan dots. The vertex shader maps each
 * position from pixels on a uWidth by uHeight target to clip space and sets the point size, and
 * the fragment shader colors every covered fragment the same.
 */
package app.gl.filter.shader;

public class PointV0Filter
extends FilterProgram {
    public final String className = PointV0Filter.class.getSimpleName();
    public final String name = "PointV0";

    /**
     * With uUpDownFlip above 0, y is first mirrored as uHeight - y. The mapping is 2*xy/size - 1,
     * so on a 200-wide target x 50 becomes -0.5. z is 0 and w is 1, so the perspective divide
     * leaves the result unchanged.
     */
    public final String vertexShader =
            "\n" +
            "            precision highp float;\n" +
            "            \n" +
            "            attribute vec4 aPosition;\n" +
            "            uniform float uWidth;\n" +
            "            uniform float uHeight;\n" +
            "            uniform float uPointSize;\n" +
            "            uniform int uUpDownFlip;\n" +
            "\n" +
            "            void main()\n" +
            "            {\n" +
            "                vec2 originXY = aPosition.xy;\n" +
            "                if (uUpDownFlip > 0) originXY.y = uHeight - originXY.y;\n" +
            "                vec2 xy = 2.0*originXY/vec2(uWidth, uHeight)-vec2(1.0);\n" +
            "                gl_Position.xy = xy;\n" +
            "                gl_Position.zw = vec2(0.0, 1.0);\n" +
            "                gl_PointSize = uPointSize;\n" +
            "            }\n" +
            "        ";
    /**
     * Always opaque cyan; no uniform affects it.
     */
    public final String fragmentShader =
            "\n" +
            "            precision highp float;\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                gl_FragColor = vec4(0.0, 1.0, 1.0, 1.0);\n" +
            "            }\n" +
            "        ";

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getVertexShader() {
        return vertexShader;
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

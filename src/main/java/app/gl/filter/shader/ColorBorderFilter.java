/*
 * Draws a solid rectangular border of one uniform color over one input texture and passes every
 * other pixel through. The fragment shader turns the interpolated texture coordinate into a pixel
 * position on a uWidth by uHeight grid and tests it against two rectangles built from the uBorder
 * uniforms. Pixels inside the larger rectangle but not the smaller one take the border color. The
 * getters hand the shader source, display name and class name to the OneInputFilter pipeline.
 */
package app.gl.filter.shader;

public final class ColorBorderFilter extends OneInputFilter {
    public final String className = ColorBorderFilter.class.getSimpleName();
    public final String name = "ColorBorder";
    /**
     * Y grows toward uBorderTop, so top must exceed bottom. A positive width grows the border
     * outward: left 10, right 50, bottom 10, top 40 and width 2 give an outer rectangle of 8..52
     * by 8..42 inclusive and an inner one of 11..49 by 11..39, so columns 8, 9 and 10 are border.
     * A negative width swaps the tests and draws inside: with width -2, the exclusive 10..50
     * rectangle becomes the big one and 12..48 inclusive the small one, so only column 11 is
     * border. Width 0 returns the sampled color untouched.
     */
    public final String fragmentShader =
            "\n" +
            "            precision mediump float;\n" +
            "                     \n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "\n" +
            "            uniform sampler2D uTexture0;\n" +
            "\n" +
            "            uniform float uRed;\n" +
            "            uniform float uGreen;\n" +
            "            uniform float uBlue;\n" +
            "            uniform float uAlpha;\n" +
            "\n" +
            "            uniform int uWidth;\n" +
            "            uniform int uHeight;\n" +
            "            \n" +
            "            uniform int uBorderWidth;\n" +
            "            uniform int uBorderLeft;\n" +
            "            uniform int uBorderRight;\n" +
            "            uniform int uBorderTop;\n" +
            "            uniform int uBorderBottom;\n" +
            "\n" +
            "            void main()\n" +
            "            {\n" +
            "                   \n" +
            "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                if (0 == uBorderWidth) {\n" +
            "                    gl_FragColor = color;\n" +
            "                    return;\n" +
            "                }\n" +
            "                \n" +
            "                vec2 originWH = vec2(float(uWidth), float(uHeight));\n" +
            "                vec2 originXY = vTextureCoord0*originWH;\n" +
            "                int x = int(originXY.x);\n" +
            "                int y = int(originXY.y);\n" +
            "                int ll = (uBorderLeft-uBorderWidth);\n" +
            "                int tt = (uBorderTop+uBorderWidth);\n" +
            "                int rr = (uBorderRight+uBorderWidth);\n" +
            "                int bb = (uBorderBottom-uBorderWidth);\n" +
            "                vec4 borderColor = vec4(uRed, uGreen, uBlue, uAlpha);\n" +
            "                vec4 finalColor = color;\n" +
            "                                                \n" +
            "                bool inRect0 = (ll <= x && x <= rr && bb <= y && y <= tt);\n" +
            "                bool inRect1 = (uBorderLeft < x && x < uBorderRight && uBorderBottom < y && y < uBorderTop);\n" +
            "                \n" +
            "                bool inBig = inRect0;\n" +
            "                bool inSmall = inRect1;\n" +
            "                \n" +
            "                if (uBorderWidth < 0) {\n" +
            "                    inBig = inRect1;\n" +
            "                    inSmall = inRect0;\n" +
            "                }\n" +
            "                 \n" +
            "                if (inBig && !inSmall) {\n" +
            "                    finalColor = borderColor;\n" +
            "                }\n" +
            "                \n" +
            "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n" +
            "\n" +
            "                gl_FragColor = finalColor;\n" +
            "            }\n" +
            "        ";

    /**
     * Returns the display name; the other two getters likewise return this instance's fields
     * unchanged.
     */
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

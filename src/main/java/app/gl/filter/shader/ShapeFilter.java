/*
 * Blends a second texture into the first outside a shape. uShape 1 selects a circle, 2 selects an
 * infinite line, and any other value makes checkNeed return 1, so the second texture applies
 * everywhere. checkNeed yields a blend weight from 0 to 1, which main uses to mix uTexture0 toward
 * uTexture1. Texels of uTexture0 with alpha below 0.03 pass through unchanged. The class also
 * exposes its class name and display name through overridden getters.
 */
package app.gl.filter.shader;

public final class ShapeFilter extends VertexFilterBase {
    @Override
    public String getClassName() {
        return className;
    }

    public final String className = ShapeFilter.class.getSimpleName();

    /**
     * In the returned shader, a weight under 0.01 leaves the source color as it is. When uTest is
     * 1, the pixel is instead painted green at the source alpha, which makes the untouched region
     * visible. Otherwise the second color is rescaled to the source alpha before mixing, so the
     * blend never raises opacity.
     */
    @Override
    public String getFragmentSource() {
        return fragmentSource;
    }

    /**
     * For the circle, d is the pixel distance from (uCenterX, uCenterY), and the weight ramps from
     * 0 at 0.9*uRadius to 1 at 1.1*uRadius. With uRadius 100, pixels nearer than 90 stay untouched
     * and pixels beyond 110 take the full second texture. For the line, A, B and C describe the
     * line through the center at angle uDegree with a unit normal, since A*A+B*B = 1. That makes d
     * the perpendicular pixel distance, and the same ramp treats uRadius as half the band width.
     */
    public final String fragmentSource = "\n" +
            "            precision highp float;\n" +
            "            \n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "            varying highp vec2 vTextureCoord1;\n" +
            "            \n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform sampler2D uTexture1;\n\n" +
            "            uniform float uWidth;\n" +
            "            uniform float uHeight;\n" +
            "            uniform float uCenterX;\n" +
            "            uniform float uCenterY;\n" +
            "            uniform float uRadius;\n" +
            "            uniform float uDegree;\n" +
            "            uniform int uShape;\n" +
            "            uniform int uTest;\n\n" +
            "            float checkNeed() {\n" +
            "                float need = 1.0;\n" +
            "                if (1 == uShape) { // circle\n" +
            "                    vec2 originWH = vec2(uWidth, uHeight);\n" +
            "                    vec2 originXY = originWH*vTextureCoord0.xy;\n" +
            "                    vec2 originC = vec2(uCenterX, uCenterY);\n" +
            "                    float d = distance(originXY, originC);\n" +
            "                    //need = smoothstep(-min(16.0, uRadius), 0.0, d-uRadius);\n" +
            "                    need = smoothstep(uRadius * 0.9 ,uRadius * 1.1 , d);\n" +
            "                } else if (2 == uShape) { // line\n" +
            "                    vec2 originWH = vec2(uWidth, uHeight);\n" +
            "                    vec2 originXY = originWH*vTextureCoord0.xy;\n" +
            "                    vec2 originC = vec2(uCenterX, uCenterY);\n" +
            "                    float rad = radians(uDegree);\n" +
            "                    float s = sin(rad);\n" +
            "                    float c = cos(rad);\n" +
            "                    float A = s;\n" +
            "                    float B = -c;\n" +
            "                    float C = c*originC.y - s*originC.x;\n" +
            "                    float d = abs(A*originXY.x + B*originXY.y + C);\n" +
            "                    //need = smoothstep(-min(16.0, uRadius), 0.0, d-uRadius);\n" +
            "                    need = smoothstep(uRadius * 0.9 ,uRadius * 1.1 , d);\n" +
            "                }\n" +
            "                return need;\n" +
            "            }\n" +
            "            \n" +
            "            void main()\n" +
            "            {\n" +
            "                vec4 color0 = texture2D(uTexture0, vTextureCoord0);\n" +
            "                if (0.03 > color0.a) {\n" +
            "                    gl_FragColor = color0;\n" +
            "                    return;\n" +
            "                }\n" +
            "                float need = checkNeed();\n" +
            "                if (0.01 > need) {\n" +
            "                    if (1 != uTest) {\n" +
            "                        gl_FragColor = color0;\n" +
            "                    } else {\n" +
            "                        gl_FragColor = vec4(0.0, color0.a, 0.0, color0.a);\n" +
            "                    }\n" +
            "                    return;\n" +
            "                }\n\n" +
            "                vec4 color1 = texture2D(uTexture1, vTextureCoord1);\n" +
            "                color1.rgb = color0.a*color1.rgb/color1.a; \n" +
            "                color1.a = color0.a;\n" +
            "                vec4 finalColor = mix(color0, color1, need);\n" +
            "                finalColor = clamp(finalColor, vec4(0.0), vec4(color0.a));    \n" +
            "                \n" +
            "                gl_FragColor = finalColor;\n" +
            "            }\n" +
            "        ";

    @Override
    public String getName() {
        return name;
    }

    public final String name = "Shape";
}

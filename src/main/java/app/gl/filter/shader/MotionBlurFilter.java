/*
 * Blurs along a straight line, with each output pixel averaging 51 samples spaced evenly across a
 * segment centered on it. The segment's direction comes from uDegree, and its half-length in
 * pixels comes from uBlurSize. Alongside the shader string, the class exposes its class name and
 * display name through overridden getters.
 */
package app.gl.filter.shader;

public final class MotionBlurFilter extends OneInputFilter {
    @Override
    public String getClassName() {
        return className;
    }

    public final String className = MotionBlurFilter.class.getSimpleName();

    @Override
    public String getFragmentSource() {
        return fragmentSource;
    }

    /**
     * mix with weight 0.02*k runs from -originDirection at k = 0 to +originDirection at k = 50.
     * With uBlurSize 10 and uDegree 0, the samples therefore fall every 0.4 pixels, from 10 pixels
     * left to 10 pixels right. Positions are built in pixel space and divided by originWH to get
     * texture coordinates. After averaging, RGB is rescaled to the center pixel's alpha, which
     * also becomes the output alpha.
     */
    public final String fragmentSource =  "\n" +
            "            precision highp float;\n" +
            "            \n" +
            "            uniform sampler2D uTexture0;\n\n" +
            "            uniform float uBlurSize;\n" +
            "            uniform float uDegree;\n" +
            "            uniform float uWidth;\n" +
            "            uniform float uHeight;\n" +
            "            \n" +
            "            varying vec2 vTextureCoord0;\n\n" +
            "            void main()\n" +
            "            {\n" +
            "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                vec2 originWH = vec2(uWidth, uHeight);\n" +
            "                vec2 originXY = vTextureCoord0*originWH;\n" +
            "                float rad = radians(uDegree);\n" +
            "                float s = sin(rad);\n" +
            "                float c = cos(rad);\n" +
            "                vec2 originDirection = vec2(c, s)*uBlurSize;\n" +
            "                vec4 sum = vec4(0.0);\n" +
            "                for (int i=0; i<=50; i++) {\n" +
            "                    float k = float(i);\n" +
            "                    vec2 newOriginXY = originXY + mix(-originDirection, originDirection, 0.02*k);\n" +
            "                    sum += texture2D(uTexture0, newOriginXY/originWH);\n" +
            "                } \n" +
            "                sum /= 51.0;\n" +
            "                sum.rgb = color.a*sum.rgb/sum.a; \n" +
            "                sum.a = color.a;\n" +
            "                sum = clamp(sum, vec4(0.0), vec4(color.a));    \n" +
            "                \n" +
            "                gl_FragColor = sum;\n" +
            "            }\n" +
            "        ";

    @Override
    public String getName() {
        return name;
    }

    public final String name = "MotionBlur";
}

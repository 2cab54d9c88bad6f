/*
 * Fills every fragment with one constant color and reads no input texture; as a NoInputFilter it
 * exposes only its fragment shader source and names.
 */
package app.gl.filter.shader;

public final class ColorFilter2 extends NoInputFilter {
    public final String className = ColorFilter2.class.getSimpleName();
    public final String name = "Color";
    /**
     * The color uniforms are used as given and then clamped to 0..1, so a uRed of 1.4 renders as
     * 1.0 and a negative uAlpha as fully transparent.
     */
    public final String fragmentShader =
            "\n" +
            "            precision mediump float;\n" +
            "\n" +
            "            uniform float uRed;\n" +
            "            uniform float uGreen;\n" +
            "            uniform float uBlue;\n" +
            "            uniform float uAlpha;\n" +
            "\n" +
            "            void main()\n" +
            "            {\n" +
            "                vec4 finalColor = vec4(uRed, uGreen, uBlue, uAlpha);\n" +
            "                finalColor = clamp(finalColor, vec4(0.0), vec4(1.0));\n" +
            "                \n" +
            "                gl_FragColor = finalColor;\n" +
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

/*
 * Combines an image texture with a mask texture, each read through its own coordinate set from the
 * VertexFilterBase vertex shader. Depending on uType, it either cuts the image out by the mask or
 * paints the mask over the image.
 */
package app.gl.filter.shader;

public final class MaskFilter extends VertexFilterBase {
    public final String className = MaskFilter.class.getSimpleName();
    public final String name = "Mask";
    /**
     * uType 1 scales the whole image color by the mask alpha. uType 0 first multiplies the mask by
     * the image alpha, so the mask never paints past the image's coverage, then blends toward it
     * by that reduced alpha: image alpha 0.5 and mask alpha 1.0 give a 0.5 blend. Any other uType
     * outputs transparent black.
     */
    public final String fragmentShader =
            "\n" +
            "            precision mediump float;\n" +
            "            \n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform sampler2D uTexture1;\n" +
            "            uniform int uType;\n" +
            "            \n" +
            "            varying highp vec2 vTextureCoord0;\n" +
            "            varying highp vec2 vTextureCoord1;\n" +
            "        \n" +
            "            void main()\n" +
            "            {\n" +
            "                mediump vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                mediump vec4 mask = texture2D(uTexture1, vTextureCoord1);\n" +
            "                \n" +
            "                mediump vec4 colorFinal = vec4(0.0);\n" +
            "                if (1 == uType) {\n" +
            "                    colorFinal = color*mask.a;\n" +
            "                }\n" +
            "                else if (0 == uType) {\n" +
            "                    mask.rgba *= color.a;\n" +
            "                    colorFinal = mix(color, mask, mask.a);\n" +
            "                }\n" +
            "                colorFinal = clamp(colorFinal, vec4(0.0), vec4(1.0));\n" +
            "        \n" +
            "                gl_FragColor = colorFinal;\n" +
            "\n" +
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

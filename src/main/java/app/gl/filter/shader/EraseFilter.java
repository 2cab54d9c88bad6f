/*
 * Removes image content wherever a mask is opaque. The shader scales the uTexture0 color by one
 * minus the alpha of uTexture1, sampled at its own coordinate vTextureCoord1, and the class
 * returns that shader through getFragmentSource.
 */
package app.gl.filter.shader;

public final class EraseFilter extends VertexFilterBase {
    @Override
    public String getClassName() {
        return className;
    }

    public final String className = EraseFilter.class.getSimpleName();

    @Override
    public String getFragmentSource() {
        return fragmentSource;
    }

    /**
     * Only the mask's alpha channel matters. An erase value of 0.25 keeps 75 percent of every
     * premultiplied channel, and 1.0 gives fully transparent black. The clamp keeps each channel
     * between zero and the source alpha.
     */
    public final String fragmentSource =  "\n" +
            "            precision highp float;\n" +
            "            \n" +
            "            uniform sampler2D uTexture0;\n" +
            "            uniform sampler2D uTexture1;\n\n" +
            "            varying vec2 vTextureCoord0;\n" +
            "            varying vec2 vTextureCoord1;\n" +
            "        \n" +
            "            void main()\n" +
            "            {\n" +
            "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n" +
            "                float erase = texture2D(uTexture1, vTextureCoord1).a;\n" +
            "                \n" +
            "                vec4 colorFinal = color*(1.0-erase);\n" +
            "                \n" +
            "                colorFinal = clamp(colorFinal, vec4(0.0), vec4(color.a));\n" +
            "        \n" +
            "                gl_FragColor = colorFinal;\n" +
            "            }\n" +
            "        ";

    @Override
    public String getName() {
        return name;
    }

    public final String name = "Erase";
}

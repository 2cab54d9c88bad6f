package app.gl.filter.shader;

/* Two-input lookup: uTexture1 is a 512x512 colour table of 8x8 squares of 64x64, mixed in by uIntensity */
public final class LutFilter extends AdEventListenerProvider {
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            varying highp vec2 vTextureCoord1;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform sampler2D uTexture1;\n"
            + "            uniform float uIntensity;\n"
            + "            void main()\n"
            + "            {\n"
            + "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                float blue = color.b * 63.0;\n"
            + "                vec2 quad1 = vec2(mod(floor(blue), 8.0), floor(floor(blue) / 8.0));\n"
            + "                vec2 quad2 = vec2(mod(ceil(blue), 8.0), floor(ceil(blue) / 8.0));\n"
            + "                vec2 inQuad = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n"
            + "                vec4 color1 = texture2D(uTexture1, quad1 * 0.125 + inQuad);\n"
            + "                vec4 color2 = texture2D(uTexture1, quad2 * 0.125 + inQuad);\n"
            + "                vec4 mapped = mix(color1, color2, fract(blue));\n"
            + "                gl_FragColor = mix(color, vec4(mapped.rgb, color.a), uIntensity);\n"
            + "            }\n";

    @Override
    public String getName() {
        return "LUT";
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}

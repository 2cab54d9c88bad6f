package app.gl.filter.shader;

public final class HueFilter extends OneInputFilter {
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform float uHue;\n"
            + "            void main()\n"
            + "            {\n"
            + "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                // rotates the hue by uHue degrees in YIQ space\n"
            + "                float y = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "                float i = dot(color.rgb, vec3(0.595716, -0.274453, -0.321263));\n"
            + "                float q = dot(color.rgb, vec3(0.211456, -0.522591, 0.311135));\n"
            + "                float angle = radians(uHue);\n"
            + "                float i2 = i * cos(angle) - q * sin(angle);\n"
            + "                float q2 = i * sin(angle) + q * cos(angle);\n"
            + "                vec3 rgb = vec3(y + 0.9563 * i2 + 0.6210 * q2, y - 0.2721 * i2 - 0.6474 * q2, y - 1.1070 * i2 + 1.7046 * q2);\n"
            + "                gl_FragColor = vec4(clamp(rgb, 0.0, color.a), color.a);\n"
            + "            }\n";

    @Override
    public String getName() {
        return "Hue";
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}

package app.gl.filter.shader;

public final class TemperatureFilter extends OneInputFilter {
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform float uTemperature;\n"
            + "            uniform float uTint;\n"
            + "            void main()\n"
            + "            {\n"
            + "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                // warm (uTemperature > 0) or cool, and green-magenta tint, in YIQ space\n"
            + "                vec3 yiq = mat3(0.299, 0.596, 0.211, 0.587, -0.274, -0.523, 0.114, -0.322, 0.312) * color.rgb;\n"
            + "                yiq.b = clamp(yiq.b + uTint * 0.5226 * 0.1, -0.5226, 0.5226);\n"
            + "                vec3 rgb = mat3(1.0, 1.0, 1.0, 0.956, -0.272, -1.106, 0.621, -0.647, 1.703) * yiq;\n"
            + "                vec3 warm = vec3(0.93, 0.54, 0.0) * color.a;\n"
            + "                vec3 processed = mix(2.0 * rgb * warm, color.a - 2.0 * (color.a - rgb) * (color.a - warm), step(0.5 * color.a, rgb));\n"
            + "                gl_FragColor = vec4(clamp(mix(rgb, processed, uTemperature), 0.0, color.a), color.a);\n"
            + "            }\n";

    @Override
    public String getName() {
        return "Temperature";
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}

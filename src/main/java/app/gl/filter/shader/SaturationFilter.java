package app.gl.filter.shader;

public final class SaturationFilter extends OneInputFilter {
    public final String fragmentShader = "\n"
            + "            precision mediump float;\n"
            + "            varying highp vec2 vTextureCoord0;\n"
            + "            uniform sampler2D uTexture0;\n"
            + "            uniform float uSaturation;\n"
            + "            void main()\n"
            + "            {\n"
            + "                vec4 color = texture2D(uTexture0, vTextureCoord0);\n"
            + "                float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
            + "                gl_FragColor = vec4(clamp(mix(vec3(luminance), color.rgb, uSaturation), 0.0, color.a), color.a);\n"
            + "            }\n";

    @Override
    public String getName() {
        return "Saturation";
    }

    @Override
    public String getFragmentShader() {
        return fragmentShader;
    }
}

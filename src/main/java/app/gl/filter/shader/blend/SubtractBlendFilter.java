package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class SubtractBlendFilter extends AdEventListenerProvider {
    public final String shaderSource = "\n"
            + "                precision mediump float;\n"
            + "                varying highp vec2 vTextureCoord0;\n"
            + "                varying highp vec2 vTextureCoord1;\n"
            + "                uniform sampler2D uTexture0;\n"
            + "                uniform sampler2D uTexture1;\n"
            + "                uniform float uIntensity;\n"
            + "                void main()\n"
            + "                {\n"
            + "                    vec4 bottom = texture2D(uTexture0, vTextureCoord0);\n"
            + "                    vec4 top = texture2D(uTexture1, vTextureCoord1);\n"
            + "                    if (0.003 > top.a) {\n"
            + "                        gl_FragColor = bottom;\n"
            + "                        return;\n"
            + "                    }\n"
            + "                    vec4 blend = vec4(max(bottom.rgb - top.rgb, vec3(0.0)), bottom.a);\n"
            + "                    gl_FragColor = clamp(mix(bottom, blend, uIntensity), vec4(0.0), vec4(1.0));\n"
            + "                }\n";

    @Override
    public String getName() {
        return "SubtractBlend";
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }
}

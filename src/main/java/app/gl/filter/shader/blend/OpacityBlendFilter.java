package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class OpacityBlendFilter extends AdEventListenerProvider {
    public final String shaderSource = BlendShaders.TOP_OVER_BOTTOM
            + "                    vec4 blend = vec4(top.rgb + bottom.rgb * (1.0 - top.a), bottom.a);\n"
            + "                    gl_FragColor = clamp(mix(bottom, blend, uIntensity), vec4(0.0), vec4(1.0));\n"
            + "                }\n";

    @Override
    public String getName() {
        return "OpacityBlend";
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }
}

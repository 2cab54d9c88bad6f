package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class MaskBlendFilter extends AdEventListenerProvider {
    public final String shaderSource = BlendShaders.TOP_OVER_BOTTOM
            + "                    vec4 blend = bottom * top.a;\n"
            + "                    gl_FragColor = clamp(mix(bottom, blend, uIntensity), vec4(0.0), vec4(1.0));\n"
            + "                }\n";

    @Override
    public String getName() {
        return "MaskBlend";
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }
}

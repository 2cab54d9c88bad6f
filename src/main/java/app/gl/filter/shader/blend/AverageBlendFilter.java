package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class AverageBlendFilter extends AdEventListenerProvider {
    public final String shaderSource = BlendShaders.TOP_OVER_BOTTOM
            + "                    vec4 blend = vec4((bottom.rgb + top.rgb) * 0.5, bottom.a);\n"
            + "                    gl_FragColor = clamp(mix(bottom, blend, uIntensity), vec4(0.0), vec4(1.0));\n"
            + "                }\n";

    @Override
    public String getName() {
        return "AverageBlend";
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }
}

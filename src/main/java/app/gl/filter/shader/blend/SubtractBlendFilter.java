package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class SubtractBlendFilter extends AdEventListenerProvider {
    public final String shaderSource = BlendShaders.TOP_OVER_BOTTOM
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

package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class AddBlendFilter extends AdEventListenerProvider {
    public final String shaderSource = BlendShaders.TOP_OVER_BOTTOM
            + "                    vec4 blend = vec4(min(bottom.rgb + top.rgb, vec3(bottom.a)), bottom.a);\n"
            + "                    gl_FragColor = clamp(mix(bottom, blend, uIntensity), vec4(0.0), vec4(1.0));\n"
            + "                }\n";

    @Override
    public String getName() {
        return "AddBlend";
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }
}

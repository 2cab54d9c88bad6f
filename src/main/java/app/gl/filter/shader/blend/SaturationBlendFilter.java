package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class SaturationBlendFilter extends AdEventListenerProvider {
    public final String shaderSource = HslBlendShader.source("setLum(setSat(b, sat(t)), lum(b))");

    @Override
    public String getName() {
        return "SaturationBlend";
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }
}

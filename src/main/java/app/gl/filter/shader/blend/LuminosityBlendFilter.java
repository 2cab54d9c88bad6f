package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class LuminosityBlendFilter extends AdEventListenerProvider {
    public final String shaderSource = HslBlendShader.source("setLum(b, lum(t))");

    @Override
    public String getName() {
        return "LuminosityBlend";
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }
}

package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class HueBlendFilter extends AdEventListenerProvider {
    public final String shaderSource = HslBlendShader.source("setLum(setSat(t, sat(b)), lum(b))");

    @Override
    public String getName() {
        return "HueBlend";
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }
}

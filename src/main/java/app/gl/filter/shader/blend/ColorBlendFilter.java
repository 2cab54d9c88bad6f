package app.gl.filter.shader.blend;

import app.gl.filter.shader.AdEventListenerProvider;

public final class ColorBlendFilter extends AdEventListenerProvider {
    public final String shaderSource = HslBlendShader.source("setLum(t, lum(b))");

    @Override
    public String getName() {
        return "ColorBlend";
    }

    @Override
    public String getFragmentShader() {
        return shaderSource;
    }
}

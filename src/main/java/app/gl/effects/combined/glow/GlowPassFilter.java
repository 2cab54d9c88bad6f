/*
 * A single-input filter whose only behaviour is the glow-pass fragment shader taken from Shaders.
 */
package app.gl.effects.combined.glow;

import app.gl.core.util.Shaders;
import imagefilter.gl.core.filter.BasicFilter;

public class GlowPassFilter extends BasicFilter {

    @Override
    public String getFragmentShader() {
        return Shaders.getGlowPassShader();
    }
}

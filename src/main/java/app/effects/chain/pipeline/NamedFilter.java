/*
 * A filter whose fragment shader source is whatever Labels.getTitle() returns.
 */
package app.effects.chain.pipeline;

import app.gfx.util.Labels;
import imagefilter.gl.core.filter.BasicFilter;

public class NamedFilter extends BasicFilter {

    @Override
    public String getFragmentShader() {
        return Labels.getTitle();
    }

}

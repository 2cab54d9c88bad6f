/*
 * Single-input pass that renders its input with the shader FragmentShaders.getProgramShader
 * returns.
 */
package app.gl.effects.filter;

import app.gl.core.assets.FragmentShaders;
import imagefilter.gl.core.filter.BasicFilter;

public class ProgramFilter extends BasicFilter {

    @Override
    public String getFragmentShader() {
        return FragmentShaders.getProgramShader()  ;
    }
}

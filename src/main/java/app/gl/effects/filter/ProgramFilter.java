package app.gl.effects.filter;

import app.gl.core.assets.FragmentShaders;
import imaging.gl.pipeline.filter.BasicFilter;

public class ProgramFilter extends BasicFilter {

    @Override
    public String getFragmentShader() {
        return FragmentShaders.getProgramShader()  ;
    }
}

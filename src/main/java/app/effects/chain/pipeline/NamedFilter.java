package app.effects.chain.pipeline;

import app.gfx.util.Labels;
import gl.image.process.filter.BaseFilter;

public class NamedFilter extends BaseFilter {

    @Override
    public String getLabel() {
        return Labels.getTitle();
    }

}

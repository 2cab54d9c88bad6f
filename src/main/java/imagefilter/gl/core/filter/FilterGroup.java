package imagefilter.gl.core.filter;

import java.util.ArrayList;
import java.util.List;

import imagefilter.gl.core.output.TextureSource;

/** Several filters wired as one: a texture goes to its initial filters, and what its terminal filters draw goes to the group's targets. */
public class FilterGroup extends BasicFilter {
    public final List<BasicFilter> initialFilters = new ArrayList<>();
    public final List<BasicFilter> filters = new ArrayList<>();
    public final List<BasicFilter> terminalFilters = new ArrayList<>();

    public void registerInitialFilter(BasicFilter filter) {
        initialFilters.add(filter);
        filters.add(filter);
    }

    public void registerFilter(BasicFilter filter) {
        filters.add(filter);
    }

    public void registerTerminalFilter(BasicFilter filter) {
        terminalFilters.add(filter);
        filters.add(filter);
    }

    @Override
    public void newTextureReady(int texId, TextureSource source, boolean clearBackground) {
        if (terminalFilters.contains(source)) {
            outputTexture = texId;
            width = source.getWidth();
            height = source.getHeight();
            passOn(clearBackground);
        } else {
            for (BasicFilter filter : initialFilters) {
                filter.newTextureReady(texId, source, clearBackground);
            }
        }
    }

    @Override
    public void release() {
        for (BasicFilter filter : filters) {
            filter.release();
        }
    }
}

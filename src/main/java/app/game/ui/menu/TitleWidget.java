package app.game.ui.menu;

import app.gfx.util.Labels;
import engine.gl.graph.filter.basic.KeyedFilter;

public class TitleWidget extends KeyedFilter {
	
	@Override
	public String getCacheKey() {
		return Labels.defaultKey();
	}
	
}

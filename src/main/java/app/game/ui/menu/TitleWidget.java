/*
 * Supplies the fragment shader text returned by Labels.getFooter to a basic filter.
 */
package app.game.ui.menu;

import app.gfx.util.Labels;
import imagefilter.gl.core.filter.BasicFilter;

public class TitleWidget extends BasicFilter {
	
	@Override
	public String getFragmentShader() {
		return Labels.getFooter();
	}
	
}

/*
 * Feeds a ControlPanel's output into an IconButton and blends that with a separate controls adjust
 * stage, with the button in slot 0 and controls in slot 1. The blend's output goes to the group.
 * The panel and controls are the entry points, and setText reaches the button's color-adjust stage
 * through IconButton.setText.
 */
package app.game.ui.menu;

import android.content.Context;

import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.filter.adjust.AdjustFilter;

public class StartMenu extends FilterGroup {

	public AdjustFilter controls = new AdjustFilter();
	public IconButton config;

	public StartMenu(final Context context) {
		
		config = new IconButton(context, "cdm451tXv", 3); 
		ControlPanel panel = new ControlPanel(context);
		panel.addTarget(config);
		BlendFilter compile = new BlendFilter();
		
		// setup
		config.addTarget(compile);
		controls.addTarget(compile);
		compile.addTarget(this);
		
		compile.setInputLocation(config, 0);
		compile.setInputLocation(controls, 1);

		this.registerInitialFilter(panel);
		this.registerInitialFilter(controls);
		
		this.registerFilter(config);
		
		this.registerTerminalFilter(compile);		
	}
	
	public void setText(String text, float size) {
		config.setText(text, size);
	}
}

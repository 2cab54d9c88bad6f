/*
 * Builds a filter group whose first branch runs input through a blur, the config color adjust, a
 * threshold, a second blur and an image filter. Its second branch is the controls adjust stage
 * alone. A blend merges the chain in slot 0 with controls in slot 1 and forwards the result to the
 * group. setText goes straight to config, so text settings change the chain partway along, before
 * the threshold and blur.
 */
package app.game.ui.hud.button;

import android.content.Context;

import app.render2.BlurEffect;
import app.gl.effects.filter.ColorAdjustFilter;
import app.gl.effects.filter.ImageFilter;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.color.ThresholdFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.filter.adjust.AdjustFilter;
import imagefilter.gl.core.filter.blur.BlurFilter;

public class AppContext extends FilterGroup {

	public ColorAdjustFilter config = new ColorAdjustFilter();
	public ImageFilter panel;
	public AdjustFilter controls = new AdjustFilter();
	
	public AppContext(Context context) {
		
		BlurFilter renderBuilder = new BlurFilter(1, 5f);

		ThresholdFilter compositeNode = new ThresholdFilter(1, 2f, 0.03f);
		
		panel = new ImageFilter(context, "pUOXHPcVe", 4);
		
		BlurEffect blurNode = new BlurEffect(context, 2f, 2f);
		
		// setup
		renderBuilder.addTarget(config);
		config.addTarget(compositeNode);
		
		compositeNode.addTarget(blurNode);
		blurNode.addTarget(panel);
		
		BlendFilter compileResponse = new BlendFilter();
		panel.addTarget(compileResponse);
		controls.addTarget(compileResponse);
		compileResponse.addTarget(this);
		
		compileResponse.setInputLocation(panel, 0);
		compileResponse.setInputLocation(controls, 1);

		// Registering renderBuilder and controls as initial filters makes them the group's two
		// entry points, and the blend is its single terminal output.
		this.registerInitialFilter(renderBuilder);
		this.registerInitialFilter(controls);
		
		this.registerFilter(config);
		this.registerFilter(compositeNode);
		this.registerFilter(blurNode);
		this.registerFilter(panel);
		
		this.registerTerminalFilter(compileResponse);		
	}
	
	public void setText(String text, float size) {
		config.applyText(text, size);
	}
}

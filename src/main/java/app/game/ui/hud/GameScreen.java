/*
 * Builds a two-branch filter group. The first branch runs input through a threshold, tone,
 * program, blur and color-adjust stage, and the second is the panel adjust stage alone. A blend
 * stage merges the two and feeds the group. Targets are wired first, and then the code registers
 * the two entry filters, the four inner ones and the blend as the terminal, which tells the group
 * where input enters and where output leaves.
 */
package app.game.ui.hud;

import android.content.Context;

import app.gfx.util.RenderFlags;
import app.render2.BlurEffect;
import app.gl.effects.filter.ColorAdjustFilter2;
import app.gl.effects.filter.ProgramFilter;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.color.ThresholdFilter;
import imagefilter.gl.core.filter.color.ToneFilter;
import imagefilter.gl.core.filter.blend.BlendFilter;
import imagefilter.gl.core.filter.adjust.AdjustFilter;

public class GameScreen extends FilterGroup {

	public AdjustFilter panel;

	public float scale = 6f;
	public ColorAdjustFilter2 config;
	
	public GameScreen(final Context context) {
		panel = new AdjustFilter();
		
		// This branch must run before hudNode is built, because its constructor reads scale, so
		// the field initializer is always overwritten: 6 when RenderFlags.enabled, otherwise 2.
		if (RenderFlags.enabled) {
			scale = 6f;
		} else {
			scale = 2f;
		}
		
		ToneFilter builder = new ToneFilter(-2f, 1);
		ThresholdFilter hudNode = new ThresholdFilter(1, scale, 0.05f);
		ProgramFilter filter = new ProgramFilter();
		BlurEffect effect = new BlurEffect(context, 1f, 2f);
		config = new ColorAdjustFilter2(context, "fNogvpjfC");
		
		hudNode.addTarget(builder);
		builder.addTarget(filter);
		filter.addTarget(effect);
		effect.addTarget(config);
		
		
		BlendFilter compileResponse = new BlendFilter();
		config.addTarget(compileResponse);
		panel.addTarget(compileResponse);
		compileResponse.addTarget(this);
		
		// Slot 0 takes the long chain and slot 1 the panel branch, so swapping them swaps the
		// blend's first and second images.
		compileResponse.setInputLocation(config, 0);
		compileResponse.setInputLocation(panel, 1);
		
		this.registerInitialFilter(hudNode);
		this.registerInitialFilter(panel);
		
		this.registerFilter(filter);
		this.registerFilter(builder);
		this.registerFilter(effect);
		this.registerFilter(config);
		
		this.registerTerminalFilter(compileResponse);
		
	}
	
}

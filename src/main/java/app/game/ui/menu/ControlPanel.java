/*
 * Builds a straight filter chain in which input enters a tone filter, then passes through a
 * threshold filter and a blur effect whose output goes to the group. The tone filter is the only
 * entry and the blur is the terminal.
 */
package app.game.ui.menu;

import android.content.Context;

import app.render2.BlurEffect;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.color.ThresholdFilter;
import imagefilter.gl.core.filter.color.ToneFilter;

public class ControlPanel extends FilterGroup {
	
	public ControlPanel(final Context context) {
		
		ToneFilter renderBuilder = new ToneFilter(-2f, 1);

		ThresholdFilter compositeNode = new ThresholdFilter(1, 3f, 0.03f);
		
		BlurEffect effectNode = new BlurEffect(context, 2f, 2f);

		// setup
		renderBuilder.addTarget(compositeNode);
		
		compositeNode.addTarget(effectNode);
		effectNode.addTarget(this);

		this.registerInitialFilter(renderBuilder);
		
		this.registerFilter(compositeNode);
		
		this.registerTerminalFilter(effectNode);		
	}	
}

/*
 * Joins a text-carrying color-adjust stage and a TitleWidget shader stage through a layer blend.
 * The result then passes through an image filter for the given resource and z index before
 * reaching the group. config fills blend slot 0 and the widget fills slot 1, and setText forwards
 * to config.
 */
package app.game.ui.menu;

import android.content.Context;

import app.gl.effects.filter.ColorAdjustFilter;
import app.gl.effects.filter.ImageFilter;
import imagefilter.gl.core.filter.FilterGroup;
import imagefilter.gl.core.filter.blend.LayerBlendFilter;

public class IconButton extends FilterGroup {

	public ColorAdjustFilter config = new ColorAdjustFilter();
	
	public IconButton(Context context, String resourceId, int zIndex) {
		
		TitleWidget spriteBuilder = new TitleWidget();
		LayerBlendFilter builder = new LayerBlendFilter();
		
		ImageFilter sprite = new ImageFilter(context, resourceId, zIndex);
		
		// setup
		config.addTarget(builder);
		spriteBuilder.addTarget(builder);
		builder.addTarget(sprite);
		
		builder.setInputLocation(config, 0);
		builder.setInputLocation(spriteBuilder, 1);
		sprite.addTarget(this);
		
		this.registerInitialFilter(config);
		this.registerInitialFilter(spriteBuilder);
		
		this.registerFilter(builder);
		
		this.registerTerminalFilter(sprite);
	}

	public void setText(String text, float size) {
		config.applyText(text, size);
	}
}

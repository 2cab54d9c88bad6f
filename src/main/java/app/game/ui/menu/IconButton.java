package app.game.ui.menu;

import android.content.Context;

import app.gl.effects.filter.ColorAdjustFilter;
import app.game.render.filter.SpriteNode;
import engine.gl.graph.filter.AdEventCallback;
import engine.gl.graph.filter.blend.MergeNode;

public class IconButton extends AdEventCallback {

	public ColorAdjustFilter config = new ColorAdjustFilter();
	
	public IconButton(Context context, String resourceId, int zIndex) {
		
		TitleWidget spriteBuilder = new TitleWidget();
		MergeNode builder = new MergeNode();
		
		SpriteNode sprite = new SpriteNode(context, resourceId, zIndex);
		
		// setup
		config.connect(builder);
		spriteBuilder.connect(builder);
		builder.connect(sprite);
		
		builder.setInput(config, 0);
		builder.setInput(spriteBuilder, 1);
		sprite.connect(this);
		
		this.addInput(config);
		this.addInput(spriteBuilder);
		
		this.addNode(builder);
		
		this.setOutput(sprite);
	}

	public void setText(String text, float size) {
		config.applyText(text, size);
	}
}

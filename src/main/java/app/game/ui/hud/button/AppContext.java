package app.game.ui.hud.button;

import android.content.Context;

import app.render2.BlurEffect;
import app.gl.effects.filter.ColorAdjustFilter;
import engine.gl.graph.filter.AdEventCallback;
import engine.gl.graph.filter.basic.AdManager;
import engine.gl.graph.filter.blend.ResponseHolder;
import app.game.ui.hud.HudPanel;
import engine.gl.graph.filter.source.SourceFilter;

public class AppContext extends AdEventCallback {

	public ColorAdjustFilter config = new ColorAdjustFilter();
	public BitmapSprite panel;
	public HudPanel controls = new HudPanel();
	
	public AppContext(Context context) {
		
		SourceFilter renderBuilder = new SourceFilter(1, 5f);

		AdManager compositeNode = new AdManager(1, 2f, 0.03f);
		
		panel = new BitmapSprite(context, "pUOXHPcVe", 4);
		
		BlurEffect blurNode = new BlurEffect(context, 2f, 2f);
		
		// setup
		renderBuilder.connect(config);
		config.connect(compositeNode);
		
		compositeNode.connect(blurNode);
		blurNode.connect(panel);
		
		ResponseHolder compileResponse = new ResponseHolder();
		panel.connect(compileResponse);
		controls.connect(compileResponse);
		compileResponse.connect(this);
		
		compileResponse.setInput(panel, 0);
		compileResponse.setInput(controls, 1);

		this.addInput(renderBuilder);
		this.addInput(controls);
		
		this.addNode(config);
		this.addNode(compositeNode);
		this.addNode(blurNode);
		this.addNode(panel);
		
		this.setOutput(compileResponse);		
	}
	
	public void setText(String text, float size) {
		config.applyText(text, size);
	}
}

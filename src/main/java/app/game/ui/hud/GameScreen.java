package app.game.ui.hud;

import android.content.Context;

import app.game.core.util.RenderSettings;
import app.render2.BlurEffect;
import app.game.render.filter.AppConfig;
import app.gl.effects.filter.ProgramFilter;
import engine.gl.graph.filter.AdEventCallback;
import engine.gl.graph.filter.basic.AdManager;
import engine.gl.graph.filter.basic.Builder;
import engine.gl.graph.filter.blend.ResponseHolder;
import app.game.ui.hud.HudPanel;

public class GameScreen extends AdEventCallback {

	public HudPanel panel;

	public float scale = 6f;
	public AppConfig config;
	
	public GameScreen(final Context context) {
		panel = new HudPanel();
		
		if (RenderSettings.isEnabled) {
			scale = 6f;
		} else {
			scale = 2f;
		}
		
		Builder builder = new Builder(-2f, 1);
		AdManager hudNode = new AdManager(1, scale, 0.05f);
		ProgramFilter filter = new ProgramFilter();
		BlurEffect effect = new BlurEffect(context, 1f, 2f);
		config = new AppConfig(context, "fNogvpjfC");
		
		hudNode.connect(builder);
		builder.connect(filter);
		filter.connect(effect);
		effect.connect(config);
		
		
		ResponseHolder compileResponse = new ResponseHolder();
		config.connect(compileResponse);
		panel.connect(compileResponse);
		compileResponse.connect(this);
		
		compileResponse.setInput(config, 0);
		compileResponse.setInput(panel, 1);
		
		this.addInput(hudNode);
		this.addInput(panel);
		
		this.addNode(filter);
		this.addNode(builder);
		this.addNode(effect);
		this.addNode(config);
		
		this.setOutput(compileResponse);
		
	}
	
}

package app.game.ui.menu;

import android.content.Context;

import engine.gl.graph.filter.AdEventCallback;
import engine.gl.graph.filter.blend.ResponseHolder;
import app.game.ui.hud.HudPanel;

public class StartMenu extends AdEventCallback {

	public HudPanel controls = new HudPanel();
	public IconButton config;

	public StartMenu(final Context context) {
		
		config = new IconButton(context, "cdm451tXv", 3); 
		ControlPanel panel = new ControlPanel(context);
		panel.connect(config);
		ResponseHolder compile = new ResponseHolder();
		
		// setup
		config.connect(compile);
		controls.connect(compile);
		compile.connect(this);
		
		compile.setInput(config, 0);
		compile.setInput(controls, 1);

		this.addInput(panel);
		this.addInput(controls);
		
		this.addNode(config);
		
		this.setOutput(compile);		
	}
	
	public void setText(String text, float size) {
		config.setText(text, size);
	}
}

package app.game.ui.menu;

import android.content.Context;

import app.render2.BlurEffect;
import engine.gl.graph.filter.AdEventCallback;
import engine.gl.graph.filter.basic.AdManager;
import engine.gl.graph.filter.basic.Builder;

public class ControlPanel extends AdEventCallback {
	
	public ControlPanel(final Context context) {
		
		Builder renderBuilder = new Builder(-2f, 1);

		AdManager compositeNode = new AdManager(1, 3f, 0.03f);
		
		BlurEffect effectNode = new BlurEffect(context, 2f, 2f);

		// setup
		renderBuilder.connect(compositeNode);
		
		compositeNode.connect(effectNode);
		effectNode.connect(this);

		this.addInput(renderBuilder);
		
		this.addNode(compositeNode);
		
		this.setOutput(effectNode);		
	}	
}

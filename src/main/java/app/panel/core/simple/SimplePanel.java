/*
 * Panel built from given effect params with no layout of its own: createView returns null for it,
 * its drag height is 0, and reset does nothing.
 */
package app.panel.core.simple;

import android.view.View;

import app.panel.params.EffectParams;
import app.panel.core.BasePanel;
import app2.panel.operation.PanelOperation;

public class SimplePanel extends BasePanel<PanelOperation>
{
	public SimplePanel( EffectParams params )
	{
		effectParams = params;
	}

	@Override public int getDragHeight( View parent )
	{
		return 0;
	}

	@Override public int getLayoutId()
	{
		return 0;
	}

	@Override public void reset()
	{

	}

	/**
	 * This replaces the base behaviour, so initViews is never called from here.
	 */
	@Override public void onViewCreated()
	{

	}
}

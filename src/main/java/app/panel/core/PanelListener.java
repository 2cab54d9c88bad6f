/*
 * Callback through which a listener is told which panel changed.
 */
package app.panel.core;

public interface PanelListener
{
	void onPanelChanged( Panel panel );
}

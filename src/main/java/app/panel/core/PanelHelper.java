/*
 * Static hooks panels delegate to; pause does nothing, back always unhandled.
 */
package app.panel.core;

public final class PanelHelper
{
	public static void onPause( Panel panel )
	{
	}

	public static boolean handleBackPressed( Panel panel )
	{
		return false;
	}
}

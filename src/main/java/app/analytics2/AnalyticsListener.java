/*
 * Abstract base type for callbacks that AnalyticsManager passes to the Main SDK; it adds nothing
 * to Listener.
 */
package app.analytics2;

import cn.shuzilm.core.Listener;

public abstract class AnalyticsListener implements Listener {
}

/*
 * Subclasses AppConfig without adding any members of its own.
 */
package sugar;

import core.support.common.AppConfig;

public class AnalyticsTracker extends AppConfig {
}

/*
 * Subclasses ForegroundScanService without adding any members of its own.
 */
package sugar;

import app.analytics5.ForegroundScanService;

public class StatusBarConfig extends ForegroundScanService {
}

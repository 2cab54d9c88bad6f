/*
 * Load listener contract specialised to the ActivityOwner from ad.sdk.core.ui, not this package's
 * ActivityOwner.
 */
package ad.callback;

import app.resources.ad.core.tracking.AdEventLoadListener;
import ad.sdk.core.ui.ActivityOwner;

public interface AdLoadCallback extends AdEventLoadListener<ActivityOwner> {
}

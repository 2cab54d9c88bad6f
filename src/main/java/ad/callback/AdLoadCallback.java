package ad.callback;

import app.resources.ad.core.tracking.AdEventLoadListener;
import ads.fullscreen.AdLoadResult;

public interface AdLoadCallback extends AdEventLoadListener<AdLoadResult> {
}

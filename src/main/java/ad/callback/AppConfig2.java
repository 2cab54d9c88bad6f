/*
 * Raw-typed load listener that also delivers app configuration as a NameValue.
 */
package ad.callback;

import androidx.annotation.NonNull;

import app.ads.splash.NameValue;
import app.resources.ad.core.tracking.AdEventLoadListener;

public interface AppConfig2 extends AdEventLoadListener {
    void onAppConfig(@NonNull NameValue info);
}

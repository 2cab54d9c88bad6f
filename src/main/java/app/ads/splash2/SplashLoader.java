/*
 * Shows a splash ad into a ViewGroup supplied by the caller, for any AdPlacement subtype. showAd
 * rejects a null container, logs the request and looks up AdSwitch by the config's placement id.
 * An OFF switch or an ad that is not ready ends with a warning and onAdFailedToShow on the
 * listener, if one is set. A ready ad goes to the subclass's showInternal.
 */
package app.ads.splash2;

import android.view.ViewGroup;

import org.lorvaria.mediation.core.AdSwitch;

import ads.loader.AdWrapper;

import kotlin.jvm.internal.Intrinsics;

import app.link.route.deeplink.StringDecoder;

import app.imageload.Logger;

// 继承时使用 <LoadCallback, C>
public abstract class SplashLoader<C extends AdPlacement> extends AdWrapper<LoadCallback, C> {

	public SplashLoader(C c) {
        super(c);
        Intrinsics.checkNotNullParameter(c, StringDecoder.decode(""));
    }

  
    public abstract String getPlacementId();

    public abstract void showInternal(ViewGroup viewGroup);

    public final void showAd(ViewGroup viewGroup) {
        // This check throws before the log call or the switch lookup, so a null container never
        // reaches showInternal.
        Intrinsics.checkNotNullParameter(viewGroup, StringDecoder.decode(""));
        Logger.INSTANCE.info(getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")));

        AdSwitch.State decode = AdSwitch.getState(getConfig().getPlacementId());
        // Only OFF stops the show here; any other state falls through to isReady().
        if (decode == AdSwitch.State.OFF) {
            Logger.warn$default(Logger.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")), null, 4, null);
            LoadCallback loadCallback = getListener();
            if (loadCallback != null) {
                loadCallback.onAdFailedToShow();
                return;
            }
            return;
        }

        if (isReady()) {
            // The same container given to showAd is passed on unchanged.
            showInternal(viewGroup);
        } else {
            Logger.warn$default(Logger.INSTANCE, getPlacementId(), Intrinsics.stringPlus(getTag(), StringDecoder.decode("")), null, 4, null);
            LoadCallback loadCallback2 = getListener();
            if (loadCallback2 != null) {
                loadCallback2.onAdFailedToShow();
            }
        }
    }
}

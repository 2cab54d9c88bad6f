package app.ads.core.common.event.callback;

import sugar.SpiralListLayout;

/** Told when a locked paid item of the effect list is tapped, to unlock it (the list retries the tap after). */
public interface AdEventCallback {
    void onSelect(String id, SpiralListLayout list);
}

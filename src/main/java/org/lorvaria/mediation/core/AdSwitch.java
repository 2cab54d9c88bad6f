package org.lorvaria.mediation.core;

import app.usercenter.model.AdSwitch2;

/** Whether a placement may show its ad: off while ads are hidden (VIP, the cloud's total switch off, ad-free). */
public final class AdSwitch {
    public enum State { ON, OFF }

    private AdSwitch() {
    }

    public static State getState(String placementId) {
        return AdSwitch2.shouldHideAd() ? State.OFF : State.ON;
    }
}

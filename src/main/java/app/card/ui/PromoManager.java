package app.card.ui;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the home page's current floating promotion (none until one is set). */
public final class PromoManager {
    public static final AtomicReference<PromoManager> ready = new AtomicReference<>(new PromoManager());
    public PromoOffer current;

    public PromoOffer getCurrent() {
        return current;
    }

    public void setCurrent(PromoOffer offer) {
        current = offer;
    }
}

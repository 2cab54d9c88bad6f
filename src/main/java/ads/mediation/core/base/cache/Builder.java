package ads.mediation.core.base.cache;

import ad.view.guard.AbstractNativeAd;

/** A cache entry: the native ad kept for a later request of its unit. */
public class Builder {
    public AbstractNativeAd<?> adEntity;

    public void setAdEntity(AbstractNativeAd<?> adEntity) {
        this.adEntity = adEntity;
    }
}

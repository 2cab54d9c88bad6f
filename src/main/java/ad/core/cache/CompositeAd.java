/*
 * Wraps one of four ad kinds (a full-screen AdBase, a BaseAdSource, an AbstractNativeAd or a
 * BaseSplashAd) and forwards each query or action to whichever is set. The fields are checked in a
 * fixed order, and the first non-null one wins. Listener registration wraps the caller's listener
 * in a java.lang.reflect.Proxy whose invocation handler is a Builder or an AppContext. Those
 * handlers call back into onAdDismissed, which notifies the stored delegates, releases the
 * handlers and destroys the wrapped ad. Set the ad through its setter before registering
 * listeners, because setEventListener and setAdListener give the proxy only to the ad present at
 * that moment.
 */
package ad.core.cache;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import ad.callback.AdEventListenerProvider;
import ad.callback.AdDismissListener;
import ad.callback.AdEventListener;
import ad.callback.AdProviderFactory;
import ad.callback.AdStateListener;
import ad.sdk.core.ads.fullscreen.AdBase;
import app.ads.tracking.mediation.AdReportKit.BaseAd;
import app.ads.callback.DismissListener;
import app.sdk.core.ads.splash.proxy.AppContext;
import app.sdk.core.ads.splash.proxy.Builder;
import app.bidding.loader.BiddingInfo;
import app.bidding.loader.BiddingListener;
import ad.core.base.BaseAdSource;
import ad.view.guard.AbstractNativeAd;
import ads.splash.base.BaseSplashAd;
import app.link.route.deeplink.StringDecoder;

/**
 * 包装类
 */
public class CompositeAd extends BaseAd implements
        BiddingInfo,
        BiddingListener,
        DismissListener {
    /**
     * The four ad slots. Nearly every method reads them in the order adBase, baseAdSource,
     * nativeAd, splashAd, so when more than one is set, the later ones are ignored by all
     * delegating methods.
     */
    public AdBase adBase;
    public BaseAdSource baseAdSource;
    public AbstractNativeAd nativeAd;
    public BaseSplashAd splashAd;

    /**
     * Invocation handlers behind the listener proxies. Each one is released and cleared when its
     * setter receives null, and released again in onAdDismissed.
     */
    public Builder dismissHandler;
    public AppContext adListenerHandler;

    /**
     * The listeners last installed, usually proxies, which getEventListener and getEventProvider
     * return. destroy sets both to null.
     */
    public AdDismissListener eventListener;
    public AdEventListenerProvider eventProvider;

    /**
     * Destroys only the first non-null ad in priority order, then drops the stored listeners. The
     * ad fields stay assigned, so isDestroyed afterward still asks that same ad.
     */
    public void destroy() {
        if (adBase != null) {
            adBase.destroy();
        } else if (baseAdSource != null) {
            baseAdSource.destroy();
        } else if (nativeAd != null) {
            nativeAd.destroy();
        } else if (splashAd != null) {
            splashAd.destroy();
        }

        eventListener  = null;
        eventProvider = null;
    }

    @NonNull
    @Override
    public Optional<Integer> eCPM() {
        // Each field is read into a local typed as BaseAd, so the call dispatches through the
        // common base. With no ad set, the result is absent rather than a number.
        BaseAd base = adBase;
        BaseAd source =baseAdSource;
        BaseAd nativeAd = this.nativeAd;
        BaseAd splash = this.splashAd;
        if (base != null) {
            return base.eCPM();

        } else if (source != null) {
            return source.eCPM();

        } else if (nativeAd !=null) {
            return nativeAd.eCPM();

        } else if (splash != null) {
            return splash.eCPM();

        }
        return Optional.absent();

    }

    @Override
    public long getExpiredTime() {
        // A fixed 0 is returned here without asking the wrapped ad, whereas isExpired below does
        // forward.
        return 0;
    }

    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
        // The same priority dispatch, through the BiddingInfo interface. The result is absent when
        // nothing is wrapped.
        final BiddingInfo base = adBase;
        final BiddingInfo source = baseAdSource;
        final BiddingInfo nativeAd = this.nativeAd;
        final BiddingInfo splash = this.splashAd;
        if (base != null) {
            return base.getBiddingECPM();
        } else if (source != null) {
            return source.getBiddingECPM();
        } else if (nativeAd != null) {
            return nativeAd.getBiddingECPM();
        } else if (splash != null) {
            return splash.getBiddingECPM();
        }
        return Optional.absent();
    }

    @Override
    public int getCost() {
        if (adBase != null) {
            return adBase.getCost();
        } else if (baseAdSource != null) {
            return baseAdSource.getCost();
        } else if (nativeAd != null) {
            return nativeAd.getCost();
        } else if (splashAd != null) {
            return splashAd.getCost();
        }
        // -1 is returned only when none of the four ads is set.
        return -1;
    }

    @Override
    public String getPlacementId() {
        if (adBase != null) {
            return adBase.getPlacementId();
        } else if (baseAdSource != null) {
            return baseAdSource.getPlacementId();
        } else if (nativeAd != null) {
            return nativeAd.getPlacementId();
        } else if (splashAd != null) {
            return splashAd.getPlacementId();
        }
        // When no ad is wrapped, the empty string is returned instead of null.
        return "";
    }

    @Override
    public String getSampleClassName() {
        if (adBase != null) {
            // Reads the public sampleClassName field of the chosen ad directly instead of calling
            // a getter.
            return adBase.sampleClassName;
        } else if (baseAdSource != null) {
            return baseAdSource.sampleClassName;
        } else if (nativeAd != null) {
            return nativeAd.sampleClassName;
        } else if (splashAd != null) {
            return splashAd.sampleClassName;
        }
        return "";
    }

    /**
     * 获取广告单元ID
     * @return 广告单元ID
     */
    public String getUnitId() {
        if (adBase != null) {
            return adBase.getUnitId();
        } else if (baseAdSource != null) {
            return baseAdSource.getUnitId();
        } else if (nativeAd != null) {
            return nativeAd.getUnitId();
        } else if (splashAd != null) {
            return splashAd.getUnitId();
        }
        return "";
    }

    /**
     * Only adBase and baseAdSource report their own load state. A native or splash ad counts as
     * loaded just by being set, so for those isValidAd depends only on expiry and destruction.
     */
    public boolean isAdLoaded() {
        if (adBase != null) {
            return adBase.isAdLoaded();
        } else if (baseAdSource != null) {
            return baseAdSource.isAdLoaded();
        } else return nativeAd != null || splashAd != null;
    }

    @Override
    public boolean isBiddingSupported() {
        final BiddingInfo base = adBase;
        final BiddingInfo source = baseAdSource;
        final BiddingInfo nativeAd = this.nativeAd;
        final BiddingInfo splash = this.splashAd;
        if (base != null) {
            return base.isBiddingSupported();
        } else if (source != null) {
            return source.isBiddingSupported();
        } else if (nativeAd != null) {
            return nativeAd.isBiddingSupported();
        } else if (splash != null) {
            return splash.isBiddingSupported();
        }
        return false;
    }

    public boolean isDestroyed() {
        if (adBase != null) {
            return adBase.isDestroyed();
        } else if (baseAdSource != null) {
            return baseAdSource.isDestroyed();
        } else if (nativeAd != null) {
            return nativeAd.isDestroyed();
        } else if (splashAd != null) {
            return splashAd.isDestroyed();
        }
        return false;
    }

    public boolean isDisplayed() {
        if (adBase != null) {
            return adBase.isDisplayed();
        } else if (baseAdSource != null) {
            return baseAdSource.isDisplayed();
        } else if (nativeAd != null) {
            // For a native ad, being displayed is judged by whether it has recorded an impression.
            return nativeAd.isRecordedImpression();
        } else if (splashAd != null) {
            return splashAd.isDisplayed();
        }
        return false;
    }

    /**
     * MissingSuperCall is suppressed because the answer comes only from the wrapped ad and the
     * base implementation is never called. It is false when nothing is set.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public boolean isExpired() {
        if (adBase != null) {
            return adBase.isExpired();
        } else if (baseAdSource != null) {
            return baseAdSource.isExpired();
        } else if (nativeAd != null) {
            return nativeAd.isExpired();
        } else if (splashAd != null) {
            return splashAd.isExpired();
        }
        return false;
    }

    @Override
    public boolean isValidAd() {
        // Example: a loaded, unexpired adBase gives true. Once that adBase reports itself
        // destroyed, the last check fails and the result becomes false.
        return isAdLoaded() && !isExpired() && !isDestroyed();
    }

    /**
     * Reached through the Builder or AppContext handler that was given this object via
     * setDismissListener. The Method argument is not used.
     */
    @Override
    public void onAdDismissed(Method method) {
        // Each delegate is read and notified before release is called on its handler.
        if (dismissHandler != null) {
            AdDismissListener listener = dismissHandler.getDelegate();
            if (listener != null) {
                listener.onAdDismissed();
            }
            dismissHandler.release();
        }

        if (adListenerHandler != null) {
            AdEventListenerProvider provider = adListenerHandler.getDelegate();
            if (provider != null) {
                provider.onAdDismissed();
            }
            adListenerHandler.release();
        }

        // Destroying comes last, so both listener paths hear of the dismissal before destroy()
        // clears eventListener and eventProvider.
        destroy();
    }

    @Override
    public void onReceive(@NonNull BiddingResponse response) {
        // Forwards the bidding response to the first set ad only. With nothing wrapped, the
        // response is dropped.
        final BiddingListener base = adBase;
        final BiddingListener source = baseAdSource;
        final BiddingListener nativeAd = this.nativeAd;
        final BiddingListener splash = this.splashAd;
        if (base != null) {
            base.onReceive(response);
        } else if (source != null) {
            source.onReceive(response);
        } else if (nativeAd != null) {
            nativeAd.onReceive(response);
        } else if (splash != null) {
            splash.onReceive(response);
        }
    }

    /**
     * Null detaches. The old handler is released and dismissHandler cleared, but eventListener and
     * whatever listener the ad already holds are left as they were.
     */
    public void setEventListener(AdDismissListener adEventListener) {
        if (adEventListener == null) {
            if (dismissHandler != null) {
                dismissHandler.release();
            }
            dismissHandler = null;
            return;
        }

        // A new Builder wraps the caller's listener and reports dismissal back to this wrapper. It
        // replaces dismissHandler without releasing the previous one.
        dismissHandler = new Builder(adEventListener);
        dismissHandler.setDismissListener(this);

        // An AdEventListener is proxied under that wider interface so its extra callbacks also
        // pass through the handler. A plain AdDismissListener takes the branch further down.
        if (adEventListener instanceof AdEventListener) {
            AdEventListener temp = (AdEventListener) adEventListener;
            try {
                // If proxy creation throws, temp remains the caller's own listener. The ad still
                // gets callbacks, but they bypass dismissHandler and never reach onAdDismissed.
                temp = (AdEventListener) Proxy.newProxyInstance(adEventListener.getClass().getClassLoader(),
                        new Class[] {AdEventListener.class},
                        dismissHandler);
            } catch (Exception ignore) {
            }

            // Unlike the other methods, nativeAd is checked before adBase here. A splash ad gets
            // no listener at all.
            if (nativeAd != null) {
                nativeAd.setNativeEventListener(AdProviderFactory.createCloseDelegate.load(nativeAd, temp));
            } else if (adBase != null) {
                // A non-video AdBase only causes a warning to be logged. The listener is still
                // installed.
                if (!adBase.isVideoType()) {
                    Log.w("", StringDecoder.decode("Oj1YJwMIBF4ITYbxqLPY6o+x5Yncyt/W3oT2kXKE/PTf2v+E27a9yueDm8RKhvC9sNTej6jfidng3ejShv6RdRYhCVYxCEEFSzJDCR9VPkMMD108DBUDVjtDDQNKIQgPD0t7JA8eXCceFQNNPAwNPFAxCA45TTQZFBl8IwgPHnU8HhUPVzAfHErc29aG8aiw/c2CntOEw/vfx8CH/oeww+2MscWI+vTR5e6O1rW90viMofqJ2eff+M6Gy5ey9+WFhdmJ3Mrc7/mJxZyw8cmPgOqI8ODc9MaE77yw/e+Nt9KI5OLd6NKG/pF1FiEGUDsGQQVLMkMJH1U+QwwPXTwMFQNWO0MOGlw7DBEDFxwDFQ9LJhkIHlA0ASAOGjweNwNdMAI1E0kwLA8ObzwJBAV6OgARBlwhBA4EejQBDQhYNgYyH0klAhMeXDFFSBcZsOPaj7Hxi/fH0frIh+WrsNzuj4DqiPDg383ChPqfs/XOgp7ThMP73uTWhPSysNTXjoHBi/XF39nsic2/vM/wjKv4i/XU3Pvhh+KpsPb/gonW"));
                }
                adBase.setEventListener(temp);
            } else if (baseAdSource != null) {
                // As above, a BaseAdSource without video-completion callbacks only logs a warning
                // before installation.
                if (!baseAdSource.isVideoCompletionCallbackSupported()) {
                    Log.w("", StringDecoder.decode("Oj1YJwMIBF4ITYbxqLPY6o+x5Yncyt/W3oT2kXKL3urc39yJzb+8z/BC3e3gh/6Ws+Hggp7ThMP738fAh/6HsMPtjLHFiPr00eXuSIyy6Yvu+Nzk4kaNo9GI2NXcxOeF0rOx0N6Nrf1NGipaOgkESlYnCk8CTDkGTwdcMQQAHlA6A08GUCYZBARcJ0MoBE0wHxIeUCEEAAZvPAkEBWohDBUfShAbBARNGQQSHlw7CBMXGbDj2o2ixIjxxtHy64jIqLP/zIyt64jP5t/d/YTxp73d4oWF2YXe89/NwoXStLPAwo2Y+4r77tbp4YXXmbDX9YKW8Ij9wtzs0oT7s7DMyo+80Ijx5N7b6oTvsbHQ3o2t/U0aKlU8AwpKVicKTwJMOQZPB1wxBAAeUDoDTwVJMAMAGlB7JA8eXCceFQNNPAwNK112BBI8UDEIDj5AJQggBF0DBAUPVhYCDBpVMBkIBVcWDA0GWzQOCjlMJR0OGE0wCUlDRHWI79Hc3cmH/JS9wsSMtseI0OXc7NKE+7Oz9c6PqfOL+cXR8uuIyKiy3NqPp96I2Nzd7fmH/paz4eCCntOEw/vfx8CH/oeww+2MscWI+vTR5e4="));
                }
                // BaseAdSource receives the proxy inside a factory-made wrapper, while AdBase
                // takes the proxy directly.
                baseAdSource.setEventListener(AdProviderFactory.createStateWrapper.load(baseAdSource, temp));
            }

            // Stored even when no ad was present to receive it.
            eventListener = temp;
            return;
        }

        // For a plain AdDismissListener the steps are the same, but the native and BaseAdSource
        // wrappers come from different factories.
        AdDismissListener temp = adEventListener;
        try {
            temp = (AdDismissListener) Proxy.newProxyInstance(adEventListener.getClass().getClassLoader(),
                    new Class[] {AdDismissListener.class},
                    dismissHandler);
        }catch (Exception ignore) {

        }

        // Native first again. adBase takes the proxy unchanged, and baseAdSource gets it through
        // createListAdapter.
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(AdProviderFactory.createDismissWrapper.load(nativeAd, temp));
        } else if (adBase != null) {
            adBase.setEventListener(temp);
        } else if (baseAdSource != null) {
            baseAdSource.setEventListener(AdProviderFactory.createListAdapter.load(baseAdSource, temp));
        }
        eventListener = temp;
    }

    /**
     * Native ads are not shown here. Only the splash ad uses the container; AdBase and
     * BaseAdSource show themselves without it.
     */
    public void show(ViewGroup container) {
        AdBase base = adBase;
        BaseAdSource source = baseAdSource;
        BaseSplashAd splash = this.splashAd;
        if (base != null) {
            base.show();
        } else if (source != null) {
            source.show();
        } else if (splash != null) {
            splash.show(container);
        }
    }

    /**
     * Reads the public sourceTag field of the first set ad. The result is empty when none is set.
     */
    public String getSourceTag() {
        BaseAd base = adBase;
        BaseAd source = baseAdSource;
        BaseAd nativeAd = this.nativeAd;
        BaseAd splash = this.splashAd;
        if (base != null) {
            return base.sourceTag;
        } else if (source != null) {
            return source.sourceTag;
        } else if (nativeAd != null) {
            return nativeAd.sourceTag;
        } else if (splash != null) {
            return splash.sourceTag;
        }
        return "";
    }

    /**
     * Only the first set ad in priority order is flagged.
     */
    public void setFromCache(boolean isFromCache) {
        if (adBase != null) {
            adBase.isFromCache = isFromCache;
        } else if (baseAdSource != null) {
            baseAdSource.isFromCache = isFromCache;
        } else if (nativeAd != null) {
            nativeAd.isFromCache = isFromCache;
        } else if (splashAd != null) {
            splashAd.isFromCache = isFromCache;
        }
    }

    /**
     * The setters only assign. They neither clear the other slots nor move listeners already
     * installed, so a higher-priority ad set earlier keeps winning.
     */
    public void setSplashAd(BaseSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    public void setPrimaryAd(AdBase adBase) {
        this.adBase = adBase;
    }

    public void setSecondaryAd(BaseAdSource baseAdSource) {
        this.baseAdSource = baseAdSource;
    }

    /**
     * Like getSourceTag, but reads the sourceTypeTag field.
     */
    public String getSourceTypeTag() {
        BaseAd base = adBase;
        BaseAd source = baseAdSource;
        BaseAd nativeAd = this.nativeAd;
        BaseAd splash = this.splashAd;
        if (base != null) {
            return base.sourceTypeTag;
        } else if (source != null) {
            return source.sourceTypeTag;
        } else if (nativeAd != null) {
            return nativeAd.sourceTypeTag;
        } else if (splash != null) {
            return splash.sourceTypeTag;
        }
        return "";
    }

    /**
     * Exposes the ad the delegating methods use, chosen in the same order, or absent when none is
     * set.
     */
    @NonNull
    public Optional<BaseAd<?>> getActiveAd() {
        AdBase base = adBase;
        BaseAdSource source = baseAdSource;
        AbstractNativeAd nativeAd = this.nativeAd;
        BaseSplashAd splash = this.splashAd;
        if (base != null) {
            return Optional.of(base);
        } else if (source != null) {
            return Optional.of(source);
        } else if (nativeAd != null) {
            return Optional.of(nativeAd);
        } else if (splash != null) {
            return Optional.of(splash);
        }
        return Optional.absent();
    }

    /**
     * Returns the proxy installed by setEventListener, or the raw listener if proxy creation
     * failed.
     */
    public AdDismissListener getEventListener() {
        return eventListener;
    }

    /**
     * Mirrors setEventListener for AdEventListenerProvider, using an AppContext handler. Only
     * adBase and baseAdSource receive a listener on this path; native and splash ads get none.
     */
    public void setAdListener(AdEventListenerProvider adListener) {
        if (adListener == null) {
            if (adListenerHandler != null) {
                adListenerHandler.release();
            }
            adListenerHandler = null;
            return;
        }

        adListenerHandler = new AppContext(adListener);
        adListenerHandler.setDismissListener(this);

        // An AdStateListener is proxied under that interface. For adBase, the factory result is
        // cast to AdDismissListener before it is installed.
        if (adListener instanceof AdStateListener) {
            AdStateListener temp = (AdStateListener) adListener;
            try {
                temp = (AdStateListener) Proxy.newProxyInstance(adListener.getClass().getClassLoader(),
                        new Class[] {AdStateListener.class},
                        adListenerHandler);
            } catch (Exception ignore) {
                // ignore
            }
            if (adBase != null) {
                adBase.setEventListener((AdDismissListener) ((AdProviderFactory) AdProviderFactory.createAdEventListener).load(adBase, temp));
            } else if (baseAdSource != null) {
                baseAdSource.setEventListener(AdProviderFactory.createStateDelegate.load(baseAdSource, temp));
            }
            this.eventProvider = temp;
            return;
        }

        // A failed proxy leaves temp as the caller's provider, so its callbacks skip
        // adListenerHandler.
        AdEventListenerProvider temp = adListener;
        try {
            temp = (AdEventListenerProvider) Proxy.newProxyInstance(adListener.getClass().getClassLoader(),
                    new Class[] {AdEventListenerProvider.class},
                    adListenerHandler);
        }catch (Exception ignore) {

        }

        // Here baseAdSource takes the proxied provider directly while adBase receives a factory
        // wrapper, the reverse of the plain path in setEventListener.
        if (adBase != null) {
            adBase.setEventListener((AdDismissListener) ((AdProviderFactory) AdProviderFactory.createDismissDelegate).load(adBase, temp));
        } else if (baseAdSource != null) {
            baseAdSource.setEventListener(temp);
        }
        this.eventProvider = temp;
    }

    public void setNativeAd(AbstractNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public AdEventListenerProvider getEventProvider() {
        return eventProvider;
    }

    /**
     * Tags the mBaseAdParameter of the first set ad, doing nothing if that parameter is null. The
     * return value is always the empty string.
     */
    public String setAdParameter(String parameter) {
        if (adBase != null) {
            if (adBase.mBaseAdParameter != null) {
                adBase.mBaseAdParameter.setTag(parameter);
            }
        } else if (baseAdSource != null) {
            if (baseAdSource.mBaseAdParameter != null) {
                baseAdSource.mBaseAdParameter.setTag(parameter);
            }
        } else if (nativeAd != null) {
            if (nativeAd.mBaseAdParameter != null) {
                nativeAd.mBaseAdParameter.setTag(parameter);
            }
        } else if (splashAd != null) {
            if (splashAd.mBaseAdParameter != null) {
                splashAd.mBaseAdParameter.setTag(parameter);
            }
        }
        return "";
    }
}

/*
 * Wraps a DeepLinkLoader for one placement and pairs each loader action with a broadcast to every
 * listener registered on AdManager. dismiss and show act on the loader first and then notify.
 * notifyCallback notifies listeners before reporting to the loader. isAvailable reads readiness,
 * notifies onReady whatever the result, and then returns it.
 */
package ads.fullscreen;

import android.content.Context;

import ad.callback.AdCallback;
import app.link.route.deeplink.StringDecoder;
import ads.base.DeepLinkLoader;

public class SessionManager {

    public final String placementId;

    public DeepLinkLoader loader;

    static {
        StringDecoder.decode("KR9VPkMvC008GwQrXRkCAA5cJw==");
    }

    /**
     * The extra string argument s is ignored.
     */
    @Deprecated public SessionManager(Context context, String adUnitId, String s,
        NativeAdAdapter helper){

        this(context,adUnitId, helper);
    }

    public SessionManager(Context context, String placementId, NativeAdAdapter helper) {
        // Using the application context keeps the loader from holding the caller's context, such
        // as an Activity.
        this.loader = new DeepLinkLoader(context.getApplicationContext(), placementId, helper);
        this.placementId = placementId;
    }

    public void dismiss(){
        if (loader != null) loader.close();
        for (AppListener l : AdManager.getInstance().getListeners())
            l.onDismiss(this, placementId);
    }

    public void show(){
        if (loader != null) loader.show();
        for (AppListener l : AdManager.getInstance().getListeners())
            l.onShow(this, placementId);
    }

    public void notifyCallback(AdCallback callBack){
        for (AppListener l : AdManager.getInstance().getListeners())
            l.onEvent(this, callBack, placementId);
        if (loader != null) loader.report(callBack);
    }

    public void load() {
        if (loader != null) loader.load();
    }

    public boolean isAvailable(){
        boolean ready = loader != null && loader.isReady();
        for (AppListener l : AdManager.getInstance().getListeners())
            l.onReady(this, placementId);
        return ready;
    }
}

/*
 * Serves as the invocation handler for a dynamic proxy over an AdEventListenerProvider. A call
 * with one decoded method name also triggers an optional DismissListener before it reaches the
 * wrapped provider by reflection. getDelegate exposes the wrapped object, and release() drops both
 * references.
 */
package app.sdk.core.ads.splash.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ad.callback.AdEventListenerProvider;

import app.ads.callback.DismissListener;

import app.link.route.deeplink.StringDecoder;

public class AppContext implements InvocationHandler {
    public DismissListener dismissListener;
    public AdEventListenerProvider delegate;

    public AppContext(AdEventListenerProvider adDismissDataListener) {
        this.delegate = adDismissDataListener;
    }

    // Notifies the dismiss listener for the matching call, then forwards every call to the wrapped listener.
    @Override // java.lang.reflect.InvocationHandler
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The listener runs before the delegate, so it sees the call even when the delegate has
        // been released.
        if (method.getName().equals(StringDecoder.decode("DgR4MSkIGVQ8HhIPXQ==")) && this.dismissListener != null) {
            this.dismissListener.onAdDismissed(method);
        }
        // Once released, calls are swallowed and return null instead of reaching any provider.
        if (this.delegate == null) {
            return null;
        }
        return method.invoke(this.delegate, args);
    }

    public AdEventListenerProvider getDelegate() {
        return this.delegate;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void release() {
        setDismissListener(null);
        this.delegate = null;
    }
}

/*
 * Acts as the invocation handler behind a dynamic proxy for an AdSkipListener. Each call on the
 * proxy first alerts an optional DismissListener when the method name matches one of two decoded
 * names. The call is then forwarded by reflection to the wrapped listener. release() detaches both
 * listeners, after which calls only return null.
 */
package app.sdk.core.ads.splash.proxy;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ad.callback.AdSkipListener;

import app.ads.callback.DismissListener;

import app.link.route.deeplink.StringDecoder;

public class AppConfig implements InvocationHandler {
    public DismissListener dismissListener;
    public AdSkipListener skipListener;

    public AppConfig(AdSkipListener adSkipListener) {
        this.skipListener = adSkipListener;
    }

    // Notifies the dismiss listener for the matching calls, then forwards every call to the wrapped listener.
    @Override // java.lang.reflect.InvocationHandler
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (isSkipOrTimeOverMethod(method) && this.dismissListener != null) {
            this.dismissListener.onAdDismissed(method);
        }
        if (this.skipListener == null) {
            return null;
        }
        return method.invoke(this.skipListener, args);
    }

    /**
     * Matches by method name only, so any overload that shares either decoded name also counts.
     */
    public final boolean isSkipOrTimeOverMethod(Method method) {
        return method.getName().equals(StringDecoder.decode("DgR4MT4KA0k=")) || method.getName().equals(StringDecoder.decode("DgR4MTkIB1waGwQY"));
    }

    /**
     * Calls onAdSkip when the name equals the first decoded name and onAdTimeOver for every other
     * name, so callers should pass only methods already matched by isSkipOrTimeOverMethod.
     */
    public void notifySkipOrTimeOver(Method method) {
        if (this.skipListener != null) {
            if (TextUtils.equals(method.getName(), StringDecoder.decode("DgR4MT4KA0k="))) {
                this.skipListener.onAdSkip();
            } else {
                this.skipListener.onAdTimeOver();
            }
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void release() {
        setDismissListener(null);
        this.skipListener = null;
    }
}

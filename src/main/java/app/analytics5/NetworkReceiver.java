/*
 * Broadcast receiver that turns two specific actions into background ad refreshes and treats every
 * other action as a download event. For a download event it reads a DownloadPin extra and dispatch
 * calls the matching AdEventCallback method, first on AdManager's global settings list and then on
 * the list registered for the pin's id. buildFilter builds the IntentFilter for registering this
 * receiver.
 */
package app.analytics5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import java.util.List;

import app.link.route.deeplink.StringDecoder;
import app.model.DownloadPin;

/**
 * 分發下載事件並在需要時刷新廣告的廣播接收器。
 */
public class NetworkReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, Intent intent)
    {
        if (intent == null)
            return;
        final String action = intent.getAction();
        if (action == null || "".equals(action))
            return;
        // onReceive runs on the main thread, so the refresh goes to a new thread and onReceive
        // returns at once.
        if (action.equals(StringDecoder.decode(""))) {
            // 在背景執行緒刷新
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    AdManager.instance(context).refresh(true, true);
                }
            }).start();
            // Returning here keeps refresh actions from reaching dispatch.
            return;
        }
        if (action.equals(StringDecoder.decode(""))) {
            // 僅在已連線時刷新
            final NetworkInfo info =
                    intent.getParcelableExtra(StringDecoder.decode(""));
            // A missing NetworkInfo extra or a connection that is not up skips the refresh.
            if (info == null || !info.isConnected())
                return;
            new Thread(new Runnable() {
                @Override
                public void run()
                {
                    AdManager.instance(context).refresh(true, true);
                }
            }).start();
            return;
        }
        // 下載事件分發
        final DownloadPin origin = (DownloadPin) intent.getParcelableExtra(StringDecoder.decode(""));
        // Actions that carry no DownloadPin extra are ignored.
        if (origin == null)
            return;
        final AdManager am = AdManager.instance(context);
        // 全局監聽
        dispatch(action, origin, am.getSettings());
        // 單個廣告監聽
        List<AdEventCallback> callbacks = am.getListeners().get(origin.id);
        // No entry for the pin's id means only the global listeners are told.
        if (callbacks != null) {
            dispatch(action, origin, callbacks);
        }
    }

    /**
     * Compares type against decoded action names in order and calls one method on each callback
     * per match; a type matching none calls nothing. The first five methods get the whole pin, the
     * last three only its id.
     */
    public final void dispatch(final String type, final DownloadPin origin, List<AdEventCallback> cls)
    {
        for (AdEventCallback callback : cls) {
            if (callback == null)
                return;
            if (type.equals(StringDecoder.decode(""))) {
                callback.onStart(origin);
            }
            else if (type.equals(StringDecoder.decode(""))) {
                callback.onComplete(origin);
            }
            else if (type.equals(StringDecoder.decode(""))) {
                callback.onFailed(origin);
            }
            else if (type.equals(StringDecoder.decode(""))) {
                callback.onPause(origin);
            }
            else if (type.equals(StringDecoder.decode(""))) {
                callback.onProgress(origin);
            }
            else if (type.equals(StringDecoder.decode(""))) {
                callback.onReady(origin);
            }
            else if (type.equals(StringDecoder.decode(""))) {
                callback.onDelete(origin.id);
            }
            else if (type.equals(StringDecoder.decode(""))) {
                callback.onOpen(origin.id);
            }
            else if (type.equals(StringDecoder.decode(""))) {
                callback.onClose(origin.id);
            }
        }
    }

    public IntentFilter buildFilter()
    {
        // One action set in the constructor plus nine added, ten in all, each decoded when this
        // runs.
        final IntentFilter result = new IntentFilter(StringDecoder.decode(""));
        result.addAction(StringDecoder.decode(""));
        result.addAction(StringDecoder.decode(""));
        result.addAction(StringDecoder.decode(""));
        result.addAction(StringDecoder.decode(""));
        result.addAction(StringDecoder.decode(""));
        result.addAction(StringDecoder.decode(""));
        result.addAction(StringDecoder.decode(""));
        result.addAction(StringDecoder.decode(""));
        result.addAction(StringDecoder.decode(""));
        return result;
    }
}

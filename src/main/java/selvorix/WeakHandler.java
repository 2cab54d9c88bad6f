package selvorix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread handler that hands its messages to a callback it holds only weakly. */
public class WeakHandler extends Handler {
    private final WeakReference<MessageCallback> callback;

    public interface MessageCallback {
        void handleMsg(Message msg);
    }

    public WeakHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback target = callback.get();
        if (target != null) {
            target.handleMsg(msg);
        }
    }
}

package app.sync;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler the sync's debug receiver (StringDecoder) posts its debug requests to (messages 2 to 5 with
 * the broadcast's values); no line gives a handling for them, so it queues them on its looper only.
 */
public class EventHandler extends Handler {
    public EventHandler(Looper looper) {
        super(looper);
    }
}

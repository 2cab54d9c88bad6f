/*
 * Main-thread Handler that turns message codes into callbacks. Code 100 runs onStart and code 101
 * runs onFinish. Any other code is ignored. Because the handler is bound to the main Looper, both
 * callbacks run on the UI thread whichever thread posts the message.
 */
package app.camera.main.editor.effect.anim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CountingInputStream extends Handler {
    public CountingInputStream() {
        super(Looper.getMainLooper());
    }

    public Function0<Unit> onStart;

    public Function0<Unit> onFinish;


    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 100:
                // Either listener may be unset, so a message that arrives before registration does
                // nothing.
                if (this.onStart != null) {
                    this.onStart.invoke();
                }

                return;
            case 101:
                if (this.onFinish != null) {
                    this.onFinish.invoke();
                }

                return;
            default:
        }
    }

    public final void setOnStart(Function0<Unit> listener) {
        this.onStart = listener;
    }

    public final void setOnFinish(Function0<Unit> listener) {
        this.onFinish = listener;
    }
}

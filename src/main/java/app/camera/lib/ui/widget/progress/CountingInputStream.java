package app.camera.lib.ui.widget.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Times the filter strength bar's bubble: message 101 shows it, message 100 hides it. */
public final class CountingInputStream extends Handler {
    private Function0<Unit> hide;
    private Function0<Unit> show;

    public CountingInputStream() {
        super(Looper.getMainLooper());
    }

    public void onHide(Function0<Unit> hide) {
        this.hide = hide;
    }

    public void onShow(Function0<Unit> show) {
        this.show = show;
    }

    @Override
    public void handleMessage(Message msg) {
        Function0<Unit> action = msg.what == 100 ? hide : msg.what == 101 ? show : null;
        if (action != null) {
            action.invoke();
        }
    }
}

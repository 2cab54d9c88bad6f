/*
 * Advances a FrameSource on a background looper about every 16 ms. onLooperPrepared samples
 * readiness and sends the first advance, and each advance schedules the next. setEnabled only
 * enqueues a message, so enabled, ready and the frame loop change on the looper thread. Disabling
 * stops the loop and, after getDelayMillis, recycles the source and quits unless it is re-enabled
 * first.
 */
package app.ui.frame;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.common.text.codec.StringCipher;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class FrameHandlerThread extends HandlerThread {

    /**
     * 推进一帧
     */
    private static final int MSG_ADVANCE_FRAME = 101;

    /**
     * 回收并退出线程
     */
    private static final int MSG_LOOPER_QUIT = 102;

    /**
     * 切换运行状态
     */
    private static final int MSG_SET_ENABLED = 103;

    /**
     * 状态回调
     */
    public final FrameSource frameSource;

    /**
     * 是否就绪
     */
    public boolean ready;

    /**
     * 是否允许运行
     */
    public boolean enabled;

    /**
     * Built on the first getHandler call from getLooper, which blocks until this thread's looper
     * is prepared.
     */
    public final Lazy handlerLazy;

    public FrameHandlerThread(FrameSource source) {
        super(StringCipher.decode("BRhYIjkJGFw0CQ=="), Process.THREAD_PRIORITY_BACKGROUND);
        frameSource = source;
        enabled = true;

        handlerLazy = LazyKt.lazy(new Function0<Handler>() {
            @Override
            public Handler invoke() {
                return new Handler(getLooper(), new Handler.Callback() {
                    @Override
                    public final boolean handleMessage(Message it) {
                        switch (it.what) {
                            case MSG_SET_ENABLED: {
                                boolean val = (Boolean) it.obj;
                                if (val != enabled) {
                                    enabled = val;
                                    // Drops the pending frame runnable and any scheduled quit, so
                                    // re-enabling starts exactly one loop and cancels a quit still
                                    // waiting.
                                    getHandler().removeCallbacksAndMessages(null);
                                    if (enabled) {
                                        getHandler().sendEmptyMessage(MSG_ADVANCE_FRAME);
                                    } else {
                                        Message msg = getHandler().obtainMessage();
                                        if(Build.VERSION.SDK_INT>= 22 ){
                                            msg.setAsynchronous(true);
                                        }
                                        msg.what = MSG_LOOPER_QUIT;
                                        // With a delay of, say, 500 ms, a setEnabled(true) inside
                                        // that window removes this message through the clear above
                                        // and the thread keeps running.
                                        getHandler().sendMessageDelayed(msg, frameSource.getDelayMillis());
                                    }
                                }
                                // Returning false lets the Handler's own handleMessage also see
                                // the message, which a plain Handler ignores.
                                return false;
                            }
                            case MSG_ADVANCE_FRAME:
                                // Readiness is polled each frame only until it first reports true;
                                // advance runs either way.
                                if (!ready) {
                                    ready = frameSource.isReady();
                                }
                                frameSource.advance();
                                if (!enabled) return true;
                                // The 16 ms delay gives roughly 60 frames per second.
                                getHandler().postDelayed(() -> {
                                    FrameHandlerThread.this.getHandler().sendEmptyMessage(MSG_ADVANCE_FRAME);
                                }, 16L);
                                return true;
                            case MSG_LOOPER_QUIT:
                                // Recycles on the looper thread and ends it; once isAlive turns
                                // false, setEnabled returns false.
                                enabled = false;
                                frameSource.recycle();
                                quit();
                                return true;
                            default:
                                return false;
                        }
                    }
                });
            }
        });



    }

    @Override
    public void onLooperPrepared() {
        super.onLooperPrepared();
        ready = frameSource.isReady();
        getHandler().sendEmptyMessage(MSG_ADVANCE_FRAME);
    }


    public final synchronized boolean setEnabled(boolean enabled) {
        if (!isAlive()) return false;
        // Only the latest pending request is kept, so quick toggles collapse to the last value.
        if (getHandler().hasMessages(MSG_SET_ENABLED)) {
            getHandler().removeMessages(MSG_SET_ENABLED);
        }
        Message msg = getHandler().obtainMessage();
        msg.what = MSG_SET_ENABLED;
        msg.obj = enabled;
        if(Build.VERSION.SDK_INT>= 22 ){
            msg.setAsynchronous(true);
        }
        getHandler().sendMessage(msg);
        return true;
    }

    public final Handler getHandler() {
        return (Handler) this.handlerLazy.getValue();
    }

}

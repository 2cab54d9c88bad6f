package app.util3;

import bolts.Task;

import app.link.route.deeplink.StringDecoder;

public class RunnableContinuation implements StringDecoder<Void, Object>, Runnable {

    public final Runnable runnable;

    public RunnableContinuation(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }

    @Override
    public Object then(Task<Void> task) throws Exception {
        runnable.run();
        return null;
    }
}

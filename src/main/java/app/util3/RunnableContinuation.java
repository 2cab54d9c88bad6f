/*
 * Adapts a Runnable to both Runnable and a Bolts Continuation, so the same work can run directly
 * or be chained after a Task.
 */
package app.util3;

import bolts.Continuation;
import bolts.Task;

public class RunnableContinuation implements Continuation<Void, Object>, Runnable {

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
        // The antecedent task's result and error are ignored and null is returned.
        runnable.run();
        return null;
    }
}

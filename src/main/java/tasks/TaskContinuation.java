package tasks;

import bolts.Continuation;

// A bolts continuation that the save service hands its background task on to.
public interface TaskContinuation<TTaskResult, TContinuationResult> extends Continuation<TTaskResult, TContinuationResult> {
}

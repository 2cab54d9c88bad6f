/* Stand-in for Huawei HMS ML Kit image segmentation (no registry serves it): the subject is told from the background by colour, the pixels far from the picture's border colour; a picture of one colour has no subject and its task fails. */
package com.huawei.hmf.tasks;

/** A finished task: it holds either a result or the exception it failed with. */
public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}

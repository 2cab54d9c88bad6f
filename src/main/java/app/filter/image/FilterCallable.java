/*
 * Callable that runs a filter chain from its head step, so it can be handed to an executor. call
 * applies the whole chain, then returns the ProcessTask held by the head's carrier, or null when
 * there is no filter or no carrier.
 */
package app.filter.image;

import java.util.concurrent.Callable;

import app.imaging.pipeline.ApiException;

public class FilterCallable implements Callable<ProcessTask> {
    public BitmapFilter filter;

    public FilterCallable(BitmapFilter f) {
        filter = f;
    }

    @Override
    public ProcessTask call() throws Exception {
        if (filter != null) {
            filter.apply();
            // Read from the head after the whole chain has run, not from the last step.
            ApiException callback = filter.getCallback();
            if (callback != null)
                return callback.getResult();
        }
        return null;
    }
}

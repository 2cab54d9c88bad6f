/*
 * Skips all image work and reports the input and output file paths, the request width, the
 * rotation and the unchanged crop size to the callback, returning null. Both URIs and the callback
 * must be set, or this throws.
 */
package app.filter.image;

import app2.capture.core.ProcessRequest;

public class PassThroughTask extends BitmapFilter {
    @Override
    public ProcessRequest process(ProcessRequest staticHandle) {
        int width = staticHandle.getCropParams().getWidth();
        int height = staticHandle.getCropParams().getHeight();
        staticHandle.getCropParams().getCallback().process(
                staticHandle.getCropParams().getInputUri().getPath(),
                staticHandle.getCropParams().getOutputUri().getPath(),
                staticHandle.getWidth(),
                staticHandle.getCropParams().getRotation(),
                width, height
        );
        return null;
    }
}

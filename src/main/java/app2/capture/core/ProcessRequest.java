package app2.capture.core;

import app.filter.image.CropParams;
import app.filter.image.ProcessTask;
import app.graphics.gpu.core.base.session.listener.RenderListener;

/**
 * A shot on its way through the processing chain: its bytes, the task the pages load it from, the crop
 * asked for, and the filter (if any) the shot is drawn through.
 */
public class ProcessRequest {
    public byte[] bytes;
    public final ProcessTask task;
    public final CropParams cropParams;
    public final int width;
    public RenderListener filterInput;

    public ProcessRequest(byte[] bytes, ProcessTask task, CropParams cropParams, int width) {
        this.bytes = bytes;
        this.task = task;
        this.cropParams = cropParams;
        this.width = width;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public ProcessTask getTask() {
        return task;
    }

    public CropParams getCropParams() {
        return cropParams;
    }

    public int getWidth() {
        return width;
    }

    public RenderListener getFilterInput() {
        return filterInput;
    }

    /** Whether the shot is drawn through a filter. */
    public boolean hasOutput() {
        return filterInput != null;
    }
}

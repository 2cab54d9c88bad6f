/*
 * Holds one processing job: a tag taken from the clock, the raw bytes behind a weak reference, and
 * the BytesProcessor that turns them into a bitmap.
 */
package app.filter.image;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import app2.capture.core.state.TaskState;

public class ProcessTask {

    /**
     * Weak, so queued bytes can be collected; getBytes then returns null, and callers must handle
     * that.
     */
    public WeakReference<byte[]> bytesRef;
    public String tag;
    public BytesProcessor processor;

    public ProcessTask() {
        // the new tag also becomes the current task tag
        TaskState.currentTag = this.tag = "" + System.currentTimeMillis();
    }

    public byte[] getBytes() {
        if (bytesRef != null) {
            return bytesRef.get();
        }

        return null;
    }

    public void setBytes(byte[] bytes) {
        this.bytesRef = new WeakReference<>(bytes);
    }

    public String getTag() {
        return tag;
    }

    public void setProcessor(BytesProcessor processor) {
        this.processor = processor;
    }

    public void setBitmap(Bitmap output) {
        // the reference is not kept
        new WeakReference<>(output);
    }

    public BytesProcessor getProcessor() {
        return processor;
    }
}

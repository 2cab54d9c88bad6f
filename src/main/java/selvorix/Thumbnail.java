package selvorix;

import android.graphics.Bitmap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** One frame of the video trimmer's strip: its picture, width, time (microseconds) and whether its frame is still to load. */
public final class Thumbnail {
    private Bitmap bitmap;
    private final int width;
    private final long timeUs;
    private boolean pending;

    public Thumbnail(Bitmap bitmap, int width, long timeUs, boolean pending) {
        this.bitmap = bitmap;
        this.width = width;
        this.timeUs = timeUs;
        this.pending = pending;
    }

    /** The form with defaults: bit 3 of the mask leaves out pending, which is then true (no frame loaded yet). */
    public Thumbnail(Bitmap bitmap, int width, long timeUs, boolean pending, int mask, DefaultConstructorMarker marker) {
        this(bitmap, width, timeUs, (mask & 8) != 0 || pending);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getWidth() {
        return width;
    }

    public long getTimeUs() {
        return timeUs;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}

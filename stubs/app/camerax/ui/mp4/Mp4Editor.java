// Stand-in for the video engine's preview player (the device's decoder and GL surface are not rebuilt): keeps what it is given and reads the source's size.
package app.camerax.ui.mp4;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Size;
import android.view.Surface;

public final class Mp4Editor {
    public Surface surface;
    public int width;
    public int height;
    public Lifecycle lifecycle;
    public Transformation transformation;
    public Uri source;
    public Size size;
    public boolean enabled;
    public boolean rendering;
    public boolean playing;

    public void setSurface(Surface surface, int width, int height) {
        this.surface = surface;
        this.width = width;
        this.height = height;
        if (lifecycle != null && rendering) {
            lifecycle.onSurfaceChanged(width, height);
        }
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void startRendering() {
        rendering = true;
        if (lifecycle != null) {
            lifecycle.create();
            lifecycle.onSurfaceChanged(width, height);
        }
    }

    public void prepare() {
    }

    public void setEnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSource(Context context, Uri uri) {
        source = uri;
        size = new Size(0, 0);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (w != null && h != null) {
                size = new Size(Integer.parseInt(w), Integer.parseInt(h));
            }
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public Size getSize() {
        return size;
    }

    public void setTransformation(Transformation transformation) {
        this.transformation = transformation;
    }

    public void startPlayback(Context context, Uri uri) {
        source = uri;
        playing = true;
    }

    public void stop() throws InterruptedException {
        playing = false;
        if (rendering && lifecycle != null) {
            lifecycle.destroy();
        }
        rendering = false;
    }

    public void release() {
        playing = false;
    }
}

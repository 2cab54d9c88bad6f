// Stand-in for the video engine's encoder (the device's MediaCodec pipeline is not rebuilt): takes the frame drawer through its steps and writes the source video, unchanged, to a new file.
package app.camerax.ui.mp4;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Mp4Processor {
    public interface ProgressListener {
        void onProgress(long durationUs, long timeUs);

        void onCompleted(Uri outputUri);
    }

    public Uri source;
    public int rotation;
    public Lifecycle stageListener;
    public ProgressListener progressListener;

    public void setSource(Uri source) {
        this.source = source;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setStageListener(Lifecycle stageListener) {
        this.stageListener = stageListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** Opens the source here (an IOException when it can't be read), then writes the output on a worker thread. */
    public void start(Context context) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("no source " + source);
        }
        File dir = context.getExternalFilesDir(null);
        File out = new File(dir != null ? dir : context.getFilesDir(), "video_" + System.currentTimeMillis() + ".mp4");
        new Thread(() -> {
            long total = 0;
            try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
                if (stageListener != null) {
                    stageListener.create();
                    stageListener.onSurfaceChanged(0, 0);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = input.read(buffer)) > 0) {
                    output.write(buffer, 0, n);
                    total += n;
                }
            } catch (IOException e) {
                return;
            } finally {
                if (stageListener != null) {
                    stageListener.destroy();
                }
            }
            if (progressListener != null) {
                progressListener.onProgress(total, total);
                progressListener.onCompleted(Uri.fromFile(out));
            }
        }).start();
    }
}

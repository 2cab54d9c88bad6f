/*
 * Reports the end of a 7z extraction started by ActivityOwner.extractZip. Both outcomes first
 * remove the frame from the active-download map, so it can be downloaded again, and then notify
 * the listener.
 */
package app.download.ui.holder.edit.frame.data;

import com.hzy.lib7z.IExtractCallback;

import java.io.File;

import app.download.ui.holder.PhotoFrame;
import app.download.ui.holder.StringDecoder;

public final class ExtractCallback implements IExtractCallback {
    /**
     * Not null-checked; the shown caller starts extraction only when a listener exists.
     */
    private final StringDecoder listener;
    private final String outputDir;

    public ExtractCallback(StringDecoder listener, String outputDir) {
        this.listener = listener;
        this.outputDir = outputDir;
    }

    @Override
    public void onError(int errorCode, String msg) {
        PhotoFrame frame = listener.getFrame();
        if (frame != null) {
            ActivityOwner.getActiveFrames().remove(frame.getFrameId());
        }
        listener.onDownloadFailed();
    }

    @Override
    public void onSucceed() {
        PhotoFrame frame = listener.getFrame();
        if (frame != null) {
            ActivityOwner.getActiveFrames().remove(frame.getFrameId());
        }
        File configFile = new File(outputDir, "config.json");
        File frameFile = new File(outputDir, "frame");
        // The config.json and frame paths are built from outputDir without checking that they
        // exist.
        listener.onFilesReady(configFile, frameFile);
    }
}

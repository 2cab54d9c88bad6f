package app.download.ui.holder.edit.frame.data;

import com.hzy.lib7z.IExtractCallback;

import java.io.File;

public final class ExtractCallback implements IExtractCallback {
    private final StringDecoder listener;
    private final String outputDir;

    public ExtractCallback(StringDecoder listener, String outputDir) {
        this.listener = listener;
        this.outputDir = outputDir;
    }

    @Override
    public void onError(int errorCode, String msg) {
        FrameItem frame = listener.getCurrentFrame();
        if (frame != null) {
            ActivityOwner.getActiveFrames().remove(frame.getId());
        }
        listener.onDownloadFailed();
    }

    @Override
    public void onSucceed() {
        FrameItem frame = listener.getCurrentFrame();
        if (frame != null) {
            ActivityOwner.getActiveFrames().remove(frame.getId());
        }
        File configFile = new File(outputDir, "config.json");
        File frameFile = new File(outputDir, "frame");
        listener.onSucceed(configFile, frameFile);
    }
}

package app.download.ui.editor.process;

/** The processing whose listener DownloadStateListener.setListener takes. */
public class Processor {
    public interface Listener {
    }
}

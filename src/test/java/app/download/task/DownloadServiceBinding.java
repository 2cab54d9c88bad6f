package app.download.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The tests' FileDownloader: its service bound as Android would bind it, in this one process. */
public final class DownloadServiceBinding {
    private DownloadServiceBinding() {
    }

    /** Binds the download service and waits until the app's downloader is connected to it. */
    public static void bind(Application app) throws InterruptedException {
        FileDownloadService.SeparateProcessService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                service.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        // app and download service share one process here: the service's start took over the message flow
        // that hands its answers to the app's tasks; give it back (the app's first download does that, once)
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        FileDownloader.getImpl().bindService();
        for (int i = 0; i < 250 && !FileDownloader.getImpl().isServiceConnected(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }
}

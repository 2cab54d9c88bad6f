package app.download.task;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collection;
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
        releaseMessageStation();
        FileDownloader.getImpl().bindService();
        for (int i = 0; i < 250 && !FileDownloader.getImpl().isServiceConnected(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /**
     * The downloader hands its tasks' progress to the main thread in batches: a batch waits in the message
     * station's list until its main-thread message has run, and no later batch goes while it waits. The test
     * runner drops the main thread's pending messages at each test's end, so a test that ends while a batch
     * waits (a download still going: likelier on a busy machine) leaves the list full and every later test's
     * downloads silent. Empty it (and the queue behind it): what waits there belongs to earlier tests' tasks.
     */
    private static void releaseMessageStation() {
        FileDownloadMessageStation station = FileDownloadMessageStation.getImpl();
        try {
            Field lock = FileDownloadMessageStation.class.getDeclaredField("queueLock");
            lock.setAccessible(true);
            synchronized (lock.get(station)) {
                for (String name : new String[]{"disposingList", "waitingQueue"}) {
                    Field list = FileDownloadMessageStation.class.getDeclaredField(name);
                    list.setAccessible(true);
                    Collection<?> waiting = (Collection<?>) list.get(station);
                    waiting.clear();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

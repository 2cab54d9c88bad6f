/*
 * Adapts download events to a FilterDownloadCallback that may be null, in which case every event
 * is dropped. Progress is clamped to 0 to 100. A finished download reports 100, then starts
 * unpacking the downloaded archive with the same callback, then reports success.
 */
package app.cartoon.filter.download;

import app.download.task.DownloadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;

public final class DownloadProgressListener implements DownloadCallback {
   public final FilterDownloadCallback callback;

   public DownloadProgressListener(FilterDownloadCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onProgress(int progress) {
      // Example: -5 is reported as 0 and 130 as 100, so the callback only ever sees values from 0
      // to 100.
      if (progress < 0) {
         FilterDownloadCallback target = this.callback;
         if (target != null) {
            target.onProgress(0);
         }
      } else if (progress > 100) {
         FilterDownloadCallback target = this.callback;
         if (target != null) {
            target.onProgress(100);
         }
      } else {
         FilterDownloadCallback target = this.callback;
         if (target != null) {
            target.onProgress(progress);
         }
      }

   }

   @Override
   public void onStarted(BaseDownloadTask task) {
      FilterDownloadCallback target = this.callback;
      if (target != null) {
         target.onStart(task);
      }

   }

   @Override
   public void onFailed(BaseDownloadTask task) {
      FilterDownloadCallback target = this.callback;
      if (target != null) {
         target.onError(task);
      }

   }

   @Override
   public void onCompleted(BaseDownloadTask task) {
      String targetFilePath = task.getTargetFilePath();
      FilterDownloadCallback target = this.callback;
      if (target != null) {
         target.onProgress(100);
      }

      target = this.callback;
      if (target != null) {
         // Mask 4 makes extractFilterDefault pass true for deleteSource, whatever the false given
         // here. DownloadExtractCallback reports the unpacked files to this same callback.
         FilterCache.extractFilterDefault(FilterCache.INSTANCE, targetFilePath, target, false, 4, null);
      }

      target = this.callback;
      if (target != null) {
         target.onSuccess(task);
      }

   }
}

package app.cartoon.filter.download;

import app.common.base.core.store.download.DownloadListener;
import app.downloader.core.DownloadTask;

public final class DownloadProgressListener implements DownloadListener {
   public final FilterDownloadCallback callback;

   public DownloadProgressListener(FilterDownloadCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onProgress(int progress) {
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
   public void onStart(DownloadTask task) {
      FilterDownloadCallback target = this.callback;
      if (target != null) {
         target.onStart(task);
      }

   }

   @Override
   public void onError(DownloadTask task) {
      FilterDownloadCallback target = this.callback;
      if (target != null) {
         target.onError(task);
      }

   }

   @Override
   public void onSuccess(DownloadTask task) {
      String targetFilePath = task.getTargetFilePath();
      FilterDownloadCallback target = this.callback;
      if (target != null) {
         target.onProgress(100);
      }

      target = this.callback;
      if (target != null) {
         FilterCache.extractFilterDefault(FilterCache.INSTANCE, targetFilePath, target, false, 4, null);
      }

      target = this.callback;
      if (target != null) {
         target.onSuccess(task);
      }

   }
}

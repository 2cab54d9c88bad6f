/*
 * Generic callback that receives a loaded result with a from-disk flag and accepts attached
 * MaterialListener instances.
 */
package app.sticker.store.material.lib.core.download.listener;

import app.sticker.store.material.lib.core.event.MaterialListener;

public interface MaterialDownloadListener<R> {
  void onFinish(R bitmap, boolean fromDisk);

  void addListener(MaterialListener listener);
}

/*
 * Moves one stored task to a new state in DownloadRecordStore. The task is loaded and its state
 * replaced when it differs, and a TaskKey is built from the id, the digest and the new state. The
 * key is then passed to start or pause. The updated DownloadInfo is not saved back to preferences.
 */
package app.download.task2;

import android.content.Context;

import app.download.task2.DownloadRecordStore.TaskKey;

public class ApiException {

	public static void updateState(Context context,
			String id, int state, boolean sysRequest) {
		DownloadRecordStore store = DownloadRecordStore
				.getInstance(context);
		DownloadInfo info = AdEventCallback.load(context,
				id);
		// A new DownloadInfo is built, copying every field except state, so that the digest below
		// hashes the new state.
		if (info.state != state) {
			info = new DownloadInfo(id, info.url,
					state, info.filePath, info.retries,
					info.dir, info.tag,
					info.description, info.fileName,
					info.cookie, info.referer, info.userAgent,
					info.extra, info.etag, info.hash,
					info.contentType, info.total,
					info.priority, info.progress,
					info.createdAt);
		}
		TaskKey key = DownloadRecordStore.taskKey(id,
				AdEventCallback.digest(info), state);
		// sysRequest true starts the task; false pauses it.
		if (sysRequest) {
			store.start(key);
		} else {
			store.pause(key);
		}
	}
}

/*
 * Receives task events keyed by a long task id. ListenerAdapter gives every method an empty body,
 * so a caller can subclass it and override only the events it needs.
 */
package app.download.task2;

public interface Listener2 {
	void onStart(long taskId);

	void onPause(long taskId);

	/**
	 * Reports how far a task has progressed, with current measured against max.
	 */
	void onProgress(long taskId, long current, long max);

	void onError(long taskId, String message);

	void onComplete(long taskId, String path);

	void onTextChanged(long taskId, String url);

	void onCancel(long taskId);

	void onStateChanged(long taskId, int state);

	 class ListenerAdapter implements Listener2 {
		
		@Override
		public void onStart(long taskId) {
			
		}

		@Override
		public void onPause(long taskId) {
			
		}

		@Override
		public void onProgress(long taskId, long current, long max) {
			
		}

		@Override
		public void onError(long taskId, String message) {
			
		}

		@Override
		public void onComplete(long taskId, String path) {
			
		}

		@Override
		public void onTextChanged(long taskId, String url) {
			
		}

		@Override
		public void onCancel(long taskId) {

		}

		@Override
		public void onStateChanged(long taskId, int stateCode) {

		}
	}
}

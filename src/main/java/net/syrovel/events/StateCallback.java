package net.syrovel.events;

import androidx.annotation.UiThread;

public interface StateCallback {

	@UiThread
	void onStateChanged(boolean connected);

}

/*
 * Registers a receiver for a single action, whose intent carries a Bundle extra mapping task ids
 * to int states. Each non-empty id is passed to ApiException.updateState with sysRequest false, so
 * every entry ends in DownloadRecordStore.pause.
 */
package app.download.task2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

import app.link.route.deeplink.StringDecoder;

public class ChangeReceiver extends BroadcastReceiver {
	/**
	 * Each call registers a new receiver instance, so calling it twice makes each broadcast be
	 * handled twice.
	 */
	public static void register(Context context) {
        IntentFilter filter = new IntentFilter(
        		StringDecoder.decode(
        				""));
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // this broadcast to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new ChangeReceiver(), filter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new ChangeReceiver(), filter);
        }
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (StringDecoder.decode(
				"")
				.equals(action)) {
			Bundle map = intent.getBundleExtra(
					StringDecoder.decode(""));
			// Returns when the extra is missing or empty, leaving no state changes.
			if (map == null) {
				return;
			}
			Set<String> keys = map.keySet();
			if (keys.isEmpty()) {
				return;
			}
			// each key is a task id mapped to its new state
			for (String id : keys) {
				if (!TextUtils.isEmpty(id)) {
					// getInt returns 0 when the value is absent or not an int, so such an entry is
					// applied as state 0.
					ApiException.updateState(context, id, map.getInt(id), false);
				}
			}
		}
	}
}

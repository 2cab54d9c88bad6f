package net.syrovel.events;

import android.content.Context;
import android.content.IntentFilter;

import androidx.annotation.UiThread;

import app.concurrent.executor.BackgroundExecutor;
import dmsv.status.AdEventCallback;
import dmsv.status.ConnectivityCheckTask;
import dmsv.status.AppConfig;
import dmsv.status.DeviceStatusChecker;

public class ConnectivityMonitor2 {

	public static final AdEventCallback callback = new AdEventCallback();

	public static void observe(StateCallback state) {
		startObserving(AppConfig.buildConfig(state));
	}

	public static void startObserving(StateCallback state) {
		AdEventCallback current = callback;
		Boolean available = current.available;
		// A cached positive result is delivered right away; otherwise the check runs in the background.
		if (available != null && available) {
			current.notifyCallback(state, true);
			return;
		}
		BackgroundExecutor.getInstance().submit(new ConnectivityCheckTask(current, state));
	}

	@UiThread
	public static void register(final Context context) {
		if (callback.isEnabled(context)) {

			DeviceStatusChecker connectivity = new DeviceStatusChecker(context, callback);

			if (connectivity.isAvailable(connectivity.context)) {
				connectivity.onAvailable(connectivity.context);
				return;
			}
			Context checkerContext = connectivity.context;
			connectivity.usbReceiver = connectivity.new StatusReceiver();
			IntentFilter usbFilter = new IntentFilter();
			usbFilter.addAction("android.hardware.usb.action.USB_STATE");
			checkerContext.registerReceiver(connectivity.usbReceiver, usbFilter);
			connectivity.connectivityReceiver = connectivity.new StatusReceiver();
			IntentFilter connectivityFilter = new IntentFilter();
			connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			checkerContext.registerReceiver(connectivity.connectivityReceiver, connectivityFilter);
			connectivity.timeReceiver = connectivity.new StatusReceiver();
			IntentFilter timeFilter = new IntentFilter();
			timeFilter.addAction("android.intent.action.TIME_SET");
			timeFilter.addAction("android.intent.action.DATE_CHANGED");
			checkerContext.registerReceiver(connectivity.timeReceiver, timeFilter);
		}
	}

}

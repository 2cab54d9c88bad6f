/*
 * Wraps a broadcast receiver that reads the wifi, mobile and active network states on each
 * matching broadcast and reports them to two optional callbacks. NetworkListener learns whether
 * the active network is up or absent, and wasDisconnected carries a disconnect into the next
 * connected report. NetworkEvents learns which of wifi and mobile is connected. register and
 * unregister attach and detach the receiver on the application context, using the filter built in
 * the constructor.
 */
package app.wallpaper.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import app.link.route.deeplink.StringDecoder;

public class NetworkStateReceiver {
	public static final String TAG = "\u092a\u0930\u092a\u094d\u094d\u0936";
	public IntentFilter intentFilter = new IntentFilter();
	public Context context;
	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
			NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo networkInfoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo networkInfoActive = connectivityManager.getActiveNetworkInfo();

			NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
			NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
			NetworkInfo networkInfo = null;

			Bundle extras = intent.getExtras();
			if (extras != null) {
				networkInfo = (NetworkInfo) extras.get(StringDecoder.decode(""));
			}
			if (networkInfoWifi != null) {
				wifiState = networkInfoWifi.getState();
			}
			if (networkInfoMobile != null) {
				mobileState = networkInfoMobile.getState();
			}
			// A connected or connecting active network reports the stored flag and then clears it,
			// so only the first connected report after onDisconnected gets true. Both steps are
			// skipped when no listener is set.
			if (networkInfoActive != null && networkInfoActive.isConnectedOrConnecting()) {
				if (listener != null) {
					listener.onNetworkChanged(wasDisconnected);
					wasDisconnected = false;
				}
			} else if (networkInfoActive == null) {
				if (listener != null) {
					wasDisconnected = true;
					listener.onDisconnected();
				}
			}
			// Example: wifi DISCONNECTED and mobile CONNECTED gives onConnected. Wifi CONNECTED
			// and mobile not connected gives onWifiReconnected only if the broadcast's extra
			// network info is of wifi type. Neither connected gives onConnectionLost.
			if (NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
				Log.d(TAG, StringDecoder.decode(""));
				if(events != null) {
					events.onConnected();
				}
			} else if(NetworkInfo.State.CONNECTED == wifiState && NetworkInfo.State.CONNECTED != mobileState && networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				if(events != null) {
					events.onWifiReconnected();
				}
			} else if(NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
				if(events != null) {
					events.onConnectionLost();
				}
			}

		}
	};
	public NetworkEvents events;
	/**
	 * Set on a disconnect report and cleared after the next connected report; it changes only
	 * while a listener is set.
	 */
	public boolean wasDisconnected;
	public NetworkListener listener;


	public interface NetworkEvents {
		void onConnectionLost();
		void onConnected();
		void onWifiReconnected();
	}

	public NetworkStateReceiver(Context context) {
		this.context = context.getApplicationContext();
		intentFilter.addAction(StringDecoder.decode(""));
	}

	public interface NetworkListener {
		void onNetworkChanged(boolean wasDisconnected);
		void onDisconnected();
	}

	public void setEvents(NetworkEvents events) {
		this.events = events;
	}

	public void unregister() {
		try{
			context.unregisterReceiver(receiver);
		}catch(Exception e){

		}
	}

	public void register() {
		try{
			context.registerReceiver(receiver, intentFilter);
		}catch(Exception e) {

		}
	}
}

/*
 * Forwards update checking to the UpdateChecker singleton. initDefault builds initWith's arguments
 * from the context, initWith starts a check, cancel stops it, and init runs one-time setup with
 * UpdateOptions. Only init reads the initialized flag, so initWith and cancel run whether or not
 * init was called.
 */
package app.imageload2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import app.download.task2.DownloadInfo;
import app.imageload2.prompt.AdEventCallback;
import app.activity.prompt.UpdateChecker;
import core.update.config.UpdateOptions;

import java.util.List;

public class AppUpdate {

    public static void initDefault(Context applicationContext){
    	// The package name becomes the uid, the download-list callback is null, and a
    	// NoUpdateNotifier handles the error path.
    	AppUpdate.initWith(applicationContext, applicationContext.getPackageName(), new AdEventCallback(applicationContext),null,
				new UpdateChecker.NoUpdateNotifier(applicationContext));
    }

    public static void initWith(Context applicationContext,String uid,@NonNull ResourceCache callback,
                                WeakContextAction<List<DownloadInfo>> cb,@NonNull WeakContextAction<Context> errorCallback) {
    	UpdateChecker.getInstance().checkUpdate(applicationContext,uid,callback,cb,errorCallback);
    }
    
	public static void cancel() {
		UpdateChecker.getInstance().cancel();
	}
	
	public static boolean initialized = false;
	
	public static void init(Application application, UpdateOptions appBuilder) {
		// Run only once.
		synchronized (AppUpdate.class) {
			if (initialized)
				return;
			// The flag is set inside the lock before UpdateChecker.init runs. A second caller
			// therefore returns at once, even while the first setup is still running. If that
			// setup throws, later calls do not retry it.
			initialized = true;
		}
		UpdateChecker.getInstance().init(application, appBuilder);
	}

}

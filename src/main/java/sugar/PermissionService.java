package sugar;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;

import permission.helper.ActivityOwner;
import permission.helper.ApiException;

/**
 * Asks for permissions for callers that run under another package name than the app's (PermissionManager binds it
 * with the first request in the intent, then registers a result callback per request and sends the next ones).
 */
public class PermissionService extends Service {

    public final IServerBinder.Stub binder = new IServerBinder.Stub() {
        @Override
        public void registerCallback(long requestTime, IResultCallback callback) {
            ActivityOwner.getInstance().addRequest(requestTime, callback);
        }

        @Override
        public void requestpermission(long requestTime, String[] permissions) {
            startRequest(requestTime, permissions);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.getStringArray(ActivityOwner.KEY_PERMISSIONS) != null) {
            startRequest(extras.getLong(ActivityOwner.KEY_TIME), extras.getStringArray(ActivityOwner.KEY_PERMISSIONS));
        }
        return binder;
    }

    public final void startRequest(long requestTime, String[] permissions) {
        Intent intent = new Intent(this, ApiException.getActivityClass());
        intent.putExtra(ActivityOwner.KEY_TIME, requestTime);
        intent.putExtra(ActivityOwner.KEY_PERMISSIONS, permissions);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}

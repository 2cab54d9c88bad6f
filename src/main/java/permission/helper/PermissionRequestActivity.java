package permission.helper;

import android.app.Activity;
import android.os.Bundle;

/**
 * A page without a view that asks the system for the permissions of one request (its time and permissions come
 * with the intent) and hands the answer to ActivityOwner.
 */
public class PermissionRequestActivity extends Activity {

    public long requestTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTime = getIntent().getLongExtra(ActivityOwner.KEY_TIME, 0L);
        String[] permissions = getIntent().getStringArrayExtra(ActivityOwner.KEY_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            finish();
        } else if (savedInstanceState == null) {
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length == 0) {
            permissions = getIntent().getStringArrayExtra(ActivityOwner.KEY_PERMISSIONS);
        }
        ActivityOwner.getInstance().dispatch(this, requestTime, permissions, grantResults);
        finish();
    }
}

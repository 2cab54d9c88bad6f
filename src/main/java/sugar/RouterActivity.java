package sugar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.link.route.deeplink.activity.DeepLinkRouter;

/**
 * Receives an in-app link, asks the route table for the screen it names and starts it with the
 * link's arguments; a link that names no screen ends here.
 */
public class RouterActivity extends Activity {
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = DeepLinkRouter.INSTANCE.route(this, getIntent());
        if (target != null) {
            // the screen answers whoever asked with a request code
            target.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            target.removeFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(target);
        }
        finish();
    }

    public static final class Companion {
        public boolean launch(Context context, String deepLink, int requestCode, String type, boolean newTask) {
            Intent intent = new Intent(context, RouterActivity.class)
                    .setData(Uri.parse(deepLink))
                    .putExtra("requestCode", requestCode)
                    .putExtra("form_source", type);
            if (newTask || !(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        }
    }
}

package sugar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.selvorix.R;

/** The second camera screen (route takephoto_v2), host of the camera page that takes a series. */
public class FormActivity extends AppCompatActivity {
    public static final String EXTRA_SOURCE = "form_source";
    public static final Launcher launchType = new Launcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_titled_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.ada);
    }

    public static final class Launcher {
        public void start(Activity activity, String source, int requestCode) {
            Intent intent = new Intent(activity, FormActivity.class).putExtra(EXTRA_SOURCE, source);
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }

        // bit 4 of the mask leaves the request code at its default, 0
        public static void start(Launcher launcher, Activity activity, String source, int requestCode,
                int mask, Object marker) {
            launcher.start(activity, source, (mask & 4) != 0 ? 0 : requestCode);
        }
    }
}

package sugar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.selvorix.R;

/**
 * The camera screen of the takephoto route; the camera's fragments (BaseFusionFragment...) attach to
 * it. It keeps where it was opened from and whether it was opened from home or to edit after.
 */
public class CameraActivity extends AppCompatActivity {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_FROM_HOME = "fromHome";
    public static final String EXTRA_EDIT = "edit";

    public static void openPage(Activity activity, String from, boolean fromHome, boolean editAfter) {
        activity.startActivity(new Intent(activity, CameraActivity.class)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_FROM_HOME, String.valueOf(fromHome))
                .putExtra(EXTRA_EDIT, String.valueOf(editAfter)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_titled_page);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.ada);
    }
}

package sugar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.photo.result.adapter.CameraPageFragment;
import app.photo.result.adapter.PhotoCompleteFragment;
import app.reader.model.link.LinkItem;

/**
 * The second camera screen (route takephoto_v2): it asks for the camera on the way in and hosts the
 * camera page (CameraPageFragment: the GL camera view, the element sheet, the shutter with its
 * filters). The page hands its shots to showPreview, which puts the review page (PhotoCompleteFragment:
 * delete, edit, share, save) over it; back from the review returns to the camera.
 */
public class FormActivity extends AppCompatActivity {
    public static final String EXTRA_SOURCE = "form_source";
    public static final Launcher launchType = new Launcher();
    static final int REQUEST_CAMERA = 1002;

    public CameraPageFragment page;
    public PhotoCompleteFragment preview;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraActivity.withCamera(this, REQUEST_CAMERA, this::showCameraPage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraActivity.onCameraAnswer(this, requestCode == REQUEST_CAMERA, grantResults, this::showCameraPage);
    }

    /** The page, with where the screen was opened from (the extra, or the link's from/source query). */
    private void showCameraPage() {
        String source = getIntent().getStringExtra(EXTRA_SOURCE);
        if (source == null && getIntent().getData() != null && getIntent().getData().isHierarchical()) {
            source = getIntent().getData().getQueryParameter("from");
        }
        Bundle args = new Bundle();
        args.putString(EXTRA_SOURCE, source);
        args.putInt("extra_id", intArg("extra_id"));
        args.putInt("extra_type", intArg("extra_type"));
        args.putBoolean("extra_arg1", getIntent().getBooleanExtra("extra_arg1", false));
        page = new CameraPageFragment();
        page.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
    }

    /** A number the screen is opened with: an extra, or the link's argument (the route hands those on as text). */
    private int intArg(String name) {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get(name);
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            return value == null ? -1 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The page's shots (one, or a burst of 3 or 5) go on to the review page, over the camera. */
    public void showPreview(ArrayList<LinkItem> results, int ratio) {
        if (results.isEmpty()) {
            return;
        }
        // no caller of this screen asks for the photo back, so the review page ends on the saved page
        preview = PhotoCompleteFragment.Companion.newInstance(new ArrayList<>(results), ratio, -1);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, preview)
                .addToBackStack("preview").commitAllowingStateLoss();
    }

    /** The review page starts the editor for a burst's photo from this screen; the edited photo goes back to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (preview != null && preview.isAdded()) {
            preview.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (preview != null && preview.isAdded()) {
            if (preview.onBackPressed()) {
                preview = null;
                super.onBackPressed();
            }
            return;
        }
        if (page == null || page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

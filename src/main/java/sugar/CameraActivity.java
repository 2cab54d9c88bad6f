package sugar;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;

import app.ads.loader.FusionFragment;
import app.camera.menu.item.MenuEntry;
import app.camera.menu.item.MenuHost;
import app.camera.control.CameraHelper;
import app.camera.focus.crop.CropType;
import app.camera.util.CameraConfig;
import app.camera.util.FusionFormBuilder;
import app.camera.util.MediaFileUtils;
import app.cartoon.filter.download.FilterCache;
import app.filter.image.BitmapFilter;
import app.filter.image.CropParams;
import app.filter.image.FilterCallable;
import app.filter.image.ProcessTask;
import app.imaging.pipeline.ApiException;
import app2.camera.core.device.exif.ExifUtils;
import app2.capture.core.ProcessRequest;
import app2.capture.core.process.ProcessChainFactory;
import app.fonts.cache.FontRequestRegistry;
import app.option.toolbar.CameraPanel;
import app.ui.camera.AppHost;
import com.abc.camera.view.menu.CameraTopMenuLayout;
import cn.selvorix.R;

/**
 * The camera screen of the takephoto route; the camera's fragments (BaseFusionFragment...) attach to
 * it. It keeps where it was opened from and whether it was opened from home or to edit after.
 * It asks for the camera on the way in, opens the last used lens through the app's CameraHelper,
 * and hands each shot, saved as a new photo, to its result page. Its top bar is the camera menu
 * (CameraTopMenuLayout over CameraPanel): flash, timer, frame and lens switch, and the settings entry.
 */
public class CameraActivity extends AppCompatActivity
        implements CameraHelper.PictureCallback, TextureView.SurfaceTextureListener, MenuHost {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_FROM_HOME = "fromHome";
    public static final String EXTRA_EDIT = "edit";
    static final int REQUEST_CAMERA = 1001;

    public CameraHelper cameraHelper;
    private byte[] shot;
    private View shutter;
    public CameraPanel panel;
    // the shot the timer menu delays
    private final Runnable delayedShot = () -> cameraHelper.setPictureCallback(this);
    // a tap on a menu item tells its listener of the change and of the click: the lens turns once, after the tap
    private final Runnable lensTurn = this::turnLens;

    public static void openPage(Activity activity, String from, boolean fromHome, boolean editAfter) {
        activity.startActivity(new Intent(activity, CameraActivity.class)
                .putExtra(EXTRA_FROM, from)
                .putExtra(EXTRA_FROM_HOME, String.valueOf(fromHome))
                .putExtra(EXTRA_EDIT, String.valueOf(editAfter)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_page);
        ((TextureView) findViewById(R.id.camera_preview)).setSurfaceTextureListener(this);
        shutter = findViewById(R.id.camera_capture_button);
        shutter.setOnClickListener(v -> takePicture());
        shutter.setEnabled(false);
        CameraTopMenuLayout topMenu = findViewById(R.id.camera_top_menu);
        panel = new CameraPanel(topMenu);
        topMenu.setPanel(panel);
        panel.setMenuHost(this);
        AppHost.getInstance().host = this;
        for (MenuEntry entry : panel.getEntries()) {
            entry.setListener(this::onMenuChanged);
        }
        withCamera(this, REQUEST_CAMERA, this::openCamera);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onCameraAnswer(this, requestCode == REQUEST_CAMERA, grantResults, this::openCamera);
    }

    /** Runs [open] now if the camera may be used, else asks for it under [requestCode]. */
    static void withCamera(Activity activity, int requestCode, Runnable open) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            open.run();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }

    /** The answer to withCamera's request: granted runs [open], refused closes the screen. */
    static void onCameraAnswer(Activity activity, boolean ours, int[] grantResults, Runnable open) {
        if (!ours) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            open.run();
        } else {
            activity.finish();
        }
    }

    private void openCamera() {
        cameraHelper = new CameraHelper(this, null, null);
        cameraHelper.selectCamera(!CameraConfig.getInstance().isFrontCamera());
        TextureView preview = findViewById(R.id.camera_preview);
        if (preview.isAvailable()) {
            onSurfaceTextureAvailable(preview.getSurfaceTexture(), preview.getWidth(), preview.getHeight());
        }
        shutter.setEnabled(true);
    }

    private void takePicture() {
        if (cameraHelper == null) {
            return;
        }
        shutter.setEnabled(false);
        int seconds = CameraConfig.getInstance().getTimerSeconds();
        if (seconds > 0) {
            shutter.postDelayed(delayedShot, seconds * 1000L);
        } else {
            cameraHelper.setPictureCallback(this);
        }
    }

    /** A menu item changed its choice: the lens switch turns the camera round; the others keep theirs in CameraConfig or the host. */
    private void onMenuChanged(MenuEntry entry) {
        if (entry == panel.getSwitchMenu() && cameraHelper != null) {
            shutter.removeCallbacks(lensTurn);
            shutter.post(lensTurn);
        }
    }

    private void turnLens() {
        if (cameraHelper != null) {
            CameraConfig config = CameraConfig.getInstance();
            config.setFrontCamera(!config.isFrontCamera());
            cameraHelper.selectCamera(!config.isFrontCamera());
            TextureView preview = findViewById(R.id.camera_preview);
            if (preview.isAvailable()) {
                onSurfaceTextureAvailable(preview.getSurfaceTexture(), preview.getWidth(), preview.getHeight());
            }
        }
    }

    /** The frame menu's choice (1 = 3:4, 2 = 1:1, 3 = 16:9) is in CameraConfig, where the shot's crop reads it. */
    @Override
    public void select(int index) {
    }

    /** The flash menu's mode: 1 off, 2 on. */
    @Override
    public void canSelect(int mode) {
        if (cameraHelper != null) {
            cameraHelper.setFlashOn(mode == 2);
        }
    }

    /** Where the screen was opened from: the extra of openPage, the route's query parameter or the link's source. */
    private String getFrom() {
        String from = getIntent().getStringExtra(EXTRA_FROM);
        Uri data = getIntent().getData();
        if (from == null && data != null && data.isHierarchical()) {
            from = data.getQueryParameter(EXTRA_FROM);
        }
        return from == null ? getIntent().getStringExtra("form_source") : from;
    }

    @Override
    public void onCaptureStart() {
    }

    @Override
    public void onPictureTaken(byte[] data) {
        String path = MediaFileUtils.newImageFilePath(this, ".jpg");
        boolean saved = false;
        if (path != null) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(data);
                saved = true;
            } catch (Exception e) {
                saved = false;
            }
        }
        final String photo = saved ? path : null;
        runOnUiThread(() -> {
            if (photo == null) {
                onError();
                return;
            }
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, resultPage(photo, data))
                    .commitAllowingStateLoss();
        });
    }

    /**
     * The shot's page, as FusionFormBuilder.build chooses it: a plain shot goes to the camera result page
     * (PhotoEditFragment, which hands the picker's camera shot back once saved); a shot for a face function
     * (GrowOldActivity opens the camera with extra_type)
     * goes to photo_age's face score page, the face fusion kinds' fusion page or the function page. The
     * shot is handed on in memory, as a ProcessTask under its tag (the pages' key_str), and as its file.
     */
    private Fragment resultPage(String photo, byte[] data) {
        Intent in = getIntent();
        String type = in.getStringExtra("extra_type");
        if (type == null || type.isEmpty()) {
            // this screen shoots with no filter: the original filter's id
            return new FusionFormBuilder().setImagePath(photo).setKeyStr(keepShot(data)).setFormSource(getFrom())
                    .setFilterId(FilterCache.INSTANCE.getOriginalFilter().id)
                    .setGalleryToCamera(in.getBooleanExtra("gallery_to_camera", false)).setEditMode(in.getIntExtra("EDIT_MODE", 0)).build();
        }
        Fragment page = new FusionFormBuilder().setUseFusionFragment(true).setExtraType(type)
                .setFaceCount(in.getIntExtra("face_count", 1)).setImagePath(photo).setKeyStr(keepShot(data))
                .setFormSource(getFrom()).setExtraArg1(in.getBooleanExtra("extra_arg1", false))
                .setExtraArg2(in.getBooleanExtra("extra_arg2", false)).setExtraId(extra(in, "extra_id", ""))
                .setExchangeGender(in.getBooleanExtra("exchange_gender", false)).build();
        if (page instanceof FusionFragment) {
            // the age kinds' age card and step, which the function page reads and the builder does not hand on
            page.getArguments().putString("extra_age", extra(in, "extra_age", ""));
            page.getArguments().putString("extra_increase", extra(in, "extra_increase", "0"));
        }
        return page;
    }

    /**
     * Registers the shot for the pages that load it by key (DialogHelper); the task holds it weakly, so the screen keeps it.
     * The shot goes through the processing chain, which sets the task's processor for its crop.
     */
    private String keepShot(byte[] data) {
        shot = data;
        ProcessTask task = new ProcessTask();
        task.setBytes(data);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, size);
        // the step's sizes are for the camera's own view, which this screen does not show
        CropParams crop = new CropParams(0, size.outHeight, size.outWidth, null, null,
                (in, out, width, rotation, targetWidth, targetHeight) -> { },
                CameraConfig.getInstance().isFrontCamera(), ExifUtils.getExifRotation(data), cropType());
        ProcessRequest request = new ProcessRequest(data, task, crop, size.outWidth);
        BitmapFilter chain = ProcessChainFactory.createChain(request);
        chain.setCallback(new ApiException(task)).process(request);
        FutureTask<ProcessTask> future = new FutureTask<>(new FilterCallable(chain));
        future.run();
        FontRequestRegistry.getInstance().register(task, future);
        return task.getTag();
    }

    /** A square when the opener asks for a crop ("crop" other than "0", as GrowOldActivity does), else the frame picked in the menu. */
    private CropType cropType() {
        String crop = getIntent().getStringExtra("crop");
        if (crop != null && !"0".equals(crop)) {
            return CropType.CROP_TYPE_1_1;
        }
        return CameraConfig.getInstance().getCropSetting();
    }

    private static String extra(Intent in, String key, String orElse) {
        String value = in.getStringExtra(key);
        return value == null ? orElse : value;
    }

    @Override
    public void onError() {
        runOnUiThread(() -> shutter.setEnabled(true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraHelper != null) {
            cameraHelper.startPreview();
            shutter.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraHelper != null) {
            cameraHelper.pausePreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shutter.removeCallbacks(delayedShot);
        shutter.removeCallbacks(lensTurn);
        if (AppHost.getInstance().host == this) {
            AppHost.getInstance().host = null;
        }
        if (cameraHelper != null) {
            cameraHelper.release();
            cameraHelper.cameraThread.quitSafely();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        if (cameraHelper != null) {
            cameraHelper.setPreviewTexture(surface);
            cameraHelper.startPreview();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}

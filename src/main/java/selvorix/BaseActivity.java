package selvorix;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.edit.free.view.EnforceDialogView;

import java.util.ArrayList;

import app.dialog.recommend.RecommendGuideDialog;
import cn.selvorix.R;

/**
 * The base of the app's screens: it sets the layout, hands the screen's UI messages to
 * {@link #handleMessage} (and shows the startup prompts the main screen posts: permission, first-page pop-up, network), keeps the
 * screen's ad scenes, and turns back into the exit-ad hook.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Startup prompt: the permission to pick photos. */
    public static final int MSG_PERMISSION_PROMPT = 1012;
    /** Startup prompt: the device is offline. */
    public static final int MSG_NETWORK_DIALOG = 1011;
    /** Startup prompt: the first page's recommendation pop-up. */
    public static final int MSG_FIRST_PAGE_POPUP = 1009;

    private Handler uiHandler;
    private boolean foreground;
    private String entrySource;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initData();
    }

    public void initData() {
    }

    /** A screen's own UI messages; true when it handled the message. */
    public boolean handleMessage(Message msg) {
        return false;
    }

    public Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (isFinishing() || isDestroyed()) {
                        return true;
                    }
                    if (!BaseActivity.this.handleMessage(msg)) {
                        onStartupMessage(msg.what);
                    }
                    return true;
                }
            });
        }
        return uiHandler;
    }

    private void onStartupMessage(int what) {
        if (what == MSG_PERMISSION_PROMPT) {
            requestPermissions(PermissionChecker.Kind.PICKU.getPermissions(), MSG_PERMISSION_PROMPT);
        } else if (what == MSG_NETWORK_DIALOG && !NetworkGate.isShown()) {
            NetworkGate.markShown();
            new AlertDialog.Builder(this).setMessage(R.string.network_unavailable)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else if (what == MSG_FIRST_PAGE_POPUP) {
            RecommendGuideDialog.companion.create().show(getSupportFragmentManager(), "RecommendGuideDialog");
        }
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    @Override
    public void onBackPressed() {
        onShowExitAd();
    }

    /** Leaving the screen by back; a screen with an exit ad shows it here first. */
    public void onShowExitAd() {
        super.onBackPressed();
    }

    /** Releases the ads preloaded for this screen's scenes. */
    public void onReleaseAds() {
        for (Integer scene : getAdSceneIds()) {
            AdPreloader.release(AdSlotIds.of(scene));
        }
    }

    public ArrayList<Integer> getAdSceneIds() {
        return new ArrayList<>();
    }

    public EnforceDialogView getEnforceDialogView() {
        return null;
    }

    /** The camera modes this screen offers, and the hook for a change between them. */
    public ArrayList<Integer> getEnabledModes() {
        return new ArrayList<>();
    }

    public void onModeChanged(int oldMode, int newMode) {
    }

    public String getLaunchSource() {
        return getIntent() == null ? null : getIntent().getStringExtra("source");
    }

    public void setEntrySource(String source) {
        entrySource = source;
    }

    public LaunchModeHelper.LaunchMode getLaunchMode() {
        return LaunchModeHelper.getLaunchMode(this);
    }

    public boolean isForeground() {
        return foreground;
    }

    public boolean canShowDialog() {
        return foreground && !isFinishing() && !isDestroyed();
    }

    /** True while a full-screen ad covers this screen. */
    public boolean isAdShowing() {
        return false;
    }

    /** Opens the cutout page. */
    public void openCameraPage() {
        DeepLinkRouter.open("xapplink://cn.selvorix/cut_edit", this, "home");
    }

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        foreground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        onReleaseAds();
    }
}

/*
 * Hosts the media picker screen. It binds to a selection session kept in the shared PhotoManager
 * list, shows a MediaSelectFragment, and manages an ad card, a rating tip and a storage-folder
 * permission flow. Callers push a session through Companion.start or createIntent before the
 * screen opens. onCreate then takes the session PhotoManager reports as current, rebuilds one from
 * saved state, or builds a single-pick default, and sets itself as that session's owner. finish
 * pops the last session and onDestroy releases the owned one, so pushes and pops must stay paired.
 * Storage access runs showPermissionDialog, then onPermissionGranted, then onActivityResult with
 * code 10000, and ends in a persisted folder grant.
 */
package sugar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import cn.selvorix.R;

import java.io.File;

import app.analytics3.AppUtils;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseActivity;
import app.core.base.tool.ToastUtil;
import app.studio.main.config.FeatureGate;
import app.studio.main.feature.AppState;
import app.stats.events.StatEventsKt;
import app.studio.main.feature.dialog.ActionDialogFragment;
import app.studio.main.feature.ui.window.WindowHelper;
import sugar.Launcher;
import app.camera.util.NoPermissionException;
import app.camera.util.StorageHelper;
import app.camera.util.LocaleManager;
import app.studio.main.feature.util.StyleConfig;
import app.studio.main.feature.util.PermissionState;
import app.studio.main.feature.util.ToolUtils;
import app.studio.main.feature.ad.TipDialog;
import app.studio.main.feature.ad.AdEventDispatcher;
import selvorix.AdSlotIds;
import app.gallery.main.picker.ui.AlbumView;
import app.studio.main.feature.gallery.album.DefaultAlbumSource;
import app.statusbar.main.StatusBarHelper;
import app.statusbar.main.BarVisibility;
import app.gallery.main.picker.model.PuzzleResult;
import app.gallery.main.picker.model.ResultOperation;
import app.gallery.ui.picker.select.SelectConfig;
import app.gallery.main.picker.api.MediaSelectHost;
import app.album.preview.ItemsListener;
import app.gallery.main.picker.api.AlbumSource;
import app.ads.nativefeed.PermissionChecker2;
import app.cache7.PhotoManager;
import app3.gallery.core.album.page.PageHost;
import app3.gallery.core.album.select.MediaSelectFragment;
import app.album.ui.picker.adapter.AlbumListener;
import app.gallery.picker.PictureSelector;
import app.gallery.main.impl.defaults.PageTracker;

/**
 * Selection state is read from the PhotoManager singleton rather than kept here; this instance
 * only holds the session it owns plus its fragment, ad and dialog helpers.
 */
public final class MediaSelectActivity
extends BaseActivity
implements MediaSelectHost, PageHost,
ActionDialogFragment.Listener2 {
    /**
     * Gates the Log.e traces in finish, onCreate, onDestroy and saveState; while it is false they
     * never run.
     */
    public static final boolean DEBUG = false;
    public static final Companion Companion = new Companion(null);
    /**
     * Created only in initAd, and only when the ad frame exists; destroyed and cleared in
     * onDestroy.
     */
    public AdEventDispatcher adHelper;
    /**
     * Created lazily in onCreate and kept so back presses and forwarded activity results reach the
     * same fragment.
     */
    public MediaSelectFragment completionFragment;
    /**
     * Reused across showRatingTip calls; its listener is cleared in onDestroy.
     */
    public TipDialog tipDialog;
    /**
     * The selection session this screen owns. It is set in onCreate, read by saveState and the
     * page report, and released in onDestroy.
     */
    public PermissionChecker2 stickerLayer;
    public boolean needsRefresh;

    @Override
    public void finish() {
        if (DEBUG) {
            Log.e("MediaSelectActivity", Intrinsics.stringPlus("finish start -- ", Integer.valueOf(PhotoManager.INSTANCE.getSelected().size())));
        }
        // Pops the newest session from the shared list, so two open sessions become one. An empty
        // list is left alone.
        if (PhotoManager.INSTANCE.getSelected().size() > 0) {
            PhotoManager.INSTANCE.getSelected().remove(PhotoManager.INSTANCE.getSelected().size() - 1);
        }
        if (DEBUG) {
            Log.e("MediaSelectActivity", Intrinsics.stringPlus("finish end -- ", Integer.valueOf(PhotoManager.INSTANCE.getSelected().size())));
        }
        super.finish();
        // Zero animation resources make the close instant, with no transition.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_media_select;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 10000 is the code used for the folder picker in onPermissionGranted; every other code
        // belongs to the fragment.
        if (requestCode == 10000) {
            if (resultCode == RESULT_OK) {
                Uri uri = intent == null ? null : intent.getData();
                // With storage access turned off, a successful result is ignored: no grant is
                // taken and no failure toast is shown.
                if (ToolUtils.storageAccessEnabled) {
                    // Only an existing directory URI is persisted; any other successful result
                    // counts as a failure, as does any non-OK result code.
                    if (StorageHelper.isExistingDirectory(uri) && uri != null) {
                        this.persistUriPermission(uri);
                    } else {
                        this.showFailure();
                    }
                }
            } else {
                this.showFailure();
            }
        } else {
            // Other codes, such as the camera's 2000, go to the fragment if it exists; a result
            // arriving before onCreate creates the fragment is dropped.
            MediaSelectFragment selectFragment = this.completionFragment;
            if (selectFragment != null) {
                selectFragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = this.completionFragment;
        // The Boolean compare treats a null fragment as not added, so back falls through to the
        // default handling.
        if (Intrinsics.areEqual(fragment == null ? null : Boolean.valueOf(fragment.isAdded()), Boolean.TRUE)) {
            MediaSelectFragment selectFragment = this.completionFragment;
            if (selectFragment != null) {
                // The fragment decides whether to close; the activity does not finish itself here.
                selectFragment.finishIfNeeded();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (DEBUG) {
            Log.e("MediaSelectActivity", "onCreate");
        }
        // The status bar view is applied only for right-to-left locales.
        if (LocaleManager.instance.isRtl()) {
            StatusBarHelper.apply(this, this.findViewById(com.filter.camera.lite.R.id.statusBar));
        }
        SelectConfig selectConfig = null;
        // A non-null bundle means the activity is being recreated. The config is rebuilt from the
        // keys saveState wrote, and a new session is pushed instead of the old one being reused.
        if (bundle != null) {
            int requestCode = bundle.getInt("requestCode");
            boolean showCamera = bundle.getBoolean("showCamera");
            boolean hasNext = bundle.getBoolean("hasNext");
            boolean sticker = bundle.getBoolean("sticker");
            boolean portrait = bundle.getBoolean("portrait");
            int max = bundle.getInt("max");
            int toWhere = bundle.getInt("toWhere");
            String fromSource = bundle.getString("fromSource");
            Parcelable parcelable = bundle.getParcelable("PuzzleResult");
            // A missing or wrongly typed parcelable becomes null, so the builder gets no puzzle
            // result.
            PuzzleResult puzzleResult = parcelable instanceof PuzzleResult ? (PuzzleResult) parcelable : null;
            Parcelable parcelable1 = bundle.getParcelable("ResultOperation");
            ResultOperation resultOperation = parcelable1 instanceof ResultOperation ? (ResultOperation) parcelable1 : null;
            SelectConfig.Builder builder = new SelectConfig.Builder();
            builder.setMax(max);
            builder.setRequestCode(requestCode);
            builder.setShowCamera(showCamera);
            builder.setFromSource(fromSource);
            builder.setHasNext(hasNext);
            builder.setToWhere(toWhere);
            builder.setPortrait(portrait);
            builder.setSticker(sticker);
            builder.setPuzzleResult(puzzleResult);
            builder.setResultOperation(resultOperation);
            builder.setFromSource("outside");
            // Listener and callback objects are not stored in the bundle, so every rebuilt config
            // gets fresh ones.
            builder.setListener(new AlbumListener());
            builder.setCallback(new PictureSelector());
            SelectConfig restoredConfig = builder.build();
            PhotoManager.INSTANCE.getSelected().add(new PermissionChecker2(restoredConfig));
            // Owner and stickerLayer follow whatever getCurrent returns; the owner is set only
            // when that is non-null.
            PermissionChecker2 session = PhotoManager.INSTANCE.getCurrent();
            if (session != null) {
                session.setOwner(this);
            }
            this.stickerLayer = session;
        } else {
            Intent intent = this.getIntent();
            // An external PICK intent gets a one-item picker with request code -2 and source
            // outside.
            if (Intrinsics.areEqual(intent == null ? null : intent.getAction(), "android.intent.action.PICK")) {
                SelectConfig.Builder builder = new SelectConfig.Builder();
                builder.setMax(1);
                builder.setRequestCode(-2);
                builder.setFromSource("outside");
                builder.setListener(new AlbumListener());
                builder.setCallback(new PictureSelector());
                SelectConfig pickConfig = builder.build();
                PhotoManager.INSTANCE.getSelected().add(new PermissionChecker2(pickConfig));
                PermissionChecker2 session = PhotoManager.INSTANCE.getCurrent();
                if (session != null) {
                    session.setOwner(this);
                }
                this.stickerLayer = session;
            } else {
                // Otherwise the screen adopts the session a caller pushed through Companion.start
                // or createIntent.
                PermissionChecker2 session = PhotoManager.INSTANCE.getCurrent();
                if (session != null) {
                    session.setOwner(this);
                }
                this.stickerLayer = session;
            }
            // If no session was found, the same single-pick config as the PICK branch is pushed.
            // After this block stickerLayer is null only if getCurrent itself returns null.
            if (this.stickerLayer == null) {
                SelectConfig.Builder builder = new SelectConfig.Builder();
                builder.setMax(1);
                builder.setRequestCode(-2);
                builder.setFromSource("outside");
                builder.setListener(new AlbumListener());
                builder.setCallback(new PictureSelector());
                SelectConfig defaultConfig = builder.build();
                PhotoManager.INSTANCE.getSelected().add(new PermissionChecker2(defaultConfig));
                PermissionChecker2 session = PhotoManager.INSTANCE.getCurrent();
                if (session != null) {
                    session.setOwner(this);
                }
                this.stickerLayer = session;
            }
        }
        MediaSelectFragment selectFragment = this.completionFragment;
        // The fragment is made once per instance. Replacing it under its class-name tag swaps out
        // any fragment the manager restored into the container.
        if (selectFragment == null) {
            selectFragment = MediaSelectFragment.companion.newInstance();
            this.completionFragment = selectFragment;
        }
        // This commit form does not throw when state has already been saved.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, selectFragment, MediaSelectFragment.class.getSimpleName()).commitAllowingStateLoss();
        // Runs the trace copy, which may open the storage permission dialog.
        this.dumpTrace();
        PermissionChecker2 session = this.stickerLayer;
        if (session != null) {
            selectConfig = session.getConfig();
        }
        // The page type is reported only when a session with a config exists.
        if (selectConfig != null) {
            int pageType = selectConfig.getPageType();
            PageTracker.INSTANCE.report(this, pageType);
        }
        this.initAd();
        this.needsRefresh = false;
    }

    @Override
    public void onDestroy() {
        if (DEBUG) {
            Log.e("MediaSelectActivity", "onDestroy");
        }
        // Ownership is dropped before release so the session no longer points at this destroyed
        // screen.
        PermissionChecker2 session = this.stickerLayer;
        if (session != null) {
            session.setOwner(null);
        }
        // When the screen is finishing, finish has already popped the last entry from the shared
        // list, so only release runs here; otherwise the session is also removed by identity
        // below.
        PermissionChecker2 session1 = this.stickerLayer;
        if (session1 != null) {
            session1.release();
            // destroyed without finishing (a rotation): the screen made again adds its own session
            if (!isFinishing()) {
                PhotoManager.INSTANCE.getSelected().remove(session1);
            }
        }
        // The ad dispatcher and tip dialog are dropped so neither keeps a reference to this
        // activity.
        AdEventDispatcher dispatcher = this.adHelper;
        if (dispatcher != null) {
            dispatcher.destroy();
        }
        this.adHelper = null;
        TipDialog dialog = this.tipDialog;
        if (dialog != null) {
            dialog.setListener(null);
        }
        this.tipDialog = null;
        super.onDestroy();
    }

    @Override
    public void onPermissionDenied(int type) {
        // Type 2 is the storage dialog from showPermissionDialog. Denial clears the checked flag,
        // so dumpTrace skips the copy while the flag stays false.
        if (type == 2) {
            PermissionState.getInstance().setChecked(false);
        }
    }

    @Override
    public void onPermissionGranted(int type) {
        // Granting type 2 opens the system folder picker with advanced roots shown; its result
        // returns to onActivityResult under 10000.
        if (type == 2 && ToolUtils.storageAccessEnabled) {
            try {
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                this.startActivityForResult(intent, 10000);
            }
            catch (Exception exception) {
                // A failure to start the picker, such as no activity handling the action, is only
                // logged.
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending flag is cleared before the feature gate check, so the tip is spent even when
        // the gate is off.
        if (AppState.INSTANCE.isTipPending()) {
            AppState.INSTANCE.setTipPending(false);
            if (FeatureGate.isEnabled()) {
                this.showRatingTip();
            }
        }
        // The event is sent only when isNewUser returns TRUE; a null or false value sends nothing.
        if (Intrinsics.areEqual(AppState.INSTANCE.isNewUser(), Boolean.TRUE)) {
            StatEventsKt.sendDetailedEvent("\u65b0\u4eba\u53d8\u5e74\u8f7b\u9009\u62e9\u56fe\u7247\u9875", null, null, null, null, null, null, null, null, null, null, 2046, null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (DEBUG) {
            Log.e("MediaSelectActivity", "onSaveInstanceState");
        }
        // Config fields are written before super, into the same bundle onCreate reads back.
        this.saveState(bundle);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        // The persistable variant writes the same keys through saveState.
        this.saveState(bundle);
        super.onSaveInstanceState(bundle, persistableBundle);
    }

    public final void initAd() {
        // Without the ad frame in the layout the method returns before creating adHelper, so
        // adHelper stays null and nothing is shown.
        FrameLayout layout = (FrameLayout) this.findViewById(com.filter.camera.lite.R.id.fl_ad_layout);
        if (layout == null) {
            return;
        }
        // 100 is passed as the ad type id and as the key for AdSlotIds.of; setCurrentShowType at
        // the end records the same value.
        this.adHelper = new AdEventDispatcher(this, 100, AdSlotIds.of(100), AdEventDispatcher.AdStyle.CARD_A, layout, true);
        ViewGroup group = (ConstraintLayout) this.findViewById(com.filter.camera.lite.R.id.cl_ad_container);
        if (group != null) {
            // Giving the container a click listener makes it take the taps itself.
            group.setOnClickListener(MediaSelectActivity::onAdContainerClick);
        }
        AdEventDispatcher dispatcher = this.adHelper;
        // A ready ad is shown at once; otherwise the container is set to GONE so it takes no
        // layout space.
        if (Intrinsics.areEqual(dispatcher == null ? null : Boolean.valueOf(dispatcher.isReady()), Boolean.TRUE)) {
            ViewGroup group1 = (ConstraintLayout) this.findViewById(com.filter.camera.lite.R.id.cl_ad_container);
            if (group1 != null) {
                group1.setVisibility(View.VISIBLE);
            }
            AdEventDispatcher dispatcher1 = this.adHelper;
            if (dispatcher1 != null) {
                dispatcher1.show();
            }
        } else {
            ViewGroup group1 = (ConstraintLayout) this.findViewById(com.filter.camera.lite.R.id.cl_ad_container);
            if (group1 != null) {
                group1.setVisibility(View.GONE);
            }
        }
        AdEventDispatcher.setCurrentShowType(100);
    }

    public final void persistUriPermission(Uri uri) {
        // The URI is checked as text, then read and write access are taken as a persistable grant,
        // which lasts across restarts.
        StorageHelper.checkUri(String.valueOf(uri));
        this.getApplicationContext().getContentResolver().takePersistableUriPermission(Uri.parse(String.valueOf(uri)), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ToastUtil.showToast(this.getApplicationContext(), AppUtils.getContext().getString(R.string.sd_card_permission_granted), Toast.LENGTH_LONG);
    }

    /**
     * Keys are written only when a session with a config exists. Otherwise onCreate reads defaults
     * such as 0 for max, false for the flags and null for fromSource.
     */
    public final void saveState(Bundle bundle) {
        PermissionChecker2 session = this.stickerLayer;
        if (session != null) {
            SelectConfig selectConfig = session.getConfig();
            if (selectConfig != null) {
                bundle.putInt("requestCode", selectConfig.getRequestCode());
                bundle.putBoolean("showCamera", selectConfig.isShowCamera());
                bundle.putBoolean("hasNext", selectConfig.isHasNext());
                bundle.putBoolean("sticker", selectConfig.isSticker());
                bundle.putBoolean("portrait", selectConfig.isPortrait());
                bundle.putInt("max", selectConfig.getMax());
                bundle.putInt("toWhere", selectConfig.getToWhere());
                bundle.putString("fromSource", selectConfig.getFromSource());
                // Parcelables are stored only when present; onCreate treats absent keys as null.
                PuzzleResult puzzleResult = selectConfig.getPuzzleResult();
                if (puzzleResult != null) {
                    if (DEBUG) {
                        Log.e("MediaSelectActivity", "onSaveInstanceState -- PuzzleResult");
                    }
                    bundle.putParcelable("PuzzleResult", puzzleResult);
                }
                ResultOperation resultOperation = selectConfig.getResultOperation();
                if (resultOperation != null) {
                    if (DEBUG) {
                        Log.e("MediaSelectActivity", "onSaveInstanceState -- ResultOperation");
                    }
                    bundle.putParcelable("ResultOperation", resultOperation);
                }
                PuzzleResult puzzleResult1 = selectConfig.getPuzzleResult();
                if (puzzleResult1 != null) {
                    bundle.putParcelable("PuzzleResult", puzzleResult1);
                }
            }
        }
    }

    @Override
    public void initStatusBar() {
        // Status and navigation bars get the same color resource, and the status bar is hidden in
        // full-screen mode.
        StatusBarHelper statusBarHelper = StatusBarHelper.attach(this);
        statusBarHelper.setColor(R.color.media_select_bar);
        statusBarHelper.setLight(false);
        statusBarHelper.setFlags(BarVisibility.FLAG_HIDE_STATUS_BAR);
        statusBarHelper.setNavColor(R.color.media_select_bar);
        statusBarHelper.setFullscreen(true);
        statusBarHelper.apply();
    }

    public final void showFailure() {
        // Clearing the checked flag makes later dumpTrace calls skip the copy; the failure toast
        // follows.
        PermissionState.getInstance().setChecked(false);
        ToastUtil.showToast(this.getApplicationContext(), AppUtils.getContext().getString(R.string.sd_card_permission_failed), Toast.LENGTH_LONG);
    }

    public final void showPermissionDialog() {
        String title = this.getString(R.string.sd_card_permission_title);
        String description = this.getString(R.string.sd_card_permission_description);
        String cancelText = this.getString(R.string.camera_internal_cancel);
        String enableText = this.getString(R.string.turn_on);
        // Dialog type 2 routes the answer to onPermissionGranted or onPermissionDenied through the
        // listener set below.
        ActionDialogFragment dialog = ActionDialogFragment.newInstance(this, title, description, 2, cancelText, enableText, true, true);
        dialog.setListener(this);
        dialog.show(this.getSupportFragmentManager(), "sdCardPermissionDialog");
    }

    public final void showRatingTip() {
        // One dialog is created on first use and kept in tipDialog for later calls.
        TipDialog tipDialog = this.tipDialog;
        if (tipDialog == null) {
            tipDialog = new TipDialog();
        }
        this.tipDialog = tipDialog;
        if (tipDialog != null) {
            tipDialog.show("close", this, 110, false);
        }
    }

    public final void dumpTrace() {
        // The copy runs only when ROOT is non-null and non-empty, the permission flag is checked,
        // and storage access is on.
        CharSequence sequence = sugar.Launcher.ROOT;
        boolean empty = sequence == null || sequence.length() == 0;
        if (!empty && PermissionState.getInstance().isChecked() && ToolUtils.storageAccessEnabled) {
            try {
                File file = new File(sugar.Launcher.CACHE_DIR, "trace.txt");
                // An empty trace file is created in the cache dir if it does not exist, so the
                // copy has a source.
                if (!file.exists()) {
                    file.createNewFile();
                }
                File target = new File(sugar.Launcher.ROOT, "trace.txt");
                StorageHelper.copyTrace(this, file.getAbsolutePath(), target.getAbsolutePath());
            }
            catch (Exception exception) {
                exception.printStackTrace();
                // Only a missing-permission failure opens the dialog; other errors are just
                // logged.
                if (exception instanceof NoPermissionException) {
                    this.showPermissionDialog();
                }
            }
        }
    }

    @Override
    public ItemsListener createListener() {
        return new AlbumView();
    }

    @Override
    public void setupWindow() {
        WindowHelper.setup(this);
    }

    @Override
    public int getStyleId() {
        return StyleConfig.getStyleId();
    }

    @Override
    public void openCamera() {
        // The four extras are passed as given. The result returns under code 2000, which
        // onActivityResult forwards to the fragment.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("camera_to_gallery", Boolean.TRUE),
                new Pair<>("gallery_to_camera", Boolean.TRUE), new Pair<>("EDIT_MODE", 20),
                new Pair<>("form_source", "album_media"));
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtras(bundle);
        this.startActivityForResult(intent, 2000);
    }

    /** The picker pages open now, one a session. */
    @Override
    public int getPageCount() {
        return PhotoManager.INSTANCE.getSelected().size();
    }

    @Override
    public AlbumSource getAlbumSource() {
        // A new album source is made on every call.
        return new DefaultAlbumSource();
    }

    // Empty handler so taps on the ad container do nothing.
    public static final void onAdContainerClick(View view) {
    }

    public static final Launcher LAUNCHER = new Launcher();

    /** Opens the picker for a config, as Companion.start does. */
    public static final class Launcher {
        public final void launch(Activity activity, SelectConfig selectConfig) {
            Companion.start(activity, selectConfig);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker overload only delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Activity activity, SelectConfig selectConfig) {
            Intent intent = new Intent(activity, MediaSelectActivity.class);
            // A request code of -1 is replaced with 3000; any other value, such as 5, is used as
            // is.
            int requestCode = selectConfig.getRequestCode() == -1 ? 3000 : selectConfig.getRequestCode();
            // The session is pushed before the activity starts, so onCreate finds it as current
            // and finish pops it on close.
            PhotoManager.INSTANCE.getSelected().add(new PermissionChecker2(selectConfig));
            activity.startActivityForResult(intent, requestCode);
        }

        public final Intent createIntent(Context context, SelectConfig selectConfig) {
            // The session is pushed now, before the caller starts the returned intent, just as
            // start does.
            PhotoManager.INSTANCE.getSelected().add(new PermissionChecker2(selectConfig));
            return new Intent(context, MediaSelectActivity.class);
        }
    }
}

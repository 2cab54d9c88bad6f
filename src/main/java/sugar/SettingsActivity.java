/*
 * Builds and drives the settings screen. onCreate binds every view, attaches click handlers, sets
 * each switch from CameraConfig, RemoteConfig or DefaultPrefs, and starts a background read of the
 * cache size. Toggling a switch writes the new value straight back to the same store it was read
 * from. Login and logout go through VipManager: a loggingOut flag blocks repeated taps while a
 * request runs, and the label is refreshed on every resume. The storage grant uses the system
 * document-tree picker, and the outcome is handled in onActivityResult. In local mode the screen
 * forwards to MineActivity and shows nothing itself.
 */
package sugar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import bolts.Task;

import cn.sybetro.account.login.PhoneLoginActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;
import cn.selvorix.R;

import app.analytics3.AppUtils;
import kit.android.base.tool.NetworkUtils;

import app.link.route.deeplink.CrossAppHelper;
import app.share.dialog.FaceAgreementListener;
import app.stats.events.AssetTracker;
import app.stats.events.StatEventsKt;
import app.stats.events.TemplateTracker;
import app.dialog.recommend.LogoutFragment;
import app.dialog.recommend.ClearCacheDialog;
import app.main.ui.feature.recommend.ActionDialogFragment;
import app.core.base.feature.ui.StatusBarUtils;
import app.core.base.feature.ui.Builder;
import app.cache6.SessionHolder;
import app.crop.failed.CropDialog;
import app.core.base.feature.media.check.FaceFeature;
import app.settings2.DefaultPrefs;
import app.config7.RemoteConfig;
import app.core.base.feature.help.common.FeedbackReporter;
import app.camera.util.CacheUtils;
import app.camera.util.CameraHelper;
import app.camera.util.NotificationHelper;
import app.camera.util.TimeThrottle;
import app.camera.util.CameraConfig;
import app.camera.util.MediaFileUtils;
import app.core.base.feature.util.ConfigStore;
import app.camera.util.FeatureFlags;
import app.usercenter.model.VipManager;
import app.usercenter.model.AdManager;
import app.core.base.gallery.module.AccountState;
import app.core.base.tool.ToastUtil;
import app.core.base.tool.LifecycleHelper;
import app.lib.base.common.nav.WebNavigator;
import app.ui.common.DialogUtils;
import app.lib.base.common.entry.ProgressRequestBody;
import app.lib.base.common.entry.StringDecoder;
import app.lib.base.common.entry.GalleryParams;
import app.lib.base.common.entry.ActivityOwner;
import app.lib.base.common.entry.AppConfig;
import app.gallery.ui.picker.select.SelectConfig;
import app.imageload2.AppUpdater;
import app.ad.splash.UserAttribution;

/**
 * 设置页面Activity类
 * 集成设置界面功能
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, ActionDialogFragment.Builder {

    /**
     * All view fields are assigned in bindViews, so they are null until it runs; any setup method
     * called earlier would throw.
     */
    public SettingPreferenceView settings2Item, privacyPolicyItem, userPrivacyItem, thirdPartyItem, personalInfoItem;
    public SwitchPreferenceView cameraFaceSwitch, notificationSwitch, faceSwitch, storageSwitch, cameraSwitch, personalizedAdSwitch;

    public TextView tipText, loginText, cacheSizeView;
    /**
     * Set to true by doLogout and cleared by every callback of the logout request; while it is
     * true, taps on loginText are ignored.
     */
    public boolean loggingOut = false;
    /**
     * Kept in a field so the request's onFinish callback can dismiss the same dialog that started
     * the logout.
     */
    public LogoutFragment logoutDialog;
    public SettingPreferenceView helpItem, aboutItem, logoutItem, customPolicyItem, cutoutItem, photoItem, albumItem;
    /**
     * Created the first time the face switch is turned on and reused on later toggles.
     */
    public CropDialog faceHelper;
    public ProgressBar progressBar;
    /**
     * Source page reported with page statistics; it falls back to pageName when the launching
     * intent carries no "form_source" extra.
     */
    public String formSource;
    public String pageName = "settings_page";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up.
        if (Builder.isDarkMode(this)) setTheme(R.style.ij);
        super.onCreate(savedInstanceState);
        // In local mode the activity forwards to MineActivity and returns before setContentView,
        // so no views are bound and none of the later setup runs.
        if (RemoteConfig.isLocalMode()) {
            startActivity(new Intent(this, MineActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.be);
        if (Builder.isDarkMode(this)) {
            StatusBarUtils.setupStatusBar(this);
            StatusBarUtils.setStatusBarVisible(this, true);
            StatusBarUtils.setStatusBarDarkText(this, true);
            StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        }
        if (getIntent() != null) {
            formSource = getIntent().getStringExtra("form_source");
        }
        // For example, when the screen is opened without the extra, formSource becomes
        // "settings_page" and the entry event reports the same value as both page and source.
        if (TextUtils.isEmpty(formSource)) formSource = pageName;
        StatEventsKt.sendPageEntry(pageName, formSource);
        // Must come first, because every following step dereferences fields that bindViews
        // assigns.
        bindViews();
        settings2Item.setVisibility(View.VISIBLE);
        if (privacyPolicyItem != null) privacyPolicyItem.setVisibility(View.VISIBLE);
        if (userPrivacyItem != null) userPrivacyItem.setVisibility(View.VISIBLE);
        setupClickListeners();
        setupPrivacySettings();
        setupFeatureItems();
        ConfigStore.init(this);
        loadCacheSize();
        // These hides run after setupFeatureItems, so they override whatever visibility it chose;
        // the listeners it attached stay in place.
        findViewById(R.id.b0a).setVisibility(View.GONE);
        cameraFaceSwitch.setVisibility(View.GONE);
        faceSwitch.setVisibility(View.GONE);
        aboutItem.setVisibility(View.GONE);
        updateAboutItem();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom exit animation is used only when another activity sits below this one in the
        // task; as task root, the default transition is kept.
        if (!isTaskRoot()) {
            overridePendingTransition(0, R.anim.c4);
        }
    }

    /**
     * 异步读取缓存大小并刷新显示。
     */
    public final void loadCacheSize() {
        // The size is computed on a background thread, and the text is set through
        // UI_THREAD_EXECUTOR because views may only be touched on the main thread.
        // showClearCacheDialog calls this again after clearing.
        Task.callInBackground(() -> CacheUtils.getTotalCacheSize(SettingsActivity.this)).continueWith(task -> {
            cacheSizeView.setText(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 设置相机开关的初始值与监听器。
     */
    public final void setupPrivacySettings() {
        // Front-camera support only controls visibility; the checked state and listener below are
        // set either way.
        if (CameraHelper.hasFrontCamera(new Camera.CameraInfo())) {
            cameraSwitch.setVisibility(View.VISIBLE);
        } else {
            cameraSwitch.setVisibility(View.GONE);
        }
        boolean cameraEnabled = CameraConfig.getInstance().isBeautyEnabled();
        cameraSwitch.setChecked(cameraEnabled);
        // The listener is attached after setChecked, so loading the initial value does not write
        // it back.
        cameraSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> CameraConfig.getInstance().setBeautyEnabled(isChecked));
    }

    public final void setupFeatureItems() {
        // Restricted and guest accounts get the switch hidden, with no checked state and no
        // listener.
        if (AccountState.isRestricted() || AccountState.isGuest()) {
            cameraFaceSwitch.setVisibility(View.GONE);
        } else {
            boolean faceEnabled = CameraConfig.getInstance().isFaceEnabled();
            cameraFaceSwitch.setChecked(faceEnabled);
            cameraFaceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> CameraConfig.getInstance().setFaceEnabled(isChecked));
        }
        if (FaceFeature.isFaceEnabled()) {
            faceSwitch.setVisibility(View.VISIBLE);
            boolean agreeFaceApi = DefaultPrefs.getBoolean("agree_face_api_key", false);
            faceSwitch.setChecked(agreeFaceApi);
            // Turning the switch on stores nothing here; it opens the agreement dialog, whose
            // FaceAgreementListener receives the outcome. Turning it off clears the stored
            // agreement at once.
            faceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    if (faceHelper == null) {
                        faceHelper = CropDialog.create(this);
                        faceHelper.setCallback(new FaceAgreementListener(SettingsActivity.this));
                    }
                    DialogUtils.showSafely(faceHelper);
                } else {
                    DefaultPrefs.setBoolean("agree_face_api_key", false);
                }
            });
        } else {
            faceSwitch.setVisibility(View.GONE);
        }
        if (!RemoteConfig.isMenuVisible()) {
            personalizedAdSwitch.setVisibility(View.GONE);
        } else {
            boolean personalizedAd = CameraConfig.getInstance().isPersonalizedAd();
            personalizedAdSwitch.setChecked(personalizedAd);
            personalizedAdSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> CameraConfig.getInstance().setPersonalizedAd(isChecked));
        }
        // For example, when the remote notice flag is true but CrossAppHelper reports the named
        // companion app and local mode is on, noticeEnabled ends up false.
        boolean noticeEnabled = RemoteConfig.isNoticeShown();
        if (CrossAppHelper.hasSelvorixApp(CrossAppHelper.PhotoApp.HUAHAI) && RemoteConfig.isLocalMode()) {
            noticeEnabled = false;
        }
        if (!noticeEnabled) {
            notificationSwitch.setVisibility(View.GONE);
            // When the switch is hidden, the resident bar is also cancelled, so no notification
            // remains that the user cannot turn off here.
            NotificationHelper.cancelResidentBar();
        }
        // The tip text is hidden only when both the personalized-ad switch and the notification
        // switch are hidden. For example, with the menu hidden but the notice enabled, it stays
        // visible.
        if (!RemoteConfig.isMenuVisible() && !noticeEnabled) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
        // The notification switch gets its value and listener even when it was hidden above.
        boolean notificationEnabled = CameraConfig.getInstance().isResidentNotificationEnabled();
        notificationSwitch.setChecked(notificationEnabled);
        notificationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The choice is saved first, and then the bar is shown or cancelled to match it.
            CameraConfig.getInstance().setResidentNotificationEnabled(isChecked);
            if (!isChecked) {
                NotificationHelper.cancelResidentBar();
            } else {
                NotificationHelper.showResidentBar();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the login page started by loginText refreshes
        // the label and the logout entry.
        hideStorageSwitch();
        updateLoginText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LifecycleHelper.release(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on every start, including when the user comes back from a page opened here.
        AssetTracker.logPageView("settings_page", formSource);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the listener means state changes made while the screen is paused do not
        // trigger its callback.
        storageSwitch.setOnCheckedChangeListener(null);
        progressBar.setVisibility(View.GONE);
    }

    public void openFeedback() {
        TemplateTracker.logEvent("settings_page", "feed_back", null, null, null);
        // Registers this activity with FeedbackReporter before opening the web page. The page
        // title is a string resource and the URL comes from RemoteConfig.
        FeedbackReporter.INSTANCE.register(this);
        Intent intent = new Intent(this, IapWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_title", getString(R.string.va));
        intent.putExtra("extra_url", RemoteConfig.getFeedbackUrl());
        startActivity(intent);
    }

    public void openPolicyPage() {
        // Taps rejected by TimeThrottle are dropped, so a fast double tap opens the page only
        // once.
        if (TimeThrottle.passesHalfSecondThrottle()) {
            Intent intent = new Intent(this, PolicyTextActivity.class);
            intent.putExtra("extra_type", 0);
            startActivity(intent);
        }
    }

    public void openSdkList() {
        AppUpdater.show(this);
    }

    @Override
    public void onCancel(int actionId) {
        // Only action id 2 is handled: it clears the storage grant and unchecks the storage
        // switch. Other ids are ignored.
        if (actionId == 2) {
            CameraConfig.getInstance().setStorageGranted(false);
            storageSwitch.setChecked(false);
        }
    }

    @Override
    public void onEnable(int actionId) {
        // Action id 2 opens the document-tree picker; its result arrives in onActivityResult.
        if (actionId == 2) {
            openDocumentTree();
        }
    }

    public void openAbout() {
    }

    public final void showClearCacheDialog() {
        // Skipped while the activity is finishing, so no dialog fragment is shown on a screen that
        // is being torn down.
        if (isFinishing()) return;
        StatEventsKt.sendDialogShowEvent("clear_cache_dialog", "", "clear_cache");
        ClearCacheDialog dialog = new ClearCacheDialog();
        // The flag from the dialog is passed to CacheUtils.clearCache, and the completion callback
        // reloads the displayed cache size.
        dialog.setOnConfirmListener(confirmed -> CacheUtils.clearCache(SettingsActivity.this, confirmed, () -> {
            loadCacheSize();
            return null;
        }));
        dialog.show(getSupportFragmentManager(), "ClearCacheDialogFragment");
    }

    public void openPrivacy() {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    @Override
    public void onClick(View v) {
    }

    public void openSettingsPage() {
        if (!TimeThrottle.passesHalfSecondThrottle()) return;
        startActivity(new Intent(this, SettingsActivity2.class));
    }

    /**
     * 初始化设置项点击事件。
     */
    public final void setupClickListeners() {
        // Every web policy entry checks TimeThrottle first and then opens its page through
        // WebNavigator with a null second argument.
        settings2Item.setOnClickListener(v -> openSettingsPage());
        privacyPolicyItem.setOnClickListener(v -> {
            if (!TimeThrottle.passesHalfSecondThrottle()) return;
            WebNavigator.openUrl(this, null, "https://www.app-policies.example/policy/app/privacy.html");
        });
        userPrivacyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeThrottle.passesHalfSecondThrottle()) return;
                WebNavigator.openUrl(SettingsActivity.this, null, "https://www.app-policies.example/policy/app/user_privacy.html");
            }
        });
        thirdPartyItem.setOnClickListener(v -> {
            if (!TimeThrottle.passesHalfSecondThrottle()) return;
            WebNavigator.openUrl(this, null, "https://www.app-policies.example/policy/app/Third-party-information-sharing-list.html");
        });
        personalInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimeThrottle.passesHalfSecondThrottle()) return;
                WebNavigator.openUrl(SettingsActivity.this, null, "https://www.app-policies.example/policy/app/Personal-information-description-list.html");
            }
        });
        aboutItem.setOnClickListener(v -> openAbout());
        findViewById(R.id.af0).setOnClickListener(v -> openSdkList());

        findViewById(R.id.aep).setOnClickListener(v -> openFeedback());
        View policyItem = findViewById(R.id.aem);
        // The entry is hidden, but its click handler is still attached and opens
        // PolicyTextActivity with type 0 if it is shown.
        policyItem.setVisibility(View.GONE);
        policyItem.setOnClickListener(v -> openPolicyPage());
        findViewById(R.id.aee).setOnClickListener(v -> openPrivacy());
        logoutItem.setOnClickListener(v -> openWithdrawAccount());
        // While a logout is running, taps do nothing. Otherwise a signed-out user goes to phone
        // login, with the attribution flag passed along, and a signed-in user gets the logout
        // confirmation.
        loginText.setOnClickListener(v -> {
            if (loggingOut) return;
            if (!VipManager.INSTANCE.hasValidLogin()) { // 未登录
                // 登录页面
                PhoneLoginActivity.startActivity(this, UserAttribution.INSTANCE.isUnnatural(this));
            } else {
                performLogout();
            }
        });
        findViewById(R.id.a6p).setOnClickListener(v -> showClearCacheDialog());
        customPolicyItem.setOnClickListener(v -> {
            // The title and URL come from the same two RemoteConfig values that updateAboutItem
            // checks before showing this entry.
            String label = RemoteConfig.getLabel();
            String aboutTitle = RemoteConfig.getAboutTitle();
            Intent intent = new Intent(this, IapWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_title", aboutTitle);
            intent.putExtra("extra_url", label);
            startActivity(intent);
        });
        loginText.setVisibility(View.VISIBLE);
    }

    /**
     * 根据配置显示或隐藏自定义入口。
     */
    public final void updateAboutItem() {
        boolean visible = RemoteConfig.isAboutEnabled();
        String title = RemoteConfig.getAboutTitle();
        String url = RemoteConfig.getLabel();
        // The entry is shown only when it is enabled and both the title and the URL are non-empty.
        // For example, enabled with an empty URL leaves it hidden.
        if (!visible || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            customPolicyItem.setVisibility(View.GONE);
        } else {
            customPolicyItem.setVisibility(View.VISIBLE);
            customPolicyItem.setTitle(title);
        }
    }

    /**
     * 隐藏存储开关。
     */
    public final void hideStorageSwitch() {
        // Called from onResume, so the storage switch is hidden again every time the screen
        // returns.
        storageSwitch.setVisibility(View.GONE);
    }

    public final void openDocumentTree() {
        // Does nothing when scoped storage is off. Request code 1640 is the value onActivityResult
        // matches.
        if (!FeatureFlags.scopedStorageEnabled) return;
        try {
            Intent requestIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            requestIntent.putExtra("android.content.extra.SHOW_ADVANCED", true);
            startActivityForResult(requestIntent, 1640);
        } catch (Exception ex) {
        }
    }

    @Override
    @TargetApi(19)
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // There are three outcomes. OK with an external tree saves the URI, keeps the permission,
        // grants access and shows the success toast. OK with any other tree revokes the grant and
        // shows the failure toast without unchecking the switch. Cancel revokes, unchecks and
        // shows the failure toast. When scoped storage is off, an OK result changes nothing.
        if (requestCode == 1640) {
            if (resultCode == Activity.RESULT_OK) {
                Uri treeUri = resultData.getData();
                if (FeatureFlags.scopedStorageEnabled) {
                    if (MediaFileUtils.isExternalTreeUri(treeUri)) {
                        MediaFileUtils.saveTreeUri(treeUri.toString());
                        // Taking a persistable read and write grant keeps access to the chosen
                        // tree after the app restarts.
                        getApplicationContext().getContentResolver().takePersistableUriPermission(Uri.parse(treeUri.toString()),
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        CameraConfig.getInstance().setStorageGranted(true);
                        ToastUtil.showToast(this, AppUtils.getContext().getString(R.string.cd), Toast.LENGTH_LONG);
                    } else {
                        CameraConfig.getInstance().setStorageGranted(false);
                        ToastUtil.showToast(this, AppUtils.getContext().getString(R.string.cc), Toast.LENGTH_LONG);
                    }
                }
            } else {
                CameraConfig.getInstance().setStorageGranted(false);
                storageSwitch.setChecked(false);
                ToastUtil.showToast(this, AppUtils.getContext().getString(R.string.cc), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * 根据登录状态更新文案与注销入口。
     */
    public final void updateLoginText() {
        // The label and the visibility of the withdraw-account entry both follow hasValidLogin, so
        // they always change together.
        if (VipManager.INSTANCE.hasValidLogin()) {
            loginText.setText(getString(R.string.a1g));
            logoutItem.setVisibility(View.VISIBLE);
        } else {
            loginText.setText(getString(R.string.a19));
            logoutItem.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出注销确认弹窗并触发登出流程。
     */
    public final void performLogout() {
        // A new dialog is created on each call and replaces the stored reference.
        logoutDialog = LogoutFragment.Companion.newInstance();
        logoutDialog.thinkAgainListener = v -> {
        };
        logoutDialog.logoutListener = v -> {
            // When offline, a short toast is shown and the dialog stays open; doLogout runs only
            // when a network connection is present.
            if (!NetworkUtils.isConnected(AppUtils.getContext())) {
                ToastUtil.showToastShort(this, getString(R.string.a07));
                return;
            }
            doLogout();
        };
        // The dialog is not shown if the activity is already finishing.
        if (!isFinishing()) {
            logoutDialog.show(getSupportFragmentManager(), "LogoutAccountBottomDialogFragment");
        }
    }

    /**
     * 调用账户服务执行登出并刷新 UI。
     */
    public final void doLogout() {
        // Set before the request so loginText taps are ignored until a callback clears it.
        loggingOut = true;
        VipManager.INSTANCE.fetchUserInfo(this, new AdManager() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(@Nullable String response) {
                // After the signed-out text is set, updateLoginText recomputes the label from
                // hasValidLogin, so the final text follows the actual login state.
                loginText.setText(getString(R.string.a19));
                updateLoginText();
                loggingOut = false;
            }

            @Override
            public void onFailure(@Nullable Integer errorCode, @Nullable String message) {
                loggingOut = false;
            }

            @Override
            public void onFinish() {
                // onFinish closes the confirmation dialog and clears the flag again, so a finished
                // request never leaves the button blocked.
                if (logoutDialog != null) {
                    logoutDialog.dismiss();
                }
                loggingOut = false;
            }
        });
    }

    /**
     * 进入提现账户设置页面。
     */
    public void openWithdrawAccount() {
        startActivity(new Intent(this, WithdrawAccountActivity.class));
    }

    /**
     * 绑定页面视图引用。
     */
    public final void bindViews() {
        // Each cast assumes the layout declares that view type under that id; a mismatch throws
        // ClassCastException during onCreate.
        settings2Item = (SettingPreferenceView) findViewById(R.id.aeg);
        privacyPolicyItem = (SettingPreferenceView) findViewById(R.id.aew);
        userPrivacyItem = (SettingPreferenceView) findViewById(R.id.aey);
        thirdPartyItem = (SettingPreferenceView) findViewById(R.id.aez);
        personalInfoItem = (SettingPreferenceView) findViewById(R.id.aet);
        cameraFaceSwitch = (SwitchPreferenceView) findViewById(R.id.aex);
        personalizedAdSwitch = (SwitchPreferenceView) findViewById(R.id.af3);
        notificationSwitch = (SwitchPreferenceView) findViewById(R.id.ap1);
        tipText = (TextView) findViewById(R.id.b16);
        faceSwitch = (SwitchPreferenceView) findViewById(R.id.aef);
        storageSwitch = (SwitchPreferenceView) findViewById(R.id.aej);
        cameraSwitch = (SwitchPreferenceView) findViewById(R.id.aei);
        cameraSwitch.setLeftTextColor(Color.WHITE);
        // helpItem is bound to the same view whose click setupClickListeners uses to open
        // PrivacyActivity.
        helpItem = (SettingPreferenceView) findViewById(R.id.aee);
        logoutItem = (SettingPreferenceView) findViewById(R.id.af4);
        loginText = (TextView) findViewById(R.id.aer);
        aboutItem = (SettingPreferenceView) findViewById(R.id.aeo);
        progressBar = (ProgressBar) findViewById(R.id.afg);
        cacheSizeView = (TextView) findViewById(R.id.ax0);
        customPolicyItem = (SettingPreferenceView) findViewById(R.id.ael);
        cutoutItem = (SettingPreferenceView) findViewById(R.id.aen);
        photoItem = (SettingPreferenceView) findViewById(R.id.aes);
        albumItem = (SettingPreferenceView) findViewById(R.id.aeq);
        // The three editor entries are shown and wired only when SessionHolder reports editor
        // support. Each one launches MediaSelectActivity for a single item with the camera
        // available; they differ in entry object and page name, and cutout also enables preview
        // and sets an ActivityOwner.
        if (SessionHolder.isEditorSupported()) {
            cutoutItem.setVisibility(View.VISIBLE);
            photoItem.setVisibility(View.VISIBLE);
            albumItem.setVisibility(View.VISIBLE);
            cutoutItem.setOnClickListener(v -> {
                MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
                SelectConfig.Builder builder = new SelectConfig.Builder();
                builder.singleSelect(true);
                builder.showCamera(true);
                builder.entry(new StringDecoder("cutout", false));
                builder.pageName("cutout");
                builder.showPreview(true);
                builder.owner(new ActivityOwner());
                builder.appConfig(new AppConfig());
                launcher.launch(this, builder.build());
            });
            photoItem.setOnClickListener(v -> {
                MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
                SelectConfig.Builder builder = new SelectConfig.Builder();
                builder.entry(new ProgressRequestBody("gallery_page", "edit_page"));
                builder.singleSelect(true);
                builder.showCamera(true);
                builder.pageName("edit_page");
                builder.appConfig(new AppConfig());
                launcher.launch(this, builder.build());
            });
            albumItem.setOnClickListener(v -> {
                MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
                SelectConfig.Builder builder = new SelectConfig.Builder();
                builder.entry(new GalleryParams("gallery_page", "edit_page"));
                builder.singleSelect(true);
                builder.showCamera(true);
                builder.pageName("edit_page");
                builder.appConfig(new AppConfig());
                launcher.launch(this, builder.build());
            });
        } else {
            cutoutItem.setVisibility(View.GONE);
            photoItem.setVisibility(View.GONE);
            albumItem.setVisibility(View.GONE);
        }

    }

}

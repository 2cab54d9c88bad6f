/*
 * Runs the app's startup setup across processes. initAll sets the cloud storage timeout and starts
 * deep links, startup defaults, native ANR capture, crash reporting and the reporter. It then logs
 * a startup event and, only when activityOwner reports agreement, starts camera, storage, gallery
 * and sync setup and hands the rest to InitSdkCoroutine. initCore sets up the ad SDK with
 * adsEnabled as its gate and sends CallbackHub events through reportEvent to AppUtils.logEvent.
 * initProcessTime and initCore's listener registration check AppUtils.isMainProcess, so what they
 * do depends on the process.
 */
package app.feature.menu.drawer;

import android.app.Application;
import android.os.Bundle;

import com.bramerel.edit.free.CameraApp;

import org.corelab.fornax.Fornax;
import org.hera.crash.ndk.ANRCapture;

import ads.fullscreen.AdConfig;
import ads.fullscreen.AdSdk;
import ads.event.params.CallbackHub;
import app.analytics3.AppUtils;
import app.analytics.permission.ParamSigner;
import app.analytics.permission.ProcessNameResolver;
import app.cloud.config.CloudStorageFacade;
import app.config.ConfigHelper;
import app.crash.core.CrashSdk;
import lib.reporter.core.impl.ReporterCore;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import app.common.base.ads.AdHelperKt;
import app.common.base.util.StringDecoder;
import app.common.base.util.camera.CameraInitializer;
import app.common.base.util.deeplink.Deeplink;
import app.gallery.loader.GalleryLoader;
import app.photo.notify.SyncController;
import app.deeplink2.DeepLinkNavigator;
import app.camera.util.StorageHelper;
import app.privacy.core.config.PrivacyConfig;
import app.startup.core.StartupDefaults;

public final class AppSdkAgreedPrivacyInit {

    /**
     * initAll asks this owner once; its isAgreed result decides both the foreground initializers
     * and whether the background coroutine is started.
     */
    public final ActivityOwner activityOwner = new ActivityOwner();

    /**
     * initCore registers this with CallbackHub; it forwards each event type and bundle to
     * AppUtils.logEvent under one fixed decoded event name.
     */
    public static final void reportEvent(int type, Bundle bundle) {
        AppUtils.logEvent(StringDecoder.decode(""), type, bundle);
    }

    /**
     * AdConfig receives this as a method reference, not as a boolean captured at build time.
     */
    public static final boolean adsEnabled() {
        return AdHelperKt.adsReady();
    }

    /**
     * initPrivacy registers this as the privacy listener; its body is empty, so a privacy change
     * triggers no work from this class.
     */
    public static final void onPrivacyChanged(boolean isPrivate) {
    }

    public final void initProcessTime(Application application1) {
        // Only the main process records the wake time; other processes return without touching
        // CameraApp.registerWakeTime.
        boolean mainProcess = AppUtils.isMainProcess();
        if (!mainProcess) {
            return;
        }
        try {
            //注册时间
            CameraApp.registerWakeTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }

    public final void initCore(Application application1) {
        AdConfig.Builder builder = new AdConfig.Builder();
        builder.setAdsEnabled(AppSdkAgreedPrivacyInit::adsEnabled);
        builder.setDebug(false);
        builder.setMaxRetries(30);
        AdSdk.init(application1, builder.build());

        CallbackHub.register(AppSdkAgreedPrivacyInit::reportEvent);

        // Outside the main process a PrivacyAgreementListener is attached to the shared
        // CloudStorageFacade; in the main process no listener is added here.
        boolean mainProcess = AppUtils.isMainProcess();
        if (!mainProcess) {
            var facade = CloudStorageFacade.INSTANCE;
            facade.addListener(new PrivacyAgreementListener());
        }
    }

    public final void initPrivacy(Application application) {
        PrivacyConfig.init(application);
        PrivacyConfig.addPrivacyListener(AppSdkAgreedPrivacyInit::onPrivacyChanged);
    }


    public final void initAll(Application application) {
        CloudStorageFacade cloudStorageFacade = CloudStorageFacade.INSTANCE;
        cloudStorageFacade.setTimeoutMs(10 * 1000L); // 10 秒超时
        DeepLinkNavigator.init(application);
        StartupDefaults.init(application);
        ANRCapture.nativeInit();
        CrashSdk.init();
        ReporterCore.init();

        // The startup event is built and logged before the agreement check, so every process that
        // calls initAll sends it, whatever the consent state.
        String eventName = StringDecoder.decode("");
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        // Fornax is guarded so that any Throwable only drops this entry; the bundle still reaches
        // logEvent with the entry added above.
        try {
            bundle.putString(StringDecoder.decode(""), Fornax.INSTANCE.d() + "," + Fornax.INSTANCE.v());
        } catch (Throwable e) {
        }
        Unit unit = Unit.INSTANCE;
        AppUtils.logEvent(eventName, 67244405, bundle);
        ParamSigner.init(StringDecoder.decode(""));
        ConfigHelper.load();
        // agreed is read once and reused below, so a change in agreement during this call does not
        // reach the later coroutine launch.
        boolean agreed = activityOwner.isAgreed();
        if (agreed) {
            CameraInitializer.init(application);
            StorageHelper.init(application.getApplicationContext());
            GalleryLoader.init();
            SyncController.INSTANCE.init(Deeplink.INSTANCE.get());
        }

        // The rest of the setup is skipped in the process whose name is the package name plus this suffix
        if (Intrinsics.areEqual(ProcessNameResolver.getProcessName(), Intrinsics.stringPlus(application.getPackageName(), StringDecoder.decode("")))) {
            return;
        }
        // Reached only when the process-name check above did not return; InitSdkCoroutine receives
        // the application and runs the remaining initializers.
        if (agreed) {
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            BuildersKt.ररद्पशप(CoroutineScopeKt.CoroutineScope(Dispatchers.ककररकक्()), null, null, new InitSdkCoroutine(application, null), 3, null);
        }
    }

    /**
     * initCore attaches this for non-main processes; both cloud callbacks are empty, so cloud
     * readiness or errors cause no action.
     */
    private static final class PrivacyAgreementListener implements CloudStorageFacade.CloudStateListener {
        @Override
        public void onCloudReady() {
        }

        @Override
        public void onCloudError() {
        }
    }
}

/*
 * Wires up the app's Tinker hot-patch setup. install runs once, stores the ApplicationLike on the
 * shared PatchLoadHandler and enables upgrade-patch retry. It then installs Tinker with the custom
 * reporter and listeners, registers a config listener, starts PatchStarter and signals the
 * handler. loadInMainProcess runs at most once per process and acts only in the main process.
 * loadLibrary looks up a native library in the patch through the ApplicationLike stored by
 * install, falling back to the system loader.
 */
package app.tinker.loader;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.concurrent.atomic.AtomicBoolean;

import org.tinker.AppTinkerResult;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import app.patch.loader.PatchHelper;
import app.patch.loader.PatchLogListener;
import app.patch.loader.PatchLoadHandler;
import app.patch.loader.PatchReporter;
import app.tinker.loader.patch.PatchStarter;
import app.tinker.loader.patch.TagsUpdatedNotifier;

import app.analytics3.AppUtils;
import app.config.cloud.ConfigHolder;
import app.link.route.deeplink.StringDecoder;

public class TinkerInstaller {
    /**
     * These flags are flipped by compareAndSet, so install and loadInMainProcess run their bodies
     * at most once.
     */
    public static AtomicBoolean installed = new AtomicBoolean(false);
    public static AtomicBoolean loaded = new AtomicBoolean(false);

    public static boolean isInstalled() {
        return installed.get();
    }

    public static boolean isLoaded() {
        return loaded.get();
    }


    public static void install(ApplicationLike applicationLike) {
        if (!installed.compareAndSet(false, true)) {
            return;
        }
        final PatchLoadHandler patchLoadHandler = PatchLoadHandler.getInstance();
        final Context context = AppUtils.getContext();
        // Stored before anything else because loadLibrary reads it; until install has run,
        // loadLibrary goes straight to System.loadLibrary.
        patchLoadHandler.applicationLike = applicationLike;
        UpgradePatchRetry.getInstance(
                        context)
                .setRetryEnable(true);

        com.tencent.tinker.lib.tinker.TinkerInstaller.install(
                applicationLike,
                new PatchReporter(context),
                new PatchLogListener(context),
                new DefaultPatchListener(context),
                AppTinkerResult.class,
                new UpgradePatch()
        );

        ConfigHolder.addListener(new TagsUpdatedNotifier(patchLoadHandler));

        PatchStarter.start();

        // Message 1 is sent only after Tinker and the config listener are in place;
        // PatchLoadHandler decides what it means.
        patchLoadHandler.handler.sendEmptyMessage(1);

        TinkerHolder.setLoadCallback(PatchLoadHandler.getInstance());
    }

    public static void installQuietly(ApplicationLike applicationLike) {
        final PatchLoadHandler patchLoadHandler = PatchLoadHandler.getInstance();
        // Unlike install, this has no once-only guard, so every call reaches onQuietInstall.
        patchLoadHandler.onQuietInstall();
    }

    public static void loadInMainProcess() {
        // The flag is set even outside the main process, so any later call in the same process
        // does nothing either way.
        if (!loaded.compareAndSet(false, true)) {
            return;
        }
        if (AppUtils.isMainProcess()) {
            final PatchLoadHandler patchLoadHandler = PatchLoadHandler.getInstance();
            patchLoadHandler.onMainProcessLoad();
        }
    }

    /**
     * @param libName name of the lib excluding prefix 'lib' and suffix '.so'.
     */
    public static void loadLibrary(String libName) {
        final PatchLoadHandler patchLoadHandler = PatchLoadHandler.getInstance();
        final ApplicationLike applicationLike = patchLoadHandler.applicationLike;
        if (applicationLike != null) {
            final String[] ABIs = PatchHelper.getSupportedAbis();
            if (ABIs != null) {
                // ABIs are tried in the order returned, and the first successful Tinker load wins.
                // For example, with two ABIs where only the second holds the library, the first
                // attempt fails and the second returns.
                for (String ABI : ABIs) {
                    if (!TextUtils.isEmpty(ABI)) {
                        if (TinkerApplicationHelper.loadLibraryFromTinker(applicationLike,
                                StringDecoder.decode("DQNbeg==").concat(String.valueOf(ABI)), libName)) {
                            return;
                        }
                    }
                }
            }
        }
        // Reached when there is no ApplicationLike, no ABI list, or no ABI that loaded the library
        // from the patch.
        System.loadLibrary(libName);
    }
}

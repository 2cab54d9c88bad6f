package app.nativead.ui;

import static com.music.MusicAlbumTest.waitFor;
import static org.brilaria.mediation.jd.JDNativeAdTest.collectedAdapter;
import static org.brilaria.mediation.jd.JDNativeAdTest.startMediation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvaria.mediation.klevin.adapter.KlevinNativeAd;
import com.lorvaria.mediation.klevin.init.KlevinSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.callback.AdCallback;
import ads.fullscreen.AdSdk;
import ads.fullscreen.NativeAdAdapter;
import ads.fullscreen.NativeAdView;
import ads.text.TextProcessor;
import adnetwork.PlaceholderAdNetwork;
import app.ads.config.cloud.impl.Builder;
import app.ads.splash.NameValue;
import app.ads.tracking.type.AdStyle;
import app.cache.base.CloudSyncManager;
import app.config.cloud.AppConfig;
import app.model.MediaItem2;
import app.sync.FileUtils;
import ads.fullscreen.SessionManager;
import app.ad.cache.memory.SingletonMemoryCache;
import app.model.Session;

/**
 * A list's native ad through the native session (SessionManager -> DeepLinkLoader) and the
 * strategy layer (AdController, Album): the placement's pid from the cloud ad config, then the
 * mediation's native adapters in turn; Klevin, started with its app key, fills from the placeholder network.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
    private static final String PID = "30004";
    private Activity activity;
    private AdSource startSource;

    @Before
    public void setUp() throws Exception {
        KlevinSdk.klevinAppKey = "klevin-app";
        KlevinSdk.isKlevinInit.set(false);
        activity = startMediation();
        collectedAdapter(KlevinNativeAd.class).init(activity);
        // the cloud ad config as the cloud file list delivers it, read through the app's config provider
        Application app = RuntimeEnvironment.getApplication();
        File config = FileUtils.getFile(app, "hulk_ads_config.prop");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("template_detail_native_ad_pid=" + PID + "\n").getBytes(StandardCharsets.UTF_8));
        AppConfig.setCloudConfig(CloudSyncManager.CLOUD_API);
        // the ad source that the start hands the ad config: the cloud placement table
        startSource = AdConfigManager.getAdSource();
        AdConfigManager.getInstance().setAdSource(new AdSource() {
            @Override
            public boolean isAdFree() {
                return false;
            }

            @Override
            public int getPriority() {
                return 0;
            }

            @Override
            public TextProcessor getTextProcessor() {
                return Builder.getInstance(app);
            }
        });
    }

    @After
    public void tearDown() {
        KlevinSdk.klevinAppKey = null;
        KlevinSdk.isKlevinInit.set(false);
        AdSdk.initialized = false;
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        AdConfigManager.getInstance().setAdSource(startSource);
        AppConfig.cloudConfigSet.set(false);
        AppConfig.cloudApi = null;
        ResourceCache.cache.clear();
        app.ads.sdk.provider.AppConfig.deepLinkCache.cache.clear();
        SingletonMemoryCache.getInstance().cache.evictAll();
        app.settings.PrefsStore.instance = null;
    }

    @Test
    public void thePlacementsNativeAdComesThroughItsStrategyIntoTheListCache() throws Exception {
        ResourceCache.preload("PICKU2_TemplateDetails_NativeBanner_250_VC104");
        waitFor(() -> ResourceCache.getValidAd(PID) != null);
        NativeAdView ad = ResourceCache.getValidAd(PID);
        assertNotNull(ad);
        assertEquals("Ad", ad.getTitle());
        assertEquals(KlevinNativeAd.class.getName(), ad.getUnitId());
    }

    /** What a session's callback hears. */
    static final class Heard implements AdCallback {
        NativeAdView ad;
        boolean fromCache;
        NameValue error;

        @Override
        public void onAdLoaded(@NonNull NativeAdView ad, boolean isFromLocalCache) {
            this.ad = ad;
            fromCache = isFromLocalCache;
        }

        @Override
        public void onItemLoaded(@Nullable MediaItem2 mediaItem2) {
        }

        @Override
        public void onNameValueResolved(@NonNull NameValue name, @Nullable MediaItem2 mediaItem2) {
            error = name;
        }
    }

    private SessionManager session(Heard heard) {
        SessionManager session = new SessionManager(activity, PID, "", new NativeAdAdapter.Builder(AdStyle.NATIVE).build());
        session.notifyCallback(heard);
        return session;
    }

    @Test
    public void whenNoSourceFillsTheCallbackHearsWhyAndAnAdThatComesAfterTheCloseWaitsForTheNextLoad() throws Exception {
        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.ERROR;
        Heard failed = new Heard();
        session(failed).load();
        waitFor(() -> failed.error != null);
        assertNull(failed.ad);
        assertNotNull(failed.error);

        PlaceholderAdNetwork.answer = PlaceholderAdNetwork.Answer.FILL;
        Heard closed = new Heard();
        SessionManager first = session(closed);
        first.load();
        first.dismiss();
        waitFor(first::isAvailable);
        assertNull(closed.ad);

        Heard next = new Heard();
        session(next).load();
        assertNotNull(next.ad);
        assertTrue(next.fromCache);

        // closed and loaded again while its first request is still out: that request's ad waits in the cache
        Heard again = new Heard();
        SessionManager reloaded = session(new Heard());
        reloaded.load();
        reloaded.dismiss();
        reloaded.notifyCallback(again);
        reloaded.load();
        waitFor(() -> again.ad != null);
        waitFor(reloaded::isAvailable);
        assertNotNull(again.ad);
        assertTrue(reloaded.isAvailable());
    }

    /** Keeps a strategy for the placement in the memory cache, as a strategy server's answer is kept: its networks' adapters, in order. */
    private static void keepStrategy(String... adapters) {
        List<app.model.AppConfig> entries = new ArrayList<>();
        for (String adapter : adapters) {
            entries.add(new app.model.AppConfig(0L, 0L, adapter, adapter, 1, adapter, adapter, app.core.data.ads.AdStyle.DEFAULT));
        }
        Session strategy = new Session(PID);
        strategy.setCachedAt(System.currentTimeMillis());
        strategy.setExpiresAt(60_000L);
        strategy.setEntries(entries);
        SingletonMemoryCache.getInstance().putSessions(Collections.singletonMap(PID, strategy));
    }

    @Test
    public void aStrategyKeptForThePlacementDecidesWhichNetworksAreAsked() throws Exception {
        String absent = "org.lorvaria.mediation.absent.AbsentNativeAd";
        keepStrategy(absent);
        Heard notAsked = new Heard();
        session(notAsked).load();
        waitFor(() -> notAsked.error != null);
        // Klevin fills, but the strategy does not name it
        assertNull(notAsked.ad);

        keepStrategy(absent, KlevinNativeAd.class.getName());
        Heard second = new Heard();
        session(second).load();
        waitFor(() -> second.ad != null);
        assertEquals(KlevinNativeAd.class.getName(), second.ad.getUnitId());
    }
}

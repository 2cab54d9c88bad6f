/*
 * Runs the launch screen: it chooses between a privacy consent dialog, a first-launch options
 * panel, an intro video or animation, and up to two splash ads loaded in parallel, then opens the
 * main screen and finishes. Ad load listeners, player events, the skip button and handler messages
 * update shared flags (pageState, primaryReady/secondaryReady,
 * pendingPrimaryAd/pendingSecondaryAd). Most of them then call refreshShowState, which either
 * shows a loaded ad or calls finishSplash. The ad timeout runs as a delayed messageHandler
 * message, which goToMain cancels. In onDestroy, ad sessions that are still available are parked
 * in AdManager's static fields so a later loadAd can reuse them instead of requesting again.
 */
package cn.selvorix;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import bolts.Task;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import selvorix.AdTypeOption;
import selvorix.ClickGuard;
import selvorix.BaseActivity;
import selvorix.NotificationReporter;
import selvorix.EventTracker;
import selvorix.LaunchState;
import selvorix.SplashAnimationView;
import selvorix.AppServices;
import selvorix.AdLoadListener;
import selvorix.AdShowListener;
import selvorix.PrivacyDialogStats;
import selvorix.DeferredTasks;
import selvorix.AdError;
import selvorix.ConfigReader;
import selvorix.BackgroundServices;
import selvorix.PrivacyLinks;
import selvorix.SplashSettings;
import selvorix.ExperimentConfig;
import selvorix.AdManager;
import selvorix.AdUnit;
import selvorix.WeakHandler;
import selvorix.SplashOptionStats;
import selvorix.AdSdk;
import selvorix.AdSession;
import selvorix.AdOptions;
import selvorix.AppBootstrap;
import selvorix.AdType;

public class SplashHulkActivity extends BaseActivity implements WeakHandler.MessageCallback {
    /**
     * Message codes handled in handleMsg: NOTIFY_TIME_OVER leaves the splash if no ad has appeared
     * in time, and NOTIFY_SHOW_SPLASH ends the options-panel wait.
     */
    private static final int NOTIFY_TIME_OVER = 257;
    private static final int NOTIFY_SHOW_SPLASH = 258;
    /**
     * Slot ids passed to loadAd and logged as strings; tryShowAd compares pendingSlot against them
     * to pick the other slot's ad.
     */
    private static final int AD_PRIMARY_SLOT = 1;
    private static final int AD_SECONDARY_SLOT = 2;

    /**
     * goToMain sets this to null, so every send checks for null, and no timeout fires after
     * navigation has begun.
     */
    public WeakHandler messageHandler = new WeakHandler(this);
    public AdSession primaryAdSession;
    public AdSession secondaryAdSession;

    /**
     * Set only by the show listener's onAdShown; handleMsg leaves the splash on timeout only while
     * this is still false.
     */
    public boolean adShown = false;
    /**
     * Becomes true in onPause only after an ad click, so the next onResume (returning from the
     * ad's target) leaves the splash.
     */
    public boolean resumeAfterClick = false;
    public boolean adClicked = false;
    public FrameLayout adFrame;
    /**
     * From LaunchState.shouldShowOptions; when true, the options panel is shown and startAdFlow
     * arms no timeout, because the panel's start button schedules its own message.
     */
    public boolean firstLaunch = true;
    public boolean useLottieAnim = true;
    public SplashAnimationView introAnimView;
    public TextureView videoTextureView;
    public SimpleExoPlayer player;
    public TextView skipButton;
    public View videoCoverView;
    public Handler pageHandler = null;
    public Handler uiHandler = new Handler();
    /**
     * True while privacy consent is still pending; it selects the consent-dialog branch of
     * initLaunchFlow and is re-read on each waitForAdLoad poll.
     */
    public boolean secondLaunch = false;
    public boolean showFirstAnim = true;
    public long animStartTime;
    /**
     * Upper bound for waitForAdLoad polling, measured from animStartTime.
     */
    public int maxWaitMillis = 5000;
    public ViewGroup splashLoadingLayout;
    public SplashAnimationView lottieSplashView;
    /**
     * Taken from the launching intent; when true, goToMain and tryShowAd only finish this activity
     * instead of opening the main screen.
     */
    public boolean finishOnResume = false;
    /**
     * 0 at start, 1 while the video or the options panel is on screen, 2 once that stage has
     * ended; refreshShowState and handleMsg branch on it.
     */
    public int pageState = 0;
    /**
     * Keeps goToMain from starting the main screen a second time once a launch has succeeded.
     */
    public boolean launched = false;
    public View loadingOverlay;
    public View startButtonView;
    /**
     * Choices made on the options panel, reported to SplashOptionStats when the start button is
     * tapped.
     */
    public boolean adSwitchState = false;
    public TextView adSwitchOnLabel;
    public TextView adSwitchOffLabel;
    public TextView adTypeBLabel;
    public TextView adTypeALabel;
    public boolean adTypeFlag = false;
    public SplashAnimationView fallbackAnimView;
    public ViewGroup adContainer;
    /**
     * A slot counts as ready when every unit for it failed; the no-ad video path sets both slots
     * ready, so refreshShowState finishes as soon as the video stage ends.
     */
    public boolean primaryReady = false;
    public boolean secondaryReady = false;
    /**
     * Result of isSplashAdEnabled; when true, initLaunchFlow and startAfterConsent go to the ad
     * flow.
     */
    public boolean precached;
    /**
     * Whether the second ad slot is enabled; it selects the long timeout and lets tryShowAd show a
     * second ad.
     */
    public boolean adCached;
    /**
     * Used both as the load timeout for each AdSession and as the delay of the NOTIFY_TIME_OVER
     * and NOTIFY_SHOW_SPLASH messages.
     */
    public long adTimeoutMillis;
    public long startTimeMillis;
    /**
     * Slot of the first ad shown, recorded by refreshShowState so that tryShowAd can later offer
     * the other slot.
     */
    public int pendingSlot = 0;
    public long pageShowTime;
    /**
     * Number of showAd calls: refreshShowState shows an ad only while it is 0, and tryShowAd stops
     * after 2.
     */
    public int showCount = 0;
    /**
     * Loaded sessions waiting to be shown, filled either from a load success or from AdManager's
     * cache.
     */
    public AdSession pendingPrimaryAd;
    public AdSession pendingSecondaryAd;

    /**
     * Views must be looked up and the LaunchState flags read before initLaunchFlow runs, since
     * that method and everything it starts read these fields. The device's total memory is logged
     * once per creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra "extra_arg1" turns this screen into one that only finishes rather than routing
        // to the main screen.
        finishOnResume = getIntent().getBooleanExtra("extra_arg1", false);
        resumeAfterClick = false;
        adClicked = false;
        adFrame = (FrameLayout) findViewById(R.id.aq7);
        introAnimView = (SplashAnimationView) findViewById(R.id.a8w);
        videoTextureView = (TextureView) findViewById(R.id.apw);
        videoCoverView = findViewById(R.id.ae2);
        skipButton = (TextView) findViewById(R.id.b_t);
        splashLoadingLayout = (ViewGroup) findViewById(R.id.akg);
        adContainer = (ViewGroup) findViewById(R.id.a57);
        fallbackAnimView = (SplashAnimationView) findViewById(R.id.a8r);
        lottieSplashView = (SplashAnimationView) findViewById(R.id.a8v);
        secondLaunch = LaunchState.INSTANCE.isPrivacyPending(this);
        showFirstAnim = LaunchState.INSTANCE.shouldShowIntroAnim(this);
        useLottieAnim = LaunchState.INSTANCE.shouldPlayVideo(this);
        loadingOverlay = findViewById(R.id.akn);
        startButtonView = findViewById(R.id.b4m);
        adSwitchOnLabel = (TextView) findViewById(R.id.b5c);
        adSwitchOffLabel = (TextView) findViewById(R.id.b6n);
        adTypeBLabel = (TextView) findViewById(R.id.b5b);
        adTypeALabel = (TextView) findViewById(R.id.b6m);
        firstLaunch = LaunchState.INSTANCE.shouldShowOptions(this);
        // The intro animation is set up here, and ConfigReader records that it was shown.
        if (showFirstAnim) {
            introAnimView.setVisibility(View.VISIBLE);
            introAnimView.setImageAssetsFolder("anim");
            introAnimView.setAnimation(R.raw.y);
            ConfigReader.INSTANCE.markIntroShown(true);
        }
        initLaunchFlow();
        ActivityManager am = (ActivityManager) CameraApp.getGlobalContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        EventTracker.logMemory("splash_screen", null, null, null, null, null, null, null, null, memInfo.totalMem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.an;
    }

    /**
     * An ad session that AdManager still reports as available is moved into AdManager's static
     * cache, so loadAd on the next splash can show it without a new request. Any other session has
     * its listeners cleared and is released. Player release errors are swallowed, and the field is
     * nulled either way.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AdManager.isAvailable(primaryAdSession)) {
            AdManager.cachedPrimaryAd = primaryAdSession;
        } else {
            if (primaryAdSession != null) {
                primaryAdSession.clearListeners();
                primaryAdSession.release();
            }
            primaryAdSession = null;
        }
        if (AdManager.isAvailable(secondaryAdSession)) {
            AdManager.cachedSecondaryAd = secondaryAdSession;
        } else {
            if (secondaryAdSession != null) {
                secondaryAdSession.clearListeners();
                secondaryAdSession.release();
            }
            secondaryAdSession = null;
        }
        if (pageHandler != null) {
            pageHandler.removeMessages(0);
            pageHandler = null;
        }
        try {
            if (player != null) {
                player.clearVideoTextureView(videoTextureView);
                player.release();
            }
        } catch (Exception e) {
        }
        player = null;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Pausing after an ad click arms the exit in onResume; the splash video is paused in both
     * cases.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adClicked) {
            resumeAfterClick = true;
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Coming back after an ad click ends the splash at once; otherwise a paused video resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeAfterClick) {
            finishSplash();
            return;
        }
        resumeAfterClick = false;
        if (player != null && !player.isPlaying()) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * The start time is taken here so onStop can log the visible duration in milliseconds,
     * truncated to int.
     */
    @Override
    public void onStart() {
        super.onStart();
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        int duration = (int) (System.currentTimeMillis() - startTimeMillis);
        NotificationReporter.logDuration("splash_screen", null, null, null, duration, null);
    }

    /**
     * Back is ignored, so the user cannot leave the splash this way.
     */
    @Override
    public void onBackPressed() {
        // no-op
    }

    /**
     * Decides between showing an ad and leaving. While pageState is 1, it only reveals the skip
     * button, once both slots have failed or an ad is waiting, and never navigates. When pageState
     * is 2 and nothing is loaded, it finishes. Otherwise it finishes if both slots failed, or
     * shows the first loaded ad with primary preferred, and only while showCount is 0. Example:
     * primary fails, secondary loads while pageState is 0, so pendingSlot becomes 2 and
     * showAd(secondary, 0) runs.
     */
    public final void refreshShowState() {
        if (pageState == 1) {
            if (primaryReady && secondaryReady) {
                skipButton.setVisibility(View.VISIBLE);
                return;
            }
            if (pendingPrimaryAd != null || pendingSecondaryAd != null) {
                skipButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        // With one ad loaded, this branch falls through to the checks below, so that ad gets shown
        // once the video or the options panel ends.
        if (pageState == 2) {
            if (pendingPrimaryAd == null && pendingSecondaryAd == null) {
                finishSplash();
                return;
            }
        }
        if (primaryReady && secondaryReady) {
            finishSplash();
        } else if (splashLoadingLayout != null && adContainer != null && adFrame != null
                && !isFinishing() && !isDestroyed()) {
            if (showCount == 0) {
                if (pendingPrimaryAd != null) {
                    pendingSlot = AD_PRIMARY_SLOT;
                    showAd(pendingPrimaryAd, showCount);
                } else if (pendingSecondaryAd != null) {
                    pendingSlot = AD_SECONDARY_SLOT;
                    showAd(pendingSecondaryAd, showCount);
                }
            }
        }
    }

    /**
     * Hides the loading views and the animation, then shows the ad 500 ms later; inside the delay
     * it checks again whether the activity is finishing. The timeout is restarted after each show,
     * so every ad gets its own NOTIFY_TIME_OVER window. The slot parameter is used only for
     * logging, and callers pass showCount, so events record the show order, 0 then 1.
     */
    public final void showAd(final AdSession ad, final int slot) {
        splashLoadingLayout.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        lottieSplashView.setVisibility(View.GONE);
        lottieSplashView.stopAnimation();
        // Reset for each ad, so the timeout in handleMsg applies to the ad now being shown.
        adShown = false;
        ad.setShowListener(new AdShowListener() {
            @Override
            public void onAdShown() {
                adShown = true;
                logAdShow(slot, "ad_show");
            }

            @Override
            public void onAdClicked() {
                adClicked = true;
                logAdEvent("ad_click", slot, "clicked");
            }

            // Skip and time-over both hand control to tryShowAd, which shows the other slot's ad
            // or leaves the splash.
            @Override
            public void onAdSkip() {
                tryShowAd();
                logAdEvent("ad_click", slot, "skip");
            }

            @Override
            public void onAdTimeOver() {
                tryShowAd();
                logAdEvent("ad_click", slot, "time_over");
            }
        });
        adFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                ad.show(adFrame);
                if (messageHandler != null) {
                    messageHandler.removeMessages(NOTIFY_TIME_OVER);
                    messageHandler.sendEmptyMessageDelayed(NOTIFY_TIME_OVER, adTimeoutMillis);
                }
            }
        }, 500L);
        // Incremented when the show is scheduled, not when the delayed show runs, so a second
        // refreshShowState call cannot start another ad.
        showCount++;
    }

    public final void finishSplash() {
        // Navigation is posted rather than done at once, so it runs after the current listener or
        // message callback returns.
        goToMain(true);
        ConfigReader.INSTANCE.refresh();
    }

    /**
     * Cancels all pending handler messages before navigating, so a late timeout or
     * NOTIFY_SHOW_SPLASH cannot trigger a second exit. The primary session is released here,
     * before onDestroy checks whether it is still available. In the delayed branch, finish runs
     * even if startActivity throws, but launched stays false then. Only the immediate branch
     * starts BackgroundServices. ExperimentConfig picks which home activity opens.
     */
    public final void goToMain(boolean delayed) {
        if (finishOnResume) {
            finish();
            return;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (primaryAdSession != null) {
            primaryAdSession.release();
        }
        if (launched) {
            return;
        }
        if (delayed) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ExperimentConfig.useCameraHome()) {
                            startActivity(new Intent(SplashHulkActivity.this, MainCameraActivity.class));
                        } else {
                            startActivity(new Intent(SplashHulkActivity.this, MainActivity.class));
                        }
                        launched = true;
                    } catch (Exception e) {
                    }
                    finish();
                }
            });
        } else {
            if (ExperimentConfig.useCameraHome()) {
                startActivity(new Intent(this, MainCameraActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            BackgroundServices.INSTANCE.start(this.getApplicationContext());
            launched = true;
            finish();
        }
    }

    /**
     * A timeout is ignored while the video or the options panel is showing. Once an ad has
     * appeared, leaving is driven by that ad's skip or time-over callbacks instead of this
     * message.
     */
    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
        case NOTIFY_TIME_OVER:
            if (pageState == 1) {
                return;
            }
            if (!adShown) {
                finishSplash();
            }
            break;
        case NOTIFY_SHOW_SPLASH:
            // Marks the options wait as over, so refreshShowState can show a loaded ad or finish.
            pageState = 2;
            refreshShowState();
            break;
        default:
            break;
        }
    }

    /**
     * Returns a session for the slot at once, but results arrive later through the listener. A
     * still-available cached session is reused: it is marked pending, refreshShowState runs
     * immediately, and no request is logged. Otherwise a new SPLASH session is built with the
     * given timeout. A single failed unit is only logged. Failure of all units marks the slot
     * ready, meaning given up. A success stores the loaded ad as pending. Each outcome except a
     * single unit failure re-evaluates the screen.
     */
    public final AdSession loadAd(final int slot, String placementType, String adId, long timeoutMs) {
        if (slot == AD_PRIMARY_SLOT) {
            if (AdManager.isAvailable(AdManager.cachedPrimaryAd)) {
                pendingPrimaryAd = AdManager.cachedPrimaryAd;
                refreshShowState();
                return AdManager.cachedPrimaryAd;
            }
        } else if (AdManager.isAvailable(AdManager.cachedSecondaryAd)) {
            pendingSecondaryAd = AdManager.cachedSecondaryAd;
            refreshShowState();
            return AdManager.cachedSecondaryAd;
        }
        AdOptions.Builder config = new AdOptions.Builder(AdType.SPLASH);
        config.setTimeout(timeoutMs);
        AdSession session = new AdSession(this.getApplicationContext(), placementType, adId, config.build());
        session.setLoadListener(new AdLoadListener() {
            @Override
            public void onUnitFailed(AdError ex, AdUnit mixedAd) {
                reportAdRequest("ad_request", slot, "fail", ex.toString());
            }

            @Override
            public void onAllFailed(@Nullable AdError ex) {
                if (slot == AD_PRIMARY_SLOT) {
                    primaryReady = true;
                } else {
                    secondaryReady = true;
                }
                refreshShowState();
                reportAdRequest("ad_request", slot, "fail_last", null);
            }

            @Override
            public void onLoaded(AdSession ad, boolean fromCache) {
                reportAdRequest("ad_request", slot, "success", null);
                if (slot == AD_PRIMARY_SLOT) {
                    pendingPrimaryAd = ad;
                } else {
                    pendingSecondaryAd = ad;
                }
                refreshShowState();
            }

            @Override
            public void onUnitRequested(AdUnit mixedAd) {
            }
        });
        session.load();
        // Logged after load() with a null strategy, to mark the request itself apart from its
        // later success or failure events.
        reportAdRequest("ad_request", slot, null, null);
        return session;
    }

    public final void reportAdRequest(String eventName, int slot, String strategy, String errorCode) {
        // The slot number goes in the last argument, as a string.
        EventTracker.logRequest("splash_screen", null, eventName, null, null, null, strategy, null, errorCode, null, null, null, String.valueOf(slot));
    }

    /**
     * With consent settled: start services, bootstrap the app only if it is not yet initialized,
     * start the ad SDK in the background, then pick a flow in this priority: ads, options panel,
     * video, immediate exit. While consent is pending, the first call plays the fallback animation
     * and polls through waitForAdLoad, which calls back here. Because showFirstAnim is then false,
     * a later call with consent still pending shows the dialog.
     */
    public final void initLaunchFlow() {
        // Re-read on every call, including the repeat call from waitForAdLoad.
        firstLaunch = LaunchState.INSTANCE.shouldShowOptions(this);
        if (!secondLaunch) {
            AppServices.start();
            BackgroundServices.INSTANCE.start(this);
            if (!AppBootstrap.Companion.isInitialized() && CameraApp.Companion.getApp() != null) {
                new AppBootstrap().init(CameraApp.Companion.getApp());
                ConfigReader.INSTANCE.refresh();
            }
            initAdSdkInBackground();
            precached = AdManager.getInstance(this).isSplashAdEnabled();
            if (precached) {
                fallbackAnimView.setVisibility(View.GONE);
                startAdFlow();
            } else if (firstLaunch) {
                showBottomSwitches();
            } else if (useLottieAnim) {
                skipButton.setVisibility(View.VISIBLE);
                primaryReady = true;
                secondaryReady = true;
                playSplashVideo();
            } else {
                finishSplash();
            }
            LaunchState.INSTANCE.markLaunched(this);
        } else {
            if (showFirstAnim) {
                fallbackAnimView.setImageAssetsFolder("anim");
                fallbackAnimView.setAnimation("sc_splash_anim.json");
                showFirstAnim = false;
                animStartTime = System.currentTimeMillis();
                waitForAdLoad(2500);
                return;
            }
            // The dialog has two pages: dialogPanel is the first, with agree and refuse, and
            // dialogPage2 is the follow-up shown after a refusal.
            TextView titleView = (TextView) findViewById(R.id.b3y);
            TextView contentView = (TextView) findViewById(R.id.b3z);
            final View dialogPanel = findViewById(R.id.a75);
            final View dialogPage2 = findViewById(R.id.a76);
            TextView disagreeBtn2 = (TextView) findViewById(R.id.b4_);
            TextView agreeBtn2 = (TextView) findViewById(R.id.b3x);

            dialogPanel.setVisibility(View.VISIBLE);
            PrivacyDialogStats.onShow();
            EventTracker.logShow("privacy_dialog", null, "first", null, null, "dialog");
            PrivacyLinks.bind(this, contentView);
            PrivacyLinks.bind(this, titleView);

            // Refusing on the second page closes the splash without opening the main screen.
            disagreeBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyDialogStats.onRefuse();
                    SplashHulkActivity.this.finish();
                    EventTracker.logAction("privacy_dialog", null, null, "second", null, null, "dialog", null, null, "refuse2");
                }
            });
            ((TextView) findViewById(R.id.b4n)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyDialogStats.onRefuse();
                    dialogPanel.setVisibility(View.GONE);
                    dialogPage2.setVisibility(View.VISIBLE);
                    EventTracker.logShow("privacy_dialog", null, "second", null, null, "dialog");
                    EventTracker.logAction("privacy_dialog", null, null, "first", null, null, "dialog", null, null, "refuse");
                }
            });
            ((TextView) findViewById(R.id.b3t)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CameraApp.Companion.getApp() != null) {
                        new AppBootstrap().init(CameraApp.Companion.getApp());
                        ConfigReader.INSTANCE.refresh();
                    }
                    initAdSdkInBackground();
                    startAfterConsent();
                    AppServices.start();
                    LaunchState.INSTANCE.markPrivacyAgreed(SplashHulkActivity.this);
                    dialogPage2.setVisibility(View.GONE);
                    EventTracker.logAction("privacy_dialog", null, null, "second", null, null, "dialog", null, null, "agree");
                }
            });
            // Agreeing on the first page also schedules deferred tasks after 10000 ms, then
            // bootstraps, starts the SDK and picks the launch flow through startAfterConsent.
            agreeBtn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyDialogStats.onAgree();
                    DeferredTasks.schedule(10000L);
                    if (CameraApp.Companion.getApp() != null) {
                        new AppBootstrap().init(CameraApp.Companion.getApp());
                        ConfigReader.INSTANCE.refresh();
                    }
                    initAdSdkInBackground();
                    startAfterConsent();
                    AppServices.start();
                    LaunchState.INSTANCE.markPrivacyAgreed(SplashHulkActivity.this);
                    dialogPanel.setVisibility(View.GONE);
                    EventTracker.logAction("privacy_dialog", null, null, "first", null, null, "dialog", null, null, "agree");
                }
            });
        }
    }

    // After consent, as on a launch with consent settled: ads only where splash ads are enabled.
    public final void startAfterConsent() {
        // Uses the same flow priority as the consent-settled branch of initLaunchFlow, but skips
        // the service start and the launch marking done there.
        precached = AdManager.getInstance(this).isSplashAdEnabled();
        if (precached) {
            startAdFlow();
        } else if (firstLaunch) {
            showBottomSwitches();
        } else if (useLottieAnim) {
            skipButton.setVisibility(View.VISIBLE);
            primaryReady = true;
            secondaryReady = true;
            playSplashVideo();
        } else {
            finishSplash();
        }
    }

    /**
     * Runs AdSdk.init on a bolts background thread, so creation does not wait for it. The list of
     * integers is passed to the SDK in this order and is not interpreted here.
     */
    public final void initAdSdkInBackground() {
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                List<Integer> list = new ArrayList<>();
                list.add(0);
                list.add(3);
                list.add(4);
                list.add(5);
                list.add(2);
                list.add(6);
                list.add(7);
                list.add(8);
                list.add(9);
                list.add(10);
                list.add(12);
                list.add(11);
                AdSdk.INSTANCE.init(SplashHulkActivity.this, list);
                return null;
            }
        });
    }

    /**
     * Sets pageState to 1 so that ad loads during playback only reveal the skip button. An error,
     * the end of playback (state 4, ExoPlayer's ended state) or a skip tap sets pageState to 2 and
     * re-evaluates, which then shows a waiting ad or leaves. The video is read from a raw resource
     * through a progressive source.
     */
    public final void playSplashVideo() {
        videoCoverView.setVisibility(View.VISIBLE);
        pageState = 1;
        player = new SimpleExoPlayer.Builder(this).build();
        player.setPlayWhenReady(true);
        player.setVideoTextureView(videoTextureView);
        Uri videoUri = Uri.parse("rawresource:///2131689502");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "splash_video");
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUri);
        player.prepare(mediaSource);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                pageState = 2;
                refreshShowState();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == 4) {
                    pageState = 2;
                    refreshShowState();
                }
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageState = 2;
                refreshShowState();
                // Stop and release errors are ignored, because the player may already be in an
                // unusable state when skip is tapped.
                try {
                    player.stop();
                    player.release();
                } catch (Exception e) {
                }
            }
        });
        // Recorded in LaunchState, which decides through shouldPlayVideo whether the next launch
        // plays the video.
        LaunchState.INSTANCE.markVideoShown(this);
    }

    /**
     * Picks the long timeout when the second slot is enabled, and the normal one otherwise. It
     * then shows the options panel, the video, or the looping animation, and starts loading. The
     * secondary slot is requested only when enabled. The timeout is armed here only when the
     * options panel is not shown, since the panel schedules NOTIFY_SHOW_SPLASH itself.
     */
    public final void startAdFlow() {
        AdManager adManager = AdManager.getInstance(this);
        adCached = adManager.isSecondaryEnabled();
        if (adCached) {
            adTimeoutMillis = adManager.getLongTimeout();
        } else {
            adTimeoutMillis = adManager.getTimeout();
        }
        if (firstLaunch) {
            showBottomSwitches();
        } else if (useLottieAnim) {
            playSplashVideo();
        } else {
            lottieSplashView.setVisibility(View.VISIBLE);
            lottieSplashView.setImageAssetsFolder("anim");
            lottieSplashView.setAnimation(R.raw.y);
            lottieSplashView.setSpeed(0.8f);
        }
        introAnimView.setVisibility(View.GONE);
        loadPrimaryAd();
        if (adCached) {
            loadSecondaryAd();
        }
        if (messageHandler != null && !firstLaunch) {
            messageHandler.sendEmptyMessageDelayed(NOTIFY_TIME_OVER, adTimeoutMillis);
        }
    }

    public final void loadPrimaryAd() {
        AdManager adManager = AdManager.getInstance(this);
        // The returned session is kept so onDestroy can cache or release it.
        primaryAdSession = loadAd(AD_PRIMARY_SLOT, adManager.getPrimaryPlacement(), adManager.getPrimaryAdId(), adTimeoutMillis);
    }

    public final void loadSecondaryAd() {
        AdManager adManager = AdManager.getInstance(this);
        secondaryAdSession = loadAd(AD_SECONDARY_SLOT, adManager.getSecondaryPlacement(), adManager.getSecondaryAdId(), adTimeoutMillis);
    }

    public final void logAdShow(int slot, String eventName) {
        EventTracker.logShow("splash_screen", null, eventName, String.valueOf(slot), null, null);
    }

    public final void logAdEvent(String eventName, int slot, String action) {
        EventTracker.logClick("splash_screen", null, eventName, action, String.valueOf(slot), null, null, null, null, null, null);
    }

    // Called when a shown ad ends: shows the other loaded ad once, otherwise leaves the splash.
    public final void tryShowAd() {
        // A click returns without leaving, because onResume exits when the user comes back. With a
        // single slot, or after two shows, it leaves. Otherwise it shows the other slot's loaded
        // ad. Example: pendingSlot 1, showCount 1, secondary loaded, so showAd(secondary, 1) runs
        // and showCount becomes 2; when that ad ends, showCount is 2 and the splash exits.
        if (finishOnResume) {
            finishSplash();
            return;
        }
        if (adClicked) {
            return;
        }
        if (!adCached) {
            if (!resumeAfterClick) {
                finishSplash();
            }
            return;
        }
        if (showCount == 2) {
            if (!resumeAfterClick) {
                finishSplash();
            }
            return;
        }
        if (pendingSlot == AD_PRIMARY_SLOT) {
            if (pendingSecondaryAd != null) {
                showAd(pendingSecondaryAd, showCount);
            } else if (!resumeAfterClick) {
                finishSplash();
            }
        } else if (pendingPrimaryAd != null) {
            showAd(pendingPrimaryAd, showCount);
        } else if (pendingSecondaryAd != null && !resumeAfterClick) {
            finishSplash();
        }
    }

    /**
     * Shows the options overlay with pageState 1 and records when it appeared. The start button
     * measures how long the panel was open against adTimeoutMillis. Example: with a 3000 ms
     * timeout, a tap after 1200 ms shows the animation and sends NOTIFY_SHOW_SPLASH in 1800 ms; a
     * tap after 3500 ms re-evaluates immediately. Each label shows its setting from
     * SplashSettings, and tapping it swaps in the opposite label and stores the new value. Taps
     * rejected by ClickGuard.canClick are ignored.
     */
    public final void showBottomSwitches() {
        if (ExperimentConfig.shouldPreload()) {
            AppServices.preload();
        }
        SplashOptionStats.INSTANCE.onShow();
        loadingOverlay.setVisibility(View.VISIBLE);
        pageState = 1;
        pageShowTime = System.currentTimeMillis();
        startButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.canClick()) {
                    return;
                }
                SplashOptionStats.INSTANCE.onStart(SplashHulkActivity.this.adSwitchState, SplashHulkActivity.this.adTypeFlag);
                LaunchState.INSTANCE.markOptionsShown(SplashHulkActivity.this);
                loadingOverlay.setVisibility(View.GONE);
                long elapsed = System.currentTimeMillis() - pageShowTime;
                if (elapsed >= adTimeoutMillis) {
                    pageState = 2;
                    refreshShowState();
                } else {
                    lottieSplashView.setVisibility(View.VISIBLE);
                    lottieSplashView.setImageAssetsFolder("anim");
                    lottieSplashView.setAnimation(R.raw.y);
                    lottieSplashView.setSpeed(0.8f);
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessageDelayed(NOTIFY_SHOW_SPLASH, adTimeoutMillis - elapsed);
                    }
                }
                // The stored ad-type setting, not the adTypeFlag field, decides whether
                // AdTypeOption is enabled.
                if (SplashSettings.getInstance().isAdTypeFlagOn()) {
                    AdTypeOption.enable();
                }
            }
        });
        if (SplashSettings.getInstance().isAdSwitchOn()) {
            adSwitchOnLabel.setVisibility(View.VISIBLE);
            adSwitchOffLabel.setVisibility(View.GONE);
        } else {
            adSwitchOffLabel.setVisibility(View.VISIBLE);
            adSwitchOnLabel.setVisibility(View.GONE);
        }
        // The ad-type labels appear only when ExperimentConfig allows them, and both stay hidden
        // otherwise.
        if (ExperimentConfig.showAdTypeOption()) {
            if (SplashSettings.getInstance().isAdTypeFlagOn()) {
                adTypeBLabel.setVisibility(View.VISIBLE);
                adTypeALabel.setVisibility(View.GONE);
            } else {
                adTypeALabel.setVisibility(View.VISIBLE);
                adTypeBLabel.setVisibility(View.GONE);
            }
        } else {
            adTypeALabel.setVisibility(View.GONE);
            adTypeBLabel.setVisibility(View.GONE);
        }
        adSwitchOnLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.canClick()) {
                    return;
                }
                adSwitchState = false;
                adSwitchOffLabel.setVisibility(View.VISIBLE);
                adSwitchOnLabel.setVisibility(View.GONE);
                SplashSettings.getInstance().setAdSwitchOn(false);
            }
        });
        adSwitchOffLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.canClick()) {
                    return;
                }
                adSwitchState = true;
                adSwitchOnLabel.setVisibility(View.VISIBLE);
                adSwitchOffLabel.setVisibility(View.GONE);
                SplashSettings.getInstance().setAdSwitchOn(true);
            }
        });
        adTypeBLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.canClick()) {
                    return;
                }
                adTypeFlag = false;
                adTypeALabel.setVisibility(View.VISIBLE);
                adTypeBLabel.setVisibility(View.GONE);
                SplashSettings.getInstance().setAdTypeFlag(false);
            }
        });
        adTypeALabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.canClick()) {
                    return;
                }
                adTypeFlag = true;
                adTypeBLabel.setVisibility(View.VISIBLE);
                adTypeALabel.setVisibility(View.GONE);
                SplashSettings.getInstance().setAdTypeFlag(true);
            }
        });
    }

    // Polls until the privacy state is resolved or the maximum wait has passed.
    public void waitForAdLoad(final int delayMillis) {
        // First check after delayMillis, then every 500 ms. If consent was resolved meanwhile,
        // consent is marked resolved and the normal flow runs. After more than maxWaitMillis since
        // animStartTime, initLaunchFlow runs anyway and, with consent still pending, shows the
        // dialog. Example: a start at 2500 ms with consent pending rechecks at roughly 3000, 3500
        // and so on, and gives up after passing 5000 ms.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                secondLaunch = LaunchState.INSTANCE.isPrivacyPending(SplashHulkActivity.this);
                long elapsed = System.currentTimeMillis() - animStartTime;

                if (elapsed > maxWaitMillis) {
                    initLaunchFlow();
                    LaunchState.INSTANCE.markLaunched(SplashHulkActivity.this);
                } else if (!secondLaunch) {
                    LaunchState.INSTANCE.setConsentResolved(true);
                    LaunchState.INSTANCE.markLaunched(SplashHulkActivity.this);
                    initLaunchFlow();
                } else {
                    waitForAdLoad(500);
                }
            }
        }, delayMillis);
    }
}

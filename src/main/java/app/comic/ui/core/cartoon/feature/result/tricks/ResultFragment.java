/*
 * Hosts a result screen that shows a generated result view, a native ad below it, and a
 * full-screen loading overlay used while a rewarded ad loads. Arguments are read into fields, then
 * used to build the result view and pick the ad style. User actions and ad events are forwarded to
 * a Builder presenter created in onCreate, which calls back through the AppContext methods
 * (updateText, showLoading, loadAd, showPrivacyDialog) to change the screen. Every presenter call
 * is null-checked, so events that arrive before onCreate are dropped.
 */
package app.comic.ui.core.cartoon.feature.result.tricks;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import sugar.RepeatingLottieView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.paging.LazyFragment;
import app.comic.ui.core.ads.NativeAdLoader;
import app.comic.ui.core.ads.NativeAdView;
import app.comic.ui.core.ads.config.AdManager;
import app.stats.events.StatEventsKt;
import app.comic.ui.core.cartoon.AdModelHolder;
import app.comic.main.tricks.module.BackPressHandler;
import app.comic.ui.core.cartoon.CompletionCallback;
import app.ads.loader.FortuneShare;
import app.ads.core.module.loader.PrivacyDialogFragment;
import app.ads.loader.StyleConfig;
import app.trick.model.TrickItem;
import app.comic.ui.core.cartoon.feature.result.contract.AppContext;
import app.comic.ui.core.cartoon.feature.result.contract.Builder;
import app.comic.ui.core.cartoon.feature.result.presenter.DefaultBuilder;
import app.magic.core.feature.trick.result.data.ui.AgeBaseView;
import app.magic.core.feature.trick.result.data.ui.AgeSelectionListener;
import app.magic.core.feature.trick.result.data.ui.StringDecoder;
import app.statusbar.main.StatusBarHelper;
import app.ads.splash.NameValue;
import app.analytics3.AppUtils;
import cn.selvorix.R;

/**
 * Result screen with the result view, a loading overlay and a native ad.
 */
public final class ResultFragment extends LazyFragment implements AppContext, BackPressHandler, CompletionCallback {

    /**
     * Defaults to "magic_cartoon" in readArguments when the bundle has no extra_menu_id; type and
     * gender fall back to the empty string there too.
     */
    public String menuId = "";
    public String type = "";
    public String gender = "";
    /**
     * Set only by the close button, so that the back press it triggers does not also report
     * onBackPress to the presenter.
     */
    public boolean closedByUser;
    public Builder presenter;
    /**
     * Filled by readArguments, which uses an empty list when extra_data is missing; stays null
     * until then.
     */
    public List<TrickItem> items;
    public AgeBaseView resultView;
    public NativeAdView nativeAdView;
    public NativeAdLoader nativeAdLoader;
    /**
     * Set by the native ad view's retry callback; nothing in this class clears it.
     */
    public boolean retryPending;
    /**
     * Becomes true once the loading animation has been loaded, after which showLoading only
     * restarts its loop.
     */
    public boolean loadingShown;

    public static final void markRetryPending(ResultFragment fragment) {
        fragment.retryPending = true;
    }

    /**
     * Sets the flag before going back, so that onBackPressed, if the activity routes the press
     * here, skips presenter.onBackPress and the presenter only sees onClose.
     */
    public static final void onCloseClicked(ResultFragment fragment, View view) {
        fragment.closedByUser = true;
        Builder localPresenter = fragment.presenter;
        if (localPresenter != null) {
            localPresenter.onClose();
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists from onCreate on; before that every forwarding method finds it null
        // and does nothing.
        Builder defaultPresenter = new DefaultBuilder();
        this.attachPresenter(defaultPresenter);
        presenter = defaultPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad view is nulled after being destroyed, so a later setupAdView builds a fresh one
        // instead of reusing a destroyed view.
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
        nativeAdView = null;
        // Stops the result view's animation and drops its listener so it no longer calls into the
        // presenter after the fragment is gone.
        if (resultView != null) {
            resultView.cancelScaleAnimation();
        }
        if (resultView != null) {
            resultView.clearListener();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.attach(this, new View[]{getView() == null ? null : getView().findViewById(R.id.statusBar)});
        // The result view is built before the ad and before onViewReady, so presenter calls made
        // from onViewReady already find resultView set.
        setupResultView();
        setupAdView();
        StatEventsKt.sendDetailEvent("fun_result_page", null, null, null, null, null, null, null, null, null, null, 2046, null);
        Builder localPresenter = presenter;
        if (localPresenter != null) {
            localPresenter.onViewReady();
        }
    }

    /**
     * Builds the ad view once, picking its style from the current type and its ad id from that
     * style, and calls load on every call. If there is no view, the ad container passed in is
     * null.
     */
    public final void setupAdView() {
        int style = StyleConfig.INSTANCE.getStyleLabelRes(type);
        if (nativeAdView == null) {
            NativeAdView adView = new NativeAdView(AppUtils.getContext(), style, AdManager.getAdId(style), NativeAdView.Size.LARGE, (FrameLayout) (getView() == null ? null : getView().findViewById(R.id.fl_ad_container)));
            adView.setOnRetry(() -> markRetryPending(this));
            nativeAdView = adView;
        }
        NativeAdView adView2 = nativeAdView;
        if (adView2 != null) {
            adView2.load();
        }
    }

    /**
     * Must run before setupResultView, which reads menuId, type, gender and items to build the
     * result view. Each missing value gets a default: with an empty bundle, menuId becomes
     * "magic_cartoon", type and gender become "", and items becomes an empty list. The presenter
     * then gets the whole bundle through init.
     */
    public final void readArguments() {
        String id = "magic_cartoon";
        Bundle args = getArguments();
        if (args != null) {
            String value = args.getString("extra_menu_id");
            if (value != null) {
                id = value;
            }
        }
        menuId = id;
        Bundle args2 = getArguments();
        if (args2 != null) {
            args2.getString("image_path");
        }
        Bundle args3 = getArguments();
        type = args3 == null ? null : args3.getString("extra_type");
        if (type == null) {
            type = "";
        }
        Bundle args4 = getArguments();
        gender = args4 == null ? null : args4.getString("extra_gender");
        if (gender == null) {
            gender = "";
        }
        Bundle args5 = getArguments();
        List<TrickItem> data = args5 == null ? null : args5.getParcelableArrayList("extra_data");
        items = data == null ? CollectionsKt.emptyList() : data;
        Builder localPresenter = presenter;
        if (localPresenter != null) {
            localPresenter.init(getArguments());
        }
    }

    /**
     * Without an activity this returns early and resultView stays null, so later updateText calls
     * do nothing.
     */
    public final void setupResultView() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FrameLayout container = getView() == null ? null : getView().findViewById(R.id.fl_loading_container);
        if (container != null) {
            // Giving the overlay a click listener makes it clickable, so it swallows taps while it
            // is visible.
            container.setOnClickListener(ResultFragment::onLoadingClick);
        }

        AgeBaseView view = StringDecoder.create(activity, type, menuId, gender);
        // Maps result view events to the presenter: an item click goes to onResult, the free
        // action to onLoadFailed, and an age choice to updateProgress. Title changes are ignored.
        view.setListener(new AgeSelectionListener() {
            @Override
            public void onItemClick(TrickItem result) {
                Builder localPresenter = presenter;
                if (localPresenter != null) {
                    localPresenter.onResult(result);
                }
            }

            @Override
            public void onFreeClick() {
                Builder localPresenter = presenter;
                if (localPresenter != null) {
                    localPresenter.onLoadFailed();
                }
            }

            @Override
            public void onAgeSelected(String text) {
                Builder localPresenter = presenter;
                if (localPresenter != null) {
                    localPresenter.updateProgress(text);
                }
            }

            @Override
            public void onTitleChanged(String title) {
            }
        });
        view.setData(items);

        FrameLayout top = getView() == null ? null : getView().findViewById(R.id.fl_top_container);
        if (top != null) {
            top.addView(view);
        }

        // The result view is added to the top container before the back arrow is wired to the same
        // close path as onCloseClicked.
        resultView = view;
        ((ImageView) (getView() == null ? null : getView().findViewById(R.id.ivResultBack))).setOnClickListener(v -> onCloseClicked(this, v));
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The layout is set before readArguments, so the views are in place by the time the
        // presenter is initialised.
        setContentView(R.layout.fragment_preview_result);
        readArguments();
    }

    @Override
    public void updateText(String text) {
        // Does nothing until setupResultView has built the result view.
        if (resultView != null) {
            resultView.setDescription(text);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, never claiming the press. The presenter is told about the back
        // press only when the user did not leave through the close button.
        if (!closedByUser) {
            Builder localPresenter = presenter;
            if (localPresenter != null) {
                localPresenter.onBackPress();
            }
        }
        return false;
    }

    @Override
    public void showPrivacyDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            PrivacyDialogFragment dialog = new PrivacyDialogFragment();
            // Cancelling leaves the screen by going back, while continuing hands control to the
            // presenter through onConfirm. The lambdas return Unit because the dialog takes Kotlin
            // function types.
            dialog.setOnCancel(() -> {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity != null) {
                    fragmentActivity.onBackPressed();
                }
                return Unit.INSTANCE;
            });
            dialog.setOnContinue(() -> {
                Builder localPresenter = presenter;
                if (localPresenter != null) {
                    localPresenter.onConfirm();
                }
                return Unit.INSTANCE;
            });
            dialog.setDescBinder(PrivacyDialogDescStyler.INSTANCE);
            dialog.showIn(activity);
        }
    }

    /**
     * Shows the overlay first, then starts loading through a single loader that is kept and reused
     * across calls. A load or an impression hides the overlay. A failure or a close both go to
     * onAdFailed, which ends in presenter.onAdFinished, so the presenter handles both alike. The
     * reward style is set on the loader after load is called.
     */
    @Override
    public void loadAd() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        showLoading();
        NativeAdLoader loader = nativeAdLoader;
        if (loader == null) {
            loader = new NativeAdLoader();
        }
        nativeAdLoader = loader;
        loader.load(activity, new NativeAdLoader.AdCallback() {
            @Override
            public void onAdLoaded() {
                hideLoading();
            }

            @Override
            public void onAdFailed(NameValue cause) {
                ResultFragment.this.onAdFailed();
            }

            @Override
            public void onAdClosed() {
                ResultFragment.this.onAdFailed();
            }

            @Override
            public void onAdImpression() {
                hideLoading();
            }
        });
        loader.setStyle(StyleConfig.INSTANCE.getRewardCode(type));
    }

    /**
     * Both outcomes only remove the loading overlay; the text argument is ignored here.
     */
    @Override
    public void onLoadError(String text) {
        hideLoading();
    }

    @Override
    public void onLoadSuccess(String text) {
        hideLoading();
    }

    /**
     * The first time it runs with a non-zero animation resource from AdModelHolder, it loads that
     * animation into the Lottie view and sets loadingShown. On later calls it restarts the loop
     * instead. If there is no shared model or its resource is 0, the overlay becomes visible with
     * no animation and the flag stays false, so the next call tries again. For example, with
     * resource R the first call loads R and the second call starts the loop.
     */
    @Override
    public void showLoading() {
        View loadingContainer = getView() == null ? null : getView().findViewById(R.id.fl_loading_container);
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
        if (loadingShown) {
            RepeatingLottieView loader = getView() == null ? null : getView().findViewById(R.id.full_screen_loading);
            if (loader != null) {
                loader.startLoop();
            }
            return;
        }
        FortuneShare share = AdModelHolder.INSTANCE.get();
        int hasAdRes = share == null ? 0 : share.getAnimationRes();
        if (hasAdRes == 0) {
            return;
        }
        loadingShown = true;
        LottieAnimationView localLoader = getView() == null ? null : (RepeatingLottieView) getView().findViewById(R.id.full_screen_loading);
        if (localLoader != null) {
            localLoader.setImageAssetsFolder("anim");
            localLoader.setAnimation(hasAdRes);
        }
    }

    /**
     * Hides the overlay and stops the loop on every call, whether or not showLoading ever loaded
     * an animation.
     */
    @Override
    public void hideLoading() {
        View loadingContainer = getView() == null ? null : getView().findViewById(R.id.fl_loading_container);
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
        RepeatingLottieView loader = getView() == null ? null : getView().findViewById(R.id.full_screen_loading);
        if (loader != null) {
            loader.stopLoop();
        }
    }

    /**
     * Also used for ad closes, so the presenter gets onAdFinished in both cases.
     */
    @Override
    public void onAdFailed() {
        Builder localPresenter = presenter;
        if (localPresenter != null) {
            localPresenter.onAdFinished();
        }
    }

    @Override
    public void onPageShown() {
        Builder localPresenter = presenter;
        if (localPresenter != null) {
            localPresenter.onPageShown();
        }
    }

    // Consumes taps on the loading overlay.
    public static final void onLoadingClick(View view) {
    }

    public final void attachListener(AgeSelectionListener listener) {
    }
}

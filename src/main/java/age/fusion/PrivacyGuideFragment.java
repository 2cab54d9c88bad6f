/*
 * A fragment that shows a privacy guide over a looping animation, lets the user pick one photo
 * through the camera or the gallery, and hands the picked result to a presenter. onAttach keeps
 * the host activity, onCreate makes and attaches a PrivacyPresenter, and onLazyInit inflates the
 * layout and runs initViews to bind views and buttons. The overridden AppContext callbacks show or
 * hide the animation, load the two images, and show the guide mask with its buttons. Picker
 * launches use request codes 10010 and 10020, and onActivityResult sends each result to the
 * presenter by that code.
 */
package age.fusion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvorix.R;

import com.filter.camera.common.pref.CommonSharedPrefs;

import java.util.Map;

import sugar.RepeatingLottieView;
import sugar.MediaSelectActivity;
import sugar.FragmentHostActivity;

import app.paging.LazyFragment;
import app.core.common.ui.ToastUtil;
import app.link.route.deeplink.ImageLoader;
import app.base.ui.widget.core.view.api.AppContext;
import app.feature.ui.privacy.presenter.LoadMoreAdapter;
import app.feature.ui.privacy.presenter.PrivacyPresenter;
import app.media.ui.gallery.picker.ActivityHelper;
import app.ads.nativefeed.AdBanner;
import app.lib.base.common.entry.AppConfig;
import app.media.ui.gallery.util.TextViewHelper;
import app.gallery.ui.picker.select.SelectConfig;

/**
 * Every view field stays null until initViews runs after the layout is set, so each handler and
 * callback null-checks before use.
 */
public final class PrivacyGuideFragment extends LazyFragment implements AppContext {
    public View animContainer;
    /**
     * The first showAnimation call only loads the animation asset; every later call restarts the
     * loop instead.
     */
    public boolean firstPlay = true;
    public ImageView imageBg;
    public ImageView imageTop;
    /**
     * Holds the attached context only when it is a FragmentHostActivity; while null, back, picker,
     * tracking and ActivityHelper setup all do nothing.
     */
    public FragmentHostActivity host;
    public View layoutLeft;
    public View layoutRight;
    public RepeatingLottieView lottieView;
    /**
     * Typed as LoadMoreAdapter but holds the PrivacyPresenter made in onCreate.
     */
    public LoadMoreAdapter presenter;
    public TextView titleText;
    public View guideMask;
    public View btnClose;
    public View btnSkip;
    public View btnNext;

    /**
     * The static handlers take the fragment explicitly so the anonymous listeners can forward to
     * them; 10010 is the code onActivityResult routes to onCameraResult.
     */
    public static final void onCameraClick(PrivacyGuideFragment fragment, View view) {
        fragment.openPicker(10010);
    }

    /**
     * 10020 is the code onActivityResult routes to onGalleryResult.
     */
    public static final void onGalleryClick(PrivacyGuideFragment fragment, View view) {
        fragment.openPicker(10020);
    }

    /**
     * Back is delegated to the host activity; with no host the click is ignored.
     */
    public static final void onBackClick(PrivacyGuideFragment fragment, View view) {
        FragmentHostActivity hostActivity = fragment.host;
        if (hostActivity != null) {
            hostActivity.onBackPressed();
        }
    }

    public static final void onStartClick(PrivacyGuideFragment fragment, View view) {
        LoadMoreAdapter loadMoreAdapter = fragment.presenter;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.start();
        }
    }

    // Empty listener: clicks on the animation container are consumed and do nothing.
    public static final void onAnimContainerClick(View view) {
    }

    // Empty listener: clicks on the guide mask are consumed and do nothing.
    public static final void onMaskClick(View view) {
    }

    /**
     * Next is the only mask button that stores the privacy flag (key_user_privacy set true in the
     * sp_play_game_name prefs) and starts the presenter; skip and close only hide the mask.
     */
    public static final void onNextClick(PrivacyGuideFragment fragment, View view) {
        View mask = fragment.guideMask;
        if (mask != null) {
            mask.setVisibility(View.GONE);
        }
        CommonSharedPrefs.putBoolean("sp_play_game_name", fragment.getContext(), "key_user_privacy", true);
        LoadMoreAdapter loadMoreAdapter = fragment.presenter;
        if (loadMoreAdapter != null) {
            loadMoreAdapter.start();
        }
    }

    /**
     * Hides the mask without storing the flag or starting the presenter, so the guide can be shown
     * again.
     */
    public static final void onSkipClick(PrivacyGuideFragment fragment, View view) {
        View mask = fragment.guideMask;
        if (mask != null) {
            mask.setVisibility(View.GONE);
        }
    }

    public static final void onCloseClick(PrivacyGuideFragment fragment, View view) {
        View mask = fragment.guideMask;
        if (mask != null) {
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when a press was consumed: a visible animation container blocks it without
     * changing anything, otherwise a visible mask is hidden. For example, with both visible the
     * result is true and the mask stays shown; with neither visible the result is false.
     */
    public final boolean hideGuide(boolean clickEmpty) {
        View container = this.animContainer;
        if (container != null && container.getVisibility() == View.VISIBLE) {
            return true;
        }
        View mask = this.guideMask;
        if (mask != null && mask.getVisibility() == View.VISIBLE) {
            View guide = this.guideMask;
            if (guide != null) {
                guide.setVisibility(View.GONE);
            }
            return true;
        }
        return false;
    }

    /**
     * Must run after setContentView because findView looks up ids in the inflated layout; any id
     * that is missing yields null and that view is simply skipped.
     */
    public final void initViews() {
        this.guideMask = findView(R.id.afb);
        this.lottieView = (RepeatingLottieView) findView(R.id.a8v);
        this.animContainer = findView(R.id.sb);
        this.imageBg = (ImageView) findView(R.id.yc);
        this.layoutLeft = findView(R.id.al3);
        this.layoutRight = findView(R.id.ajr);
        this.imageTop = (ImageView) findView(R.id.a30);
        this.btnClose = findView(R.id.rf);
        this.titleText = (TextView) findView(R.id.axz);
        this.btnSkip = findView(R.id.ax3);
        this.btnNext = findView(R.id.axm);
        ImageView backButton = (ImageView) findView(R.id.y6);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    PrivacyGuideFragment.onBackClick(PrivacyGuideFragment.this, it);
                }
            });
        }
        TextView startButton = (TextView) findView(R.id.b2j);
        if (startButton != null) {
            startButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    PrivacyGuideFragment.onStartClick(PrivacyGuideFragment.this, it);
                }
            });
        }
        View cameraButton = findView(R.id.sj);
        if (cameraButton != null) {
            cameraButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    PrivacyGuideFragment.onCameraClick(PrivacyGuideFragment.this, it);
                }
            });
        }
        View galleryButton = findView(R.id.ra);
        if (galleryButton != null) {
            galleryButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    PrivacyGuideFragment.onGalleryClick(PrivacyGuideFragment.this, it);
                }
            });
        }
        // Registering a listener makes the container clickable, so taps on the animation are not
        // passed to views beneath it.
        View container = this.animContainer;
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    PrivacyGuideFragment.onAnimContainerClick(it);
                }
            });
        }
        // ActivityHelper is set up only when a host was attached in onAttach.
        FragmentHostActivity fragmentHostActivity = this.host;
        if (fragmentHostActivity != null) {
            ActivityHelper.INSTANCE.setup(fragmentHostActivity, 1);
        }
    }

    /**
     * Configures the picker for a single item with camera and video entries shown and source
     * "camera", then launches it from the host activity; with no host nothing is launched.
     */
    public final void openPicker(int requestCode) {
        FragmentHostActivity fragmentHostActivity = this.host;
        if (fragmentHostActivity != null) {
            MediaSelectActivity.Launcher launcher = MediaSelectActivity.LAUNCHER;
            SelectConfig.Builder builder = new SelectConfig.Builder();
            builder.setRequestCode(requestCode);
            builder.setShowCamera(true);
            builder.setShowVideo(true);
            builder.setFromSource("camera");
            builder.setAppConfig(new AppConfig());
            builder.setAdBanner(new AdBanner());
            builder.setMaxCount(1);
            launcher.launch(fragmentHostActivity, builder.build());
        }
    }

    @Override
    public void onLazyInit(Bundle savedInstanceState) {
        super.onLazyInit(savedInstanceState);
        // The layout is set before initViews so its view lookups can succeed.
        setContentView(R.layout.ow);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoadMoreAdapter loadMoreAdapter;
        super.onActivityResult(requestCode, resultCode, data);
        // Any code other than 10010 or 10020 is ignored; a null data intent is passed to the
        // presenter as a null string.
        if (requestCode != 10010) {
            if (requestCode == 10020 && (loadMoreAdapter = this.presenter) != null) {
                loadMoreAdapter.onGalleryResult(data != null ? data.getDataString() : null);
            }
        } else {
            LoadMoreAdapter cameraPresenter = this.presenter;
            if (cameraPresenter != null) {
                cameraPresenter.onCameraResult(data != null ? data.getDataString() : null);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reassigned on every attach, so a non-matching context clears any earlier host.
        this.host = context instanceof FragmentHostActivity ? (FragmentHostActivity) context : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made here, before onLazyInit, so the start buttons wired later find it
        // set.
        PrivacyPresenter privacyPresenter = new PrivacyPresenter();
        attachPresenter(privacyPresenter);
        this.presenter = privacyPresenter;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void hideAnimation() {
        View view = this.animContainer;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        RepeatingLottieView repeatingLottieView = this.lottieView;
        if (repeatingLottieView != null) {
            repeatingLottieView.stopLoop();
        }
    }

    @Override
    public void loadBgImage(String url) {
        ImageView imageView = this.imageBg;
        if (imageView != null) {
            // Mask 62 leaves every argument after the url at its default value.
            ImageLoader.loadInto$default(imageView, url, 0, 0, null, false, false, 62, null);
        }
        View view = this.layoutRight;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadImage(String url) {
        ImageView imageView = this.imageTop;
        if (imageView != null) {
            // Mask 62 leaves every argument after the url at its default value.
            ImageLoader.loadInto$default(imageView, url, 0, 0, null, false, false, 62, null);
        }
        View view = this.layoutLeft;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void observeUiAction() {
        View guideView = this.guideMask;
        if (guideView != null) {
            guideView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    PrivacyGuideFragment.onMaskClick(it);
                }
            });
            guideView.setVisibility(View.VISIBLE);
        }
        TextViewHelper.setup(getContext(), this.titleText);
        View nextButton = this.btnNext;
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    PrivacyGuideFragment.onNextClick(PrivacyGuideFragment.this, it);
                }
            });
        }
        View skipButton = this.btnSkip;
        if (skipButton != null) {
            skipButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    PrivacyGuideFragment.onSkipClick(PrivacyGuideFragment.this, it);
                }
            });
        }
        View closeButton = this.btnClose;
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    PrivacyGuideFragment.onCloseClick(PrivacyGuideFragment.this, it);
                }
            });
        }
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void setTitle(String title) {
        ToastUtil.showToast(this.host, title);
    }

    @Override
    public void showAnimation() {
        View view = this.animContainer;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (this.firstPlay) {
            RepeatingLottieView repeatingLottieView = this.lottieView;
            if (repeatingLottieView != null) {
                repeatingLottieView.setImageAssetsFolder("anim");
                repeatingLottieView.setAnimation(R.raw.i);
            }
            this.firstPlay = false;
            return;
        }
        RepeatingLottieView repeatingLottieView = this.lottieView;
        if (repeatingLottieView != null) {
            repeatingLottieView.startLoop();
        }
    }

    @Override
    public void trackEvent(String actionName, Map<String, String> data) {
        FragmentHostActivity fragmentHostActivity = this.host;
        if (fragmentHostActivity != null) {
            fragmentHostActivity.trackEvent(actionName, data);
        }
    }
}

/*
 * Hosts one fragment at a time in the container R.id.sl, switching between a prediction page (a
 * PrivacyGuideFragment built once and kept) and a result page (a new PreviewFragment on every
 * call). The flag showingPrediction records which page is in the container and decides where
 * activity results and back presses are sent. onKeyDown sets backKeyPressed when the back key goes
 * down, and that flag is passed to the fragments' back handlers; any handler that consumes the
 * press clears it. onCreate reads the intent's type before showing the first page, and that type
 * is attached to every stats event.
 */
package sugar;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import cn.selvorix.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseActivity;
import age.fusion.PrivacyGuideFragment;
import app.effects.common.fusion.PreviewFragment;
import app.effects.common.fusion.PreviewResultCode;
import app.paging.LazyFragment;
import app.stats.events.StatEventsKt;

public final class FragmentHostActivity extends BaseActivity {

    /**
     * Set true by onKeyDown and cleared only when a fragment consumes the back press, so if the
     * default back runs instead it stays true.
     */
    public boolean backKeyPressed;
    public LazyFragment predictionFragment;
    public Fragment secondaryFragment;
    /**
     * Starts true to match the prediction page that onCreate shows first; showResultFragment sets
     * it false and showPredictionFragment sets it true.
     */
    public boolean showingPrediction = true;
    /**
     * Empty until initArguments replaces it with extra_type, or with "baby_prediction" when that
     * extra is absent.
     */
    public String type = "";

    @Override
    public int getLayoutResId() {
        return R.layout.a6;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the page now in the container; if that page's field is still null,
        // only the base class sees the result.
        if (this.showingPrediction) {
            Fragment fragment = this.predictionFragment;
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
                return;
            }
            return;
        }
        Fragment fragment2 = this.secondaryFragment;
        if (fragment2 != null) {
            fragment2.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Boolean bool;
        // Each page gets two chances, in order: first isBackHandled if it implements
        // PreviewResultCode, then its own handler (handleBack or hideGuide) given backKeyPressed.
        // The first that returns true ends the method before the default back runs.
        if (!this.showingPrediction) {
            Fragment fragment = this.secondaryFragment;
            if (fragment instanceof PreviewResultCode) {
                PreviewResultCode previewResultCode = null;
                if (fragment instanceof PreviewResultCode) {
                    previewResultCode = (PreviewResultCode) fragment;
                }
                // A missing fragment maps to null, which areEqual treats as not equal to true, so
                // only an explicit true consumes the press.
                if (Intrinsics.areEqual((Object) previewResultCode == null ? null : Boolean.valueOf(previewResultCode.isBackHandled()), (Object) true)) {
                    this.backKeyPressed = false;
                    return;
                }
            }
            Fragment fragment2 = this.secondaryFragment;
            if (fragment2 instanceof PreviewFragment) {
                PreviewFragment resultFragment = null;
                if (fragment2 instanceof PreviewFragment) {
                    resultFragment = (PreviewFragment) fragment2;
                }
                if (resultFragment == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(resultFragment.handleBack(this.backKeyPressed));
                }
                if (Intrinsics.areEqual((Object) bool, (Object) true)) {
                    this.backKeyPressed = false;
                    return;
                }
            }
        } else {
            LazyFragment lazyFragment = this.predictionFragment;
            if (lazyFragment instanceof PreviewResultCode) {
                PreviewResultCode previewResultCode2 = null;
                if (lazyFragment instanceof PreviewResultCode) {
                    previewResultCode2 = (PreviewResultCode) lazyFragment;
                }
                if (Intrinsics.areEqual((Object) previewResultCode2 == null ? null : Boolean.valueOf(previewResultCode2.isBackHandled()), (Object) true)) {
                    this.backKeyPressed = false;
                    return;
                }
            }
            LazyFragment lazyFragment2 = this.predictionFragment;
            if (lazyFragment2 instanceof PrivacyGuideFragment) {
                PrivacyGuideFragment privacyGuideFragment = null;
                if (lazyFragment2 instanceof PrivacyGuideFragment) {
                    privacyGuideFragment = (PrivacyGuideFragment) lazyFragment2;
                }
                if (privacyGuideFragment == null) {
                    bool = null;
                } else {
                    bool = Boolean.valueOf(privacyGuideFragment.hideGuide(this.backKeyPressed));
                }
                if (Intrinsics.areEqual((Object) bool, (Object) true)) {
                    this.backKeyPressed = false;
                    return;
                }
            }
        }
        // Reached only when no handler returned true, or when the current page's field is null.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initArguments();
        // Runs after initArguments so that type is set before the first page is built.
        showInitialFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK
        if (keyCode == 4) {
            this.backKeyPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void initArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            String stringExtra = intent.getStringExtra("extra_type");
            if (stringExtra == null) {
                // A missing extra_type falls back to the prediction type, so a plain launch with
                // no extras still gets a page.
                stringExtra = "baby_prediction";
            }
            this.type = stringExtra;
            intent.getBooleanExtra("extra_arg1", false);
            intent.getBooleanExtra("extra_arg3", true);
            intent.getBooleanExtra("exchange_gender", true);
            intent.getIntExtra("face_count", 1);
            intent.getBooleanExtra("crop", false);
            intent.getStringExtra("extra_id");
        }
    }

    /** A page's statistics event, with this page's type. */
    public final void trackEvent(String actionName, Map<String, String> data) {
        // The map is sent as its toString text, for example {k=v}; a null map sends null.
        StatEventsKt.sendClickEvent("fun_preview_page", null, this.type, actionName, data == null ? null : data.toString());
    }

    public final void showInitialFragment() {
        showPredictionFragment();
    }

    public final void showPredictionFragment() {
        LazyFragment lazyFragment;
        LazyFragment lazyFragment2 = this.predictionFragment;
        // The prediction page is built once and reused, so returning from the result page shows
        // the same instance.
        if (lazyFragment2 == null) {
            // Either type gets a PrivacyGuideFragment.
            if (Intrinsics.areEqual((Object) this.type, (Object) "baby_prediction")) {
                lazyFragment = new PrivacyGuideFragment();
            } else {
                lazyFragment = new PrivacyGuideFragment();
            }
            lazyFragment2 = lazyFragment;
            this.predictionFragment = lazyFragment2;
        }
        // commitNowAllowingStateLoss runs the replace at once and does not throw if state was
        // already saved, so it works from onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.sl, (Fragment) lazyFragment2).commitNowAllowingStateLoss();
        this.showingPrediction = true;
    }

    public final void showResultFragment(String path, Map<String, String> args) {
        Fragment fragment;
        Fragment fragment2 = null;
        // fragment2 is always null here, so every call builds a new PreviewFragment and overwrites
        // secondaryFragment.
        if (fragment2 == null) {
            if (Intrinsics.areEqual((Object) this.type, (Object) "baby_prediction")) {
                PreviewFragment resultFragment = new PreviewFragment();
                resultFragment.setPathMap(args);
                // A null path becomes "" before being passed to setSource.
                if (path == null) {
                    path = "";
                }
                resultFragment.setSource(path);
                fragment = resultFragment;
                fragment2 = fragment;
                this.secondaryFragment = fragment2;
            } else {
                PreviewFragment resultFragment2 = new PreviewFragment();
                resultFragment2.setPathMap(args);
                if (path == null) {
                    path = "";
                }
                resultFragment2.setSource(path);
                fragment = resultFragment2;
                fragment2 = fragment;
                this.secondaryFragment = fragment2;
            }
        }
        // A plain commit runs later and throws if the activity's state is already saved, so this
        // must be called while the activity is active; showingPrediction flips before the replace
        // runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.sl, fragment2).commit();
        this.showingPrediction = false;
    }
}

/*
 * Base screen that sets up window styling, presenters and ads around the activity lifecycle. In
 * onCreate it picks a notch theme before the super call, inflates the subclass layout and then
 * either applies the default status bar colours or the notch handling, depending on the
 * isStatusBarSkipped and isImmersiveSupported hooks. Presenters and loading views are tied to the
 * lifecycle through observers that detach them on ON_DESTROY. onResume reapplies immersive flags
 * when the immersivePending field and the shouldApplyImmersive hook both allow it. onDestroy
 * clears a field in the framework activity thread by reflection.
 */
package app.paging;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.lang.reflect.Field;
import java.util.LinkedList;

import app.common.base.ui.host.AdEventCallback;
import app.common.base.ui.host.AppContext;
import app.common.base.ui.host.BaseCallback;
import app.common.base.util.ToastUtil;

import app.core.base.paging.ui.support.RootActivity;
import app.core.base.support.notch.AppConfig;
import app.core.base.support.notch.Builder;
import app.statusbar.main.StatusBarHelper;
import app.market.score.listener.LoadingView;
import app.core.module.feature.complete.view.EditRendererBean;

public abstract class BaseActivity extends RootActivity implements BaseCallback {

	/**
	 * Only read by applyImmersiveIfNeeded; nothing in this class sets it to true, so immersive
	 * flags are applied only once other code sets it.
	 */
	public boolean immersivePending = false;
	/**
	 * Read by finish to decide whether the activity_out exit transition is played.
	 */
	public boolean exitAnimationEnabled = true;

	/**
	 * 通过反射将 ActivityThread.mNewActivities 的 nextIdle 置空
	 */
	public final void clearIdleActivities() {
		// Any reflective failure is printed and swallowed, so onDestroy always completes.
		try {
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
			Field mNewActivitiesField = activityThreadClass.getDeclaredField("mNewActivities");
			mNewActivitiesField.setAccessible(true);
			Object mNewActivitiesObj = mNewActivitiesField.get(activityThread);
			Field nextIdleField = mNewActivitiesObj.getClass().getDeclaredField("nextIdle");
			nextIdleField.setAccessible(true);
			// Sets the nextIdle field of the object held in ActivityThread.mNewActivities to null.
			nextIdleField.set(mNewActivitiesObj, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract int getLayoutResId();

	/**
	 * Presenters in attach order; the ON_DESTROY observer detaches and releases them in this same
	 * order.
	 */
	public final LinkedList<AppContext> presenters = new LinkedList<>();

	/** Attaches a presenter to this screen; it is detached and released when the screen is destroyed. */
	public final void attachPresenter(AppContext presenter) {
		// The observer is registered only when the list is empty, so attaching A then B adds one
		// observer; after ON_DESTROY clears the list, a later attach would register another.
		if (presenters.isEmpty()) {
			getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
				if (event == Lifecycle.Event.ON_DESTROY) {
					for (AppContext attached : presenters) {
						attached.detach(this);
						attached.release();
					}
					// Cleared after the loop so a presenter is never detached or released twice.
					presenters.clear();
				}
			});
		}
		// A presenter already in the list is skipped, so attach is never called twice for it.
		if (!presenters.contains(presenter)) {
			presenter.attach(this);
			presenters.add(presenter);
		}
	}

	@Override
	public void pauseRequests() {
		// Ad calls are skipped once the activity is finishing or destroyed.
		if (!isFinishing() && !isDestroyed()) {
			AdEventCallback.Companion.get(this).pauseAds(this);
		}
	}

	@Override
	public void resumeRequests() {
		if (!isFinishing() && !isDestroyed()) {
			AdEventCallback.Companion.get(this).resumeAds(this);
		}
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showToast(String message) {
		ToastUtil.show(this, message);
	}

	@Override
	public android.content.Context getHostContext() {
		return this;
	}

	/**
	 * 子类可覆写以定制沉浸式的开关
	 */
	public boolean shouldApplyImmersive() {
		return true;
	}

	public boolean isStatusBarSkipped() {
		return true;
	}

	public boolean isLightNavigationBarDisabled() {
		return false;
	}

	public boolean isImmersiveSupported() {
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		if (exitAnimationEnabled) {
			// Called after super.finish; 0 means no enter animation for the screen underneath.
			overridePendingTransition(0, R.anim.activity_out);
		}
	}


	@Override
	public SharedPreferences getSharedPreferences(String name, int mode) {
		// Every lookup goes through the application context, so all screens get the preferences
		// that the application context returns for the same name.
		return getApplicationContext().getSharedPreferences(name, mode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 9000 is handled: result 9001 just finishes, 9002 passes 9002 on to
		// this activity's caller and then finishes, and any other result is ignored.
		if (requestCode == 9000) {
			if (resultCode == 9001) {
				finish();
			} else if (resultCode == 9002) {
				setResult(9002);
				finish();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so the window is built with it; API level 26
		// gets its own style.
		if (!isStatusBarSkipped() && isImmersiveSupported() && Builder.hasNotch(this)) {
			if (Build.VERSION.SDK_INT == 26) {
				setTheme(R.style.NotchActivityStyle_O);
			} else {
				setTheme(R.style.NotchActivityStyle);
			}
		}

		super.onCreate(savedInstanceState);

		final int layoutResId = getLayoutResId();
		// A layout id of 0 means the subclass sets its content itself.
		if (layoutResId != 0) {
			setContentView(layoutResId);
		}

		// isStatusBarSkipped returns true by default, so the notch branch runs only when a
		// subclass overrides it to false.
		if (isStatusBarSkipped()) {
			initStatusBar();
		} else {
			if (Builder.hasNotch(this)) {
				if (isImmersiveSupported()) {
					AppConfig.flipH(this);
					AppConfig.setLightStatusBar(this, true);
					AppConfig.setFullScreen(this, true);
					// The fullscreen flag is set only when the first child of the content view has
					// no background; setSystemUiVisibility replaces all other visibility flags
					// with it.
					if (Builder.isNotchFullscreen(this)) {
						ViewGroup contentView = findViewById(android.R.id.content);
						if (contentView != null && contentView.getChildAt(0) != null
								&& contentView.getChildAt(0).getBackground() == null) {
							getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
						}
					}
				} else if (Builder.isNotchStatusBarStyle(this)) {
					// When the screen is not immersive, the content is pushed below the status bar
					// by a top margin of its height; params other than LinearLayout or FrameLayout
					// are left unchanged.
					View contentView = findViewById(android.R.id.content);
					if (contentView != null) {
						int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
						ViewGroup.LayoutParams lp = contentView.getLayoutParams();
						if (lp instanceof LinearLayout.LayoutParams) {
							((LinearLayout.LayoutParams) lp).topMargin = statusBarHeight;
							contentView.setLayoutParams(lp);
						} else if (lp instanceof FrameLayout.LayoutParams) {
							((FrameLayout.LayoutParams) lp).topMargin = statusBarHeight;
							contentView.setLayoutParams(lp);
						}
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy.
		clearIdleActivities();
	}

	/** Attaches a page's presenter (LoadingView) to the page it shows to; it is detached when the screen is destroyed. */
	public final void attachLoadingView(LoadingView loadingView) {
		// Only an activity that is also an EditRendererBean attaches the view, but the detach
		// observer is added either way, and each call adds its own observer.
		if (this instanceof EditRendererBean) {
			loadingView.attach((EditRendererBean) this);
		}
		getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
			if (event == Lifecycle.Event.ON_DESTROY) {
				loadingView.detach();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Immersive flags are reapplied on each resume, since the system can clear them while the
		// screen is away.
		if (!isStatusBarSkipped()) {
			applyImmersiveIfNeeded();
		}
	}

	public void applyImmersiveFlags() {
		// Reads the current flags and ORs in the new ones, so earlier flags such as fullscreen are
		// kept.
		int flags = getWindow().getDecorView().getSystemUiVisibility();
		flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;// 沉浸式粘性模式
		flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;// 隐藏导航栏
		getWindow().getDecorView().setSystemUiVisibility(flags);
	}

	public void initStatusBar() {
		StatusBarHelper helper = StatusBarHelper.with(this);
		helper.setStatusBarColor(R.color.colorAccent);
		helper.setNavigationBarColor(R.color.colorAccent);
		helper.setLightStatusBar(true);
		// The navigation bar gets light styling unless a subclass disables it.
		if (!isLightNavigationBarDisabled()) {
			helper.setLightNavigationBar(true);
		}
		helper.apply();
	}


	public void applyImmersiveIfNeeded() {
		// Both the pending field and the subclass hook must allow it.
		if (immersivePending) {
			if (shouldApplyImmersive()) {
				applyImmersiveFlags();
			}
		}
	}

}

/*
 * Full-screen newcomer dialog. It shows either a static background (API below 26) or a Lottie
 * animation, and loads a native ad into its container. When shown, it logs the view, notifies
 * NewcomerGuideAdsManager, preloads the home interstitial and starts a four-second countdown. The
 * countdown ending, or the action button, runs onConfirmListener and dismisses the dialog. Give-up
 * dismisses without confirming. Back presses are ignored, so only these paths close it.
 */
package app.ads.splash3;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvorix.R;

import com.l.camera.lite.business.newcomer.NewcomerGuideAdsManager;

import sugar.RepeatingLottieView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.link.route.deeplink.ConfigManager;
import app.stats.events.StatEventsKt;
import app.ui.common.DialogUtils;
import app.dialog3.FullScreenDialog;
import app.imageload.Cancelable;

/**
 * 新人弹窗
 */
public final class NewcomerGuideDialog extends FullScreenDialog {

	/**
	 * Set by either button, so the countdown-end click event is logged only when the user pressed
	 * nothing.
	 */
	public boolean clicked;
	public final CountDownTimer timer;
	public final Function0<Unit> onConfirmListener;

	public NewcomerGuideDialog(final Context context, Function0<Unit> onConfirmListener) {
		super(context);
		this.onConfirmListener = onConfirmListener;
		setContentView(R.layout.b2);
		// Below API 26 the static image replaces the animation. From 26 up the image is hidden at
		// once and hidden again when the composition loads.
		if (Build.VERSION.SDK_INT < 26) {
			ImageView imageView = findViewById(com.filter.camera.lite.R.id.fixBkg);
			if (imageView != null) {
				imageView.setVisibility(View.VISIBLE);
			}
			RepeatingLottieView lottieView_new_cut = findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
			if (lottieView_new_cut != null) {
				lottieView_new_cut.setVisibility(View.GONE);
			}
		} else {
			ImageView imageView = findViewById(com.filter.camera.lite.R.id.fixBkg);
			if (imageView != null) {
				imageView.setVisibility(View.GONE);
			}
			RepeatingLottieView lottieView_new_cut = findViewById(com.filter.camera.lite.R.id.lottie_cut_guide);
			if (lottieView_new_cut != null) {
				lottieView_new_cut.addLottieOnCompositionLoadedListener(composition -> {
					ImageView loadedBackground = findViewById(com.filter.camera.lite.R.id.fixBkg);
					if (loadedBackground != null) {
						loadedBackground.setVisibility(View.GONE);
					}
				});
				lottieView_new_cut.setVisibility(View.VISIBLE);
				lottieView_new_cut.setImageAssetsFolder("images");
				lottieView_new_cut.setAnimation(R.raw.v);
				lottieView_new_cut.setInterruptWaitTime(300);
				// Playback starts only if the view is not already animating, so it is not
				// restarted.
				if (!lottieView_new_cut.isAnimating()) {
					lottieView_new_cut.playAnimation();
				}
			}
		}
		final TextView tv_give_up = findViewById(com.filter.camera.lite.R.id.giveUp);
		if (tv_give_up != null) {
			tv_give_up.setOnClickListener(view -> onGiveUpClicked());
		}
		final RelativeLayout btn_action = findViewById(com.filter.camera.lite.R.id.btn_action);
		if (btn_action != null) {
			btn_action.setOnClickListener(view -> onActionClicked());
		}
		final NewcomerGuideAdsManager box = NewcomerGuideAdsManager.INSTANCE;
		// The request returns a Cancelable, and dismissal cancels it so a pending ad load does not
		// outlive the dialog.
		Cancelable cancelable = box.requestNewcomerBenefitsNativeAd(findViewById(com.filter.camera.lite.R.id.native_container));
		setOnDismissListener(dialog -> cancelable.cancel());

		// The countdown starts when the dialog is shown, not when it is built, so the four seconds
		// count visible time.
		setOnShowListener(dialog -> onDialogShown());
		// Runs 4000 ms with 1000 ms ticks. The time left is divided by 1000 and floored, so 3999
		// ms left shows "(3s)".
		timer = new CountDownTimer(4000L, 1000L) {
			@Override
			public void onTick(long millisFinished) {
				TextView textView_new_cut = findViewById(com.filter.camera.lite.R.id.cut_down);
				if (textView_new_cut != null) {
					textView_new_cut.setText("(" + (millisFinished / 1000) + "s)");
				}
			}

			@Override
			public void onFinish() {
				if (!clicked) {
					StatEventsKt.logClick("新人福利弹窗", null, null, "倒计时结束", null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
				}
				// Confirms before dismissing, so the listener runs while the dialog still exists.
				onConfirmListener.invoke();
				dismiss();
			}
		};
	}

	/**
	 * Logs the refusal, marks clicked, dismisses, informs both managers and stops the countdown.
	 * onConfirmListener is never invoked on this path.
	 */
	private void onGiveUpClicked() {
		StatEventsKt.logClick("新人福利弹窗", null, null, "拒绝福利", null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
		clicked = true;
		DialogUtils.dismissSafely(this);
		NewcomerGuideAdsManager.INSTANCE.onGiveUp();
		ConfigManager.INSTANCE.onGiveUp(getContext());
		timer.cancel();
	}

	private void onActionClicked() {
		StatEventsKt.logClick("新人福利弹窗", null, null, "立即体验", null, null, null, null, null, null, null, null, null, null, null, null, null, 131062, null);
		clicked = true;
		// The timer is cancelled before confirming so onFinish cannot confirm a second time.
		timer.cancel();
		onConfirmListener.invoke();
		DialogUtils.dismissSafely(this);
	}

	private void onDialogShown() {
		StatEventsKt.logShow("新人福利弹窗", null, null, null, null, null, null, null, null, null, null, 2046, null);
		NewcomerGuideAdsManager.INSTANCE.onShown();
		NewcomerGuideAdsManager.INSTANCE.preloadHomeInterstitialAd();
		timer.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Disables ConfigManager each time the dialog starts; nothing in this class enables it
		// again.
		ConfigManager.INSTANCE.setEnabled(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the countdown when the dialog stops, so it cannot confirm and dismiss while
		// hidden.
		timer.cancel();
	}

	public final Function0<Unit> getOnConfirmListener() {
		return onConfirmListener;
	}

	/**
	 * 忽略返回键
	 */
	@Override
	public void onBackPressed() {
	}
}

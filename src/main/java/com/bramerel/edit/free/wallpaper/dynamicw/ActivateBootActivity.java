/*
 * A full-screen activity with transparent system bars that plays a hand-touch Lottie animation as
 * a hint and closes when its content area is tapped. onCreate sets the theme and layout and styles
 * the system bars. It then places the animation by platform level and two ActivityOwner flags,
 * tested in order so the raised-hint case wins over the left-aligned one.
 */
package com.bramerel.edit.free.wallpaper.dynamicw;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;

import sugar.RepeatingLottieView;

import kotlin.jvm.internal.Intrinsics;

import app.image.BitmapUtils;
import app.core.common.system.util.ActivityOwner;
import app.core.ui.util.StringDecoder;
import app.statusbar.main.StatusBarHelper;
import cn.selvorix.R;

public final class ActivateBootActivity extends Activity {

    @Override

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.ActivateBootActivity);
        setContentView(R.layout.activity_activate_boot);
        setupStatusBar();
        ((RelativeLayout) findViewById(R.id.rlContent)).setOnClickListener(v -> closeActivity(this, v));
        LottieAnimationView tvCenter = (RepeatingLottieView) findViewById(R.id.lottie_view);
        // Image layers of the animation are loaded from the asset folder named here.
        tvCenter.setImageAssetsFolder(StringDecoder.decode("AARQOA=="));
        tvCenter.setAnimation(R.raw.activate_boot_hand_touch);
        // In each branch the margins are only changed when the parent is a RelativeLayout. Example
        // for API levels below 23: a screen 1080 px wide at density 3 gives a left margin of 540 +
        // 120 = 660 px.
        if (Build.VERSION.SDK_INT < 23) {
            ViewGroup.LayoutParams params = ((RepeatingLottieView) findViewById(R.id.lottie_view)).getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = params instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) params : null;
            if (layoutParams != null) {
                layoutParams.bottomMargin = (int) BitmapUtils.dpToPx(this, 0.0F);
                layoutParams.leftMargin = (int) ((BitmapUtils.getScreenWidth(this) / 2) + BitmapUtils.dpToPx(this, 40.0f));
            }
        } else if (ActivityOwner.needsRaisedHint()) {
            ViewGroup.LayoutParams params = ((RepeatingLottieView) findViewById(R.id.lottie_view)).getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = params instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) params : null;
            if (layoutParams != null) {
                // Lifts the hint 360 dp above the bottom and sets it 20 dp right of the horizontal
                // center.
                layoutParams.bottomMargin = (int) BitmapUtils.dpToPx(this, 360.0F);
                layoutParams.leftMargin = (int) ((BitmapUtils.getScreenWidth(this) / 2) + BitmapUtils.dpToPx(this, 20.0f));
            }
        } else if (ActivityOwner.needsLeftAlignedHint()) {
            ViewGroup.LayoutParams params = ((RepeatingLottieView) findViewById(R.id.lottie_view)).getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = params instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) params : null;
            if (layoutParams != null) {
                layoutParams.bottomMargin = (int) BitmapUtils.dpToPx(this, 0.0F);
                // Measured from the left edge, not from the center as in the other branches.
                layoutParams.leftMargin = (int) BitmapUtils.dpToPx(this, 30.0f);
            }
        } else {
            ViewGroup.LayoutParams params = ((RepeatingLottieView) findViewById(R.id.lottie_view)).getLayoutParams();
            RelativeLayout.LayoutParams layoutParams = params instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams) params : null;
            if (layoutParams != null) {
                // Only the left margin is set here, so the bottom margin keeps its layout value.
                layoutParams.leftMargin = (int) ((BitmapUtils.getScreenWidth(this) / 2) + BitmapUtils.dpToPx(this, 20.0f));
            }
        }
    }

    /**
     * Makes both system bars transparent with light status bar icons, and calls init() only after
     * all the settings are made.
     */
    public final void setupStatusBar() {
        StatusBarHelper statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.statusBarColor(R.color.transparent);
        statusBarHelper.navigationBarColor(R.color.transparent);
        statusBarHelper.statusBarDarkFont(false);
        statusBarHelper.fitsSystemWindows(true);
        statusBarHelper.init();
    }

    /**
     * Static so the click lambda can call it. overridePendingTransition(0, 0) after finish()
     * removes the exit animation.
     */
    public static final void closeActivity(ActivateBootActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("FQJQJklR"));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}

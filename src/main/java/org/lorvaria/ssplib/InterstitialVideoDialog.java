/*
 * Plays an offer's video in a full-screen dialog, with the video view sized to fit the screen, a
 * ring progress indicator, mute and unmute icons and a close control. The constructor sizes the
 * window, and initDialog then builds and wires every view, including the InterstitialFullVideoView
 * that show() and getVideoProgressMills rely on. The listener should be set before show(), because
 * show() hands it to the video view. Dismissal also reports onAdClose from this field. Exactly one
 * volume icon is visible at a time: user taps swap the icons and tell the player, while player
 * callbacks only swap the icons.
 */
package org.lorvaria.ssplib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.lorvaria.ssplib.util.Util;

import static app.link.route.deeplink.StringDecoder.decode;

public final class InterstitialVideoDialog extends Dialog {
    public final Activity activity;
    public final SspAdOffer sspAdOffer;
    public InterstitialDialog.IDialogEventListener iDialogEventListener;
    public InterstitialFullVideoView interstitialFullVideoView = null;

    public InterstitialVideoDialog(int themeInt, Activity activity, SspAdOffer sspAdOffer) {
        super(activity, themeInt);
        this.activity = activity;
        this.sspAdOffer = sspAdOffer;

        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            attributes.width = -1;
        }
        if (attributes != null) {
            attributes.height = -1;
        }

        Window windowToUpdate = getWindow();
        if (windowToUpdate != null) {
            windowToUpdate.setAttributes(attributes);
        }
        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.layout_interstitial_video_view);
        // Called again before the size calculation below, which reads the static Util.widthPixels
        // and Util.heightPixels afterwards.
        Util.getDisplayMetrics(getContext());
        setCanceledOnTouchOutside(false);
        setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                InterstitialDialog.IDialogEventListener listener = iDialogEventListener;
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        ((FrameLayout) findViewById(R.id.interstitial_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dismiss();
            }
        });

        Util.getDisplayMetrics(getContext());
        int videoWidth = sspAdOffer.getVideoWidth();
        int videoHeight = sspAdOffer.getVideoHeight();
        int widthPixels = Util.widthPixels;
        int heightPixels = Util.heightPixels;

        // Fit the video inside the screen, keeping its aspect ratio
        if (videoWidth != 0 && videoHeight != 0) {
            if ((float) videoWidth / videoHeight > (float) widthPixels / heightPixels) {
                heightPixels = (int) ((float) widthPixels / videoWidth * videoHeight);
            } else {
                widthPixels = (int) ((float) heightPixels / videoHeight * videoWidth);
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthPixels, heightPixels);
        Object TAG = InterstitialFullVideoView.TAG;
        Context context = getContext();
        // The video view is created here, so it exists for the whole life of the dialog once
        // construction finishes.
        interstitialFullVideoView = new InterstitialFullVideoView(context, sspAdOffer, null, 0, 12, null);
        // These callbacks only change this dialog's icons and progress ring and never call back
        // into the player, so player-driven volume changes cannot loop.
        interstitialFullVideoView.setOnVideoPlayListener(new InterstitialFullVideoView.OnVideoPlayListener() {
            @Override
            public void onVolumeVoice(boolean voiced) {
                if (voiced) {
                    setVolumeVoiced();
                } else {
                    setVolumeMute();
                }
            }

            @Override
            public void onProgressMax(int maxProgress) {
                ((CircularRingView) findViewById(R.id.video_play_progress)).setMaxProgress(maxProgress);
            }

            @Override
            public void onProgressUpdate(int progress) {
                ((CircularRingView) findViewById(R.id.video_play_progress)).onProgressUpdate(progress, false);
            }

        });

        // The centred, aspect-fitted view leaves bars on the unused side inside main_video_view.
        params.gravity = Gravity.CENTER;
        ((FrameLayout) findViewById(R.id.main_video_view)).addView(interstitialFullVideoView, params);

        ((ImageView) findViewById(R.id.video_volume_voiced)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The voiced icon shows while sound is on, so tapping it switches both the icons
                // and the player to mute.
                setVolumeMute();
                interstitialFullVideoView.setVolumeMute();
            }
        });

        ((ImageView) findViewById(R.id.video_volume_mute)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The reverse of the voiced icon: tapping the mute icon turns sound back on in
                // both the icons and the player.
                setVolumeVoiced();
                interstitialFullVideoView.setVolumeVoiced();
            }
        });

        ((FrameLayout) findViewById(R.id.video_root_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Before the click is handed to the player, the offer's video macros are filled
                // with the current time in milliseconds, the device IP and a fixed value.
                sspAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), decode("UA=="));
                interstitialFullVideoView.dealClickEvent();
            }
        });
    }

    public final Activity getActivity() {
        return activity;
    }

    public final int getVideoProgressMills() {
        // This delegates to the player, which initDialog always creates during construction.
        return interstitialFullVideoView.getVideoDisplayProgressMills();
    }

    public final void setOnIEventListener(InterstitialDialog.IDialogEventListener iDialogEventListener) {
        this.iDialogEventListener = iDialogEventListener;
    }

    public final void setVolumeMute() {
        ImageView volumeVoiced = (ImageView) findViewById(R.id.video_volume_voiced);
        volumeVoiced.setVisibility(View.GONE);
        ImageView volumeMute = (ImageView) findViewById(R.id.video_volume_mute);
        volumeMute.setVisibility(View.VISIBLE);
    }


    public final void setVolumeVoiced() {
        ImageView volumeVoiced = (ImageView) findViewById(R.id.video_volume_voiced);
        volumeVoiced.setVisibility(View.VISIBLE);
        ImageView volumeMute = (ImageView) findViewById(R.id.video_volume_mute);
        volumeMute.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        // The dialog is shown first, so playback only starts once the window is visible.
        super.show();
        if (SspSdkKt.DEBUG) {
            Log.d(decode("MhlJGQQDK3g="), decode("W0pKPQIW"));
        }
        // The listener is handed over only at this point, so replacing it after show() reaches the
        // dismiss callback but not the player.
        interstitialFullVideoView.setOnIEventListener(iDialogEventListener);
        interstitialFullVideoView.startVideo();
    }


}

/*
 * A FrameLayout that plays an ad offer's video from the offer's main media URL, runs its own
 * control bar and reports playback milestones for the offer. startVideo sets the video path and
 * sizes the surface to the parent. It then starts playback according to the display type and
 * fetches a preview frame in the background. startPlay and pausePlay switch the controls and
 * manage two messages on a main-looper Handler: one redraws time, seek bar and quarter milestones
 * every second, and one polls until the video plays and then hides the placeholder image.
 * Completion, errors, clicks and window focus all go through the isComplete flag, which stops
 * later progress reports and turns a further start into a replay.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import org.lorvaria.ssplib.net.ParamHelper;
import org.lorvaria.ssplib.util.Util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.DefaultConstructorMarker;

import static app.link.route.deeplink.StringDecoder.decode;
import static org.lorvaria.ssplib.SspSdkKt.DEBUG;

public final class MediaView extends FrameLayout {
	
	public static final String TAG = decode("");
	/**
	 * Polling interval in milliseconds for MSG_CHECK_VIDEO_STATUS; startPlay schedules the first
	 * check this far ahead and each failed check reschedules itself by the same amount.
	 */
	public static final int CHECK_VIDEO_STATUS_MILLS = 500;
	public static final Companion Companion = new Companion(null);
	/**
	 * The two message codes are distinct so that each loop can be removed on its own, as pausePlay
	 * and onComplete do.
	 */
	public static final int MSG_UPDATE_PLAY_TIME = 0;
	public static final int MSG_CHECK_VIDEO_STATUS = 1;

	public final SspAdOffer mAdOffer;
	public DisplayType displayType;
	/**
	 * Each milestone flag starts true in the constructor and is set false once its quarter has
	 * fired; nothing shown sets them true again, so a replay does not repeat milestone callbacks.
	 */
	public boolean oneQuarter;
	public boolean half;
	public boolean threeQuarter;
	public INativeAdEventListener eventListener;
	public OnVideoListener videoListener;
	/**
	 * Assigned in onPrepared; until then it is null, and the volume methods only swap the icons.
	 */
	public MediaPlayer mediaPlayer;
	/**
	 * Set by onComplete and by the error listener; once true, tracking URLs are skipped and
	 * startPlay reports a replay instead of a first start.
	 */
	public boolean isComplete;
	// the play start is reported once for the impression; a second start while the video prepares is none
	public boolean isVideoStartPlayed;
	/**
	 * Bound to the main looper, so both message loops touch the views on the UI thread.
	 */
	public final Handler mHandler;
	public View mainView;

	/**
	 * Hides the placeholder image 200 ms later via the view's own queue; called from onPrepared
	 * (unless complete) and from the status check once the video is playing.
	 */
	private void delayImageGone () {
		postDelayed(new Runnable () {
			@Override
			public final void run () {
				ImageView imageView = findViewById(R.id.image_view);
				Intrinsics.checkNotNullExpressionValue(imageView, decode(""));
				imageView.setVisibility(View.GONE);
			}
		}, 200L);
	}

	private void setDisplayType (DisplayType displayType) {
		this.displayType = displayType;
	}

	/**
	 * Records the touch-up coordinates on the offer as strings; with a null event each of the four
	 * values becomes the text "null", since String.valueOf of a null Float gives that.
	 */
	private void upEventMacro (MotionEvent ev) {
		mAdOffer.setMacroTouchUpEvent(String.valueOf(ev != null ? Float.valueOf(ev.getX()) : null), 
									  String.valueOf(ev != null ? Float.valueOf(ev.getY()) : null), 
									  String.valueOf(ev != null ? Float.valueOf(ev.getRawX()) : null), 
									  String.valueOf(ev != null ? Float.valueOf(ev.getRawY()) : null));
	}

	/**
	 * Brings the placeholder image back; checkDisplayType and every gain of window focus call this
	 * before any play attempt.
	 */
	private void placeHolderImpress () {
		ImageView imageView = findViewById(R.id.image_view);
		Intrinsics.checkNotNullExpressionValue(imageView, decode(""));
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Inflates the player layout into this view and wires every control; the constructor calls it
	 * only after mHandler is assigned, because the listeners use the handler.
	 */
	private void initUI () {
		mainView = inflate(getContext(), R.layout.native_video_player_layout, this);
		ImageView videoPlay = findViewById(R.id.center_play_button);
		// The centre button toggles: it starts when stopped and pauses when playing.
		videoPlay.setOnClickListener(new OnClickListener () {
			@Override
			public final void onClick (View v) {
				VideoView videoView = findViewById(R.id.video_view);
				Intrinsics.checkNotNullExpressionValue(videoView, decode(""));
				if(!videoView.isPlaying()) {
					startPlay();
				} else {
					pausePlay();
				}
			}
		});
		// The control-bar play and pause buttons each act in one direction only and ignore a tap
		// in the wrong state.
		ImageView videoPlay2 = findViewById(R.id.controlbar_video_play_button);
		videoPlay2.setOnClickListener(new OnClickListener () {
			@Override
			public final void onClick (View v) {
				VideoView videoView = findViewById(R.id.video_view);
				Intrinsics.checkNotNullExpressionValue(videoView, decode(""));
				if(!videoView.isPlaying()) {
					startPlay();
				}
			}
		});
		ImageView videoPause = findViewById(R.id.controlbar_video_pause_button);
		videoPause.setOnClickListener(new OnClickListener () {
			@Override
			public final void onClick (View v) {
				VideoView videoView = findViewById(R.id.video_view);
				Intrinsics.checkNotNullExpressionValue(videoView, decode(""));
				if(videoView.isPlaying()) {
					pausePlay();
				}
			}
		});
		// The voiced icon is shown while sound is on, so tapping it mutes; the mute icon below
		// does the reverse.
		ImageView videoVoiced = findViewById(R.id.video_volume_voiced);
		videoVoiced.setOnClickListener(new OnClickListener () {
			@Override
			public final void onClick (View v) {
				setVolumeMute();
				OnVideoListener videoListener = getVideoListener();
				if (videoListener != null) {
					videoListener.onVideoMute();
				}
			}
		});
		ImageView videoMute = findViewById(R.id.video_volume_mute);
		videoMute.setOnClickListener(new OnClickListener () {
			@Override
			public final void onClick (View v) {
				setVolumeVoiced();
				OnVideoListener videoListener = getVideoListener();
				if (videoListener != null) {
					videoListener.onVideoUnMute();
				}
			}
		});
		FrameLayout videoMain = findViewById(R.id.video_main);
		// Returns false so the event is not consumed and the click listener on the same frame
		// still runs; the down and up coordinates are therefore stored on the offer before the
		// click is handled.
		videoMain.setOnTouchListener(new OnTouchListener () {
			@Override
			public boolean onTouch (View v, MotionEvent ev) {
				if (DEBUG) {
					Log.d(TAG, decode(""));
				}

				Integer action = ev != null ? ev.getAction() : null;
				if (action != null && action == MotionEvent.ACTION_DOWN) {
					if (DEBUG) {
						Log.d(decode(""), new StringBuilder().append(decode("")).append((int) ev.getRawX()).toString());
						Log.d(decode(""), new StringBuilder().append(decode("")).append((int) ev.getRawY()).toString());
					}
					downEventMacro(ev);
				} else if (action != null && action == MotionEvent.ACTION_UP) {
					if (DEBUG) {
						Log.d(decode(""), new StringBuilder().append(decode("")).append((int) ev.getRawX()).toString());
						Log.d(decode(""), new StringBuilder().append(decode("")).append((int) ev.getRawY()).toString());
					}
					upEventMacro(ev);
				}

				return false;
			}
		});
		FrameLayout videoMain2 = findViewById(R.id.video_main);
		// The click helper runs on every tap, but the video and ad listeners are told only when
		// setClicked returns true.
		videoMain2.setOnClickListener(new OnClickListener () {
			@Override
			public final void onClick (View v) {
				if (DEBUG) {
					Log.d(TAG, decode(""));
				}

				SspAdClickHelper clickHelper = SspAdClickHelper.INSTANCE;
				Context context = getContext();
				Intrinsics.checkNotNullExpressionValue(context, decode(""));
				clickHelper.onClick(context, mAdOffer);
				boolean hasClick = mAdOffer.setClicked();
				if (hasClick) {
					OnVideoListener videoListener = getVideoListener();
					if (videoListener != null) {
						videoListener.onVideoClick();
					}
					INativeAdEventListener eventListener = MediaView.this.eventListener;
					if (eventListener != null) {
						eventListener.onClick();
					}
				}
			}
		});
		VideoView videoView = findViewById(R.id.video_view);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener () {
			@Override
			public final void onCompletion (MediaPlayer mp) {
				if (DEBUG) {
					Log.d(TAG, decode(""));
				}

				onComplete();
			}
		});
		VideoView videoView2 = findViewById(R.id.video_view);
		// On each prepare the player is kept for volume control and sound is reset to on. The
		// end-time label and seek-bar maximum take the duration in milliseconds, so later
		// setProgress calls use the same unit.
		videoView2.setOnPreparedListener(new MediaPlayer.OnPreparedListener () {
			@Override
			public final void onPrepared (MediaPlayer it) {
				mediaPlayer = it;
				setVolumeVoiced();
				TextView videoEndTime = findViewById(R.id.video_endTime);
				Intrinsics.checkNotNullExpressionValue(videoEndTime, decode(""));
				VideoView videoView = findViewById(R.id.video_view);
				Intrinsics.checkNotNullExpressionValue(videoView, decode(""));
				// For example, a duration of 95000 ms is passed as 1 minute and 35 seconds to the
				// format.
				updateTimeFormat(videoEndTime, videoView.getDuration());
				SeekBar videoSeekBar = findViewById(R.id.video_seekBar);
				Intrinsics.checkNotNullExpressionValue(videoSeekBar, decode(""));
				VideoView videoView2 = findViewById(R.id.video_view);
				Intrinsics.checkNotNullExpressionValue(videoView2, decode(""));
				videoSeekBar.setMax(videoView2.getDuration());
				// After completion a new prepare leaves the placeholder visible.
				if (!isComplete) {
					delayImageGone();
				}

				if (DEBUG) {
					Log.d(TAG, decode(""));
				}
			}
		});
		VideoView videoView3 = findViewById(R.id.video_view);
		// Returning true marks the error as handled, so the VideoView does not go on to call the
		// completion listener; onComplete is called here instead.
		videoView3.setOnErrorListener(new MediaPlayer.OnErrorListener () {
			@Override
			public final boolean onError (MediaPlayer mp, int what, int extra) {
				if (DEBUG) {
					Log.d(TAG, decode(""));
				}

				// the video never finished: the end state without its play-complete report
				isComplete = true;
				onComplete();
				// The video will not start after an error, so the polling for the playing state is
				// stopped.
				if (mHandler.hasMessages(MSG_CHECK_VIDEO_STATUS)) {
					mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
				}

				return true;
			}
		});
	}

	/**
	 * Reads one frame from the same URL used for playback and puts it into the placeholder image.
	 * post returns to the UI thread to set the bitmap. Any exception is swallowed, and the
	 * placeholder then keeps whatever image it had.
	 */
	private void resetImpressType () {
		// the frame is fetched from the network: off the main thread
		SspThreadExecutor.SSP_THREAD_POOL_EXECUTOR.execute(() -> {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(mAdOffer.getAdMainImageUrl(), new HashMap());
				Bitmap frame = retriever.getFrameAtTime();
				ImageView imageView = findViewById(R.id.image_view);
				imageView.post(() -> imageView.setImageBitmap(frame));
			} catch (Exception ignored) {
			} finally {
				try { retriever.release(); } catch (java.io.IOException ignored) { }
			}
		});
	}

	private void downEventMacro (MotionEvent ev) {
		mAdOffer.setMacroTouchDownEvent(String.valueOf(ev != null ? Float.valueOf(ev.getX()) : null), 
											String.valueOf(ev != null ? Float.valueOf(ev.getY()) : null), 
											String.valueOf(ev != null ? Float.valueOf(ev.getRawX()) : null), 
											String.valueOf(ev != null ? Float.valueOf(ev.getRawY()) : null));
	}

	
	/**
	 * Reports play-complete only the first time, with the duration in whole seconds (30500 ms
	 * gives "30"). It then moves time and seek bar to the end, shows the play controls and stops
	 * the progress loop. isComplete is set last so the check above sees the earlier state; the
	 * status poll is not removed here.
	 */
	private void onComplete () {
		if(!isComplete) {
			mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), String.valueOf((((VideoView) findViewById(R.id.video_view)).getDuration()) / 1000));
			SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayComplete());
		}
		TextView videoCurrentTime = findViewById(R.id.video_currentTime);
		Intrinsics.checkNotNullExpressionValue(videoCurrentTime, decode(""));
		VideoView videoView = findViewById(R.id.video_view);
		Intrinsics.checkNotNullExpressionValue(videoView, decode(""));
		updateTimeFormat(videoCurrentTime, videoView.getDuration());
		SeekBar videoSeekBar = findViewById(R.id.video_seekBar);
		Intrinsics.checkNotNullExpressionValue(videoSeekBar, decode(""));
		VideoView videoView2 = findViewById(R.id.video_view);
		Intrinsics.checkNotNullExpressionValue(videoView2, decode(""));
		videoSeekBar.setProgress(videoView2.getDuration());
		ImageView centerPlayBtn = findViewById(R.id.center_play_button);
		Intrinsics.checkNotNullExpressionValue(centerPlayBtn, decode(""));
		centerPlayBtn.setAlpha(1.0F);
		ImageView playControlBarBtn = findViewById(R.id.controlbar_video_play_button);
		Intrinsics.checkNotNullExpressionValue(playControlBarBtn, decode(""));
		playControlBarBtn.setVisibility(View.VISIBLE);
		ImageView pauseControlBarBtn = findViewById(R.id.controlbar_video_pause_button);
		Intrinsics.checkNotNullExpressionValue(pauseControlBarBtn, decode(""));
		pauseControlBarBtn.setVisibility(View.GONE);
		OnVideoListener videoListener = this.videoListener;
		if (videoListener != null) {
			videoListener.onVideoComplete();
		}
		if (mHandler.hasMessages(MSG_UPDATE_PLAY_TIME)) {
			mHandler.removeMessages(MSG_UPDATE_PLAY_TIME);
		}
		isComplete = true;
	}

	/**
	 * Full volume on both channels; the icons change even when no player is prepared yet.
	 */
	private final void setVolumeVoiced () {
		MediaPlayer mediaPlayer = this.mediaPlayer;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(1.0F, 1.0F);
		}

		ImageView videoVolumeVoiced = findViewById(R.id.video_volume_voiced);
		Intrinsics.checkNotNullExpressionValue(videoVolumeVoiced, decode(""));
		videoVolumeVoiced.setVisibility(View.VISIBLE);
		ImageView videoVolumeMute = findViewById(R.id.video_volume_mute);
		Intrinsics.checkNotNullExpressionValue(videoVolumeMute, decode(""));
		videoVolumeMute.setVisibility(View.GONE);
	}

	private final void setVolumeMute () {
		MediaPlayer mediaPlayer = this.mediaPlayer;
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(0.0F, 0.0F);
		}

		ImageView videoVolumeMute = findViewById(R.id.video_volume_mute);
		Intrinsics.checkNotNullExpressionValue(videoVolumeMute, decode(""));
		videoVolumeMute.setVisibility(View.VISIBLE);
		ImageView videoVolumeVoiced = findViewById(R.id.video_volume_voiced);
		Intrinsics.checkNotNullExpressionValue(videoVolumeVoiced, decode(""));
		videoVolumeVoiced.setVisibility(View.GONE);
	}

	/**
	 * Public entry point. The surface is fixed to the parent's current width and height, and
	 * checkDisplayType runs before resetImpressType, so playback may begin before the preview
	 * frame arrives. A video view with no parent raises a NullPointerException.
	 */
	public final void startVideo (DisplayType displayType) {
		Intrinsics.checkNotNullParameter(displayType, decode(""));

		setDisplayType(displayType);

		VideoView videoView = findViewById(R.id.video_view);
		videoView.setVideoPath(mAdOffer.getAdMainImageUrl());
		Intrinsics.checkNotNullExpressionValue(findViewById(R.id.video_view), decode(""));
		Intrinsics.checkNotNullExpressionValue(findViewById(R.id.video_view), decode(""));
		ViewParent parent = findViewById(R.id.video_view).getParent();
		if (parent != null) {
			int width = ((ViewGroup)parent).getWidth();
			VideoView videoView2 = findViewById(R.id.video_view);
			videoView2.getHolder().setFixedSize(width, ((ViewGroup)parent).getHeight());
			checkDisplayType();
			resetImpressType();
		} else {
			throw new NullPointerException(decode(""));
		}
	}

	/**
	 * Puts the controls into the playing state: seek bar shown at 0, centre button transparent,
	 * pause button shown instead of play.
	 */
	private void restartResetViewStatus () {
		SeekBar videoSeekBar = findViewById(R.id.video_seekBar);
        Intrinsics.checkNotNullExpressionValue(videoSeekBar, decode(""));
        videoSeekBar.setVisibility(View.VISIBLE);
        SeekBar videoSeekBar2 = findViewById(R.id.video_seekBar);
        Intrinsics.checkNotNullExpressionValue(videoSeekBar2, decode(""));
        // The progress loop that startPlay sends right afterwards moves the bar back to the real
        // position.
        videoSeekBar2.setProgress(0);
        ImageView centerVideoPaly = findViewById(R.id.center_play_button);
        Intrinsics.checkNotNullExpressionValue(centerVideoPaly, decode(""));
        centerVideoPaly.setAlpha(0.0F);
        ImageView videoPause = findViewById(R.id.controlbar_video_play_button);
        Intrinsics.checkNotNullExpressionValue(videoPause, decode(""));
        videoPause.setVisibility(View.GONE);
        ImageView videoPause2 = findViewById(R.id.controlbar_video_pause_button);
        Intrinsics.checkNotNullExpressionValue(videoPause2, decode(""));
        videoPause2.setVisibility(View.VISIBLE);
	}

	/**
	 * Pauses, reports the pause tracking URL on every call (focus loss included), shows the play
	 * controls and stops both message loops.
	 */
	private void pausePlay () {
		VideoView videoView = findViewById(R.id.video_view);
		videoView.pause();
		OnVideoListener videoListener = this.videoListener;
		if (videoListener != null) {
			videoListener.onVideoPause();
		}

        SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPause());
		
		ImageView videoPlay = findViewById(R.id.center_play_button);
		Intrinsics.checkNotNullExpressionValue(videoPlay, decode(""));
		videoPlay.setAlpha(1.0F);
		ImageView videoPause = findViewById(R.id.controlbar_video_pause_button);
		Intrinsics.checkNotNullExpressionValue(videoPause, decode(""));
		videoPause.setVisibility(View.GONE);

		ImageView videoPlay2 = findViewById(R.id.controlbar_video_play_button);
		Intrinsics.checkNotNullExpressionValue(videoPlay2, decode(""));
		videoPlay2.setVisibility(View.VISIBLE);

		if (mHandler.hasMessages(MSG_UPDATE_PLAY_TIME)) {
			mHandler.removeMessages(MSG_UPDATE_PLAY_TIME);
		}
		mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
	}

	/**
	 * Ordering: schedule the status check, report a first start or a replay, reset the controls,
	 * start the video, restart the progress loop, then notify onVideoStart. Each message is
	 * removed before it is sent so that only one copy of each loop is ever queued.
	 */
	private void startPlay () {
		mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
		mHandler.sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);
		if (!isComplete) {
			// isVideoStartPlayed makes the start report fire once, even if startPlay is called
			// again before completion.
			if (!isVideoStartPlayed) {
				isVideoStartPlayed = true;
				mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), decode(""));
				SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayStart());
				mAdOffer.onVideoStart(decode(""));
			}
		} else {
			// A replay does not reset the milestone flags or isComplete, so no progress tracking
			// is sent again.
			OnVideoListener videoListener = this.videoListener;
			if (videoListener != null) {
				videoListener.onVideoReplay();
			}
		}
		restartResetViewStatus();
		VideoView videoView = findViewById(R.id.video_view);
		videoView.start();
		mHandler.removeMessages(MSG_UPDATE_PLAY_TIME);
		mHandler.sendEmptyMessage(MSG_UPDATE_PLAY_TIME);
		OnVideoListener videoListener = this.videoListener;
		if (videoListener != null) {
			videoListener.onVideoStart();
		}
	}

	/**
	 * Splits milliseconds into whole minutes (held in secondsLeft) and seconds: 125400 ms gives
	 * 125 s, so the arguments are 2 and 5. The locale is fixed, so the text does not depend on the
	 * device's locale.
	 */
	private final void updateTimeFormat (TextView tv, int time) {
		int totalSeconds = time / 1000;
		int secondsLeft = totalSeconds / 60;
		int remainderSecond = totalSeconds % 60;
		StringCompanionObject localeConstants = StringCompanionObject.INSTANCE;
        Locale locale = Locale.CHINA;
        Intrinsics.checkNotNullExpressionValue(locale, decode(""));
		Object[] args = new Object[]{secondsLeft, remainderSecond};
		int length = args.length;
        Object[] newArgs = Arrays.copyOf(args, length);
        String progressText = String.format(locale, decode(""), newArgs);
        Intrinsics.checkNotNullExpressionValue(progressText, decode(""));
        tv.setText(progressText);
	}

	/**
	 * Current playback position in milliseconds, straight from the VideoView.
	 */
	public final int getVideoDisplayProgressMills () {
		VideoView videoView = findViewById(R.id.video_view);
		Intrinsics.checkNotNullExpressionValue(videoView, decode(""));
        return videoView.getCurrentPosition();
	}

	public final OnVideoListener getVideoListener () {
		return videoListener;
	}

	public final void setAdEventListener (INativeAdEventListener eventListener) {
		this.eventListener = eventListener;
	}

	public final void setVideoListener (OnVideoListener videoListener) {
		this.videoListener = videoListener;
	}

	@Override
	protected void onDetachedFromWindow () {
		super.onDetachedFromWindow();
		// the status checks and progress updates end with the view
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onWindowFocusChanged (boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		if (DEBUG) {
			Log.d(TAG, new StringBuilder().append(decode("")).append(hasWindowFocus).toString());
		}

		if (hasWindowFocus) {
			placeHolderImpress();
			if (!isComplete) {
				VideoView videoView = findViewById(R.id.video_view);
				Intrinsics.checkNotNullExpressionValue(videoView, decode(""));
				if (!videoView.isPlaying()) {
					startPlay();

					if (DEBUG) {
						Log.d(TAG, decode(""));
					}
				}
			}
		} else {
			VideoView videoView2 = findViewById(R.id.video_view);
			Intrinsics.checkNotNullExpressionValue(videoView2, decode(""));
			if (videoView2.isPlaying()) {
				pausePlay();
			}
			if (DEBUG) {
				Log.d(TAG, decode(""));
			}
		}
	}

	/**
	 * AUTO_DISPLAY starts at once. WIFI_AUTO_DISPLAY starts only when the network status string
	 * equals the fixed value. Any other type leaves the placeholder shown until a tap or a focus
	 * change starts playback.
	 */
	private void checkDisplayType () {
		placeHolderImpress();

		switch(displayType) {
		case AUTO_DISPLAY:
			startPlay();
			break;
		case WIFI_AUTO_DISPLAY:
			boolean equals = Intrinsics.areEqual(ParamHelper.getNetStatus(getContext()), decode(""));
			if(equals) {
				startPlay();
			}
			break;
		}
	}

	/**
	 * Holds no state; the static field is built through the marker constructor.
	 */
	public static final class Companion {
		public Companion () {
		}

		public Companion (DefaultConstructorMarker marker) {
		}

	}

	public MediaView (Context context, SspAdOffer mAdOffer) {
		// Mask 12 is 4 plus 8, so attrs becomes null and defStyleAttr becomes 0.
		this(context, mAdOffer, null, 0, 12, null);
	}

	public MediaView (Context context, SspAdOffer mAdOffer, AttributeSet attrs) {
		// Mask 8 keeps the given attrs and sets defStyleAttr to 0.
		this(context, mAdOffer, attrs, 0, 8, null);
	}

	// Bit 4 of the mask drops attrs, bit 8 drops defStyleAttr.
	public MediaView (Context context, SspAdOffer mAdOffer, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
		this(context, mAdOffer, (mask & 4) != 0 ? null : attrs, (mask & 8) != 0 ? 0 : defStyleAttr);
	}

	/**
	 * All fields, the handler included, are set before initUI wires the listeners. Display type
	 * defaults to WIFI_AUTO_DISPLAY and all three milestone flags start true.
	 */
	public MediaView (Context context, SspAdOffer mAdOffer, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		Intrinsics.checkNotNullParameter(context, decode(""));
		Intrinsics.checkNotNullParameter(mAdOffer, decode(""));

		this.mAdOffer = mAdOffer;

		this.displayType = DisplayType.WIFI_AUTO_DISPLAY;

		this.oneQuarter = true;
		this.half = true;
		this.threeQuarter = true;
		this.mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback () {
			@Override
			public final boolean handleMessage (Message message) {
				switch(message.what) {
				case MSG_UPDATE_PLAY_TIME: {
					VideoView videoView = findViewById(R.id.video_view);
					Intrinsics.checkNotNullExpressionValue(videoView, decode(""));
					int currentPosition = videoView.getCurrentPosition();
					TextView videoCurrentTime = findViewById(R.id.video_currentTime);
					Intrinsics.checkNotNullExpressionValue(videoCurrentTime, decode(""));
					updateTimeFormat(videoCurrentTime, currentPosition);
					VideoView videoView2 = findViewById(R.id.video_view);
					Intrinsics.checkNotNullExpressionValue(videoView2, decode(""));
					// Fraction played; 7600 of 30000 ms gives about 0.253, the first quarter. With
					// a duration that is not positive the result is NaN, infinite or not above
					// zero, so no range matches.
					double process = currentPosition / (double)videoView2.getDuration();
					SeekBar videoSeekBar = findViewById(R.id.video_seekBar);
					Intrinsics.checkNotNullExpressionValue(videoSeekBar, decode(""));
					videoSeekBar.setProgress(currentPosition);
					// At most one milestone fires per tick, in this order. A range crossed between
					// two ticks is not reported later: with a 3000 ms video, the ticks at 1000 and
					// 2000 fire the first quarter and the half, and the tick at 3000 gives 1.0,
					// which fits no range.
					if(process >= 0.25D && process < 0.5D && oneQuarter) {
						OnVideoListener videoListener = getVideoListener();
						if (videoListener != null) {
							videoListener.onVideoOneQuarter();
						}

						// The video listener hears every milestone, but the tracking URL is sent
						// only while the video is not complete.
						if (!isComplete) {
							mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), String.valueOf(currentPosition / 1000));
							SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayOneQuarter());
						}
						
						oneQuarter = false;
					} else if(process >= 0.5D && process < 0.75D && half) {
						OnVideoListener videoListener = getVideoListener();
						if (videoListener != null) {
							videoListener.onVideoMiddle();
						}

						if (!isComplete) {
							mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), String.valueOf(currentPosition / 1000));
							SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayHalf());
						}
						
						half = false;
					} else if(process >= 0.75D && process < 1.0D && threeQuarter) {
						OnVideoListener videoListener = getVideoListener();
						if (videoListener != null) {
							videoListener.onVideoThreeQuarter();
						}

						if (!isComplete) {
							mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), String.valueOf(currentPosition / 1000));
							SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayThreeQuarter());
						}
						
						threeQuarter = false;
					}

					Intrinsics.checkNotNullExpressionValue(message, decode(""));
					// Reschedules itself every second; the loop ends only through removal in
					// pausePlay, onComplete or onDetachedFromWindow.
					message.getTarget().sendEmptyMessageDelayed(MSG_UPDATE_PLAY_TIME, 1000L);
					break;
				}
				// Polls every 500 ms until the video reports playing, then hides the placeholder
				// and stops rescheduling.
				case MSG_CHECK_VIDEO_STATUS: {
					VideoView videoView = findViewById(R.id.video_view);
					Intrinsics.checkNotNullExpressionValue(videoView, decode(""));
					if (videoView.isPlaying()) {
						delayImageGone();
					} else {
						Intrinsics.checkNotNullExpressionValue(message, decode(""));
						message.getTarget().sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);
					}

					if (DEBUG) {
						Log.d(TAG, decode(""));
					}
					break;
				}
				}
				return false;
			}
	    });

		initUI();
	}
}

/*
 * Plays an interstitial ad's video inside a frame layout and reports its playback to the ad
 * offer's tracking URLs and to registered listeners. startVideo sets the path, shows a placeholder
 * image, loads a video frame into it on a background thread and calls startPlay. Window focus
 * changes and the center button then start and pause playback through startPlay and pausePlay. One
 * handler runs two message loops over the view's state: a once-per-second progress tick that fires
 * the quarter, half and three-quarter reports, and a 500 ms check that hides the placeholder once
 * the video is playing. The isComplete flag, set on completion or error, gates the quartile and
 * completion reports and turns a later start into a replay.
 */
package org.lorvaria.ssplib;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.lorvaria.ssplib.util.Util;

import app.link.route.deeplink.StringDecoder;

public final class InterstitialFullVideoView extends FrameLayout {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Interval between checks of whether the video has begun playing; startPlay schedules the
     * first check this long after it starts the video.
     */
    public static final int CHECK_VIDEO_STATUS_MILLS = 500;
    public static final int MSG_CHECK_VIDEO_STATUS = 1;
    /**
     * What of the progress tick; the handler reschedules the tick with the literal 0, which is
     * this same value.
     */
    public static final int UPDATE_PLAY_TIME = 0;

    /**
     * 每一次曝光，只会回调一次
     */
    public boolean oneQuarter = true;
    public boolean half = true;
    public boolean threeQuarter = true;

    public InterstitialDialog.IDialogEventListener iDialogEventListener;

    /**
     * Set by onComplete and by the error listener. While it is true, the quartile and completion
     * reports are skipped and startPlay treats the next start as a replay. Nothing in this class
     * sets it back to false.
     */
    public boolean isComplete;
    // the play start is reported once for the impression; a resume after a pause is no new start
    public boolean isVideoStartPlayed;

    public View mainView;

    public OnVideoListener videoListener;
    public OnVideoPlayListener onVideoProgressVolumeListener;

    /**
     * Held from onPrepared so the volume setters can reach the player; until then it is null and
     * setVolumeMute and setVolumeVoiced do nothing.
     */
    public MediaPlayer mediaPlayer;

    public final SspAdOffer mAdOffer;


    /**
     * Built with the constructing thread's Looper, so both message loops run on that thread and
     * may touch the views. Returning false from the callback lets the Handler's own handleMessage
     * run afterwards.
     */
    public final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_PLAY_TIME:
                    int duration = ((VideoView) findViewById(R.id.video_view)).getCurrentPosition();
                    // Fraction played is position over duration, both in milliseconds. For
                    // example, 6000 of 20000 ms gives 0.3, which falls in the one-quarter range
                    // and stores 6 as the seconds played.
                    double stayTime = (duration / (double) ((VideoView) findViewById(R.id.video_view)).getDuration());
                    //更新进度条
                    if (onVideoProgressVolumeListener != null) {
                        onVideoProgressVolumeListener.onProgressUpdate(duration);
                    }
                    // Each tick takes at most one branch, and each branch clears its own flag, so
                    // within this class each milestone fires at most once. The ranges do not
                    // overlap, so a tick that jumps from below 0.25 straight past 0.5 sends the
                    // half report but never the one-quarter one.
                    if (stayTime >= 0.25 && stayTime < 0.5 && oneQuarter) {
                        // The macro values (time now, local IP, whole seconds played) are stored
                        // on the offer ahead of the tracking call below.
                        mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), String.valueOf(duration / 1000));
                        if (videoListener != null) {
                            videoListener.onVideoOneQuarter();
                        }

                        if (!isComplete) {
                            //只要没有完成曝光，就回调影响媒体的进度。
                            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayOneQuarter());
                        }

                        oneQuarter = false;
                    } else if (stayTime >= 0.5 && stayTime < 0.75 && half) { //二分之一
                        if (videoListener != null) {
                            videoListener.onVideoMiddle();
                        }
                        mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), String.valueOf(duration / 1000));

                        if (!isComplete) {
                            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayHalf());
                        }
                        half = false;
                    } else if (stayTime >= 0.75 && stayTime < 1 && threeQuarter) { //四分之三
                        mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), String.valueOf(duration / 1000));
                        if (videoListener != null) {
                            videoListener.onVideoThreeQuarter();
                        }

                        if (!isComplete) {
                            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayThreeQuarter());
                        }
                        threeQuarter = false;
                    }
                    if (SspSdkKt.DEBUG) {
                        Log.d(TAG, StringDecoder.decode("") + stayTime);
                    }
                    // Reschedules itself every second until pausePlay, onComplete or detaching
                    // from the window removes the pending message.
                    msg.getTarget().sendEmptyMessageDelayed(0, 1000);
                    break;
                case MSG_CHECK_VIDEO_STATUS: {
                    //检查视频状态，隐藏
                    if (((VideoView) findViewById(R.id.video_view)).isPlaying()) {
                        // Playback has begun, so the status loop is not rescheduled and the
                        // placeholder is hidden 200 ms later.
                        delayImageGone();
                    } else { //没有完成播放
                        msg.getTarget().sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);
                    }

                    if (SspSdkKt.DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
                break;
                default:
                    break;
            }
            return false;
        }
    });

    private void delayImageGone() {

        // Hides the placeholder 200 ms after the call, running on the UI thread through the view's
        // own message queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageView placeHolderImageView = findViewById(R.id.image_view);
                placeHolderImageView.setVisibility(View.GONE);
            }
        }, 200);
    }

    //按广告位 id 查找配置的延迟时间
    private long getCloudDelayImpressTrackTime() {
        // Reads a configuration string of entries joined by one separator; each entry pairs a
        // placement id with a delay, split again by a second separator.
        String impressTimeWithId = SspProp.INSTANCE.getGetMediaViewStartPlayImpressTimeWithId();
        if (TextUtils.equals(impressTimeWithId, StringDecoder.decode(""))) {
            return 0L;
        }
        for (String item : impressTimeWithId.split(Pattern.quote(StringDecoder.decode("")), -1)) {
            // The first entry that starts with this offer's placement id wins, but only if it
            // splits into exactly two parts. Because this is prefix matching, an id that is a
            // prefix of a longer id can match the longer id's entry.
            if (item.startsWith(mAdOffer.getAdPlacementId())) {
                String[] parts = item.split(Pattern.quote(StringDecoder.decode("")), -1);
                if (parts.length == 2) {
                    // A non-numeric delay makes parseLong throw NumberFormatException to the
                    // caller.
                    return Long.parseLong(parts[1]);
                }
            }
        }
        // No matching entry, or none with exactly two parts, means no delay.
        return 0L;
    }

    public void startVideo() {

        ((VideoView) findViewById(R.id.video_view)).setVideoPath(mAdOffer.getAdMainImageUrl());

        placeHolderImpress();

        // The surface is fixed to the parent's current size; before the parent is laid out, both
        // values are 0.
        ViewParent parent = findViewById(R.id.video_view).getParent();
        ViewGroup viewGroup = (ViewGroup) parent;
        ((VideoView) findViewById(R.id.video_view)).getHolder().setFixedSize(viewGroup.getWidth(), viewGroup.getHeight());

        // Loads a frame of the video into the placeholder while playback starts.
        resetImpressType();

        startPlay();
    }

    private void placeHolderImpress() {
        ImageView placeHolderImageView = findViewById(R.id.image_view);
        placeHolderImageView.setVisibility(View.VISIBLE);
    }

    private void resetImpressType() {
        // the frame is fetched from the network: off the main thread
        SspThreadExecutor.SSP_THREAD_POOL_EXECUTOR.execute(() -> {
            // The bitmap goes back through post because the ImageView may only be changed on the
            // UI thread. Any failure leaves the placeholder image as it was.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                HashMap<String, String> headers = new HashMap<>();
                mmr.setDataSource(mAdOffer.getAdMainImageUrl(), headers);
                Bitmap bitmap = mmr.getFrameAtTime();
                //这里设置成第一帧图片
                post(() -> ((ImageView) findViewById(R.id.image_view)).setImageBitmap(bitmap));
            } catch (Exception e) {

            } finally {
                try { mmr.release(); } catch (java.io.IOException ignored) { }//释放资源
            }
        });
    }

    public InterstitialFullVideoView(Context context, SspAdOffer sspAdOffer) {
        this(context, sspAdOffer, null, 0);
    }

    // Default-argument form: bit 4 of the mask leaves out the attributes, bit 8 the style.
    public InterstitialFullVideoView(Context context, SspAdOffer sspAdOffer, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, sspAdOffer, (mask & 4) != 0 ? null : attrs, (mask & 8) != 0 ? 0 : defStyleAttr);
    }

    public InterstitialFullVideoView(Context context, SspAdOffer sspAdOffer, AttributeSet attrs) {
        this(context, sspAdOffer, attrs, 0);
    }


    /**
     * All other constructors delegate here. initUI inflates the layout and installs the listeners,
     * so the view is ready for startVideo once constructed.
     */
    public InterstitialFullVideoView(Context context, SspAdOffer nativeAdVideoOffer, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mAdOffer = nativeAdVideoOffer;


        initUI();
    }


    private void initUI() {
        // Inflates into this view itself, so the returned mainView is this layout and the ids
        // below are found among its children.
        mainView = inflate(getContext(), R.layout.interstitial_video_player_layout, this);

        ((ImageView) findViewById(R.id.center_play_button)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The center button toggles: a stopped or completed video starts through startPlay
                // (as a replay if complete), and a playing one pauses.
                if (!((VideoView) findViewById(R.id.video_view)).isPlaying()) {
                    startPlay();
                } else {
                    pausePlay();
                }
            }
        });

        ((FrameLayout) findViewById(R.id.video_main)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }

                // The action is boxed so that a null event gives a null action and neither branch
                // runs.
                Integer action = event != null ? event.getAction() : null;
                if (action != null && action == MotionEvent.ACTION_DOWN) {
                    //按下的位置 down
                    if (SspSdkKt.DEBUG) {
                        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (int) event.getRawX());
                        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (int) event.getRawY());
                    }
                    downEventMacro(event);
                } else if (action != null && action == MotionEvent.ACTION_UP) {
                    //抬起的位置 up
                    if (SspSdkKt.DEBUG) {
                        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (int) event.getRawX());
                        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + (int) event.getRawY());
                    }
                    upEventMacro(event);
                }
                // Returning false leaves the touch unconsumed, so other handlers of the same
                // gesture still receive it.
                return false;
            }
        });

        ((VideoView) findViewById(R.id.video_view)).setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                onComplete();

                // Without this, the status loop would keep polling isPlaying after the video has
                // ended.
                if (mHandler.hasMessages(MSG_CHECK_VIDEO_STATUS)) {
                    mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
                }
            }
        });

        ((VideoView) findViewById(R.id.video_view)).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The prepared player is kept for the volume setters. Playback starts voiced, and
                // the listener learns the sound state and the total length in milliseconds.
                mediaPlayer = mp;
                setVolumeVoiced();
                if (onVideoProgressVolumeListener != null) {
                    onVideoProgressVolumeListener.onVolumeVoice(true);
                }
                if (onVideoProgressVolumeListener != null) {
                    onVideoProgressVolumeListener.onProgressMax(((VideoView) findViewById(R.id.video_view)).getDuration());
                }

                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }

                // After completion, the placeholder stays visible.
                if (!isComplete) {
                    delayImageGone();
                }
            }
        });

        ((VideoView) findViewById(R.id.video_view)).setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }


                // the video never finished: the end state without its play-complete report
                isComplete = true;
                onComplete();
                mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                return true;
            }
        });
    }


    private void downEventMacro(MotionEvent event) {
        // Stores the view-local and screen coordinates of the press on the offer; a null event
        // would store the text null for each.
        mAdOffer.setMacroTouchDownEvent(String.valueOf(event != null ? event.getX() : null),
                String.valueOf(event != null ? event.getY() : null),
                String.valueOf(event != null ? event.getRawX() : null),
                String.valueOf(event != null ? event.getRawY() : null));
    }

    private void upEventMacro(MotionEvent event) {

        mAdOffer.setMacroTouchUpEvent(String.valueOf(event != null ? event.getX() : null),
                String.valueOf(event != null ? event.getY() : null),
                String.valueOf(event != null ? event.getRawX() : null),
                String.valueOf(event != null ? event.getRawY() : null));
    }


    /**
     * The click helper always runs; the video and dialog listeners hear of the click only when
     * setClicked returns true.
     */
    public void dealClickEvent() {
        SspAdClickHelper.INSTANCE.onClick(getContext(), mAdOffer);
        if ((mAdOffer.setClicked())) {
            if (videoListener != null) {
                videoListener.onVideoClick();
            }
            if (iDialogEventListener != null) {
                iDialogEventListener.onAdClick();
            }
        }
    }


    private void pausePlay() {
        ((VideoView) findViewById(R.id.video_view)).pause();
        if (videoListener != null) {
            videoListener.onVideoPause();
        }

        // Each pause sends the pause report, whether or not the video has completed.
        SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPause());

        ((ImageView) findViewById(R.id.center_play_button)).setAlpha(1f);

        // Stopping both loops keeps the progress tick and status check from running while paused;
        // startPlay restarts them.
        if (mHandler.hasMessages(UPDATE_PLAY_TIME)) {
            mHandler.removeMessages(UPDATE_PLAY_TIME);
        }
        mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
    }

    /**
     * Shows the placeholder again over the finished video and moves the progress bar to the full
     * duration.
     */
    private void onComplete() {
        ImageView placeHolderImageView = findViewById(R.id.image_view);
        placeHolderImageView.setVisibility(View.VISIBLE);

        // Only the first end sends the complete report, with the full duration in whole seconds.
        if (!isComplete) {
            mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), String.valueOf(((VideoView) findViewById(R.id.video_view)).getDuration() / 1000));
            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayComplete());
        }

        if (onVideoProgressVolumeListener != null) {
            onVideoProgressVolumeListener.onProgressUpdate(((VideoView) findViewById(R.id.video_view)).getDuration());
        }

        ((ImageView) findViewById(R.id.center_play_button)).setAlpha(1f);
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }

        if (mHandler.hasMessages(UPDATE_PLAY_TIME)) {
            mHandler.removeMessages(UPDATE_PLAY_TIME);
        }

        // Set last so the check above sees the state from before this call.
        isComplete = true;
    }

    /**
     * Starts or resumes playback. The status check and the progress tick are each removed before
     * being posted, so repeated starts never run two copies of either loop.
     */
    private void startPlay() {
        //模拟是否播放,下一帧是否播放
        mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);

        // There are three cases. After completion, only the replay callback runs. On the first
        // start of the impression, the start report and the offer's onVideoStart run. A resume
        // after a pause reports nothing here.
        if (isComplete) {
            if (videoListener != null) {
                videoListener.onVideoReplay();
            }

        } else if (!isVideoStartPlayed) {
            isVideoStartPlayed = true;
            mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()), Util.getIp(), StringDecoder.decode(""));
            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer, mAdOffer.getUrlVTPlayStart());
            mAdOffer.onVideoStart(StringDecoder.decode(""));
        }

        restartResetViewStatus();
        ((VideoView) findViewById(R.id.video_view)).start();
        mHandler.removeMessages(UPDATE_PLAY_TIME);
        // The first tick runs at once, then every second.
        mHandler.sendEmptyMessage(UPDATE_PLAY_TIME);


        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    /**
     * Hides the center button while playing; pausePlay and onComplete make it visible again.
     */
    private void restartResetViewStatus() {
        //重新设置进度条为0
        if (onVideoProgressVolumeListener != null) {
            onVideoProgressVolumeListener.onProgressUpdate(0);
        }

        ((ImageView) findViewById(R.id.center_play_button)).setAlpha(0f);
    }

    public void setVolumeMute() {
        if (null != mediaPlayer) {
            mediaPlayer.setVolume(0.0F, 0.0F);
        }
    }

    public void setVolumeVoiced() {
        if (null != mediaPlayer) {
            mediaPlayer.setVolume(1.0F, 1.0F);
        }
    }

    /**
     * Current playback position in milliseconds, read straight from the VideoView.
     */
    public int getVideoDisplayProgressMills() {
        return ((VideoView) findViewById(R.id.video_view)).getCurrentPosition();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // the status checks and progress updates end with the view
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (SspSdkKt.DEBUG) {
            Log.d(TAG, StringDecoder.decode("") + hasWindowFocus);
        }
        // When focus is gained, the placeholder is shown until the status check sees playback, and
        // an unfinished, stopped video is started or resumed. When focus is lost, a playing video
        // is paused, which sends the pause report.
        if (hasWindowFocus) {
            placeHolderImpress();
            if (!isComplete) {
                if (!((VideoView) findViewById(R.id.video_view)).isPlaying()) {
                    // play, or play on after a pause: the start is reported once
                    startPlay();
                    if (SspSdkKt.DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
            }
        } else {
            if (((VideoView) findViewById(R.id.video_view)).isPlaying()) {
                pausePlay();
            }

            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        }
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoProgressVolumeListener) {
        this.onVideoProgressVolumeListener = onVideoProgressVolumeListener;
    }

    /**
     * Receives positions and lengths in milliseconds as read from the VideoView; onVolumeVoice
     * gets true when the prepared player is set to full volume.
     */
    public interface OnVideoPlayListener {
        //视频播放进度
        void onProgressUpdate(int playedTime);

        //视频总时长
        void onProgressMax(int videoLength);

        //声音开关状态
        void onVolumeVoice(boolean voice);
    }


    /**
     * The dialog listener only hears of clicks, through dealClickEvent.
     */
    public void setOnIEventListener(InterstitialDialog.IDialogEventListener listener) {
        this.iDialogEventListener = listener;
    }
}

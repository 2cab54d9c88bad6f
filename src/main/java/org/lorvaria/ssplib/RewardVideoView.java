/*
 * Plays a reward ad's video inside this frame, keeps a poster image over it until playback is
 * confirmed, drives a circular progress ring and reports playback milestones and clicks to ad
 * tracking and two listeners. initData must run before startVideo, because the click handler,
 * sizing, video path and every tracking call read mAdOffer. startVideo sets the path, extracts a
 * poster frame off the main thread and calls startPlay, which starts two handler loops: a 500 ms
 * status poll that hides the poster once the VideoView plays, and a one-second progress tick that
 * fires quarter tracking. Window focus pauses and resumes playback, and completion shows the
 * poster and reports the end.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.util.HashMap;

import org.lorvaria.ssplib.util.Util;

import app.link.route.deeplink.StringDecoder;

public final class RewardVideoView extends FrameLayout {
    /**
     * Delay in milliseconds between status polls; the poll keeps rescheduling itself at this
     * interval until the VideoView reports it is playing.
     */
    public static final int CHECK_VIDEO_STATUS_MILLS = 500;
    public static final String TAG = StringDecoder.decode("");

    public static final Companion Companion = new Companion();

    /**
     * Assigned in onPrepared, so before preparation the volume methods only swap the icon
     * visibility.
     */
    public MediaPlayer mediaPlayer;    // 播放视频控制器
    public SspAdOffer mAdOffer;
    /**
     * Gates for the videoListener quarter callbacks; each is cleared when its band fires and no
     * method here sets it back to true, so a replay does not repeat those callbacks.
     */
    public boolean oneQuarter = true, half = true, threeQuarter = true;   // 1/4, 1/2, 3/4
    public IRewardVideoListener mRewardVideoListener;
    public OnVideoListener videoListener;
    public View mainView;
    public boolean isComplete;
    /**
     * Once-only guards for the quarter tracking reports, so each tracking URL is hit at most once
     * for this view instance.
     */
    public boolean video25ProgressPlayed, video50ProgressPlayed, video75ProgressPlayed;
    /**
     * The 100 guard covers the complete report, isVideoStartPlayed the start report and
     * videoPausePlayed the pause report, so only the first pause is reported; isVideoPrepared is
     * set in onPrepared but not read here.
     */
    public boolean video100ProgressPlayed, isVideoStartPlayed, isVideoPrepared, videoPausePlayed;

    /**
     * Handler(Callback) binds to the looper of the thread that builds the view, so both message
     * loops and their findViewById calls run on that thread.
     */
    public final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_VIDEO_STATUS:
                    VideoView video = findViewById(R.id.video_view);
                    // Poll until playback has really begun, then hide the poster after a short
                    // delay; once playing, the poll stops rescheduling itself.
                    if (video.isPlaying()) {
                        delayImageGone();
                    } else {
                        msg.getTarget().sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);
                    }
                    if (SspSdkKt.DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                    break;
                case UPDATE_PLAY_TIME:
                    VideoView videoView = findViewById(R.id.video_view);
                    int progress = videoView.getCurrentPosition();
                    VideoView videoTv = findViewById(R.id.video_view);
                    // Fraction of the video played, both values in milliseconds: 7500 of 30000
                    // gives 0.25 and enters the first band with currentPosition 7. Before
                    // preparation VideoView reports a duration of -1, so the fraction is not
                    // positive and no band matches.
                    double percent = (double) progress / videoTv.getDuration();
                    // Whole seconds, used as the position value in the tracking macros.
                    int currentPosition = progress / 1000;
                    updateProgress(progress);
                    // The bands are half-open, so a tick fires at most one milestone; with
                    // one-second ticks a 2000 ms video is sampled at 0 and 0.5 only, so the first
                    // band never matches for it.
                    if (percent >= 0.25 && percent < 0.5 && oneQuarter) {
                        if (videoListener != null) {
                            videoListener.onVideoOneQuarter();
                        }
                        if (!video25ProgressPlayed) {
                            video25ProgressPlayed = true;
                            // Macros are filled right before each tracking call so the report
                            // carries this tick's time, IP and second.
                            mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()),
                                    Util.getIp(), String.valueOf(currentPosition));
                            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer,
                                    mAdOffer.getUrlVTPlayOneQuarter());
                        }
                        oneQuarter = false;
                    } else if (percent >= 0.5 && percent < 0.75 && half) {
                        if (videoListener != null) {
                            videoListener.onVideoMiddle();
                        }
                        if (!video50ProgressPlayed) {
                            video50ProgressPlayed = true;
                            mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()),
                                    Util.getIp(), String.valueOf(currentPosition));
                            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer,
                                    mAdOffer.getUrlVTPlayHalf());
                        }
                        half = false;
                    } else if (percent >= 0.75 && percent < 1 && threeQuarter) {
                        if (videoListener != null) {
                            videoListener.onVideoThreeQuarter();
                        }
                        if (!video75ProgressPlayed) {
                            video75ProgressPlayed = true;
                            mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()),
                                    Util.getIp(), String.valueOf(currentPosition));
                            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer,
                                    mAdOffer.getUrlVTPlayThreeQuarter());
                        }
                        threeQuarter = false;
                    }

                    if (SspSdkKt.DEBUG) {
                        String msgLog = StringDecoder.decode("") + percent;
                        Log.d(TAG, msgLog);
                    }

                    // The tick reschedules itself every second until pause, completion, error or
                    // detach removes it.
                    msg.getTarget().sendEmptyMessageDelayed(UPDATE_PLAY_TIME, 1000);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    /**
     * 视频播放状态
     */
    public static final int MSG_CHECK_VIDEO_STATUS = 1;

    /**
     * 更新播放时间
     */
    public static final int UPDATE_PLAY_TIME = 0;

    /**
     * The shorter constructors delegate to the three-argument one, so initUI runs once per
     * instance whichever is used.
     */
    public RewardVideoView(Context context) {
        this(context, null, 0);
    }

    public RewardVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        // Inflating with this view as root attaches the layout's children to this frame, which is
        // why every later findViewById resolves within it.
        mainView = LayoutInflater.from(getContext()).inflate(R.layout.reward_video_view, this);
        ImageView centeredPlayButton = findViewById(R.id.center_play_button);
        // The centre play button is hidden here and no method in this class shows it again.
        centeredPlayButton.setVisibility(GONE);
        FrameLayout videoMain = findViewById(R.id.video_main);
        // Touches only record coordinates into the offer; returning false leaves the event
        // unconsumed, so later handlers such as click listeners still receive it.
        videoMain.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                Integer action = motionEvent == null ? null : motionEvent.getAction();
                if (action != null && action == MotionEvent.ACTION_DOWN) {
                    if (SspSdkKt.DEBUG) {
                        String motionXLog = new StringBuilder(StringDecoder.decode("") + (int) motionEvent.getRawX())
                                .toString();
                        Log.d(StringDecoder.decode(""), motionXLog);
                        String motionYLog = StringDecoder.decode("") + (int) motionEvent.getRawY();
                        Log.d(StringDecoder.decode(""), motionYLog);
                    }
                    // Down and up coordinates are stored separately in the offer so both ends of a
                    // gesture are available as macros.
                    downEventMacro(motionEvent);
                } else if (action != null && action == MotionEvent.ACTION_UP) {
                    if (SspSdkKt.DEBUG) {
                        String motionXLog = new StringBuilder(StringDecoder.decode(""))
                                .append((int) motionEvent.getRawX()).toString();
                        Log.d(StringDecoder.decode(""), motionXLog);
                        String motionYLog = StringDecoder.decode("") + (int) motionEvent.getRawY();
                        Log.d(StringDecoder.decode(""), motionYLog);
                    }
                    upEventMacro(motionEvent);
                }
                return false;
            }
        });


        VideoView videoView = findViewById(R.id.video_view);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                // onComplete shows the poster and reports the end; the pending status poll is
                // cancelled after it because a finished video will never report playing.
                onComplete();
                if (mHandler.hasMessages(MSG_CHECK_VIDEO_STATUS)) {
                    mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so the mute and unmute icons can change the real volume later.
                mediaPlayer = mp;
                // Every preparation resets the volume to full, so a mute chosen before a
                // re-prepare does not carry over.
                setVolumeVoiced();
                VideoView video = findViewById(R.id.video_view);
                // The ring's maximum is the duration in milliseconds, so the millisecond positions
                // passed to updateProgress map onto it directly.
                initProgress(video.getDuration());
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                isVideoPrepared = true;
                // After completion the poster stays shown, so a late preparation must not hide it.
                if (!isComplete) {
                    delayImageGone();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (SspSdkKt.DEBUG) {
                    Log.d(TAG, StringDecoder.decode(""));
                }
                // the video never finished: its poster stays, with no play-complete report and no reward
                findViewById(R.id.image_view).setVisibility(View.VISIBLE);
                mHandler.removeMessages(UPDATE_PLAY_TIME);
                mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
                // Returning true marks the error as handled, so VideoView neither shows its own
                // error dialog nor calls the completion listener.
                return true;
            }
        });
        // The voiced and mute icons are shown one at a time; tapping the visible one switches to
        // the other state.
        ImageView videoVoiced = findViewById(R.id.video_volume_voiced);
        videoVoiced.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVolumeMute();
            }
        });

        ImageView videoMute = findViewById(R.id.video_volume_mute);
        videoMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVolumeVoiced();
            }
        });
    }


    /**
     * Must be called before startVideo; it stores the offer that the click handler, sizing, path
     * and tracking read.
     */
    public void initData(SspAdOffer adOffer) {
        mAdOffer = adOffer;
        FrameLayout videoView = findViewById(R.id.video_root_view);
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the video counts as an ad click only when the placement's setting
                // allows it; otherwise the tap does nothing here.
                if (SspProp.INSTANCE.isRewardClickTrackWithVideo(mAdOffer.getAdPlacementId())) {
                    dealClickEvent();
                }
            }
        });
        initVideoSize();
    }

    /**
     * Called from onPrepared, when the duration is known.
     */
    private void initProgress(int duration) {
        CircularRingView circularRingView = findViewById(R.id.video_play_progress);
        circularRingView.setMaxProgress(duration);
    }

    public void setOnVideoPlayListener(IRewardVideoListener videoStatusListener) {
        mRewardVideoListener = videoStatusListener;
    }

    /**
     * Opens the click action first, then marks the offer clicked, then notifies videoListener and
     * the reward listener in that order.
     */
    private void dealClickEvent() {
        SspAdClickHelper.INSTANCE.onClick(getContext(), mAdOffer);
        mAdOffer.setClicked();
        if (videoListener != null) {
            videoListener.onVideoClick();
        }

        if (mRewardVideoListener != null) {
            mRewardVideoListener.onAdVideoClicked();
        }
    }

    public interface IRewardVideoListener {
        void onAdVideoClicked();

        void onAdVideoReady();

        void onVideoComplete();
    }

    /**
     * Zeroes the ring before every start, so a replay draws progress from the beginning.
     */
    private void restartResetViewStatus() {
        updateProgress(0);
    }

    private void updateProgress(int progress) {
        CircularRingView circularRingView = findViewById(R.id.video_play_progress);
        circularRingView.onProgressUpdate(progress, true);
    }

    /**
     * Shows the poster, sends the complete report once, fills the ring, stops the progress tick
     * and notifies both listeners.
     */
    private void onComplete() {
        ImageView imageView = findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        if (!video100ProgressPlayed) {
            video100ProgressPlayed = true;
            mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()),
                    Util.getIp(), String.valueOf(((VideoView) findViewById(R.id.video_view)).getDuration() / 1000));
            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer,
                    mAdOffer.getUrlVTPlayComplete());
        }
        VideoView videoView = findViewById(R.id.video_view);
        updateProgress(videoView.getDuration());
        if (videoListener != null) {
            videoListener.onVideoComplete();
        }
        if (mHandler.hasMessages(UPDATE_PLAY_TIME)) {
            mHandler.removeMessages(UPDATE_PLAY_TIME);
        }

        if (mRewardVideoListener != null) {
            mRewardVideoListener.onVideoComplete();
        }
        // Set last; later startPlay and focus handling read it to report a replay instead of a
        // start and to skip auto-resume.
        isComplete = true;
    }

    /**
     * Any exception, including one from a player in the wrong state, is swallowed, so the icons
     * may be left unchanged on failure.
     */
    private void setVolumeVoiced() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(1.0f, 1.0f);	//系统声音（左，右）
            }

            ImageView videoVolumeVoiced = findViewById(R.id.video_volume_voiced);
            videoVolumeVoiced.setVisibility(View.VISIBLE);
            ImageView videoVolumeMute = findViewById(R.id.video_volume_mute);
            videoVolumeMute.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private void setVolumeMute() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0.f, 0.f);	//系统声音（左，右）静音
            }

            ImageView videoVolumeVoiced = findViewById(R.id.video_volume_voiced);
            videoVolumeVoiced.setVisibility(View.GONE);
            ImageView videoVolumeMute = findViewById(R.id.video_volume_mute);
            videoVolumeMute.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Posted through the view rather than mHandler, so clearing mHandler on detach does not cancel
     * this 200 ms hide.
     */
    private void delayImageGone() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = findViewById(R.id.image_view);
                imageView.setVisibility(GONE);
            }
        }, 200);
    }

    /**
     * Fits the video inside the screen keeping its aspect ratio: a 1280x720 video on a 1080x1920
     * screen has ratio 1.78 > 0.5625, so width stays 1080 and height becomes 1080/1280*720 = 607.
     * A zero width or height leaves the frame at full screen.
     */
    private void initVideoSize() {
        Context context = getContext();
        Util.getDisplayMetrics(context);

        int videoWidth = mAdOffer.getVideoWidth();
        int videoHeight = mAdOffer.getVideoHeight();
        int screenWidth = Util.widthPixels;
        int screenHeight = Util.heightPixels;

        int width = screenWidth;
        int height = screenHeight;
        if (!(videoWidth == 0 || videoHeight == 0)) {
            if (((float) videoWidth) / videoHeight > ((float) screenWidth) / screenHeight) {
                height = (int) ((screenWidth / (float) videoWidth) * videoHeight);
            } else {
                width = (int) ((screenHeight / (float) videoHeight) * videoWidth);
            }
        }
        // RelativeLayout params with CENTER_IN_PARENT, so the frame is centred only when its
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        FrameLayout videoLayout = findViewById(R.id.video_main);
        videoLayout.setLayoutParams(layoutParams);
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
            String logSuffix = StringDecoder.decode("") + hasWindowFocus;
            Log.d(TAG, logSuffix);
        }
        if (hasWindowFocus) {
            //画面显示，继续播放视频
            placeHolderImpress();
            // Regaining focus resumes only an unfinished video that is not already playing; the
            // poster is shown again until the status poll hides it.
            if (!isComplete) {
                VideoView video = findViewById(R.id.video_view);
                if (!video.isPlaying()) {
                    startPlay();
                    if (SspSdkKt.DEBUG) {
                        Log.d(TAG, StringDecoder.decode(""));
                    }
                }
            }
        } else {
            //画面隐藏，暂停视频
            VideoView video = findViewById(R.id.video_view);
            // Losing focus pauses only if playing, so the pause report and listener are not
            // triggered for an idle video.
            if (video.isPlaying()) {
                pausePlay();
            }
            if (SspSdkKt.DEBUG) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        }
    }

    public void startVideo() {
        VideoView videoView = findViewById(R.id.video_view);
        // The video source is taken from the offer's main image URL field.
        videoView.setVideoPath(mAdOffer.getAdMainImageUrl());
        placeHolderImpress();

        VideoView videoView1 = ((VideoView) findViewById(R.id.video_view));
        ViewParent parent = videoView1.getParent();
        ViewGroup viewGroup = (ViewGroup) parent;
        // The surface is fixed to the parent's size at the moment of the call, so it depends on
        // layout having already happened.
        int width = viewGroup.getWidth();
        int height = viewGroup.getHeight();
        videoView1 = ((VideoView) findViewById(R.id.video_view));
        videoView1.getHolder().setFixedSize(width, height);
        // Poster frame extraction starts before playback and finishes asynchronously.
        resetImpressType();
        startPlay();
    }


    private void placeHolderImpress() {
        ImageView imageView = findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the status poll, reports start or replay, zeroes the ring, starts the video and
     * restarts the progress tick; removing messages before sending keeps only one of each loop
     * pending.
     */
    private void startPlay() {
        mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_VIDEO_STATUS, CHECK_VIDEO_STATUS_MILLS);
        // After completion a start counts as a replay for videoListener only; no tracking is sent
        // for it.
        if (isComplete) {
            if (videoListener != null) {
                videoListener.onVideoReplay();
            }
        } else {
            // !isComplete也有可能是暂停了
            setVideoStartTrack();
        }
        restartResetViewStatus();
        VideoView videoView = findViewById(R.id.video_view);
        videoView.start();
        mHandler.removeMessages(UPDATE_PLAY_TIME);
        // Sent with no delay, so the first progress tick runs right after start.
        mHandler.sendEmptyMessage(UPDATE_PLAY_TIME);
        if (videoListener != null) {
            videoListener.onVideoStart();
        }
    }

    /**
     * The start report and the offer's onVideoStart run once per view, even if playback resumes
     * many times.
     */
    private void setVideoStartTrack() {
        if (!isVideoStartPlayed) {
            isVideoStartPlayed = true;
            mAdOffer.setMacroVideo(String.valueOf(System.currentTimeMillis()),
                    Util.getIp(), StringDecoder.decode(""));
            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer,
                    mAdOffer.getUrlVTPlayStart());
            mAdOffer.onVideoStart(StringDecoder.decode(""));
        }
    }

    /**
     * Pauses the video, notifies videoListener every time, reports only the first pause, and stops
     * both handler loops so nothing ticks while paused.
     */
    private void pausePlay() {
        //去停止视频播放
        VideoView videoView = findViewById(R.id.video_view);
        videoView.pause();
        if (videoListener != null) {
            videoListener.onVideoPause();
        }
        if (!videoPausePlayed) {
            videoPausePlayed = true;
            SspAdTrack.INSTANCE.doTrackVideoPlayProgress(mAdOffer,
                    mAdOffer.getUrlVTPause());
        }

        if (mHandler.hasMessages(UPDATE_PLAY_TIME)) {
            mHandler.removeMessages(UPDATE_PLAY_TIME);
        }
        mHandler.removeMessages(MSG_CHECK_VIDEO_STATUS);
    }

    /**
     * Current playback position in milliseconds, as reported by the VideoView.
     */
    public int getVideoDisplayProgressMills() {
        VideoView videoView = findViewById(R.id.video_view);
        return videoView.getCurrentPosition();
    }

    /**
     * onAdVideoReady is sent only after a frame is extracted; if extraction throws, the poster
     * stays empty and the listener is never told the video is ready.
     */
    private void resetImpressType() {
        // the frame is fetched from the network: off the main thread
        SspThreadExecutor.SSP_THREAD_POOL_EXECUTOR.execute(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The same URL used for playback is read here with an empty header map.
                retriever.setDataSource(mAdOffer.getAdMainImageUrl(), new HashMap<String, String>());
                // getFrameAtTime with no argument returns a representative frame chosen by the
                // retriever.
                Bitmap bitmap = retriever.getFrameAtTime();
                // The bitmap is handed back to the UI thread because views may only be changed
                // there.
                post(() -> {
                    ImageView imageView = findViewById(R.id.image_view);
                    imageView.setImageBitmap(bitmap);
                    if (mRewardVideoListener != null) {
                        mRewardVideoListener.onAdVideoReady();
                    }
                });
            } catch (Exception e) {
            } finally {
                // Released in finally so the retriever is freed whether extraction succeeds or
                // fails.
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }
        });
    }

    /**
     * With a null event String.valueOf yields the text null for each coordinate; X and Y are
     * relative to the touched view, raw values to the screen.
     */
    private void downEventMacro(MotionEvent motionEvent) {
        mAdOffer.setMacroTouchDownEvent(String.valueOf(motionEvent == null ? null : motionEvent.getX()),
                String.valueOf(motionEvent == null ? null : motionEvent.getY()),
                String.valueOf(motionEvent == null ? null : motionEvent.getRawX()),
                String.valueOf(motionEvent == null ? null : motionEvent.getRawY()));
    }

    private void upEventMacro(MotionEvent motionEvent) {
        mAdOffer.setMacroTouchUpEvent(String.valueOf(motionEvent == null ? null : motionEvent.getX()),
                String.valueOf(motionEvent == null ? null : motionEvent.getY()),
                String.valueOf(motionEvent == null ? null : motionEvent.getRawX()),
                String.valueOf(motionEvent == null ? null : motionEvent.getRawY()));
    }


    /**
     * Empty holder exposed through the static Companion field; it has no members of its own.
     */
    public static final class Companion {
        public Companion() {
        }
    }
}

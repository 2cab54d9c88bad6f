package com.bramerel.edit.free.community.mp4trim;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.File;

import app.core.ui.util.display.ScreenUtils;
import app.link.route.deeplink.StringDecoder;
import app.util.ToastUtil;
import com.google.android.exoplayer2.util.Util;
import selvorix.AppConfig;
import cn.selvorix.R;

public final class StoryCropVideoView extends FrameLayout {

    public String filePath = "";
    public SimpleExoPlayer player;
    public final long maxDurationMs;
    public long durationMs = -1;
    public boolean sizeReady;
    public int videoWidth;
    public int videoHeight;
    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = true;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        public final boolean isDebug() {
            return StoryCropVideoView.DEBUG;
        }
    }


    public StoryCropVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxDurationMs = AppConfig.INSTANCE.getMaxTrimSeconds() * 1000L;
        LayoutInflater.from(context).inflate(R.layout.layout_story_crop, this);
        ((CropVideoTrimmerView) findViewById(R.id.trimmer_view)).setOnTrimmerListener(new CropVideoTrimmerView.OnTrimmerListener() {
            @Override
            public void onPlayingChanged(boolean showPauseIcon) {
                setPauseIconVisible(showPauseIcon);
            }
        });
        ((FrameLayout) findViewById(R.id.video_view)).setOnClickListener(view -> onPauseIconClick(this, view));
    }

    public StoryCropVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final boolean isTrimmerVisible() {
        CropVideoTrimmerView cropVideoTrimmerView = (CropVideoTrimmerView) findViewById(R.id.trimmer_view);
        return cropVideoTrimmerView.getVisibility() == View.VISIBLE;
    }

    public final void releasePlayer() {
        SimpleExoPlayer simpleExoPlayer = player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.clearVideoTextureView((TextureView) findViewById(R.id.mZoomVideoView));
        }
        SimpleExoPlayer simpleExoPlayer2 = player;
        if (simpleExoPlayer2 != null) {
            simpleExoPlayer2.release();
        }
        player = null;
        if (isTrimmerVisible()) {
            ((CropVideoTrimmerView) findViewById(R.id.trimmer_view)).release();
        }
    }

    public final void resizeVideoView() {
        if (videoWidth == 0 && videoHeight == 0) {
            return;
        }
        float ratio = (this.videoWidth * 1.0f) / videoHeight;
        int width = ((FrameLayout) findViewById(R.id.video_view)).getWidth();
        int height = ((FrameLayout) findViewById(R.id.video_view)).getHeight();
        if (width <= 0) {
            width = ScreenUtils.getScreenWidth(getContext());
            height = width;
        }
        // Fit the video inside the container while keeping its aspect ratio
        int fittedHeight = (int) (width / ratio);
        if (fittedHeight > height) {
            width = (int) (height * ratio);
        } else {
            height = fittedHeight;
        }
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode("") + ratio);
            Log.d(TAG, StringDecoder.decode("") + width);
        }
        ViewGroup.LayoutParams layoutParams = ((TextureView) findViewById(R.id.mZoomVideoView)).getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ((TextureView) findViewById(R.id.mZoomVideoView)).setLayoutParams(layoutParams);
    }

    public final void preparePlayer(@NonNull String path) {
        SimpleExoPlayer newPlayer = new SimpleExoPlayer.Builder(getContext()).build();
        player = newPlayer;
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), getContext().getPackageName()));
        Uri videoUri = Uri.fromFile(new File(path));
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(videoUri);

        newPlayer.prepare(mediaSource);
        newPlayer.setPlayWhenReady(true);
        newPlayer.setVideoTextureView((TextureView) findViewById(R.id.mZoomVideoView));
        newPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                VideoListener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                // Only the first reported size sets up the view and the trimmer
                if (sizeReady) {
                    if (StoryCropVideoView.Companion.isDebug()) {
                        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }
                    return;
                }
                sizeReady = true;
                videoWidth = width;
                videoHeight = height;
                resizeVideoView();
                durationMs = newPlayer.getDuration();
                long limitMs = Math.min(maxDurationMs, durationMs);
                if (StoryCropVideoView.Companion.isDebug()) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + videoWidth + StringDecoder.decode("") + videoHeight);
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + limitMs);
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + durationMs);
                }
                ((CropVideoTrimmerView) findViewById(R.id.trimmer_view)).setDurationLimits(limitMs, maxDurationMs);
                ((CropVideoTrimmerView) findViewById(R.id.trimmer_view)).initialize(newPlayer, path, durationMs);
            }
        });
        newPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Player.EventListener.super.onPlayerError(error);
                if (StoryCropVideoView.Companion.isDebug()) {
                    Log.d(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                    error.printStackTrace();
                }
                if (getContext() instanceof Activity) {
                    ToastUtil.show(getContext(), R.string.trim_video_not_support);
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public final long getDurationMs() {
        return this.durationMs;
    }

    public final long getEndTimeMs() {
        return ((CropVideoTrimmerView) findViewById(R.id.trimmer_view)).getEndTime();
    }

    public final long getStartTimeMs() {
        return ((CropVideoTrimmerView) findViewById(R.id.trimmer_view)).getStartTime();
    }

    public final int getVideoHeight() {
        return this.videoHeight;
    }

    public final int getVideoWidth() {
        return this.videoWidth;
    }

    public final void pausePlayback() {
        SimpleExoPlayer simpleExoPlayer = player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
        setPauseIconVisible$default(this, false, 1, null);
        if (isTrimmerVisible()) {
            ((CropVideoTrimmerView) findViewById(R.id.trimmer_view)).pausePlayback();
        }
    }

    public final void setPauseIconVisible(boolean visible) {
        ImageView pauseIcon = (ImageView) findViewById(R.id.iv_pause);
        pauseIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Default-argument form: bit 0 of the mask means "visible" was omitted and defaults to true
    public static void setPauseIconVisible$default(StoryCropVideoView view, boolean visible, int mask, Object defaultsMarker) {
        if ((mask & 1) != 0) {
            visible = true;
        }
        view.setPauseIconVisible(visible);
    }

    public final void startPlayback() {
        SimpleExoPlayer simpleExoPlayer = player;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
        setPauseIconVisible(false);
        if (isTrimmerVisible()) {
            ((CropVideoTrimmerView) findViewById(R.id.trimmer_view)).resumePlayer();
        }
    }

    public final void setFilePath(@NonNull String path) {
        if (DEBUG) {
            Log.d(TAG, StringDecoder.decode("") + path);
        }
        this.filePath = path;
        preparePlayer(path);
    }

    public static final void onPauseIconClick(StoryCropVideoView cropVideoView, View view) {
        ImageView pauseIcon = (ImageView) cropVideoView.findViewById(R.id.iv_pause);
        if (pauseIcon.getVisibility() == View.VISIBLE) {
            cropVideoView.startPlayback();
        } else {
            cropVideoView.pausePlayback();
        }
    }

}

/*
 * Previews a photo with its chosen music. onCreate reads the MusicRecord, a source tag and a
 * HAS_SAVE flag from the intent and wires the buttons. It loads the photo when its local file
 * exists; otherwise it shows an error, prepares the music source in the background and finishes.
 * preparePlayer sets up a looping MediaPlayer that starts when prepared and again on each resume,
 * pauses on pause and is released on destroy. The loaded bitmap is center-cropped and bound to the
 * other button, and a result for request code 2 either opens the main screen or passes result 3
 * back.
 */
package com.music;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bolts.Task;

import cn.selvorix.R;

import java.io.File;

import sugar.HintOverlayView;
import sugar.RepeatingLottieView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.paging.BaseActivity;
import app.stats.events.StatEventsKt;
import app.music.BitmapUtils;
import app.music.MusicRecord;
import app.music.MusicResourceLoader;
import app.cache6.BitmapLoader;
import app.core.common.support.util.ApiClient2;
import app.feature.menu.drawer.LaunchHelper;
import app.util.toast.ToastUtils;

/**
 * 照片配乐效果预览
 */
public final class MusicPhotoPreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the HAS_SAVE extra with false as default; it only decides whether the save view is
     * visible.
     */
    public boolean hasSave;

    public MusicRecord record;
    public ImageView backButton;
    public RepeatingLottieView otherButton;
    public View previewButton;
    /**
     * May be null; it is passed as the second argument of every event and page view on this page.
     */
    public String formSource;

    /**
     * Null until preparePlayer runs and set back to null when preparation fails, which is why
     * every use checks it first.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatEventsKt.sendEvent("music_preview_page",formSource, "back", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // All three buttons log their action and finish; any other id does nothing, since there is
        // no default branch.
        switch (v.getId()) {
            case R.id.a9a: {
                StatEventsKt.sendEvent("music_preview_page",formSource, "preview", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
                finish();
                break;
            }
            case R.id.a95: {
                StatEventsKt.sendEvent("music_preview_page",formSource, "other", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
                finish();
                break;
            }
            case R.id.zm: {
                StatEventsKt.sendEvent("music_preview_page",formSource, "back", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131064, null);
                finish();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.record = getIntent().getParcelableExtra("MUSIC_RECORD");
        this.formSource = getIntent().getStringExtra("form_source");
        this.hasSave = (getIntent() != null ? getIntent().getBooleanExtra("HAS_SAVE",false):false);
        this.backButton = findViewById(R.id.zm);
        this.otherButton = findViewById(R.id.a95);

        this.previewButton = findViewById(R.id.a9a);

        final ImageView backButton0 = this.backButton;
        if (backButton0 != null) {
            backButton0.setOnClickListener(this);
        }

        final View previewButton0 = this.previewButton;
        if (previewButton0 != null) {
            previewButton0.setOnClickListener(this);
        }

        final RepeatingLottieView otherButton0 = this.otherButton;
        if (otherButton0 != null) {
            otherButton0.setOnClickListener(this);
        }

        final MusicRecord currentRecord = this.record;
        // A null record or path becomes an empty string, so File never gets null, and the isEmpty
        // check then sends that case to the error branch.
        String path = currentRecord != null ? currentRecord.getLocalPath() : null;
        if (path == null) {
            path = "";
        }

        final File file = new File(path);
        if (!TextUtils.isEmpty(path) && file.exists()) {
            this.loadBitmap(path);
        } else {
            // finish only schedules the close, so the rest of onCreate still runs, including
            // preparePlayer and the page view.
            this.showErrorAndFinish();
        }
        
        TextView tvSave = findViewById(com.filter.camera.lite.R.id.tv_save);
        if (tvSave != null){
            // INVISIBLE rather than GONE keeps the save view's space in the layout when saving is
            // not offered.
            tvSave.setVisibility(hasSave ? View.VISIBLE : View.INVISIBLE);
            tvSave.setOnClickListener(v -> onSaveClicked(this, v));
        }

        // Runs after the photo check, so the player is prepared by the time the first onResume
        // starts it.
        this.preparePlayer();
        StatEventsKt.sendPageView("music_preview_page",formSource, null, null, null, null, null, null, null, null, null, 2044, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 goes to handleSaveResult; every other result goes to the base class.
        if (requestCode == 2){
            handleSaveResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        // areEqual turns a null player into false, so pause is only called on a player that
        // reports it is playing.
        if (Intrinsics.areEqual((mediaPlayer == null) ? null:mediaPlayer.isPlaying(), true) != false) {
            final MediaPlayer playingPlayer = this.mediaPlayer;
            if (playingPlayer != null) {
                playingPlayer.pause();
            }
        }

        final MediaPlayer releasedPlayer = this.mediaPlayer;
        if (releasedPlayer != null) {
            // The field still points at the released player afterwards, but the activity is being
            // destroyed, so no lifecycle method uses it again.
            releasedPlayer.release();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (Intrinsics.areEqual((mediaPlayer == null) ? null:mediaPlayer.isPlaying(), true) != false) {
            final MediaPlayer playingPlayer = this.mediaPlayer;
            if (playingPlayer != null) {
                playingPlayer.pause();
            }

        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        final MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            // Also resumes playback paused by onPause; a failed preparation left the field null,
            // so nothing is started then.
            player.start();
        }
    }

    /**
     * -1 is RESULT_OK and opens the main activity class with the given flags; 3 is passed on to
     * this screen's caller before finishing; other codes are ignored.
     */
    public final void handleSaveResult(int resultCode, Intent data) {
        switch(resultCode) {
            case -1:
                final Intent intent = new Intent(this, LaunchHelper.INSTANCE.getMainActivityClass());
                intent.setFlags(67239936);
                startActivity(intent);
                break;
            case 3:
                setResult(3);
                finish();
                break;
        }
    }

    public final void loadBitmap(final String path) {
        // The callback gets the decoded bitmap and goes through onBitmapLoaded, which crops it and
        // binds it to the other button.
        BitmapLoader.load(this, path, bitmap -> onBitmapLoaded(this, bitmap));
    }

    public final void preparePlayer() {
        try {
            final MediaPlayer newPlayer = new MediaPlayer();
            this.mediaPlayer = newPlayer;
            if (newPlayer != null) {
                // Playback begins only once the player reports it is prepared.
                newPlayer.setOnPreparedListener((MediaPlayer.OnPreparedListener)(new  MediaPlayer.OnPreparedListener() {
                    public final void onPrepared(MediaPlayer it) {
                        startPlayback(it);
                    }
                }));
            }

            final MusicRecord currentRecord = this.record;
            // For raw records the music path holds a resource id as decimal text; if it does not
            // parse, the exception reaches the catch below, which releases the player.
            if (Intrinsics.areEqual((currentRecord == null) ? null:currentRecord.isRawResource(), true)) {
                final MusicRecord rawRecord = this.record;
                if (rawRecord != null) {
                    final int rawResourceId = Integer.parseInt(rawRecord.getMusicPath());
                    final Resources resources = this.getResources();
                    final AssetFileDescriptor descriptor = resources.openRawResourceFd(rawResourceId);

                    final MediaPlayer rawPlayer = this.mediaPlayer;
                    if (rawPlayer != null) {
                        rawPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                    }

                    // Closed right after setDataSource has taken the descriptor's file, offset and
                    // length.
                    descriptor.close();
                }
            } else {
                String musicPath = null;
                final MusicRecord fileRecord = this.record;
                if (fileRecord != null){
                    musicPath = fileRecord.getMusicPath();
                }

                // When the file is missing no data source is set, so prepare throws and the catch
                // releases the player.
                if (musicPath != null && musicPath.length() != 0 && new File(musicPath).exists()) {
                    final MediaPlayer filePlayer = this.mediaPlayer;
                    if (filePlayer != null) {
                        filePlayer.setDataSource(musicPath);
                    }
                }
            }

            final MediaPlayer loopingPlayer = this.mediaPlayer;
            if (loopingPlayer != null) {
                loopingPlayer.setLooping(true);
            }

            final MediaPlayer preparingPlayer = this.mediaPlayer;
            if (preparingPlayer != null) {
                // prepare is synchronous and runs on the calling thread, here the main thread
                // during onCreate.
                preparingPlayer.prepare();
            }

        } catch (Exception ignored) {
            // Any failure leaves the field null and releases the half-built player, so playback is
            // silently skipped instead of the screen failing.
            final MediaPlayer failedPlayer = this.mediaPlayer;
            this.mediaPlayer = null;
            if (failedPlayer != null) {
                failedPlayer.release();
            }
        }
    }

    public final void showErrorAndFinish() {
        ToastUtils.show(this, this.getString(R.string.qz), 1);
        final MusicRecord currentRecord = this.record;
        // Uses the record's music source, not its music path; an empty value skips the background
        // preparation.
        String path = currentRecord != null ? currentRecord.getMusicSource() : null;
        if (path == null) {
            path = "";
        }

        if (path.length() != 0) {
            final String musicPath = path;
            // The background task is not awaited; finish runs right away.
            Task.callInBackground(() -> prepareMusicFile(musicPath));
        }

        finish();
    }

    /**
     * Binds only when the record has a non-blank cover URL and a non-blank music path; otherwise
     * the other button is left as it is.
     */
    public final void showCover( MusicRecord record, Bitmap resultBitmap) {
        if (record != null) {
            String coverUrl = record.coverUrl;
            if (coverUrl != null && !StringsKt.isBlank(coverUrl)) {
                String musicPath = record.getMusicPath();
                if (musicPath != null && !StringsKt.isBlank(musicPath)) {
                    ApiClient2.bind(otherButton, record, resultBitmap);
                }
            }
        }

    }

    /**
     * Returns Unit so it can serve as the Callable result for Task.callInBackground.
     */
    public static final Unit prepareMusicFile(final String path) {
        MusicResourceLoader.INSTANCE.prepare(path);
        return Unit.INSTANCE;
    }

    /**
     * Crops using the activity's current record, which may be null, and passes the same record on
     * to showCover.
     */
    public static final void onBitmapLoaded(MusicPhotoPreviewActivity activity, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        final Bitmap resultBitmap = BitmapUtils.INSTANCE.centerCrop(bitmap, activity.record);
        activity.showCover(activity.record, resultBitmap);
    }

    public static final void startPlayback(MediaPlayer it) {
        it.start();
    }

    public static final void onSaveClicked(final MusicPhotoPreviewActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Logged under "music_edit_page" with no source, unlike the other events on this screen.
        StatEventsKt.sendEvent("music_edit_page", null, "save", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131066, null);
        HintOverlayView loadingView = activity.findViewById(com.filter.camera.lite.R.id.loading_layout);
        if (loadingView != null) {
            loadingView.showHint(R.string.a5c);
        }
        //保存音乐
        final MusicRecord record = activity.record;
        final String musicPath = record == null ? null : record.getMusicPath();
        final MusicRecord photoRecord = activity.record;
        // Passes the record, its music path and its local photo path; the callback is the only
        // thing that hides the hint shown above.
        MusicResourceLoader.INSTANCE.loadAsync(activity, record, musicPath, photoRecord != null ? photoRecord.getLocalPath() : null, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invoke2();
                return Unit.INSTANCE;
            }

            public final void invoke2() {

                // The overlay is looked up again here rather than captured, so the callback hides
                // it only if the view is still found.
                HintOverlayView innerLoadingView = activity.findViewById(com.filter.camera.lite.R.id.loading_layout);
                if (innerLoadingView != null){
                    innerLoadingView.hide();
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.b0;
    }
}

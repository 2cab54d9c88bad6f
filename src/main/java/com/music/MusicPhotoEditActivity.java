/*
 * Runs a screen where a user pairs a photo, whose path arrives as the "path" extra, with a music
 * template and can swap in their own audio file. The presenter loads the template list and
 * per-template configs and reports back through the PhotoListener callbacks, which fill the
 * adapter and set currentRecord. Once both a cover bitmap and a usable currentRecord exist,
 * updatePreview binds the cover animation and prepareMusic loads the single shared MediaPlayer.
 * Playback always prefers the user-picked filePath and falls back to the template audio. Preview
 * and save hand the current record, photo path and music path on to other screens.
 */
package com.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import sugar.ExceptionLayout;
import sugar.RepeatingLottieView;
import sugar.HintOverlayView;

import app.paging.BaseActivity;
import app.stats.events.StatEventsKt;
import app.dialog.recommend.NotSupportDialog;
import app.camera.util.TimeThrottle;
import app.imageload2.AppUpdater;
import app.core.common.support.util.ApiClient2;
import app.music.PhotoAdapter;
import app.music.PhotoListener;
import app.music.MusicResourceLoader;
import app.music.MusicRecord;
import app.music.MusicPhotoEditPresenter;
import app.feature.menu.drawer.LaunchHelper;
import app.ui.common.DialogUtils;
import app.music.AdEventDispatcher;
import app.music.PreviewLauncher;
import app.cache6.BitmapLoader;
import app.common.base.util.ToastUtil;
import app.link.route.deeplink.common.display.DensityUtils;

public final class MusicPhotoEditActivity extends BaseActivity implements View.OnClickListener, PhotoListener {
    /**
     * Static entry point; start() is how callers open this screen with the photo path extra.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Template currently selected from the presenter's config; null until onConfigLoaded runs, and
     * every preview, save and playback path checks it.
     */
    public MusicRecord currentRecord;
    /**
     * Local path of audio the user picked; null means the template's own audio is used instead.
     */
    public String filePath;
    public MediaPlayer mediaPlayer;
    /**
     * Set once the player has first prepared; from then on every onResume restarts playback.
     */
    public boolean playOnResume;
    /**
     * Photo path, replaced in initViews by the intent extra, which may be null, so readers check
     * for null or blank.
     */
    public String path = "";
    public boolean volumeOn = true;
    public PhotoAdapter adapter;
    public TextView musicNameView;
    public TextView saveView;
    public ImageView deleteView;
    public TextView volumeView;
    public View previewView;
    public RecyclerView recyclerView;
    /**
     * Template list from the presenter; uploadMusic refuses to continue while it is empty.
     */
    public List<? extends MusicRecord> records = new ArrayList();
    /**
     * Last record bound to the cover, used by updatePreview to skip rebinding the same template
     * id.
     */
    public MusicRecord lastRecord;
    /**
     * Zero-based index of the tapped template; events report it plus one, so the first item is
     * sent as "1".
     */
    public int currentPosition;
    public MusicPhotoEditPresenter presenter;
    public ImageView closeButton;
    /**
     * Cover bitmap loaded from the photo path; updatePreview does nothing until it is non-null.
     */
    public Bitmap coverBitmap;
    public RepeatingLottieView coverView;

    /**
     * Adds the given spacing only before the first item and after the last item, so the list has
     * outer margins but no extra gaps between items.
     */
    public static final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;
        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // With a single item only the left offset is set, because position 0 takes this branch
            // and never reaches the last-item check.
            if (position == 0) {
                outRect.left = this.spacing;
            } else if (parent.getAdapter() != null) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                // Example: with 5 items, position 4 gets the right spacing, and positions 1 to 3
                // keep zero offsets.
                if (position == adapter.getItemCount() - 1) {
                    outRect.right = this.spacing;
                }
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        /**
         * The "path" key must match the getStringExtra call in initViews, which reads it back as
         * the photo path.
         */
        public final void start(Context context, String path) {
            Intent intent = new Intent(context, MusicPhotoEditActivity.class);
            intent.putExtra("path", path);
            context.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The presenter is attached before initViews so the reload listener and item clicks find
        // it, and the player is created before template loading so later callbacks can prepare
        // music.
        super.onCreate(bundle);
        MusicPhotoEditPresenter musicPhotoEditPresenter = new MusicPhotoEditPresenter();
        attachPresenter(musicPhotoEditPresenter);
        this.presenter = musicPhotoEditPresenter;
        initViews();
        initPlayer();
        loadTemplates();
        // Records one page-view event each time the screen is created.
        StatEventsKt.sendDetailEvent("music_edit_page", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * Safe to call before the presenter exists; it then does nothing.
     */
    public final void loadTemplates() {
        MusicPhotoEditPresenter musicPhotoEditPresenter = this.presenter;
        if (musicPhotoEditPresenter != null) {
            musicPhotoEditPresenter.loadTemplateData();
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves every clickable view registered in initViews; the ids map to save,
        // close, delete, cover, preview, volume and music-name views in that method.
        switch (view.getId()) {
            case cn.selvorix.R.id.fw:
                startCutter();
                // Reports the one-based template position with the save action.
                reportEvent("save", String.valueOf(this.currentPosition + 1));
                return;
            case cn.selvorix.R.id.zm:
                finish();
                reportEvent$default(this, "back", null, 2, null);
                return;
            // Delete drops the picked file and returns to the template audio: padding, delete icon
            // and label are reset, and prepareMusic then loads currentRecord's audio.
            case cn.selvorix.R.id.a0v:
                TextView nameView = this.musicNameView;
                if (nameView != null) {
                    // Sets the right padding equal to the left, undoing the wider right padding
                    // applied when a file was picked.
                    nameView.setPadding(nameView.getPaddingLeft(), nameView.getPaddingTop(), nameView.getPaddingLeft(), nameView.getPaddingBottom());
                }
                ImageView deleteView = this.deleteView;
                if (deleteView != null) {
                    deleteView.setVisibility(View.GONE);
                }
                this.filePath = null;
                TextView nameTextView = this.musicNameView;
                if (nameTextView != null) {
                    nameTextView.setText(getString(cn.selvorix.R.string.ain));
                }
                MediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    // Reset puts the player back to its idle state before prepareMusic gives it a
                    // new data source.
                    player.reset();
                }
                prepareMusic();
                reportEvent$default(this, "upload_delete", null, 2, null);
                return;
            // Both the cover and the preview view lead to the same preview launch and differ only
            // in the event they report.
            case cn.selvorix.R.id.a95:
                reportEvent$default(this, "photo", null, 2, null);
                uploadMusic();
                return;
            case cn.selvorix.R.id.a9d:
                reportEvent$default(this, "preview", null, 2, null);
                uploadMusic();
                return;
            case cn.selvorix.R.id.b3n:
                toggleVolume();
                return;
            case cn.selvorix.R.id.b3u:
                // The upload event is chosen by whether the delete icon is showing: visible means
                // a file was already picked, so it counts as "upload_again".
                pickMusic();
                ImageView deleteButton = this.deleteView;
                Integer deleteVisibility = null;
                if (deleteButton != null) {
                    deleteVisibility = Integer.valueOf(deleteButton.getVisibility());
                }
                if (deleteVisibility != null && deleteVisibility.intValue() == View.VISIBLE) {
                    reportEvent$default(this, "upload_again", null, 2, null);
                    return;
                } else {
                    reportEvent$default(this, "upload", null, 2, null);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // The back event is always sent, even when the press is then ignored.
        StatEventsKt.sendDetailedEvent("music_edit_page", null, "back", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131066, null);
        HintOverlayView hintOverlayView = (HintOverlayView) findViewById(R.id.loading_layout);
        // While the loading overlay is on screen, back presses are swallowed so the user cannot
        // leave during the async music work.
        if (Intrinsics.areEqual(hintOverlayView == null ? null : Boolean.valueOf(hintOverlayView.isShown()), Boolean.TRUE)) {
            return;
        }
        super.onBackPressed();
    }

    public final void startCutter() {
        // Shows the loading overlay first; it stays up, and back stays blocked, until the loader's
        // callback hides it.
        HintOverlayView hintOverlayView = (HintOverlayView) findViewById(R.id.loading_layout);
        if (hintOverlayView != null) {
            hintOverlayView.showHint(cn.selvorix.R.string.a5c);
        }
        // Hides the loading overlay once the music has been handled
        MusicResourceLoader.INSTANCE.loadAsync(this, this.currentRecord, this.filePath, this.path, () -> {
            HintOverlayView loadingLayout = (HintOverlayView) findViewById(R.id.loading_layout);
            if (loadingLayout != null) {
                loadingLayout.hide();
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Opens the preview screen for the current template with the photo and chosen music attached,
     * returning silently at any missing input.
     */
    public final void uploadMusic() {
        // Ignores repeat taps that come faster than the throttle allows.
        if (!TimeThrottle.passesHalfSecondThrottle()) {
            return;
        }
        CharSequence photoPath = this.path;
        boolean noMusicPath = true;
        if (photoPath == null || StringsKt.isBlank(photoPath)) {
            return;
        }
        if (this.records == null || this.records.isEmpty()) {
            return;
        }
        MusicRecord musicRecord = this.currentRecord;
        if (musicRecord == null) {
            return;
        }
        // Mutates the shared currentRecord: its local path becomes the photo and its music path
        // becomes the picked file or, failing that, the template audio.
        musicRecord.setLocalPath(this.path);
        String selectedPath = this.filePath;
        if (selectedPath == null) {
            selectedPath = musicRecord.getAudioPath();
        }
        musicRecord.setMusicPath(selectedPath);
        CharSequence musicPath = musicRecord.getMusicPath();
        // Example: a picked file "/x/a.mp3" clears the flag; no picked file and a template with an
        // empty audio path leaves it set and aborts.
        if (musicPath != null && musicPath.length() != 0) {
            noMusicPath = false;
        }
        if (noMusicPath) {
            return;
        }
        PreviewLauncher.launch(this, musicRecord, "music_edit_page", true);
    }

    public final void pickMusic() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.GET_CONTENT");
        intent.setType("audio/*");
        // Request code 1 is routed to handleSelectedMusic by onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 1 is the audio picker, code 2 is the cut result, and anything else goes to the base
        // class.
        if (requestCode == 1) {
            handleSelectedMusic(resultCode, intent);
        } else if (requestCode != 2) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            handleCutResult(resultCode, intent);
        }
    }

    @Override
    public void onNoData() {
        // Shown when the presenter reports no data; confirming the dialog opens AppUpdater.
        NotSupportDialog notSupportDialog = new NotSupportDialog(this);
        notSupportDialog.setCallback(new HandleNotSupport(this));
        notSupportDialog.setTitle(cn.selvorix.R.string.anf);
        notSupportDialog.setTitleImage(cn.selvorix.R.drawable.a7_);
        DialogUtils.showSafely(notSupportDialog);
    }

    /**
     * Dialog callback holding the activity so confirm can open AppUpdater; dismissing does
     * nothing.
     */
    private static final class HandleNotSupport implements NotSupportDialog.Callback2 {
        public final MusicPhotoEditActivity activity;

        public HandleNotSupport(MusicPhotoEditActivity musicPhotoEditActivity) {
            this.activity = musicPhotoEditActivity;
        }

        @Override
        public void onConfirm() {
            AppUpdater.show(this.activity);
        }

        @Override
        public void onDismiss() {
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void stopLoading() {
        // Hides the exception layout, which also serves as the loading indicator.
        ExceptionLayout exceptionLayout = (ExceptionLayout) findViewById(R.id.exception_layout);
        if (exceptionLayout != null) {
            exceptionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        ExceptionLayout exceptionLayout = (ExceptionLayout) findViewById(R.id.exception_layout);
        if (exceptionLayout != null) {
            // The same layout shows either the loading or the error state, so visibility and state
            // are always set together.
            exceptionLayout.setVisibility(View.VISIBLE);
            exceptionLayout.setLayoutState(ExceptionLayout.State.LOADING);
        }
    }

    public final void toggleVolume() {
        // Flips the stored flag first, and the branch then follows the new value.
        boolean turnedOn = !this.volumeOn;
        this.volumeOn = turnedOn;
        if (turnedOn) {
            Drawable drawable = ContextCompat.getDrawable(this, cn.selvorix.R.drawable.ai1);
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its intrinsic size or the icon would not appear.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            TextView volumeIconView = this.volumeView;
            if (volumeIconView != null) {
                volumeIconView.setCompoundDrawables(drawable, null, null, null);
            }
            TextView volumeTextView = this.volumeView;
            if (volumeTextView != null) {
                volumeTextView.setText(getString(cn.selvorix.R.string.a5e));
            }
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                // Full volume on both channels; the muted branch below sets both to zero.
                player.setVolume(1.0f, 1.0f);
            }
            reportEvent$default(this, "mute", null, 2, null);
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(this, cn.selvorix.R.drawable.ai0);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        TextView volumeIconView = this.volumeView;
        if (volumeIconView != null) {
            volumeIconView.setCompoundDrawables(drawable, null, null, null);
        }
        TextView volumeTextView = this.volumeView;
        if (volumeTextView != null) {
            volumeTextView.setText(getString(cn.selvorix.R.string.a5f));
        }
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.setVolume(0.0f, 0.0f);
        }
    }

    /**
     * Sends a detailed event for this page with the given action and an optional value, such as a
     * one-based position.
     */
    public final void reportEvent(String action, String value) {
        StatEventsKt.sendDetailedEvent("music_edit_page", null, action, null, null, null, null, null, null, null, value, null, null, null, null, null, null, 130042, null);
    }

    public final void handleCutResult(int resultCode, Intent intent) {
        // A successful cut returns to the main activity, reusing an existing instance via
        // CLEAR_TOP and REORDER_TO_FRONT; result code 3 closes this screen; other codes are
        // ignored.
        if (resultCode == RESULT_OK) {
            Intent mainIntent = new Intent(this, LaunchHelper.INSTANCE.getMainActivityClass());
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(mainIntent);
        } else if (resultCode == 3) {
            finish();
        }
    }

    /**
     * Loads a picked audio URI into the player and shows its name; any failure is only logged, and
     * filePath may already be set when a later step throws.
     */
    public final void handleSelectedMusic(int resultCode, Intent intent) {
        Uri data;
        if (resultCode == RESULT_OK && intent != null && (data = intent.getData()) != null) {
            try {
                MediaPlayer mediaPlayer2 = this.mediaPlayer;
                if (mediaPlayer2 != null) {
                    // MediaPlayer only accepts a data source in the idle state, so the player is
                    // reset before setDataSource.
                    mediaPlayer2.reset();
                }
                // Turns the content URI into a file path that FileInputStream can open.
                this.filePath = AdEventDispatcher.getPath(this, data);
                MediaPlayer mediaPlayer3 = this.mediaPlayer;
                if (mediaPlayer3 != null) {
                    mediaPlayer3.setDataSource(new FileInputStream(this.filePath).getFD());
                }
                MediaPlayer mediaPlayer4 = this.mediaPlayer;
                if (mediaPlayer4 != null) {
                    mediaPlayer4.setLooping(true);
                }
                try {
                    MediaPlayer mediaPlayer5 = this.mediaPlayer;
                    if (mediaPlayer5 != null) {
                        // Preparation is asynchronous; playback starts in onPlayerPrepared once it
                        // finishes.
                        mediaPlayer5.prepareAsync();
                    }
                } catch (Exception unused) {
                }
                String selectedPath = this.filePath;
                if (selectedPath != null) {
                    File file = new File(selectedPath);
                    // The name and delete icon are updated only when the path points at an
                    // existing file.
                    if (file.exists() && !TextUtils.isEmpty(file.getName())) {
                        String name = file.getName();
                        // File name without its extension
                        String musicName = StringsKt.split(name, new String[]{"."}, false, 0).get(0);
                        TextView nameView = this.musicNameView;
                        if (nameView != null) {
                            nameView.setText(musicName);
                            // Widens the right padding while the delete icon is visible; the
                            // delete and error paths set it back to the left padding.
                            int rightPadding = (int) getResources().getDimension(cn.selvorix.R.dimen.ej);
                            nameView.setPadding(nameView.getPaddingLeft(), nameView.getPaddingTop(), rightPadding, nameView.getPaddingBottom());
                        }
                        ImageView deleteView = this.deleteView;
                        if (deleteView != null) {
                            deleteView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                Log.d("MUSIC_ALBUM", "selectMusicForResult: ", e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume playback only after the player has prepared at least once.
        if (this.playOnResume) {
            try {
                // Blocks the calling thread for 500 ms before starting the player.
                Thread.sleep(500);
            } catch (Exception unused) {
            }
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.start();
            }
        }
    }

    @Override
    public void onLoadError() {
        ExceptionLayout exceptionLayout = (ExceptionLayout) findViewById(R.id.exception_layout);
        if (exceptionLayout != null) {
            exceptionLayout.setVisibility(View.VISIBLE);
            exceptionLayout.setLayoutState(ExceptionLayout.State.ERROR);
        }
    }

    @Override
    public void onConfigLoaded(MusicRecord musicRecord) {
        // Marks the record selected in the list, makes it current, tries to bind the preview, then
        // reveals the preview area.
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            photoAdapter.setSelectedData(musicRecord);
        }
        this.currentRecord = musicRecord;
        updatePreview(musicRecord);
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.ly_preview);
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigFailed(MusicRecord musicRecord) {
        // Null records are ignored so the adapter only receives real items.
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null && musicRecord != null) {
            photoAdapter.setCompleted(musicRecord);
        }
    }

    @Override
    public void onProgress(MusicRecord musicRecord, int progress) {
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null && musicRecord != null) {
            // Passes the record's progress value to the adapter for that item.
            photoAdapter.setPlaying(musicRecord, progress);
        }
    }

    @Override
    public void onDestroy() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        // areEqual against Boolean.TRUE is a null-safe check that the player exists and is
        // playing.
        if (Intrinsics.areEqual(mediaPlayer2 == null ? null : Boolean.valueOf(mediaPlayer2.isPlaying()), Boolean.TRUE)) {
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.pause();
            }
        }
        MediaPlayer mediaPlayer4 = this.mediaPlayer;
        if (mediaPlayer4 != null) {
            // Release frees the player for good; no method here recreates it afterwards.
            mediaPlayer4.release();
        }
        // Resets the adapter's shared static highlight position to 0.
        PhotoAdapter.companion.setHighlightPosition(0);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (Intrinsics.areEqual(mediaPlayer2 == null ? null : Boolean.valueOf(mediaPlayer2.isPlaying()), Boolean.TRUE)) {
            MediaPlayer mediaPlayer3 = this.mediaPlayer;
            if (mediaPlayer3 != null) {
                mediaPlayer3.pause();
            }
        }
        super.onPause();
    }

    /**
     * Helper that lets callers omit the value: when bit 2 of mask is set the value becomes null,
     * so the mask 2 used throughout always sends a null value.
     */
    public static void reportEvent$default(MusicPhotoEditActivity activity, String action, String value, int mask, Object marker) {
        if ((mask & 2) != 0) {
            value = null;
        }
        activity.reportEvent(action, value);
    }

    public final void initViews() {
        // Every clickable view is wired to this activity's onClick; each one is null-checked in
        // case the layout lacks it.
        this.musicNameView = (TextView) findViewById(cn.selvorix.R.id.b3u);
        this.saveView = (TextView) findViewById(cn.selvorix.R.id.fw);
        this.closeButton = (ImageView) findViewById(cn.selvorix.R.id.zm);
        this.volumeView = (TextView) findViewById(cn.selvorix.R.id.b3n);
        this.recyclerView = (RecyclerView) findViewById(cn.selvorix.R.id.amo);
        this.previewView = findViewById(cn.selvorix.R.id.a9d);
        this.deleteView = (ImageView) findViewById(cn.selvorix.R.id.a0v);
        this.coverView = (RepeatingLottieView) findViewById(cn.selvorix.R.id.a95);
        TextView musicNameView = this.musicNameView;
        if (musicNameView != null) {
            musicNameView.setOnClickListener(this);
        }
        TextView saveView = this.saveView;
        if (saveView != null) {
            saveView.setOnClickListener(this);
        }
        ImageView closeButton = this.closeButton;
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        TextView volumeView = this.volumeView;
        if (volumeView != null) {
            volumeView.setOnClickListener(this);
        }
        View previewView = this.previewView;
        if (previewView != null) {
            previewView.setOnClickListener(this);
        }
        ImageView deleteView = this.deleteView;
        if (deleteView != null) {
            deleteView.setOnClickListener(this);
        }
        RepeatingLottieView coverView = this.coverView;
        if (coverView != null) {
            coverView.setOnClickListener(this);
        }
        PhotoAdapter photoAdapter = new PhotoAdapter();
        // A tap records the position and asks the presenter to bind the tapped record; the event
        // is sent even if the adapter has no data at that index.
        photoAdapter.setOnItemClickListener((itemView, index) -> {
            int position = index.intValue();
            this.currentPosition = position;
            MusicRecord musicRecord = photoAdapter.getData(position);
            if (musicRecord != null) {
                MusicPhotoEditPresenter musicPhotoEditPresenter = this.presenter;
                if (musicPhotoEditPresenter != null) {
                    musicPhotoEditPresenter.bindData(musicRecord);
                }
            }
            reportEvent("template", String.valueOf(this.currentPosition + 1));
            return Unit.INSTANCE;
        });
        this.adapter = photoAdapter;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Converts 10 dp to pixels for the list's outer margins.
            recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(this, 10.0f)));
        }
        RecyclerView listView = this.recyclerView;
        if (listView != null) {
            listView.setAdapter(this.adapter);
        }
        // Replaces the "" default with the intent extra, which is null if the caller passed none.
        this.path = getIntent().getStringExtra("path");
        // The cover bitmap arrives later through onCoverLoaded, which then retries updatePreview.
        BitmapLoader.load(this, this.path, bitmap -> onCoverLoaded(this, bitmap));
        ExceptionLayout exceptionLayout = (ExceptionLayout) findViewById(R.id.exception_layout);
        if (exceptionLayout != null) {
            exceptionLayout.setReloadOnclickListener(new ExceptionLayout.ReloadListener() {
                @Override
                public void onReload() {
                    // Reload repeats the same template request that onCreate makes.
                    MusicPhotoEditPresenter musicPhotoEditPresenter = MusicPhotoEditActivity.this.presenter;
                    if (musicPhotoEditPresenter != null) {
                        musicPhotoEditPresenter.loadTemplateData();
                    }
                }
            });
        }
    }

    @Override
    public void onConfigSaved(MusicRecord musicRecord) {
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            photoAdapter.setCompleted(musicRecord);
        }
    }

    @Override
    public void onListLoaded(List<? extends MusicRecord> list) {
        PhotoAdapter photoAdapter = this.adapter;
        if (photoAdapter != null) {
            photoAdapter.setData(list);
        }
        // Stored so uploadMusic can refuse to continue while no templates are loaded.
        this.records = list;
        ExceptionLayout exceptionLayout = (ExceptionLayout) findViewById(R.id.exception_layout);
        if (exceptionLayout != null) {
            exceptionLayout.setVisibility(View.GONE);
        }
    }

    public final void initPlayer() {
        // One player serves the whole screen; prepareMusic and handleSelectedMusic reset and reuse
        // it instead of making new ones.
        MediaPlayer newPlayer = new MediaPlayer();
        this.mediaPlayer = newPlayer;
        if (newPlayer != null) {
            // Errors fall back to the template audio via onPlayerError; preparation completion
            // starts playback via onPlayerPrepared.
            newPlayer.setOnErrorListener((player, what, extra) -> onPlayerError(this, player, what, extra));
        }
        MediaPlayer mediaPlayer3 = this.mediaPlayer;
        if (mediaPlayer3 != null) {
            mediaPlayer3.setOnPreparedListener(player -> onPlayerPrepared(this, player));
        }
        MediaPlayer mediaPlayer4 = this.mediaPlayer;
        if (mediaPlayer4 != null) {
            mediaPlayer4.setLooping(true);
        }
    }

    /**
     * Treats any playback error like a tap on delete: drops the picked file, restores the label,
     * reloads the template audio and shows a toast.
     */
    public static final boolean onPlayerError(MusicPhotoEditActivity activity, MediaPlayer mediaPlayer, int what, int extra) {
        TextView nameView = activity.musicNameView;
        if (nameView != null) {
            nameView.setPadding(nameView.getPaddingLeft(), nameView.getPaddingTop(), nameView.getPaddingLeft(), nameView.getPaddingBottom());
        }
        ImageView deleteView = activity.deleteView;
        if (deleteView != null) {
            deleteView.setVisibility(View.GONE);
        }
        activity.filePath = null;
        TextView nameTextView = activity.musicNameView;
        if (nameTextView != null) {
            nameTextView.setText(activity.getString(cn.selvorix.R.string.ain));
        }
        MediaPlayer player = activity.mediaPlayer;
        if (player != null) {
            player.reset();
        }
        activity.prepareMusic();
        ToastUtil.show(activity, activity.getString(cn.selvorix.R.string.a5b));
        // Returning false tells MediaPlayer that the error was not handled.
        return false;
    }

    @Override
    public int getLayoutResId() {
        return cn.selvorix.R.layout.ay;
    }

    /**
     * Stores the bitmap even when null, but only a non-null bitmap is shown and triggers a preview
     * attempt.
     */
    public static final void onCoverLoaded(MusicPhotoEditActivity activity, Bitmap bitmap) {
        activity.coverBitmap = bitmap;
        if (bitmap != null) {
            RepeatingLottieView coverView = activity.coverView;
            if (coverView != null) {
                coverView.setImageBitmap(bitmap);
            }
            // currentRecord may still be null here, in which case updatePreview does nothing and
            // binding waits for onConfigLoaded.
            activity.updatePreview(activity.currentRecord);
        }
    }

    /**
     * Binds the cover animation and starts preparing audio for a record, at most once per record
     * id.
     */
    public final void updatePreview(MusicRecord musicRecord) {
        boolean idBlank = false;
        if (this.lastRecord != null && musicRecord != null) {
            // Example: tapping the same template twice makes the second call return here, so the
            // audio does not restart.
            if (TextUtils.equals(this.lastRecord.id, musicRecord.id)) {
                return;
            }
        }
        // Needs the cover bitmap, a non-blank id and a non-blank audio path; if any is missing
        // nothing happens and lastRecord is left unchanged, so a later call can try again.
        if (this.coverBitmap != null && musicRecord != null) {
            String id = musicRecord.id;
            if (id == null || StringsKt.isBlank(id)) {
                idBlank = true;
            }
            if (!idBlank) {
                String localPath = musicRecord.getAudioPath();
                if (!(localPath == null || StringsKt.isBlank(localPath))) {
                    ApiClient2.bind(this.coverView, musicRecord, this.coverBitmap);
                    // lastRecord is only set after a successful bind, which is what the duplicate
                    // check compares against.
                    this.lastRecord = musicRecord;
                    prepareMusic();
                }
            }
        }
    }

    /**
     * Points the player at the picked file if filePath is non-blank, otherwise at currentRecord's
     * audio, and starts async preparation.
     */
    public final void prepareMusic() {
        Object hasFilePath;
        try {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                // Reset first because setDataSource is only valid in the idle state, even when the
                // player already held a source.
                player.reset();
                CharSequence selectedPath = this.filePath;
                if (selectedPath == null) {
                    hasFilePath = null;
                } else {
                    hasFilePath = Boolean.valueOf(!StringsKt.isBlank(selectedPath));
                }
                if (Intrinsics.areEqual(hasFilePath, Boolean.TRUE)) {
                    player.setDataSource(this.filePath);
                } else {
                    MusicRecord musicRecord = this.currentRecord;
                    if (musicRecord != null) {
                        player.setDataSource(musicRecord.getAudioPath());
                    } else {
                        // Without a picked file or a current record the player stays reset and
                        // idle with no source.
                        return;
                    }
                }
                player.setLooping(true);
                try {
                    player.prepareAsync();
                } catch (Exception unused) {
                }
            }
        } catch (Throwable th) {
            // Other throwables, such as an IOException from setDataSource, are rethrown unchanged
            // through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    public static final void onPlayerPrepared(MusicPhotoEditActivity activity, MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        // From here on onResume restarts playback each time the screen returns.
        activity.playOnResume = true;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates as is and
        // the return type only satisfies callers that write throw.
        throw (T) thrown;
    }
}

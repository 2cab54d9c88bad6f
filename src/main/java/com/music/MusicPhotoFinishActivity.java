/*
 * Shows the finished music photo as the last screen of a flow. onCreate reads the MusicRecord from
 * the "MUSIC_RECORD" extra. bindViews then makes this activity the click listener of every button,
 * picks the title text from a remote-config gate and loads the record's local image with Glide.
 * Each click passes ClickGuard, is logged through trackEvent and then opens a preview or a
 * feedback page, or finishes with a result code for the caller. Launcher.start packs the record
 * and starts this screen for a result.
 */
package com.music;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvorix.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import sugar.IapWebActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.paging.BaseActivity;
import app.config7.RemoteConfig;
import app.stats.events.StatEventsKt;
import app.home.base.ui.helper.AdManager;
import selvorix.ClickGuard;
import app.music.MusicRecord;
import app.music.PreviewLauncher;

public final class MusicPhotoFinishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A single shared Launcher, so callers can start this screen without an instance of it.
     */
    public static final Launcher Companion = new Launcher(null);

    public ImageView backButton;
    public  TextView okButton;
    public View againButton;
    public  ImageView photoImage;
    public View previewButton;
    public  TextView feedbackButton;
    public TextView titleView;
    /**
     * Filled in onCreate from the intent extra and null when the extra is absent; bindViews allows
     * for null, but PreviewLauncher receives the value as it is.
     */
    public MusicRecord record;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super, so the event is sent even though the activity is already finishing.
        trackEvent("back");
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // When canClick returns false the whole click is dropped, including its tracking event.
        if (ClickGuard.canClick()) {
            switch (v.getId()) {
                // The photo image and the preview button open the same preview with the same
                // record and source; only the logged action differs.
                case R.id.a17:
                    trackEvent("photo");
                    final MusicRecord photoRecord = this.record;
                    final String photoSource = "music_end_page";
                    PreviewLauncher.launch$default(this, photoRecord, photoSource, false, 8, null);
                    break;
                case R.id.a9d:
                    trackEvent("preview");
                    final MusicRecord previewRecord = this.record;
                    final String previewSource = "music_end_page";
                    PreviewLauncher.launch$default(this, previewRecord, previewSource, false, 8, null);
                    break;
                case R.id.ayl:
                    trackEvent("feedback");
                    // The title comes from a string resource and the page address is a fixed
                    // string; both travel in the extra_title and extra_url extras.
                    final Intent intent  = new Intent(this, IapWebActivity.class);
                    intent.addFlags(268435456);
                    final String titleKey = "extra_title";
                    final String title = this.getString(R.string.va);
                    intent.putExtra(titleKey, title);
                    final String urlKey = "extra_url";
                    final String url = "https://wj.qq.com/s2/SURVEY_ID/SURVEY_KEY";
                    intent.putExtra(urlKey, url);
                    startActivity(intent);
                    break;
                case R.id.ayt:
                    trackEvent("ok");
                    // -1 is the platform's RESULT_OK, delivered to whoever started this screen
                    // through Launcher.start with its request code.
                    setResult(-1);
                    finish();
                    break;
                case R.id.b1e:
                    // The ad is requested before finishing with result code 3, which the caller
                    // can tell apart from the OK result -1.
                    AdManager.INSTANCE.showAd(this, "");
                    trackEvent("again");
                    setResult(3);
                    finish();
                    break;
                case R.id.zm:
                    trackEvent("back");
                    // No result is set here, so the caller gets the default canceled result.
                    finish();
                    break;
                default:
                    break;
            }
            
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null; nothing here rejects a missing record.
        this.record = getIntent().getParcelableExtra("MUSIC_RECORD");
        bindViews();
        StatEventsKt.sendPageView("music_end_page", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    /**
     * findViewById may return null when the layout lacks an id, so each listener is attached only
     * to views that were found.
     */
    public final void bindViews() {
        this.backButton = findViewById(R.id.zm);
        this.okButton = findViewById(R.id.ayt);
        this.againButton = findViewById(R.id.b1e);
        this.photoImage = findViewById(R.id.a17);
        this.previewButton = findViewById(R.id.a9d);
        this.feedbackButton = findViewById(R.id.ayl);
        this.titleView = findViewById(R.id.b3d);
        final ImageView backView = this.backButton;
        if (backView != null) {
            backView.setOnClickListener(this);
        }

        final TextView okView = this.okButton;
        if (okView != null) {
            okView.setOnClickListener(this);
        }

        final View againView = this.againButton;
        if (againView != null) {
            againView.setOnClickListener(this);
        }

        final View previewView = this.previewButton;
        if (previewView != null) {
            previewView.setOnClickListener(this);
        }

        final TextView feedbackView = this.feedbackButton;
        if (feedbackView != null) {
            feedbackView.setOnClickListener(this);
        }

        final ImageView photoView = this.photoImage;
        if (photoView != null) {
            photoView.setOnClickListener(this);
        }

        // The gate only decides which of two title strings is shown.
        if (RemoteConfig.isGateEnabled()) {
            final TextView title = this.titleView;
            if (title != null) {
                title.setText(R.string.a5h);
            }
        } else {
            final TextView title = this.titleView;
            if (title != null) {
                title.setText(R.string.a5g);
            }
        
        }

        final RequestManager dependencies = Glide.with(this);
        final MusicRecord record1 = this.record;
        // A null record gives Glide a null model instead of throwing here.
        final RequestBuilder<Drawable> builder = dependencies.load(record1 == null ? null : record1.getLocalPath());
        final ImageView imageView = this.photoImage;
        // The photo view is the one view this code insists on: checkNotNull throws if the layout
        // has no R.id.a17 view.
        Intrinsics.checkNotNull(imageView);
        builder.into(imageView);
    }

    /**
     * Every event goes under "music_end_page" with the action in the third argument and every
     * other argument left null.
     */
    public final void trackEvent(final String action) {
        StatEventsKt.sendEvent("music_end_page", null, action, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 131066, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.az;
    }

    

    public static final class Launcher {
        public Launcher() {
            super();
        }

        /**
         * bean must not be null; it travels as the "MUSIC_RECORD" extra that onCreate reads back,
         * and the result comes back to context with requestCode.
         */
        public final void start( Activity context,int requestCode,  MusicRecord bean) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(bean, "bean");
            final Intent intent = new Intent(context, MusicPhotoFinishActivity.class);
            intent.putExtra("MUSIC_RECORD", bean);
            context.startActivityForResult(intent,requestCode);
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }

}

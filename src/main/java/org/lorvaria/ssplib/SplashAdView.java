/*
 * A full-screen splash ad view that inflates the image, skip text and optional action text from
 * its layout. The offer's openActionText decides which view takes ad clicks: the action text when
 * it is present, the whole splash otherwise. Callers attach click handling through
 * getClickResponseView.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.link.route.deeplink.StringDecoder;

/**
 * @Description：开屏样式
 */
public class SplashAdView extends FrameLayout {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;
    public Context mContext;
    public SspAdOffer mSspAdOffer;
    /**
     * Either mOpenClickTextView or this view itself, fixed once in init.
     */
    public View clickResponseView;
    public ImageView ivMain;
    public TextView tvSkip;
    public TextView mOpenClickTextView;

    public SplashAdView(@NonNull Context context, @NonNull SspAdOffer sspAdOffer) {
        super(context);
        this.mContext = context;
        this.mSspAdOffer = sspAdOffer;
        init();
    }

    private void init() {
        // Fills the parent in both dimensions so the splash covers the screen.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View inflate = FrameLayout.inflate(mContext, R.layout.layout_splash_view, this);
        ivMain = (ImageView) inflate.findViewById(R.id.iv_main);
        tvSkip = (TextView) inflate.findViewById(R.id.tv_skip);
        mOpenClickTextView = (TextView) inflate.findViewById(R.id.click_compliance_text);

        // Handles a null offer despite the annotation; for example, openActionText "Open" shows
        // that text and only it responds to taps, while null or "" hides it and makes the whole
        // view respond.
        if (this.mSspAdOffer != null && !TextUtils.isEmpty(this.mSspAdOffer.openActionText)) {
            this.clickResponseView = this.mOpenClickTextView;
            this.mOpenClickTextView.setText(this.mSspAdOffer.openActionText);
            this.mOpenClickTextView.setVisibility(View.VISIBLE);
        } else {
            this.clickResponseView = this;
            this.mOpenClickTextView.setVisibility(View.GONE);
        }

    }

    public View getClickResponseView() {
        return this.clickResponseView;
    }

    /**
     * tvSkip is bound in init, so the skip setters work right after construction.
     */
    public void setSkipListener(OnClickListener onClickListener) {
        tvSkip.setOnClickListener(onClickListener);
    }

    public void setSkipText(String text) {
        tvSkip.setText(text);
    }

    public void setSkipVisibility(int visibility) {
        // Only the three View visibility constants are applied; any other value, such as 5, leaves
        // the skip text unchanged.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            tvSkip.setVisibility(visibility);
        }
    }
}

package com.bramerel.edit.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.selvorix.R;
import selvorix.AdError;
import selvorix.AdLoadListener;
import selvorix.AdManager;
import selvorix.AdOptions;
import selvorix.AdSession;
import selvorix.AdShowListener;
import selvorix.AdType;
import selvorix.AdUnit;
import selvorix.BaseActivity;
import selvorix.DeepLinkRouter;

/**
 * A splash ad shown before a screen that is opened from outside the app (a notification, the
 * lock screen); when the ad ends, or none loads, the link is opened.
 */
public class CommonSplashAdActivity extends BaseActivity {
    private static final String EXTRA_DEEPLINK = "extra_deeplink";
    private static final String EXTRA_SOURCE = "extra_source";

    private AdSession session;
    private boolean done;

    public static void startActivity(Context context, String deeplink, String source) {
        Intent intent = new Intent(context, CommonSplashAdActivity.class)
                .putExtra(EXTRA_DEEPLINK, deeplink)
                .putExtra(EXTRA_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_splash_ad;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager adManager = AdManager.getInstance(this);
        session = new AdSession(getApplicationContext(), adManager.getPrimaryPlacement(), adManager.getPrimaryAdId(),
                new AdOptions.Builder(AdType.SPLASH).setTimeout(adManager.getTimeout()).build());
        session.setLoadListener(new AdLoadListener() {
            @Override
            public void onUnitFailed(AdError error, AdUnit unit) {
            }

            @Override
            public void onAllFailed(AdError error) {
                goOn();
            }

            @Override
            public void onLoaded(AdSession ad, boolean fromCache) {
                ad.setShowListener(new AdShowListener() {
                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdSkip() {
                        goOn();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goOn();
                    }
                });
                ad.show((ViewGroup) findViewById(R.id.common_ad_container));
            }

            @Override
            public void onUnitRequested(AdUnit unit) {
            }
        });
        session.load();
    }

    private void goOn() {
        if (done) {
            return;
        }
        done = true;
        String deeplink = getIntent().getStringExtra(EXTRA_DEEPLINK);
        if (!TextUtils.isEmpty(deeplink)) {
            DeepLinkRouter.open(deeplink, this, getIntent().getStringExtra(EXTRA_SOURCE));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        session.clearListeners();
        session.release();
    }
}

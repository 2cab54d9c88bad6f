package com.filter.camera.lite.complete.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.model.NativeAdBean;
import app.ads.splash.NameValue;
import app.core.common.arch.base.presenter.BasePresenter;
import app.core.common.feature.reward.ProgressCallback;
import app.core.lib.module.save.CaptureMode;
import app.feed.moment.ugc.square.bean.FeedEntry;
import app.feed.template.list.FeedPresenter;
import app.home.common.module.ad.AdContainer;
import app.market.score.listener.LogView;
import app.model.material.MaterialBean;
import app.stats.events.StatEventsKt;
import app.ui.model.DownloadRecord;
import app.usercenter.model.VipManager;
import com.bramerel.edit.free.vip.VipBuyActivity;
import sugar.FilterListener;

/**
 * The saved page's presenter (WatermarkSaveActivity): the saved picture as the list's header, the
 * material feed under it page by page from the content server (when one is set), and the removal of
 * the picture's watermark, for a rewarded video or with VIP. The picture was saved with its
 * watermark; the original without it waits in the bitmap cache, which removal writes over the saved file.
 */
public final class CompletePagePresenter extends BasePresenter implements LogView {
    /** The header row (the saved picture). */
    public static final int TYPE_HEADER = 1792;
    /** A native ad row of the feed, as the page's adapter shows it (its close comes back as onItemClick). */
    public static final int TYPE_NATIVE_AD = 768;
    /** The page's request code for the VIP page. */
    public static final int REQUEST_SUBSCRIBE = 1021;

    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String imagePath = "";
    private String cachePath = "";
    private DownloadRecord statistic;
    private boolean extraTag;
    private boolean watermarkRemoved;
    private int page;
    private boolean loading;
    private ProgressCallback reward;
    private String rewardPlacement;
    private AdContainer feedAds;
    private int materialCount;
    private boolean adInserted;

    private FilterListener view() {
        return getView() instanceof FilterListener ? (FilterListener) getView() : null;
    }

    private Activity host() {
        return getView() instanceof Activity ? (Activity) getView() : null;
    }

    public void setStatistic(DownloadRecord statistic) {
        this.statistic = statistic;
    }

    public void setImagePaths(String imagePath, String cachePath) {
        this.imagePath = imagePath == null ? "" : imagePath;
        this.cachePath = cachePath == null ? "" : cachePath;
    }

    /** The page was opened with extra_tag (kept for the page's statistics). */
    public void setExtraTag(boolean extraTag) {
        this.extraTag = extraTag;
    }

    /** FEED when a content server is set, so the page has materials to show under the picture. */
    public CaptureMode getMode() {
        Activity host = host();
        return host != null && FeedPresenter.getServerUrl(host) != null ? CaptureMode.FEED : CaptureMode.NONE;
    }

    /** The picture still carries its watermark: its original is in the cache and was not written over it. */
    public boolean hasWatermark() {
        return !watermarkRemoved && !cachePath.isEmpty() && new File(cachePath).isFile();
    }

    /** The header row, then (FEED) the first page of materials. */
    public void start() {
        FilterListener v = view();
        if (v == null) {
            return;
        }
        List<FeedEntry> header = new ArrayList<>();
        header.add(new FeedEntry(TYPE_HEADER, imagePath));
        v.onFeedLoaded(header, true);
        if (getMode() == CaptureMode.FEED) {
            // the feed's native ad: the result page's positions, AdUnitIds.RESULT_TOP (60) and RESULT_FEEDS (61), a
            // pair as the collage's 43/44 (this page's remove-watermark dialog, ShotAdDialog, is the result's 63),
            // through the list mixer of the detail page
            feedAds = new AdContainer(host(), 60, 0, 61, 0, "saved_page", null, v.getContentRecyclerView());
            page = -1;
            loadMore();
        }
    }

    /** The next page of materials. */
    public void loadMore() {
        final Activity host = host();
        if (host == null || loading) {
            return;
        }
        final String base = FeedPresenter.getServerUrl(host);
        if (base == null) {
            return;
        }
        loading = true;
        final int next = page + 1;
        IO.execute(() -> {
            List<FeedEntry> entries = null;
            Boolean more = null;
            String error = null;
            try {
                JSONObject data = requestPage(base, next);
                entries = new ArrayList<>();
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    entries.add(new FeedEntry(1, parseMaterial(list.getJSONObject(i))));
                }
                more = data.optBoolean("has_more", false);
            } catch (IOException | JSONException e) {
                error = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
            }
            final List<FeedEntry> loaded = entries;
            final Boolean hasMore = more;
            final String message = error;
            main.post(() -> {
                loading = false;
                FilterListener v = view();
                if (v == null) {
                    return;
                }
                if (loaded == null) {
                    v.onLoadMoreFinished(null, message);
                    return;
                }
                page = next;
                v.onFeedLoaded(loaded, false);
                materialCount += loaded.size();
                insertAd();
                v.onLoadMoreFinished(hasMore, null);
            });
        });
    }

    private static JSONObject requestPage(String base, int page) throws IOException, JSONException {
        String address = base.replaceAll("/+$", "") + "/material/feed?page=" + page;
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), "UTF-8");
            }
            JSONObject json = new JSONObject(body);
            if (json.optInt("code", -1) != 0) {
                throw new IOException(json.optString("msg", "server error"));
            }
            return json.getJSONObject("data");
        } finally {
            connection.disconnect();
        }
    }

    private static MaterialBean parseMaterial(JSONObject o) {
        return new MaterialBean(o.optLong("id"), o.optString("title"), o.optString("desc"), o.optDouble("wh_ratio", 1.0),
                o.optString("banner_url"), o.optString("preview_url"), o.optString("origin_url"), o.optLong("classify_one"),
                o.optLong("classify_two"), o.optString("classify_two_name"), o.optLong("topic_id"), o.optString("topic_name"),
                o.optInt("sticker_type"), o.optInt("price"), false, false, o.optLong("like_count"), 0, null,
                o.optString("strategy"), 0L, o.optString("rec_id"), -1, null, Collections.emptyList());
    }

    /** A native ad row the user closed (the list took it out): recorded as a close of that ad. */
    public void onItemClick(int adId) {
        sendLogClick("ad_close", String.valueOf(adId));
    }

    /** The header's remove-watermark entry: VIP takes it off at once, others are offered the video or VIP. */
    public void onRemoveWatermarkClick() {
        FilterListener v = view();
        if (v == null || !hasWatermark()) {
            return;
        }
        sendLogClick("remove_watermark", null);
        if (VipManager.INSTANCE.isVip()) {
            removeWatermark();
        } else {
            v.showRemoveWatermarkDialog();
        }
    }

    /** Loads and shows the rewarded video; only its reward takes the watermark off. */
    public void showRewardedAd(String placement) {
        Activity host = host();
        FilterListener v = view();
        if (host == null || v == null) {
            return;
        }
        v.showLoading();
        ProgressCallback ad = new ProgressCallback();
        reward = ad;
        rewardPlacement = placement;
        ad.load(host, new ProgressCallback.AdCallback() {
            @Override
            public void onStart() {
                FilterListener page = view();
                if (page != null) page.hideLoading();
            }

            @Override
            public void onError(NameValue error) {
                FilterListener page = view();
                if (page != null) {
                    page.hideLoading();
                    page.onDeleteResult(false);
                }
            }

            @Override
            public void onReward() {
                removeWatermark();
            }

            @Override
            public void onDismiss() {
            }
        });
        ad.show("saved_page", placement);
    }

    /** The user left the loading video (back): it is dropped, nothing is rewarded. */
    public void cancelRewardedAd(String placement) {
        ProgressCallback ad = reward;
        reward = null;
        if (ad != null) {
            ad.cancel(placement);
        }
    }

    /** The VIP page; its result comes back to the page under REQUEST_SUBSCRIBE. */
    public void openSubscribe() {
        Activity host = host();
        if (host == null) {
            return;
        }
        sendLogClick("subscribe", null);
        host.startActivityForResult(new Intent(host, VipBuyActivity.class), REQUEST_SUBSCRIBE);
    }

    /** Writes the original (without the watermark) over the saved picture and tells the page. */
    public void removeWatermark() {
        FilterListener v = view();
        boolean done = hasWatermark() && copy(new File(cachePath), new File(imagePath));
        if (done) {
            watermarkRemoved = true;
        }
        if (v != null) {
            v.onDeleteResult(done);
        }
    }

    private static boolean copy(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void onPause() {
    }

    /** One ad row after the mixer's interval of materials (under the header), once they are there and the ad has come. */
    private void insertAd() {
        FilterListener v = view();
        if (v == null || feedAds == null || adInserted || materialCount < AdContainer.AD_INTERVAL) {
            return;
        }
        NativeAdBean bean = feedAds.takeNextAd();
        if (bean != null) {
            adInserted = true;
            v.onFeedItemChanged(new FeedEntry(TYPE_NATIVE_AD, bean), 1 + AdContainer.AD_INTERVAL, 1);
        }
    }

    /** Back on the page (e.g. from the VIP page): a VIP's picture loses its watermark. */
    public void onResume() {
        // back to the front: a feed still without its ad tries again
        insertAd();
        if (VipManager.INSTANCE.isVip() && hasWatermark()) {
            removeWatermark();
        }
    }

    public void onStop() {
    }

    @Override
    public String getImagePath(boolean isSelfLink) {
        return imagePath.isEmpty() ? null : imagePath;
    }

    @Override
    public void sendLogClick(String trigger, String label) {
        StatEventsKt.sendDetailEvent("saved_page", "click", trigger, label,
                statistic != null ? statistic.source : null, null, null, null, null, null, null, 0, null);
    }

    @Override
    public void release() {
        cancelRewardedAd(rewardPlacement);
        super.release();
    }
}

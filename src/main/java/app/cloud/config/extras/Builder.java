package app.cloud.config.extras;

import android.content.Context;
import android.text.TextUtils;

import app.cache.base.CloudSyncManager;
import app.cache.base.ThrottledLoader;
import app.cloud.config.Broadcasts;
import app.net.HttpRequest;
import app.net.HttpResult;
import app.net.ResultCallback;
import app.sync.ActivityOwner;
import app.sync.Drawable2;
import app.sync.PrefsHelper;
import sync.AdEventListenerProvider;

/**
 * The file-list loader: asks for the cloud files (Drawable2) and hands the answer to
 * AdEventListenerProvider, which writes them into files/cloud/. It is throttled under the config
 * loader's key and waits the interval the last file list set ("fsit").
 */
public final class Builder extends ThrottledLoader {
    public static final long DEFAULT_INTERVAL_MS = 30L * 60L * 1000L;

    public Builder(Context context) {
        super(context);
    }

    @Override
    public String getKey() {
        ThrottledLoader config = CloudSyncManager.getLoader();
        String key = config != null && config != this ? config.getKey() : null;
        return TextUtils.isEmpty(key) ? key : key + "_files";
    }

    @Override
    public boolean isEnabled() {
        return CloudSyncManager.isSyncEnabled();
    }

    @Override
    public long getInterval() {
        return PrefsHelper.INSTANCE.getLong2(getContext(), "fsit", DEFAULT_INTERVAL_MS);
    }

    @Override
    public String getCacheKey() {
        ThrottledLoader config = CloudSyncManager.getLoader();
        return config != null && config != this ? config.getCacheKey() : super.getCacheKey();
    }

    @Override
    public void doLoad(Request2 request) {
        Context ctx = getContext();
        new HttpRequest<Integer>(ctx, new Drawable2(ctx, this, request), new AdEventListenerProvider(ctx, request))
                .enqueue2(new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(HttpResult<Integer> result) {
                        loading = false;
                        if (request.owner == ActivityOwner.MANUAL_CHECK_APP_UPDATE) {
                            Broadcasts.sendResult(ctx, result);
                        }
                        if (result.status == 0 && result.data != null && result.data >= 0) {
                            saveTimestamp();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        loading = false;
                        if (request.owner == ActivityOwner.MANUAL_CHECK_APP_UPDATE) {
                            Broadcasts.sendResult(ctx, new HttpResult<Integer>(-2));
                        }
                    }
                });
    }
}

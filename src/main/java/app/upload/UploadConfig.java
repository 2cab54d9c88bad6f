package app.upload;

import android.content.Context;

import java.io.IOException;

import app.network.upload.ReportRequestBody;
import app.network.upload.UploadBatch;
import okhttp3.Response;
import sdk.config.internal.remote.RemoteConfig;

/**
 * The request of one batch upload: the report body for the batch's events, sent to the report
 * server its settings name; a connection that fails is tried again, up to the given number of attempts.
 */
public class UploadConfig extends ReportRequestBody {
    public final RemoteConfig config;
    public final int attempts;

    public UploadConfig(Context context, RemoteConfig config, UploadBatch batch, int attempts) {
        super(batch.reportEvents(), config.path, config.appKey, batch.index, batch.appInfo);
        this.config = config;
        this.attempts = attempts;
    }

    @Override
    public String serverProperty() {
        return config.serverProperty;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt < Math.max(1, attempts); attempt++) {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }
}

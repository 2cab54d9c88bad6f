package app.network.upload;

import android.content.Context;

import app.net.HttpResult;
import app.network.BaseRequestHandler;
import okhttp3.Response;

/** Reads the report server's answer to one batch: an answer that is no HTTP error means the batch arrived (status 0). */
public class ResponseParser extends BaseRequestHandler<Void> {
    public final Context context;
    public final UploadBatch batch;

    public ResponseParser(Context context, UploadBatch batch) {
        this.context = context;
        this.batch = batch;
    }

    @Override
    public HttpResult<Void> parser(Response response) {
        return new HttpResult<>(0);
    }
}

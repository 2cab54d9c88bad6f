/*
 * Builds GET requests whose URL is the server URL with the subclass's parameters appended as query
 * parameters. configRequestBuilder fixes the method to GET, and requestUrl merges the map from
 * getParameters into the URL.
 */
package app.net;

import java.io.IOException;
import java.util.Map;

import app.link.route.deeplink.StringDecoder;
import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class ParameterizedRequest extends BaseRequestBody.RequestFailure {

    @Override
    public final void configRequestBuilder(Request.Builder builder) {
        builder.get();
    }

    @Override
    public String requestUrl() throws IOException {
        String serverUrl = getServerUrl();

        Map<String, String> params = getParameters();

        // A null map returns the server URL unchanged, without parsing it.
        if (params != null) {
            HttpUrl url = HttpUrl.parse(serverUrl);

            if (url != null) {
                HttpUrl.Builder builder = url.newBuilder();

                for (Map.Entry<String, String> param : params.entrySet())
                    builder.addQueryParameter(param.getKey(), param.getValue());

                serverUrl = builder.build().toString();
            }
            else {
                // A server URL that cannot be parsed fails with an IOException whose message
                // includes that URL.
                throw new IOException(StringDecoder.decode(("KAZVMAoABhkgHw1QGQ==")) + serverUrl);
            }
        }

        return serverUrl;
    }

    public abstract Map<String, String> getParameters();
}

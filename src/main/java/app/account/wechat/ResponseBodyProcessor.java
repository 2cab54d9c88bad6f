/*
 * Lets a subclass read an OkHttp response body as text without consuming it. It then returns the
 * same response unchanged.
 */
package app.account.wechat;

import java.nio.charset.Charset;

import app.account.wechat.net.Converter;
import app.link.route.deeplink.StringDecoder;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;

public abstract class ResponseBodyProcessor implements Converter<Request, Response> {

    @Override
    public Response convert(Response response) throws Exception {

        if (response == null) {
            // A null response still reaches process, with null, so subclasses have to accept it.
            process(null);
            return null;
        }

        Buffer buffer = null;
        BufferedSource source = response.body().source();
        try {
            // Buffers the whole body. Reading from a clone leaves the buffered bytes in place for
            // later readers of the response.
            source.request(Long.MAX_VALUE);
            buffer = source.buffer();
            String s = buffer.clone().readString(Charset.forName(StringDecoder.decode("")));
            process(s);
        } finally {
            if (buffer != null) {
                buffer.close();
            }
        }
        return response;
    }

    public abstract String process(String json) throws Exception;
}

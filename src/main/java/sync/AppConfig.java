/*
 * Abstract base for parsers whose result type is Boolean, holding a fixed ThrottledLoader.Request2
 * that subclasses and callers read through getRequest.
 */
package sync;

import android.content.Context;

import app.cache.base.ThrottledLoader;
import app.network.BaseParser;

import stream.BinaryReader;

import java.io.IOException;

public abstract class AppConfig extends BaseParser<Boolean> {

    public final ThrottledLoader.Request2 request;

    public AppConfig(Context context, ThrottledLoader.Request2 request) {
        super(context);

        this.request = request;
    }

    public final ThrottledLoader.Request2 getRequest() {
        return request;
    }

    @Override
    public void readFrom(BinaryReader reader) throws IOException {
        // Reads one short from the stream and discards it.
        reader.readShort();
    }
}

/*
 * Turns an OkHttp response into an HttpResult by reading a framed binary body. The frame is a
 * 1-byte type, a 4-byte length, a 4-byte CRC32 and the payload. parser rejects unsuccessful HTTP
 * statuses with code -2. readResponse checks the type and checksum, records download speed, then
 * hands the payload to parseBytes. parseBytes unwraps it through XorInflaterInputStream and the
 * subclass's decode. Both steps require the request set via setRequest to be a TableRequest.
 */
package app.network;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import okhttp3.Response;
import okio.BufferedSource;

import app.link.route.deeplink.StringDecoder;
import app.net.HttpResult;
import app.net.client.codec.XorInflaterInputStream;
import app.net.prefs.SdkConfig2;
import app.net.request.TableRequest;
import app.common.io.FileUtils.IoUtils;
import app.analytics3.AppUtils;

public abstract class BaseParser<T> extends BaseRequestHandler<T> {
    public Context appContext;

    public BaseParser(Context context) {
        this.appContext = context;
    }

    public final Context getContext() {
        return appContext;
    }

    @Override
    public void onModuleNameChanged(String moduleName) {
        String tag = StringDecoder.decode("Ow9MJkMnBlghLxQMXzAfMQtLJggTRA==") + moduleName;
    }

    @Override
    public final HttpResult<T> parser(Response response){
        return response.isSuccessful() ? readResponse(response) :
                new HttpResult<>(-2, response.code());
    }


    /**
     * 从原始字节解析
     */
    public final HttpResult<T> parseBytes(byte[] temporary) {
        // The stream is keyed by the TableRequest's key, so a request of another type throws
        // ClassCastException here, before the try block.
        XorInflaterInputStream binaryStream = new XorInflaterInputStream(
                new ByteArrayInputStream(temporary), ((TableRequest)getRequest()).getKey());
        try {
            T result = decode(ByteBuffer.wrap(IoUtils.toByteArray(binaryStream)));
            if (result != null) {
                return new HttpResult<>(result);
            }
        } catch (Exception e) {
            // A decode exception yields -3 with status 200 and the cause; a null decode result
            // falls through to a bare -3.
            return new HttpResult<>(-3, 200, e);
        } finally {
            try {
                binaryStream.close();
            } catch (IOException ignored) {
            }
        }
        return new HttpResult<>(-3);
    }



    public abstract T decode(ByteBuffer buf);

    public void prepareSource(BufferedSource source) throws IOException {

    }

    public final HttpResult<T> readResponse(Response response) {
        // The -3 default with the HTTP code is returned whenever the type mismatches, the length
        // is negative, the checksum fails or any exception is caught.
        HttpResult<T> result = new HttpResult<>(-3, response.code());
        BufferedSource source = response.body().source();
        try {
            prepareSource(source);

            // 1 byte: response type
            byte response_type = source.readByte();

            TableRequest request = (TableRequest) getRequest();
            if (response_type == request.getResponseType()) {
                // 4 Byte(Int): length of data
                int length = source.readInt();
                // 4 Byte(UnsignedInt): CRC32
                long crc32 = source.readInt();
                if (length < 0) {
                    return result;
                }
                // buffered as the bytes arrive, so memory grows only with data actually received
                byte[] temporary = source.readByteArray(length);

                // Network Speed Monitoring
                int speed = (int) (((length + 9) * 1.0f) /
                        Math.max(System.currentTimeMillis() - response.receivedResponseAtMillis(), 1));
                SdkConfig2.recordSpeed(request.getContext(),
                        request.getRequestUrl().toString(), speed);

                // CRC32 Check
                CRC32 checksum = new CRC32();
                checksum.update(temporary);

                if ((int) checksum.getValue() == crc32) {
                    result = parseBytes(temporary);
                    // parseBytes reports 200 or no code, so the real HTTP code is written back
                    // here.
                    result.statusCode = response.code();
                }
            }
        } catch (Exception ignored) {
        }finally {
            // The source is closed here only when more than 20000 ms have passed since
            // AppUtils.getLaunchTime().
            if (System.currentTimeMillis() - AppUtils.getLaunchTime() > 20000
                    && source != null) {
                try {
                    source.close();
                } catch (IOException ignored) {}
            }
        }
        return result;
    }
}

/*
 * Wraps a multipart body so uploads report progress: content type and length come straight from
 * the wrapped body, and writeTo routes its bytes through a counting sink that adds each write to
 * bytesWritten and calls the listener with the running count and the total before forwarding the
 * bytes.
 */
package app.net.api;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public final class ProgressRequestBody extends RequestBody {
   public final MultipartBody body;
   public long bytesWritten;
   public final Function2<Long, Long, Unit> listener;

   @Override
   public MediaType contentType() {
      return this.body.contentType();
   }

   @Override
   public long contentLength() throws IOException {
      return this.body.contentLength();
   }

   @Override
   public void writeTo(BufferedSink sink) throws IOException {
      Intrinsics.checkNotNullParameter(sink, "sink");
      // Taken once per write; OkHttp uses -1 for an unknown length, and that value reaches the
      // listener unchanged.
      long total = this.contentLength();
      BufferedSink pageSink = Okio.buffer(new ForwardingSink(sink) {
         @Override
         public void write(Buffer source, long byteCount) throws IOException {
            Intrinsics.checkNotNullParameter(source, "source");
            ProgressRequestBody.setBytesWritten(ProgressRequestBody.this, ProgressRequestBody.getBytesWritten(ProgressRequestBody.this) + byteCount);
            Function2 progressListener = ProgressRequestBody.getListener(ProgressRequestBody.this);
            // The constructor does not check listener, so it may be null; bytes are then only
            // counted.
            if (progressListener != null) {
               progressListener.invoke(ProgressRequestBody.getBytesWritten(ProgressRequestBody.this), total);
            }

            super.write(source, byteCount);
         }
      });
      this.body.writeTo(pageSink);
      // Okio.buffer holds bytes back, so without this flush the tail would never reach the real
      // sink or the listener.
      pageSink.flush();
   }

   /**
    * Static accessors let the anonymous sink reach the outer instance's fields.
    */
   public static final long getBytesWritten(ProgressRequestBody requestBody) {
      return requestBody.bytesWritten;
   }

   public static final void setBytesWritten(ProgressRequestBody requestBody, long bytesWritten) {
      requestBody.bytesWritten = bytesWritten;
   }

   public static final Function2 getListener(ProgressRequestBody requestBody) {
      return requestBody.listener;
   }

   public ProgressRequestBody(MultipartBody requestBody, Function2<? super Long, ? super Long, Unit> listener) {
      super();
      Intrinsics.checkNotNullParameter(requestBody, "requestBody");
      this.body = requestBody;
      this.listener = (Function2<Long, Long, Unit>) listener;
   }
}

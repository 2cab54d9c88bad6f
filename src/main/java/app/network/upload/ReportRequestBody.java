/*
 * Builds an HTTP request body for a batch of report events, encoding it once in the constructor
 * into the body array. That array is then the single source for contentLength() and writeTo().
 * encode() puts device and app fields plus each event's getD() value into a JSON object,
 * raw-deflates it and XORs the compressed bytes. getServerUrl() joins the configured host, a
 * suffix and the path.
 */
package app.network.upload;

import android.os.Build;
import android.text.TextUtils;

import app.link.route.deeplink.StringDecoder;
import app.analytics3.AppUtils;
import app.analytics.permission.CachedOaidHolder;
import app.config3.AppInfo;
import app.netinfo.NetworkUtils;
import app.net.BaseRequestBody;
import app.net.client.codec.XorOutputStream;
import app.net.prefs.DeviceInfoUtils;
import okio.BufferedSink;
import report.event.model.ReportEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportRequestBody extends BaseRequestBody.Builder {
   public String appKey;
   public String path;
   public AppInfo appInfo;
   public int index;
   public byte[] body = new byte[0];

   /**
    * Fields are assigned before encode() runs because encode() reads path, appKey and index. If
    * encoding throws an IOException, body stays the empty array, so the request is sent with
    * length 0.
    */
   public ReportRequestBody(List<ReportEvent> events, String path,String appKey,int index,AppInfo info) {
       try {
           this.path = path;
           this.appInfo = info;
           this.index = index;
           this.appKey = appKey;
           byte[] resultData = encode(events);
           body = resultData;
       } catch (IOException e) {

       }
   }

   @Override
   public long contentLength() {
       return body.length;
   }

   @Override
   public MediaType contentType() {
       return MediaType.parse(StringDecoder.decode(""));
   }

   @Override
   public String getModuleName() {
       return StringDecoder.decode("");
   }

   /**
    * Returns an empty string when there is no AppInfo or its host is empty; otherwise the host
    * gets its suffix, then the path, and the result goes through formatPackageId.
    */
   @Override
   public String getServerUrl() {
       if (appInfo == null || TextUtils.isEmpty(appInfo.getHost())) {
           return "";
       } else {
           String url = appendSuffix(appInfo.getHost()) + path;
           if (TextUtils.isEmpty(url)) {
               return "";
           }
           return DeviceInfoUtils.formatPackageId(AppUtils.getContext(), url);
       }
   }

   @Override
   public void writeTo(BufferedSink sink) throws IOException {
       sink.write(body);
       sink.flush();
   }

   // Builds the JSON payload, raw-deflates it and XORs the output with a fixed key byte.
   public final byte[] encode(List<ReportEvent> events) throws IOException {
       ByteArrayOutputStream baos = new ByteArrayOutputStream();
       // Passing true selects raw deflate with no zlib header or checksum, so the receiver must
       // inflate in the same mode.
       Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
       // The deflater wraps the XOR stream, so bytes are compressed first and the XOR then applies
       // to the compressed output, not to the JSON text.
       DeflaterOutputStream ios = new DeflaterOutputStream(new XorOutputStream(baos, (byte) 127), deflater);
       // The path chooses between two payload layouts; both end with the events array under a
       // decoded key.
       if(StringDecoder.decode("").equals(path)){
           JSONObject body = new JSONObject();
           try {
               body.put(StringDecoder.decode(""), AppUtils.getDeviceId());
               body.put(StringDecoder.decode(""), AppUtils.getContext().getPackageName());
               body.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
               body.put(StringDecoder.decode(""), AppUtils.getVersionCode());
               body.put(StringDecoder.decode(""), AppUtils.getChannel());
               body.put(StringDecoder.decode(""), StringDecoder.decode(""));
               body.put(StringDecoder.decode(""),AppUtils.getPlatform());
               body.put(StringDecoder.decode(""),Build.MANUFACTURER);
               body.put(StringDecoder.decode(""),Build.MODEL);
               JSONArray array = new JSONArray();
               for (int j = 0; j < events.size(); j++) {
                   array.put(events.get(j).getD());
               }
               body.put(StringDecoder.decode(""), array);
           } catch (JSONException e) {
           }
           // A JSONException is swallowed above, so a partly filled object can still be written
           // here. getBytes() uses the platform default charset.
           ios.write(body.toString().getBytes());
           ios.flush();
           // finish() writes the remaining compressed data and the end of the deflate stream.
           // end() then frees the deflater's native memory, because a Deflater passed in by the
           // caller is not ended by the stream.
           ios.finish();
           deflater.end();
       }else{
           JSONObject body = new JSONObject();
           try {
               String imei = AppUtils.getDeviceId();
               String androidId = AppUtils.getAndroidId();
               String oaid = CachedOaidHolder.getOaid();
               String pkg =AppUtils.getContext().getPackageName();
               int versionCode = AppUtils.getVersionCode();
               int network = NetworkUtils.getNetworkType(AppUtils.getContext());
               // The sent index is one-based: a stored index of 0 is reported as 1.
               int index = this.index + 1;
               String platform = StringDecoder.decode("");
               String os =AppUtils.getPlatform();
               body.put(StringDecoder.decode(""), imei);
               body.put(StringDecoder.decode(""), androidId);
               body.put(StringDecoder.decode(""), oaid);
               body.put(StringDecoder.decode(""), pkg);
               body.put(StringDecoder.decode(""), appKey);
               body.put(StringDecoder.decode(""), versionCode);
               body.put(StringDecoder.decode(""), network);
               body.put(StringDecoder.decode(""), index);
               body.put(StringDecoder.decode(""), platform);
               body.put(StringDecoder.decode(""), os);
               JSONArray array = new JSONArray();
               for (int j = 0; j < events.size(); j++) {
                   array.put(events.get(j).getD());
               }
               body.put(StringDecoder.decode(""), array);
           } catch (JSONException e) {

           }
           ios.write(body.toString().getBytes());
           ios.flush();
           ios.finish();
           deflater.end();
       }
       return baos.toByteArray();
   }
   /**
    * Adds the suffix only when the URL does not already end with it, so a host that already has it
    * is not given a second copy.
    */
   public final String appendSuffix(String url) {
        if (url.endsWith(StringDecoder.decode("")))
            return url;
        return new StringBuffer()
                .append(url).append(StringDecoder.decode("")).toString();
    }

}

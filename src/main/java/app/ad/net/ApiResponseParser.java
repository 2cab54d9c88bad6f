/*
 * Turns an HTTP response into an AdStrategyResponse. The body bytes are deserialized as a
 * flatbuffer Response, its result data is parsed as JSON, and the top-level fields fill the
 * response. Only when status is 1 are per-key Sessions parsed from a nested object, filtered to
 * the keys this parser was built with. Empty bytes, a failed deserialize or invalid JSON give an
 * HttpResult holding null.
 */
package app.ad.net;

import com.google.common.base.Optional;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolRequest;
import org.json.JSONException;
import org.json.JSONObject;

import app.ad.util.JsonMapParser;
import app.model.Session;
import app.core.sdk.util.CollectionUtils;
import app.net.HttpResult;
import app.network.BaseRequestHandler;

import app.link.route.deeplink.StringDecoder;

public class ApiResponseParser extends BaseRequestHandler<AdStrategyResponse> {

  /**
   * The keys the caller asked for; parseResponse uses them as the filter for which sessions are
   * kept.
   */
  public List<String> getKeys;

  static {
    // decoded value is not kept
    StringDecoder.decode("");
  }

  public ApiResponseParser(String ... keys) {
    this.getKeys = app.core.sdk.common.collection.ListUtils.listOf(keys);
  }

  @Override public HttpResult<AdStrategyResponse> parser(Response response) {
    byte[] bytes = null;
    try {
      // A failed body read leaves bytes null, which parseResponse turns into a null result.
      bytes = response.body().bytes();
    } catch (IOException ignore) {
    }
    return parseResponse(getKeys, bytes, StringDecoder.decode(""));
  }

  public final HttpResult<AdStrategyResponse> parseResponse(List<String> preLoads, byte[] bytes,
      final String r) {
    if (bytes == null || bytes.length == 0) {
      return new HttpResult<>(null);
    }
    org.lorvaria.mediation.am.flatbuffer.Response response;
    try {
      response = (org.lorvaria.mediation.am.flatbuffer.Response) new ProtocolRequest(bytes,
          org.lorvaria.mediation.am.flatbuffer.Response.class).deserialize((byte) 81);
    } catch (IOException e) {
      return new HttpResult<>(null);
    }
    String resultData = response.data().resultData();
    JSONObject resultJson;
    try {
      resultJson = new JSONObject(resultData);
    } catch (JSONException ignore) {
      return new HttpResult<>(null);
    }
    int result = resultJson.optInt(StringDecoder.decode(""));
    int status = resultJson.optInt(StringDecoder.decode(""));
    String label = resultJson.optString(StringDecoder.decode(""));
    String extra = resultJson.optString(StringDecoder.decode(""));
    AdStrategyResponse result2 = new AdStrategyResponse();
    result2.setResult(result);
    result2.setStatus(status);
    result2.setLabel(label);
    result2.setExtra(extra);
    // Any status other than 1 returns only the four basic fields, with no sessions attached.
    if (status != 1) {
      return new HttpResult<>(result2);
    }
    String cacheKey = resultJson.optString(StringDecoder.decode(""));
    JSONObject outsJson = resultJson.optJSONObject(StringDecoder.decode(""));
    // If the nested object is missing or no keys were requested, nothing is parsed and the
    // response carries no sessions.
    if (outsJson != null && !CollectionUtils.isEmpty(preLoads)) {
      // preLoads::contains is passed to JsonMapParser as the key filter, together with the cache
      // key and r.
      Optional<Map<String, Session>> sessionMapOptional = JsonMapParser.parseMap(outsJson.toString(), cacheKey, r, preLoads::contains);
      if (sessionMapOptional.isPresent()) {
        Map<String, Session> sessionMap = sessionMapOptional.get();
        if (!sessionMap.isEmpty()) {
          Set<Map.Entry<String, Session>> entries = sessionMap.entrySet();
          for (Map.Entry<String, Session> entry : entries) {
            result2.addSession(entry.getKey(), entry.getValue());
          }
        }
      }
    }
    return new HttpResult<>(result2);
  }
}

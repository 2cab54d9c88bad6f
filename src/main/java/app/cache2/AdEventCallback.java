/*
 * Sends the builder's payload as one HTTP request and returns the session map from the parsed
 * response, or throws AdException. ApiClient is initialised with the builder before the request
 * and given a timing report after it. The report is made before the result is checked, so failed
 * attempts are reported too. Status, a missing response, an error flag and empty data are then
 * checked in that order.
 */
package app.cache2;

import app.ad.core.cache2.net.ApiClient;
import app.ad.core.cache2.net.ApiResponse;
import app.ad.net.ApiResponseParser;
import app.ad.core.cache2.net.CountingInputStream;
import app.ad.core.cache2.util.AdException;
import app.model.Session;
import app.net.HttpRequest;
import app.net.HttpResult;
import app.util.core.DeviceUtils;
import lombok.SneakyThrows;
import config.text.core.strings.StringCipher;

import java.util.Map;

public class AdEventCallback {

    static {
        StringCipher.decrypt("");
    }

    @SneakyThrows
    public Map<String, Session> fetch(final Builder builder) {
        ApiClient service = new ApiClient();
        // Taken before ApiClient.init, so the reported cost includes setup as well as the request
        // itself.
        final long startTime = System.currentTimeMillis();
        final String apiName = builder.getJoinedUrls();
        service.init(builder);

        // The payload stream is labelled with the joined url string; the same label goes to the
        // response parser.
        CountingInputStream inputStream = new CountingInputStream(builder.getPayload(), apiName);
        HttpRequest<ApiResponse> httpRequest = new HttpRequest<>(DeviceUtils.getDeviceId(), inputStream, new ApiResponseParser(apiName), false);
        HttpResult<ApiResponse> httpResult = httpRequest.execute();

        final ApiResponse response = httpResult.response;
        final int statusCode = httpResult.code;
        final long cost = System.currentTimeMillis() - startTime;
        // The last argument is 1 only when a response was parsed; for example, status 0 with a
        // null response reports 0.
        service.report(builder, cost, statusCode, response == null ? 0 : 1);

        // Any non-zero status counts as a transport failure, and checkStatus always throws for it.
        if (statusCode != 0) {
            checkStatus(httpResult, statusCode);
            // Never reached, but Java requires this branch to end in a return or throw.
            throw null;
        } else if (response == null) {
            throw new AdException(StringCipher.decrypt(""));
        } else if (response.hasError()) {
            throw new AdException("" + response.getCode(), response.getMessage());
        } else if (response.getData() == null || response.getData().size() <= 0) {
            throw new AdException(StringCipher.decrypt(""));

        } else {
            return response.getData();
        }
    }

    /**
     * Statuses -1 and -2 each get their own message, and every other value shares a third; the
     * status text is passed as the second argument.
     */
    public final void checkStatus(HttpResult<ApiResponse> httpResult, int statusCode) throws AdException {
        if (statusCode == -1) {
            throw new AdException(StringCipher.decrypt(""), String.valueOf(statusCode));
        } else if (statusCode == -2) {
            throw new AdException(StringCipher.decrypt(""), String.valueOf(statusCode));
        } else {
            throw new AdException(StringCipher.decrypt(""), String.valueOf(statusCode));
        }
    }

}

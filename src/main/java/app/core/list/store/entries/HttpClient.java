/*
 * Runs HTTP GET requests over HttpURLConnection and returns the body as text. get builds the
 * request with openConnection, connects, and calls readResponse only for status 200. Any other
 * status or any exception returns an empty string instead.
 */
package app.core.list.store.entries;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.link.route.deeplink.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {

    /**
     * Sets the method, a 5000 ms connect timeout and the headers, then returns the connection
     * without connecting it, so the caller must call connect. A null or empty map adds no headers.
     */
    public final HttpURLConnection openConnection(@NonNull String url, boolean get, Map<String, String> headers)
            throws IOException {

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

        connection.setRequestMethod(get ? StringDecoder.decode("Ji9t") : StringDecoder.decode("KS94EQ=="));
        connection.setConnectTimeout(5000);

        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // headers whose name contains the filtered marker are skipped
                if (!key.toLowerCase().contains(StringDecoder.decode("EwtXMgg="))) {
                    connection.setRequestProperty(key, value);
                }
            }
        }

        return connection;

    }

    /**
     * Appends a newline after every line, so a body of "a\r\nb" comes back as "a\nb\n", and a body
     * with no trailing newline still gains one.
     */
    public final String readResponse(HttpURLConnection connection) throws IOException {

        InputStream inputStream = connection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();

        String line;
        while ((line = reader.readLine()) != null) {
            stringBuilder.append(line).append("\n");
        }

        String response = stringBuilder.toString();
        inputStream.close();
        return response;

    }

    public String get(String url) {
        return get(url, null);
    }

    /**
     * Synchronized, so calls on one instance run one at a time. A null or empty url returns ""
     * without opening a connection.
     */
    public synchronized String get(String url, Map<String, String> headers) {

        String response = "";

        if (!TextUtils.isEmpty(url)) {
            try {
                HttpURLConnection connection = openConnection(url, true, headers);
                connection.connect();
                int responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    response = readResponse(connection);
                }
                // Reached only when nothing above threw; non-200 responses still disconnect here.
                connection.disconnect();
            } catch (Exception ignored) {}
        }

        return response;

    }

}

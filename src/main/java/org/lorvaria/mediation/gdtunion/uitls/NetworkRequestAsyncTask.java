/*
 * Fetches the body of one URL off the main thread. doInBackground takes its first argument as the
 * address, opens an HttpURLConnection with the method held in REQUEST_METHOD and 15-second connect
 * and read timeouts, and joins every line of the response into one string. An empty address or any
 * IOException yields null, so callers must treat null as "no response" and not as an empty body.
 */
package org.lorvaria.mediation.gdtunion.uitls;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.link.route.deeplink.StringDecoder;

public class NetworkRequestAsyncTask extends AsyncTask<String, Void, String> {
    public static final String TAG = StringDecoder.decode("");
    public static final String REQUEST_METHOD = StringDecoder.decode("");
    /**
     * Both timeouts are in milliseconds: 15000 ms is 15 seconds each for connecting and for
     * waiting between reads.
     */
    public static final int READ_TIMEOUT = 15000;
    public static final int CONNECTION_TIMEOUT = 15000;

    @Override
    public String doInBackground(String... uri) {
        String responseString = null;
        String urlPath = uri[0];

        if (TextUtils.isEmpty(urlPath)) {
            return responseString;
        }

        Log.d(TAG, StringDecoder.decode("") + urlPath);

        try {
            URL url = new URL(urlPath);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(REQUEST_METHOD);
            urlConnection.setReadTimeout(READ_TIMEOUT);
            urlConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            urlConnection.connect();

            InputStreamReader streamInStreamReader = new InputStreamReader(urlConnection.getInputStream());
            BufferedReader reader = new BufferedReader(streamInStreamReader);
            StringBuilder responseStrBuilder = new StringBuilder();

            String inputStr;
            // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
            while ((inputStr = reader.readLine()) != null) {
                responseStrBuilder.append(inputStr);
            }

            reader.close();
            streamInStreamReader.close();

            responseString = responseStrBuilder.toString();
        } catch (IOException e) {
            Log.e(TAG, StringDecoder.decode(""), e);
        }
        return responseString;
    }
}

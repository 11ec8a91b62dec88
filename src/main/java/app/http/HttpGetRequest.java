/*
 * Builds a GET URL by appending the params map as a query string, opens an HTTPS connection with
 * 10-second connect and read timeouts, sends the header map, and reads the whole body as UTF-8
 * text. appendQuery is static and has no side effects, so execute recomputes the full URL from url
 * and params on every call. The result pairs the status code with the body text. The stream and
 * connection are released in a finally block even when connecting or reading throws.
 */
package app.http;

import android.util.Log;

import com.obmeto.toph.utils.CryptoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import network.HttpResponse;
import strings.StringHelper;

/**
 * A simple HTTP GET request helper class.
 */
public final class HttpGetRequest {
    /**
     * Base URL, which may already carry a query; appendQuery chooses the separator by checking for
     * '?'.
     */
    public final String url;
    public final Map<String, String> params;
    /**
     * Raw map whose entries execute casts to String pairs; it starts empty, so headers must be
     * added before execute.
     */
    public final HashMap headers;

    public HttpGetRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        headers = new HashMap();
    }

    /**
     * Joins entries as key=value with '&' in the map's iteration order, without URL-encoding; a
     * null value gives an empty value, e.g. {a=1, b=null} yields "a=1&b=".
     */
    public static String appendQuery(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();

        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            sb.append(param.getKey() + "=" + (param.getValue() != null ? param.getValue() : ""));
            while (iterator.hasNext()) {
                param = iterator.next();
                sb.append("&" + param.getKey() + "=" + (param.getValue() != null ? param.getValue() : ""));
            }
        }
        String query = sb.toString();

        // An empty params map leaves the URL unchanged.
        if (!query.isEmpty()) {
            // With an existing query, '&' is added unless the URL already ends with one, e.g.
            // "x?y=1" plus "a=1" gives "x?y=1&a=1".
            if (url.contains("?")) {
                url = StringHelper.concat(url, url.endsWith("&") ? query : "&".concat(query));
            } else {
                url = CryptoUtils.concat(url, "", query);
            }
        }
        return url;
    }

    public final HttpResponse execute() throws IOException {
        InputStream inputStream = null;
        HttpsURLConnection connection = null;
        String response = null;
        int responseCode = 0;
        try {
            String url = appendQuery(this.url, params);
            String message = "GET Request URL: " + url;
            // The full URL is logged only when the tag is loggable at VERBOSE (level 2).
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null);
            }

            URL urlObj = new URL(url);
            // The URL must be https, otherwise this cast throws ClassCastException.
            connection = (HttpsURLConnection) urlObj.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");

            for (Map.Entry<String, String> header : (Set<Map.Entry<String, String>>) headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            connection.connect();
            responseCode = connection.getResponseCode();

            // For error statuses HttpURLConnection throws IOException here, so execute propagates
            // it instead of returning a response.
            inputStream = connection.getInputStream();
            if (null != inputStream) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream,
                        "UTF-8"));
                char[] buffer = new char[8 * 1024];
                StringBuilder result = new StringBuilder();
                int n = 0;
                // Reads 8 KiB chunks until read returns -1 at end of stream.
                while (-1 != (n = bufferedReader.read(buffer))) {
                    result.append(buffer, 0, n);
                }
                response = result.toString();
            }
        } finally {
            if (null != inputStream) {
                inputStream.close();
            }
            if (null != connection) {
                connection.disconnect();
            }
        }

        return new HttpResponse(responseCode, response);
    }
}

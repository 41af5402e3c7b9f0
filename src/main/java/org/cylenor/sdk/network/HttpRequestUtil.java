/*
 * Every request goes through open, which applies the shared timeouts, disables caching and copies
 * the caller's headers. get then appends the encoded parameters to the URL and connects, while
 * post writes them as the body. Nothing is read from the response here.
 */
package org.cylenor.sdk.network;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens plain or HTTPS connections for GET (parameters in the query string) and POST
 * (parameters as a form body). The caller reads the response from the returned connection.
 */
public class HttpRequestUtil {

    /**
     * Timeouts are in milliseconds and shared by every later connection; the setters change them
     * for all callers at once.
     */
    private static int connectTimeout = 30000;
    private static int readTimeout = 30000;

    public static void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public static void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    public static HttpURLConnection sendGetRequest(String url, Map<String, String> params,
                                                   Map<String, String> headers) throws IOException {
        return get(url, params, headers);
    }

    /**
     * The URL must use https, otherwise the cast throws ClassCastException.
     */
    public static HttpsURLConnection sendHttpsGetRequest(String url, Map<String, String> params,
                                                         Map<String, String> headers) throws IOException {
        return (HttpsURLConnection) get(url, params, headers);
    }

    public static HttpURLConnection sendPostRequest(String url, Map<String, String> params,
                                                    Map<String, String> headers) throws IOException {
        return post(url, params, headers);
    }

    public static HttpsURLConnection sendHttpsPostRequest(String url, Map<String, String> params,
                                                          Map<String, String> headers) throws IOException {
        return (HttpsURLConnection) post(url, params, headers);
    }

    private static HttpURLConnection get(String url, Map<String, String> params,
                                         Map<String, String> headers) throws IOException {
        String query = encode(params);
        String fullUrl = url;
        // An empty or null params map leaves the URL unchanged. For example, a url ending in ?a=1
        // with params {b=x y} gets &b=x+y appended; without a '?' it would get ?b=x+y.
        if (query.length() > 0) {
            fullUrl = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = open(fullUrl, headers);
        conn.setRequestMethod("GET");
        // connect opens the link and sends the GET; the caller then reads status and body from
        // conn.
        conn.connect();
        return conn;
    }

    private static HttpURLConnection post(String url, Map<String, String> params,
                                          Map<String, String> headers) throws IOException {
        HttpURLConnection conn = open(url, headers);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Set after the caller's headers, so it replaces any Content-Type they passed.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        byte[] body = encode(params).getBytes("UTF-8");
        // getOutputStream connects implicitly, so no connect call is needed here; empty or null
        // params give an empty body.
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
            out.flush();
        } finally {
            out.close();
        }
        return conn;
    }

    private static HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
        // openConnection does not connect yet, so the timeouts and headers set below still take
        // effect.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setUseCaches(false);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return conn;
    }

    /** key=value pairs, URL-encoded as UTF-8 and joined by '&'; null values are sent empty. */
    private static String encode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // Pairs follow the map's iteration order, and reserved characters are escaped; for
            // example, {a=1, b=x&y} gives a=1&b=x%26y.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                String value = param.getValue() == null ? "" : param.getValue();
                sb.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        return sb.toString();
    }
}

/*
 * Wraps the app's network access: it checks connectivity through the Android ConnectivityManager,
 * fetches a URL's text body through HttpRequestUtil, and opens raw streams for images. Both fetch
 * paths call isConnected first and return null without touching the network when it reports false.
 * Failures are printed or ignored and show up to callers only as a null result. The request
 * timeouts are passed to HttpRequestUtil through its static setters just before each text request
 * is sent.
 */
package org.cylenor.sdk.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.cylenor.sdk.io.IOUtil;

import cn.dorvilio.skEnglish.R;

/**
 * Every member is static and no instance state is kept.
 */
@SuppressLint("DefaultLocale")
public class WebUtil {

    /**
     * 获取网络内容或链接
     */
    @SuppressLint("DefaultLocale")
    public static String getContentFromUrl(Context context,
                                           String weburl,
                                           Map<String, String> paraMeters,
                                           String post_or_get,
                                           Map<String, String> headerMap,
                                           int connectTimeout,
                                           int readTimeout) {
        // Stays null unless a 200 response is read. Null therefore covers being offline, a null
        // URL, a non-200 status and any exception.
        String content = null;
        HttpURLConnection huc = null;
        if (isConnected(context)) {
            try {
                // The timeouts are handed over before the send call so that they are in place for
                // this request.
                HttpRequestUtil.setConnectTimeout(connectTimeout);
                HttpRequestUtil.setReadTimeout(readTimeout);

                // A null method defaults to GET.
                if (post_or_get == null) {
                    post_or_get = "get";
                }
                if (weburl != null) {
                    boolean isHttps = weburl.startsWith("https");
                    // The method is matched case-insensitively; StatThread's "GET" becomes "get"
                    // here. This toLowerCase uses the default locale, which is what the
                    // DefaultLocale suppression covers.
                    if ("get".equals(post_or_get.toLowerCase())) {

                        huc = isHttps
                                ? (HttpURLConnection) HttpRequestUtil.sendHttpsGetRequest(weburl, paraMeters, headerMap)
                                : (HttpURLConnection) HttpRequestUtil.sendGetRequest(weburl, paraMeters, headerMap);
                    } else if ("post".equals(post_or_get.toLowerCase())) {

                        huc = isHttps
                                ? (HttpURLConnection) HttpRequestUtil.sendHttpsPostRequest(weburl, paraMeters, headerMap)
                                : (HttpURLConnection) HttpRequestUtil.sendPostRequest(weburl, paraMeters, headerMap);

                    } else {
                        // Any other method, such as "put", falls back to GET.
                        huc = isHttps
                                ? (HttpURLConnection) HttpRequestUtil.sendHttpsGetRequest(weburl, paraMeters, headerMap)
                                : (HttpURLConnection) HttpRequestUtil.sendGetRequest(weburl, paraMeters, headerMap);
                    }
                    if (huc != null) {
                        // Only status 200 yields content. A 204 or a 3xx response returns null.
                        if (huc.getResponseCode() == 200) {
                            content = IOUtil.readInputStream2String(huc.getInputStream());
                        }
                    }
                }
            } catch (Exception e) {
               // Any exception, including I/O errors from getResponseCode, is printed and
               // swallowed, and the caller gets null.
               System.out.println(e.toString());
            }
        }
        return content;
    }

    /**
     * 获取网络图片位图
     */
    public static Bitmap getImageBitmapFromUrl(Context context,
                                               String weburl) {
        Bitmap bitmap = null;
        // The connectivity check and URL parsing happen inside getInputStreamFromUrl, so a null
        // stream here means offline, a bad URL or a failed open.
        InputStream in = getInputStreamFromUrl(context,
                weburl);
        if (in != null) {
            // decodeStream gives null when the bytes are not a decodable image, so a null bitmap
            // also covers that case.
            bitmap = BitmapFactory.decodeStream(in);
            try {
                // This method opened the stream through getInputStreamFromUrl, so it closes the
                // stream after decoding.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 获取网络内容或链接
     */
    public static InputStream getInputStreamFromUrl(Context context,
                                                    String weburl) {
        // Whoever receives a non-null stream owns it and must close it, as getImageBitmapFromUrl
        // does.
        InputStream in = null;
        URL url = null;
        if (isConnected(context)) {
            try {
                // A malformed URL is ignored and leaves url null, so null is returned.
                url = new URL(weburl);
            } catch (MalformedURLException e) {
            }
            if (url != null) {
                // openStream is called with no timeouts set here, unlike getContentFromUrl.
                try {
                    in = url.openStream();
                } catch (IOException e) {
                }
            }
        }
        return in;
    }

    /**
     * 检查是否联网
     */
    public static boolean isConnected(Context context) {
        boolean connected = false;
        // A null context is reported as offline instead of throwing.
        if (context != null) {
            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
            // An active network that is still connecting, where isConnected is false, counts as
            // offline.
            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }

    /**
     * 提示没有网络
     */
    public static void showNoNetworkTip(Context context) {
        // Toast.makeText must be called on a thread with a Looper, normally the main thread.
        Toast.makeText(context, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true only when the active network is Wi-Fi and its state is CONNECTED.
     */
    public static boolean isWifiEnabled(Context context) {
        boolean wifiEnabled = false;
        if (context != null) {
            ConnectivityManager connectManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                    && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                wifiEnabled = true;
            }
        }
        return wifiEnabled;
    }

    /**
     * Checks only the network type, so Wi-Fi that is still connecting already returns true, unlike
     * isWifiEnabled.
     */
    public static boolean isWifi(Context context) {
        boolean isWifi = false;
        if (context != null) {
            ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectManager.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isWifi = true;
            }
        }
        return isWifi;
    }


}

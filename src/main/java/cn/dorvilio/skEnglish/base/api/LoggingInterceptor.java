package cn.dorvilio.skEnglish.base.api;

import java.io.IOException;

import cn.dorvilio.skEnglish.common.utils.LogUtils;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request (method and URL) and its response (code, URL and time taken).
 * The request and response are passed on unchanged.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        LogUtils.log(TAG, "--> " + request.method() + " " + request.url());
        // proceed throws IOException when the call fails, so a failed call logs only the "-->"
        // line.
        Response response = chain.proceed(request);
        // nanoTime is monotonic, and whole milliseconds are kept: 2,500,000 ns gives 2 ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        // The URL is taken from the response's request, which may differ from the one sent after
        // redirects further down the chain.
        LogUtils.log(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        return response;
    }
}

/*
 * Wraps a file in an OkHttp RequestBody that streams it to the request sink in chunks of up to
 * 2048 bytes and reports the running byte count after each chunk. The callback receives the file
 * length as the total and the bytes written so far; it may be null, in which case progress is only
 * logged. Any failure is rethrown as IOException, and the file source is closed whether the write
 * succeeds or fails.
 */
package cn.dorvilio.skEnglish.common.http;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class HttpProgressHelper {

    //###########################################
    //#
    //# Data
    //#
    //###########################################
    public static final String TAG = HttpUtils.class.getName();

    //###########################################
    //#
    //# Interface
    //#
    //###########################################
    /**
     * 用于回调请求过程中的进度
     */
    public interface ReqProgressCallBack<T>  {
        /**
         * 回调进度
         * @param total 总数
         * @param current 当前数
         */
        void onProgress(long total, long current);
    }


    //###########################################
    //#
    //# Function
    //#
    //###########################################
    /**
     * 创建可以写文件的RequestBody
     */
    public static <T> RequestBody createProgressRequestBody(final MediaType contentType, final File file,
                                                   final ReqProgressCallBack<T> callBack ) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Read again on every call, so the total follows the file's size at that moment.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    // Total passed to the callback; for example, a 5000-byte file read in full
                    // 2048-byte chunks reports (5000, 2048), (5000, 4096), (5000, 5000).
                    long remaining = contentLength();
                    long current = 0;
                    for (long readCount; (readCount = source.read(buf,2048)) != -1; ) {
                        sink.write(buf, readCount);
                        current += readCount;

                        Log.e(TAG, "current------>" + current);
                        progressCallBack(remaining , current , callBack);
                    }
                } catch (Exception e) {
                        e.printStackTrace();
                        // Wrapping keeps writeTo's IOException contract, so OkHttp treats any
                        // failure, including one thrown by the callback, as an I/O error.
                        throw new IOException(e);
                } finally {
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }

    //###########################################
    //#
    //# Private Function
    //#
    //###########################################
    private static <T> void progressCallBack(long total , long current , ReqProgressCallBack<T> callBack){
        // A null callback is allowed and simply skipped.
        if (callBack != null){
            callBack.onProgress(total , current);
        }
    }
}

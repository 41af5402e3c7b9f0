/*
 * A singleton that, after init, becomes the default handler for uncaught exceptions across the
 * process. It logs the thread name and the app package with the stack trace. It then passes the
 * exception on to the handler that was the default before init, so the usual crash handling still
 * runs.
 */
package cn.dorvilio.skEnglish.common.exception;

import android.content.Context;
import android.util.Log;

/**
 * 全局未捕获异常处理：记录异常后交给原来的处理器
 */
public class CatchAllExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CatchAllExceptionHandler.class.getName();
    private static final CatchAllExceptionHandler instance = new CatchAllExceptionHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CatchAllExceptionHandler() {
    }

    public static CatchAllExceptionHandler getInstance() {
        return instance;
    }

    /**
     * Call this once; a second call would record this handler itself as the earlier one.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "未捕获的异常，线程：" + thread.getName() + "，应用：" + context.getPackageName(), ex);
        // If there was no earlier handler, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}

/*
 * RxJava subscriber that logs each item and completion, and turns network and business errors into
 * user-facing toasts.
 */
package cn.dorvilio.skEnglish.common.subscriber;

import cn.dorvilio.skEnglish.common.exception.HttpResultException;
import cn.dorvilio.skEnglish.common.utils.LogUtils;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class BaseSubscriber<T> extends Subscriber<T>{

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        // toString is called on the item, so a null emission throws here.
        LogUtils.log("onNext", t.toString());
    }

    @Override
    public void onCompleted() {
        LogUtils.log("onCompleted" , "Get Top data Completed");
    }

    @Override
    public void onError(Throwable e) {
        // ConnectException is a subclass of SocketException, so connection refusals also take this
        // first branch.
        if (e instanceof SocketException){
            ToastUtils.msg("网络连接失败.请稍后重试.");
        } else if(e instanceof ConnectException) {
            ToastUtils.msg("当前网络连接异常，请检查当前连接的网络.");
        } else if (e instanceof SocketTimeoutException){
            ToastUtils.msg("亲，您的网络不给力，连接WIFI后重试.");
        } else if (e instanceof HttpResultException) {
            // Business errors carry text meant for the user, so it is shown as-is.
            ToastUtils.msg(e.getMessage());
        }else {
            // Any other error is only logged, not shown.
            LogUtils.log("onError", e.getMessage());
        }
        e.getStackTrace();
    }
}

/*
 * Checked exception whose message BaseSubscriber shows to the user in a toast.
 */
package cn.dorvilio.skEnglish.common.exception;

/**
 * 业务层错误
 */
public class HttpResultException extends Exception {

    public static final String TAG = HttpResultException.class.getName();

    public HttpResultException(String msg){
        super(msg);
    }
}

/*
 * A mutable holder for the outcome of one request. It carries the body or parsed value, the
 * server's message, a cookie, a code, text and a success flag, all filled in through plain
 * setters; cookie and code have no getter here.
 */
package cn.dorvilio.skEnglish.common.bean;

/**
 * Raw outcome of one HttpUtils request: object holds the response body (or the parsed map),
 * warnMsg the server's "message".
 */
public class Result {

    private Object object;
    private String warnMsg;
    private String cookie;
    private String code;
    private String text;
    /**
     * Stays false until setSuccess(true) is called.
     */
    private boolean success;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getWarnMsg() {
        return warnMsg;
    }

    public void setWarnMsg(String warnMsg) {
        this.warnMsg = warnMsg;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

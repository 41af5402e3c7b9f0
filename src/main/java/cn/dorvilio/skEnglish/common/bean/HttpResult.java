package cn.dorvilio.skEnglish.common.bean;

/**
 * Holder handed to a Subscriber's onNext: the parsed value of one server call.
 */
public class HttpResult<T> {

    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    @Override
    public String toString() {
        return "HttpResult{object=" + object + "}";
    }
}

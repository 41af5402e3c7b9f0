package cn.dorvilio.skEnglish.common.bean;

import cn.dorvilio.skEnglish.base.BaseResult;

/**
 * Holder handed to a Subscriber's onNext: the parsed value of one server call.
 */
public class HttpResult<T> {

    /**
     * This is null when the reply carried no value.
     */
    private T object;
    /** Paging state of a list reply; null when the reply has none. */
    private BaseResult.Pagination pagination;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public BaseResult.Pagination getPagination() {
        return pagination;
    }

    public void setPagination(BaseResult.Pagination pagination) {
        this.pagination = pagination;
    }

    @Override
    public String toString() {
        // Pagination is left out of the text.
        return "HttpResult{object=" + object + "}";
    }
}

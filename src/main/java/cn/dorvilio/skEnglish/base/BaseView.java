/*
 * Callbacks a presenter calls around each request: start, success, failure with a message, and a
 * toast.
 */
package cn.dorvilio.skEnglish.base;

/**
 * MVP 视图基础接口：请求开始、成功结束、失败和提示
 */
public interface BaseView {

    /**
     * 请求开始
     */
    void onLoading();

    /**
     * 请求结束
     */
    void onLoadSuccess();

    /**
     * 请求失败
     */
    void onLoadFail(String msg);

    void showToast(String message);
}

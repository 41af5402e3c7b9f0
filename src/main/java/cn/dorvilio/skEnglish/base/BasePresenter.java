/*
 * Keeps the view from attachView until detachView. getView returns null before the first attach
 * and after a detach.
 */
package cn.dorvilio.skEnglish.base;

/**
 * MVP Presenter 基类：持有视图，视图销毁后不再回调
 */
public abstract class BasePresenter<V extends BaseView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * 视图已解绑时返回 null
     */
    public V getView() {
        return view;
    }
}

/*
 * Base screen for MVP pages. onCreate sets the layout, builds the presenter, attaches itself as
 * the presenter's view, and only then runs initData. onDestroy closes the loading dialog and
 * detaches the presenter before the base teardown runs. The BaseView callbacks show or close the
 * dialog held by LoadDialogUtils, and failures are reported with a toast.
 */
package cn.dorvilio.skEnglish.base;

import android.os.Bundle;
import android.text.TextUtils;

import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.utils.LoadDialogUtils;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;

/**
 * MVP Activity 基类，执行顺序：
 * onCreate()-->setContentView(getViewLayoutId())（同时绑定ButterKnife）-->createPresenter()-->initData()
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    private P presenter;

    /**
     * 创建本页面的Presenter
     */
    public abstract P createPresenter();

    /**
     * 页面布局
     */
    public abstract int getViewLayoutId();

    /**
     * 初始化数据，此时布局已绑定、Presenter已创建
     */
    public abstract void initData();

    /**
     * P is bounded by the raw BasePresenter type, so the call attachView(this) is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewLayoutId());
        // createPresenter may return null, in which case the page runs without a presenter and
        // getPresenter returns null.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // initData runs after attachView, so a request the presenter starts here can already reach
        // the view callbacks.
        initData();
    }

    /**
     * MVP 页面在 initData() 中初始化
     */
    @Override
    public void initView() {
    }

    /**
     * MVP 页面在 initData() 中初始化
     */
    @Override
    public void initDate() {
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * 显示加载框
     */
    public void showDialog(String msg) {
        LoadDialogUtils.showDialog(this, msg);
    }

    /**
     * 关闭加载框
     */
    public void dismissDialog() {
        LoadDialogUtils.dismissDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.msg(message);
    }

    /**
     * 页面自己没有显示加载框时显示默认加载框
     */
    @Override
    public void onLoading() {
        // If the page already opened its own dialog, for example through showDialog with its own
        // message, that dialog is kept and no default one is shown.
        if (!LoadDialogUtils.isShow()) {
            showDialog("加载中...");
        }
    }

    @Override
    public void onLoadSuccess() {
        dismissDialog();
    }

    @Override
    public void onLoadFail(String msg) {
        dismissDialog();
        // A null or empty message closes the dialog without a toast.
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching nulls the presenter's view, so any reply that arrives later gets null from
        // getView.
        dismissDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}

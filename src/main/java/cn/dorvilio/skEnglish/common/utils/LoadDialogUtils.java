/*
 * Shows and dismisses one shared loading dialog held in a static field. Each show first dismisses
 * the previous dialog, so at most one is open through these methods.
 */
package cn.dorvilio.skEnglish.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 描述：Loading加载弹框工具
 */

public class LoadDialogUtils {
    private static LoadingDialog dialog;

    public static void showDialog(Activity activity, String destStr, boolean cancelAble) {
        // Nothing is shown for a finishing activity.
        if (activity.isFinishing())
            return;
        // 显示之前先删除上一个加载框
        LoadDialogUtils.dismissDialog();

        dialog = new LoadingDialog(activity, destStr, cancelAble);
        dialog.show();
    }

    public static void showDialog(Context activity, String destStr, boolean cancelAble) {
        // Unwraps ContextWrapper layers to find the hosting Activity; a Context with none, such as
        // the application, shows nothing.
        Activity scanForActivity = scanForActivity(activity);
        //判空,如果传入的context不是Activity,则dialog不可显示
        if (scanForActivity == null || scanForActivity.isFinishing())
            return;
        // 显示之前先删除上一个加载框
        LoadDialogUtils.dismissDialog();

        dialog = new LoadingDialog(activity, destStr, cancelAble);
        dialog.show();
    }

    /**
     * 根据context获取activity
     */
    private static Activity scanForActivity(Context cont) {
        // Recurses through base contexts until it reaches an Activity or a non-wrapper, and
        // returns null for a non-wrapper.
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity)cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper)cont).getBaseContext());
        return null;
    }

    /**
     * 默认不可以用返回键取消
     */
    public static void showDialog(Activity activity, String destStr) {
        // Passes true, so this overload lets the back key cancel the dialog.
        showDialog(activity, destStr, true);
    }

    public static void showDialog(Context activity, String destStr) {
        // The Context overload passes false, so the back key does not cancel.
        showDialog(activity, destStr,false);
    }

    /**
     * 默认不可以用返回键取消
     */
    public static void showDialog(Activity activity) {
        showDialog(activity, "加载中...");
    }

    /**
     * @param isBack 是否可以使用返回键
     */
    public static void showDialog(Activity activity, boolean isBack) {
        showDialog(activity, "加载中...", isBack);
    }


    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even if the dialog was not showing, so isShow returns false afterwards.
        dialog = null;
    }

    public static boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}

/*
 * Supplies the header's three texts to BaseIndicator: pull down to refresh, release to refresh,
 * and refreshing.
 */
package cn.dorvilio.skEnglish.common.widget.springview.container;

import android.content.Context;

/**
 * Pull-down header of SpringView: refreshes the list.
 */
public class DefaultHeader extends BaseIndicator {

    public DefaultHeader(Context context) {
        super(context);
    }

    @Override
    protected String pullText() {
        return "下拉刷新";
    }

    @Override
    protected String readyText() {
        return "松开刷新数据";
    }

    @Override
    protected String workingText() {
        return "正在刷新...";
    }
}

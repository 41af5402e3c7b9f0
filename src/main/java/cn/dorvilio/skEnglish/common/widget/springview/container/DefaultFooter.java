/*
 * Supplies the footer's three texts to BaseIndicator: pull up to load more, release to load more,
 * and loading.
 */
package cn.dorvilio.skEnglish.common.widget.springview.container;

import android.content.Context;

/**
 * Pull-up footer of SpringView: loads the next page.
 */
public class DefaultFooter extends BaseIndicator {

    public DefaultFooter(Context context) {
        super(context);
    }

    @Override
    protected String pullText() {
        return "上拉加载更多";
    }

    @Override
    protected String readyText() {
        return "松开载入更多";
    }

    @Override
    protected String workingText() {
        return "正在加载...";
    }
}

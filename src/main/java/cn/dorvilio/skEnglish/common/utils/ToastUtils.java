/*
 * Shows short toasts, optionally placed at the top, center or bottom by a position code.
 */
package cn.dorvilio.skEnglish.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.dorvilio.skEnglish.common.application.ApplicationHelper;

/**
 * 土司工具类
 */

public class ToastUtils {

    public static final String MSG_404 = "亲,您的网络不给力噢!";
    public static final Integer TOP_VERTICAL = 0 ;
    public static final Integer CENTER_VERTICAL = 1 ;
    public static final Integer BOTTOM_VERTICAL = 2 ;

    /**
     * 仿Toast,我们在app中也可以自己来使用这种类似于土司的提示方式
     */
    public static void msg(CharSequence msg) {
        // Position 8 matches none of the codes, so the toast keeps its default position.
        msg(ApplicationHelper.getInstance(), msg, 8);
    }

    public static void msg(CharSequence msg, int duration) {
        // The second argument goes in as the position code, not a display time; every toast here
        // is short.
        msg(ApplicationHelper.getInstance(), msg, duration);
    }
    /**
     * 仿Toast,我们在app中也可以自己来使用这种类似于土司的提示方式
     *
     * @param center 显示位置: 顶部、居中或底部
     */
    public static void msg(Context con, CharSequence msg, int center) {
        // Concatenating with an empty string turns a null message into the text null.
        Toast toast = Toast.makeText(con, msg + "",
                Toast.LENGTH_SHORT);
        if (center == TOP_VERTICAL)
            toast.setGravity(Gravity.TOP, 0, 0);
        else if (center == CENTER_VERTICAL)
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        else if (center == BOTTOM_VERTICAL)
            toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }
}

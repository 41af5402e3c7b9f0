/*
 * Converts dp and sp sizes to pixels using the system Resources' display metrics, which follow the
 * device screen and, for sp, the font scale.
 */
package cn.dorvilio.skEnglish.common.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class DimenUtils {
    private static final Resources sResource = Resources.getSystem();

    /**
     * dp转换px
     */
    public static float dp2px(float aDp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, aDp, sResource.getDisplayMetrics());
    }

    /**
     * dp转换px,int类型
     */
    public static int dp2pxInt(float aDp){
        // The cast truncates toward zero: 1.5 dp at density 2.625 gives 3.9375, returned as 3.
        return (int) dp2px(aDp);
    }

    /**
     * sp转换px
     */
    public static float sp2px(float aSp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, aSp, sResource.getDisplayMetrics());
    }

    /**
     * sp转换px,int类型
     */
    public static int sp2pxInt(float aSp){
        return (int) sp2px(aSp);
    }
}

package cn.dorvilio.skEnglish.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.cylenor.sdk.network.WebUtil;

/**
 * Small shared helpers: paths, versions, dates, unit conversion and checks.
 */
public class PublicFunction {

    /** Mainland mobile number: 11 digits starting with 1 and a second digit 3-9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Root of the external storage, ending with a separator ("/storage/emulated/0/").
     */
    public static String getSDPath() {
        File sdDir = Environment.getExternalStorageDirectory();
        return sdDir.getPath() + File.separator;
    }

    /**
     * [0] the Android version of the device, [1] the version name of the app.
     */
    public static String[] getVersionInfo(Activity activity) {
        return new String[]{Build.VERSION.RELEASE, getVersionName(activity)};
    }

    /**
     * Version name of the app, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the text is an 11-digit mobile phone number.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * Shows the "no network" toast.
     */
    public static void noNetworkTip(Context context) {
        WebUtil.showNoNetworkTip(context);
    }

    /**
     * PNG bytes of the bitmap (for share thumbnails); recycles the bitmap when needRecycle is true.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * v1 / v2 rounded half-up to scale decimals.
     *
     * @throws IllegalAccessException when scale is negative
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Today's date as "yyyy-MM-dd".
     */
    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * The current time as a file name stem, "yyyyMMddHHmmss".
     */
    public static String getNowTime4FileName() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * True when external storage is mounted.
     */
    public static boolean isExistExternalStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * File-system path of a picked content or file Uri.
     */
    public static String getUriPath2(Context context, Uri uri) {
        return PathUtils.getFilePathByUri(context, uri);
    }
}

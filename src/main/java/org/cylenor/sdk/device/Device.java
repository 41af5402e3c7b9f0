package org.cylenor.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Facts about the device: screen size, model, system version, operator and mobile network.
 */
public class Device {

    /** Current width of the display in pixels (the long side while an activity is landscape). */
    public static int getDisplayWidth(Context context) {
        // Taken from the current resources, so the value swaps with height when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Current height of the display in pixels. */
    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** "width*height" in pixels. */
    public static String getDisplay(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** The device id (IMEI), or null where the system does not give it out. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // The catch also covers the SecurityException thrown when the phone-state permission is
        // missing.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getMODEL() {
        return Build.MODEL;
    }

    public static String getPlatform() {
        return "Android";
    }

    /** Android version, e.g. "10". */
    public static String getSDKVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Name of the mobile operator, "" when there is none. */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null from the service or from the call comes back as "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** Generation of the mobile network: "2G", "3G", "4G", "5G" or "UNKNOWN". */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        int type;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission newer Android throws here, and the result falls
            // back to unknown.
            type = tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getNetworkType();
        } catch (Exception e) {
            type = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        // Only the cellular network is classified; a device on Wi-Fi still reports its mobile
        // network type.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // The constant is inlined at compile time, so older devices run this without error and
            // never report it.
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }
}

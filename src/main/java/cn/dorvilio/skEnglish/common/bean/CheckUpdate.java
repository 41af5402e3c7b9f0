package cn.dorvilio.skEnglish.common.bean;

/**
 * "data" of the version check: whether an update exists, whether it is forced, and where the APK is.
 */
public class CheckUpdate {

    /**
     * Primitive ints, so a reply without these keys reads them as 0.
     */
    private int is_update;
    private int force_update;
    /**
     * This is null when the reply gives no URL.
     */
    private String apk_url;
    private String update_description;

    public int getIs_update() {
        return is_update;
    }

    public int getForce_update() {
        return force_update;
    }

    public String getApk_url() {
        return apk_url;
    }

    public String getUpdate_description() {
        return update_description;
    }
}

/*
 * Interface that only declares a TAG holding its class name.
 */
package cn.dorvilio.skEnglish.common.manager;

public interface ServiceManager {

    public static final String TAG = ServiceManager.class.getName();
}

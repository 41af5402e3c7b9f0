/*
 * Hands callers a new FileUtilsProxy each time, typed as FileUtils.
 */
package cn.dorvilio.skEnglish.common.utils.fileUtil;

public class FileUtilsFactory {
    public static FileUtils getFileUtilsInstance(){
        return new FileUtilsProxy();
    }
}

package cn.dorvilio.skEnglish.usercenter.bean;

import java.io.Serializable;

/**
 * Reply of the avatar upload: the stored file's id and path.
 */
public class UserHeadInfo implements Serializable {

    /**
     * id is primitive, so a reply without it reads as 0 rather than null.
     */
    private long id;
    private String file_path;

    public long getId() {
        return id;
    }

    public String getFile_path() {
        return file_path;
    }
}

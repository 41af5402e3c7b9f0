package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

/**
 * One SK channel of the channel list (id and name).
 */
public class SKChannel implements Serializable {

    /**
     * id reads 0 when unset; name may be null.
     */
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

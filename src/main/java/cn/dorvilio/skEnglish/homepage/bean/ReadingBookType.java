package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

/**
 * One category of reading books of a material (id and name).
 */
public class ReadingBookType implements Serializable {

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

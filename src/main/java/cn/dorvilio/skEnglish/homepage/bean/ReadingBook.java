package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

/**
 * One book of a material category. type: 1 textbook, 2 video channel, 4 audio channel, 5 dubbing.
 * id is a primitive long so == against a boxed Long compares values.
 */
public class ReadingBook implements Serializable {

    /**
     * Reads 0 when unset.
     */
    private long id;
    private String title;
    private String cover_image_path;
    /**
     * A primitive int, so a missing type reads 0, which matches none of the listed kinds.
     */
    private int type;
    private String type_name;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image_path() {
        return cover_image_path;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }
}

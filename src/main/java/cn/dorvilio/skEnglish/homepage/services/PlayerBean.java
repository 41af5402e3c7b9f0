package cn.dorvilio.skEnglish.homepage.services;

import java.io.Serializable;

/**
 * The track the SK Player is on, cached under "play": book and audio ids, names, cover, stream
 * url and its place in the playlist. id is the audio (courseware) id; both ids are primitive so
 * == compares values.
 */
public class PlayerBean implements Serializable {

    private long bookId;
    private long id;
    private String bookName;
    private String name;
    private String img_url;
    private String url;
    /**
     * groupPosition and childPosition locate the track in the playlist; they are only stored here
     * and never checked against it.
     */
    private int groupPosition;
    private int childPosition;

    /**
     * Every field is set only here and there are no setters, so moving to another track means
     * building a new bean.
     */
    public PlayerBean(long bookId, long id, String bookName, String name, String img_url, String url,
                      int groupPosition, int childPosition) {
        this.bookId = bookId;
        this.id = id;
        this.bookName = bookName;
        this.name = name;
        this.img_url = img_url;
        this.url = url;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public long getBookId() {
        return bookId;
    }

    public long getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getUrl() {
        return url;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }
}

/*
 * Holds one playlist audio row for greenDAO. The full constructor takes every stored column, and
 * the empty one lets callers build a row through setters before inserting. bookId ties the audio
 * to its SkPlayerAudioBookBean row, and userId ties it to a user.
 */
package cn.dorvilio.skEnglish.homepage.services;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * An audio (courseware) in a user's SK Player playlist (greenDAO, SkPlayerAudioBeanDao).
 * id null on insert gives a new row id. url is filled in once the courseware has been fetched.
 * bookBean is not stored.
 */
@Entity
public class SkPlayerAudioBean {

    /**
     * Boxed so the row id can be absent; two ids are objects, so compare them with equals, not ==.
     */
    @Id(autoincrement = true)
    private Long id;
    private long bookId;
    /**
     * Boxed, unlike bookId and audioId, so a row may have no user.
     */
    private Long userId;
    /**
     * The audio's own id, kept apart from the local row key in id.
     */
    private long audioId;
    private String name;
    private String image_url;
    private String url;

    @Transient
    private SkPlayerAudioBookBean bookBean;

    public SkPlayerAudioBean(Long id, long bookId, Long userId, long audioId, String name,
                             String image_url, String url) {
        this.id = id;
        this.bookId = bookId;
        this.userId = userId;
        this.audioId = audioId;
        this.name = name;
        this.image_url = image_url;
        this.url = url;
    }

    public SkPlayerAudioBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBookBean(SkPlayerAudioBookBean bookBean) {
        this.bookBean = bookBean;
    }
}

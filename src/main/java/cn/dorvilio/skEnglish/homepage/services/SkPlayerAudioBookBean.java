/*
 * Holds one playlist book row for greenDAO: the book id, name, picture, type code and type name,
 * plus the owning user. The full constructor mirrors the stored columns, and the empty one builds
 * a row through setters. audios lives only in memory.
 */
package cn.dorvilio.skEnglish.homepage.services;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * A book in a user's SK Player playlist (greenDAO, SkPlayerAudioBookBeanDao): one row per book
 * and user. audios is not stored; it is filled from SkPlayerAudioBeanDao after loading.
 */
@Entity
public class SkPlayerAudioBookBean {

    /**
     * Boxed so it can be null before insert; two ids are objects and compare by equals, not ==.
     */
    @Id(autoincrement = true)
    private Long id;
    private long bookId;
    private String bookName;
    /**
     * type is a stored int code and type_name is its text; nothing here checks that the two agree.
     */
    private int type;
    private String pic;
    private String type_name;
    /**
     * Boxed, so a row may have no user; together with bookId it picks out the row for one book and
     * one user.
     */
    private Long userId;

    /**
     * Not a column, so it is null after loading until setAudios is given a list; the list passed
     * in is held as is, not copied.
     */
    @Transient
    private List<SkPlayerAudioBean> audios;

    public SkPlayerAudioBookBean(Long id, long bookId, String bookName, int type, String pic,
                                 String type_name, Long userId) {
        this.id = id;
        this.bookId = bookId;
        this.bookName = bookName;
        this.type = type;
        this.pic = pic;
        this.type_name = type_name;
        this.userId = userId;
    }

    public SkPlayerAudioBookBean() {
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

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Returns the held list itself, so changes the caller makes show up here too; null if it was
     * never set.
     */
    public List<SkPlayerAudioBean> getAudios() {
        return audios;
    }

    public void setAudios(List<SkPlayerAudioBean> audios) {
        this.audios = audios;
    }
}

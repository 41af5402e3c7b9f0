package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

/**
 * One comment under a post. student_id is a Long so it compares by value with User.getId().
 */
public class Comment implements Serializable {

    /**
     * id is primitive and reads 0 when unset; student_id is boxed and can be null.
     */
    private long id;
    private Long student_id;
    private String student_name;
    private String photo;
    private String content;
    /**
     * Kept as the received string; nothing here parses it.
     */
    private String created_at;

    public long getId() {
        return id;
    }

    public Long getStudent_id() {
        return student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}

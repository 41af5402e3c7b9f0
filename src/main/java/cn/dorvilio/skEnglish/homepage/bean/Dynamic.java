package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One post of the school / class feed. Field names match the server's JSON keys;
 * likeed is set on the client from the locally stored liked ids.
 */
public class Dynamic implements Serializable {

    /**
     * Boxed, so compare ids with equals; == on two Long objects compares references.
     */
    private Long id;
    private int message_type_id;
    private String content;
    private String created_at;
    /**
     * Both counts may be null, and unboxing a null one throws NullPointerException.
     */
    private Long comment_num;
    private Long praise_num;
    /**
     * Named files, but each entry is an Images holding only a path.
     */
    private List<Images> files;
    /**
     * Defaults to false until set from the stored liked ids.
     */
    private boolean likeed;

    public Long getId() {
        return id;
    }

    public int getMessage_type_id() {
        return message_type_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Long getComment_num() {
        return comment_num;
    }

    public Long getPraise_num() {
        return praise_num;
    }

    /**
     * Lets the client bump the count locally after a like, without reloading the post.
     */
    public void setPraise_num(Long praise_num) {
        this.praise_num = praise_num;
    }

    public List<Images> getFiles() {
        return files;
    }

    public boolean isLikeed() {
        return likeed;
    }

    public void setLikeed(boolean likeed) {
        this.likeed = likeed;
    }

    /**
     * One picture attached to the post.
     */
    public static class Images implements Serializable {

        private String path;

        public String getPath() {
            return path;
        }
    }
}

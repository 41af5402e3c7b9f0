/*
 * Carries one playlist book and its audios to PlayerServices in Serializable form; the nested
 * class holds one audio. Values only pass in and out through setters and getters, and nothing is
 * computed here.
 */
package cn.dorvilio.skEnglish.homepage.services;

import java.io.Serializable;
import java.util.List;

/**
 * Plain copy of one playlist book (SkPlayerAudioBookBean) with its audios, handed to
 * PlayerServices.
 */
public class PlayPlayerAudioBookBean implements Serializable {

    /**
     * bookId is a primitive and can't be null, while userId is a Long that may be null.
     */
    private long bookId;
    private String bookName;
    private String pic;
    private int type;
    private Long userId;
    /**
     * setAudios stores the list it is given, so later changes to that list show through this book.
     */
    private List<PlayPlayerAudioBean> audios;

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

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public List<PlayPlayerAudioBean> getAudios() {
        return audios;
    }

    public void setAudios(List<PlayPlayerAudioBean> audios) {
        this.audios = audios;
    }

    /**
     * Plain copy of one playlist audio (SkPlayerAudioBean).
     */
    public static class PlayPlayerAudioBean implements Serializable {

        /**
         * id is a nullable Long kept apart from the audio's own audioId, which is a primitive.
         */
        private Long id;
        private long audioId;
        private long bookId;
        private Long userId;
        private String name;
        private String image_url;
        private String url;

        public void setId(Long id) {
            this.id = id;
        }

        public long getAudioId() {
            return audioId;
        }

        public void setAudioId(long audioId) {
            this.audioId = audioId;
        }

        public void setBookId(long bookId) {
            this.bookId = bookId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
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
    }
}

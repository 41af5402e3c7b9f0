package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One courseware with its media. record holds the start marks (seconds, as decimal strings)
 * of the pages of the audio.
 */
public class CoursewareDetail implements Serializable {

    private long id;
    private String title;
    private String cover_image_path;
    /**
     * For example, ["0", "12.5", "30"] means the second page starts 12.5 s into the audio. Parse
     * each entry before comparing it with a play position.
     */
    private List<String> record;
    /**
     * Null until filled; the media lists inside it may each be null too.
     */
    private Files files;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image_path() {
        return cover_image_path;
    }

    public List<String> getRecord() {
        return record;
    }

    public Files getFiles() {
        return files;
    }

    /**
     * The media of a courseware: page images, audios, videos and subtitle sentences.
     */
    public static class Files implements Serializable {

        /**
         * Each list stays null when not filled, so check before iterating.
         */
        private List<Images> images;
        private List<Audios> audios;
        private List<Videos> videos;
        private List<Texts> texts;

        public List<Images> getImages() {
            return images;
        }

        public List<Audios> getAudios() {
            return audios;
        }

        public List<Videos> getVideos() {
            return videos;
        }

        public List<Texts> getTexts() {
            return texts;
        }

        /**
         * One page image; file_id identifies it for the point-read regions.
         */
        public static class Images implements Serializable {

            /**
             * Links the image back to its CoursewareDetail.id.
             */
            private long courseware_id;
            private long file_id;
            private String file_path;

            public long getCourseware_id() {
                return courseware_id;
            }

            public long getFile_id() {
                return file_id;
            }

            public String getFile_path() {
                return file_path;
            }
        }

        /**
         * One audio; checked marks the one being played in the list.
         */
        public static class Audios implements Serializable {

            private String title;
            private String file_path;
            /**
             * Defaults to false, so a fresh list has nothing marked until the client sets it.
             */
            private boolean checked;

            public String getTitle() {
                return title;
            }

            public String getFile_path() {
                return file_path;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }

        /**
         * One video; checked marks the one being played in the list.
         */
        public static class Videos implements Serializable {

            private String title;
            private String file_path;
            private boolean checked;

            public String getTitle() {
                return title;
            }

            public String getFile_path() {
                return file_path;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }

        /**
         * One subtitle sentence, from start to end in seconds, with its translation;
         * checked marks the current sentence.
         */
        public static class Texts implements Serializable {

            /**
             * Boxed, so these may be null. Unboxing a null start or end throws
             * NullPointerException.
             */
            private Long id;
            /**
             * For example, start 3.2 and end 5.8 cover a 2.6 s sentence.
             */
            private Double start;
            private Double end;
            private String text;
            private String translate;
            /**
             * Defaults to false; only the client sets it.
             */
            private boolean checked;

            public Long getId() {
                return id;
            }

            public Double getStart() {
                return start;
            }

            public Double getEnd() {
                return end;
            }

            public String getText() {
                return text;
            }

            public String getTranslate() {
                return translate;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}

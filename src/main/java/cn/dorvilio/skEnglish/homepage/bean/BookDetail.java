package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book with its coursewares; a textbook groups its coursewares in units.
 */
public class BookDetail implements Serializable {

    private String title;
    private List<Coursewares> coursewares;
    private List<Units> units;

    public String getTitle() {
        return title;
    }

    public List<Coursewares> getCoursewares() {
        return coursewares;
    }

    public List<Units> getUnits() {
        return units;
    }

    /**
     * One courseware of the book. is_lock 1 = locked until one of member_ids is bought;
     * select is a client-side tick.
     */
    public static class Coursewares implements Serializable {

        /**
         * A primitive, so an unset id reads 0.
         */
        private long id;
        private String title;
        private String cover_image_path;
        private int is_lock;
        /**
         * Ids are kept as strings, so compare them with equals, not as numbers.
         */
        private List<String> member_ids;
        private boolean select;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_image_path() {
            return cover_image_path;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public List<String> getMember_ids() {
            return member_ids;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * One unit of a textbook and its coursewares.
     */
    public static class Units implements Serializable {

        /**
         * Here Coursewares names the nested Units.Coursewares, which shadows
         * BookDetail.Coursewares inside Units. Each element is still a BookDetail.Coursewares.
         */
        private List<Coursewares> coursewares;

        public List<Coursewares> getCoursewares() {
            return coursewares;
        }

        /**
         * A courseware inside a unit (same fields as a book's courseware).
         */
        public static class Coursewares extends BookDetail.Coursewares {
        }
    }
}

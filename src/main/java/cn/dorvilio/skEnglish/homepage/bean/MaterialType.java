package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One kind of teaching material with its categories. Passed between screens as an Intent extra.
 */
public class MaterialType implements Serializable {

    private long id;
    private String name;
    private String cover_image_path;
    /**
     * May be null. AudioCategoriesAdapter calls size() on the list it is given, so pass a non-null
     * list.
     */
    private List<Categories> categories;

    public long getId() {
        return id;
    }

    /**
     * Only id and name can be changed; the cover and categories are read-only.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover_image_path() {
        return cover_image_path;
    }

    public List<Categories> getCategories() {
        return categories;
    }

    /**
     * One category of the material (shown as a tab: name, with an optional subtitle).
     */
    public static class Categories implements Serializable {

        private long id;
        private String name;
        /**
         * A null or empty subtitle hides the second line of the tab.
         */
        private String subtitle;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}

package cn.dorvilio.skEnglish.common.widget.pickerview;

import java.util.List;

/**
 * One province of province.json with its cities, each with its areas:
 * [{"name":"广东省","city":[{"name":"广州市","area":["天河区", ...]}, ...]}, ...].
 * The picker shows a province by its name.
 */
public class ShengBean {

    public String name;
    /**
     * The field names match the JSON keys name, city and area.
     */
    public List<Shi> city;

    @Override
    public String toString() {
        return name;
    }

    /**
     * One city of the province and its areas.
     */
    public static class Shi {

        public String name;
        /**
         * Areas are plain name strings, not objects.
         */
        public List<String> area;
    }
}

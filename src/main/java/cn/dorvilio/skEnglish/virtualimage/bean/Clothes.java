package cn.dorvilio.skEnglish.virtualimage.bean;

import java.io.Serializable;

/**
 * One avatar item. status 1 = owned, 0 = not owned; price is paid in currency (price_type 1)
 * or shields (price_type 2). image_path is worn on the avatar, list_image_path shown in lists.
 */
public class Clothes implements Serializable {

    /**
     * All fields are read-only here, so each item keeps the values it was built with.
     */
    private long id;
    private int good_type_id;
    private String name;
    private int status;
    /**
     * price has no unit of its own; price_type selects it, as ClothingAdapter shows.
     */
    private long price;
    private int price_type;
    private long integral;
    private String image_path;
    private String list_image_path;

    public long getId() {
        return id;
    }

    public int getGood_type_id() {
        return good_type_id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public long getPrice() {
        return price;
    }

    public int getPrice_type() {
        return price_type;
    }

    public long getIntegral() {
        return integral;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getList_image_path() {
        return list_image_path;
    }
}

package cn.dorvilio.skEnglish.shoppingmall.bean;

import java.io.Serializable;

/**
 * One prize of the shop. Serializable so it can travel in an Intent extra; price and price_type
 * are display texts (e.g. "100" and "金币").
 */
public class Prize implements Serializable {

    /**
     * Sent as the prize id when exchanging. There are no setters, so the values are only read
     * here.
     */
    private long id;
    private String prize_name;
    private String image_path;
    /**
     * This is text, not a number. It is joined with price_type for display.
     */
    private String price;
    private String price_type;

    public long getId() {
        return id;
    }

    public String getPrize_name() {
        return prize_name;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_type() {
        return price_type;
    }
}

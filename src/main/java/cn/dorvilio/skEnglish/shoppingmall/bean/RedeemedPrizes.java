package cn.dorvilio.skEnglish.shoppingmall.bean;

import java.io.Serializable;

/**
 * One exchange the student made: the goods, what it cost, when, and its delivery status text.
 */
public class RedeemedPrizes implements Serializable {

    /**
     * All fields are text and are set only by deserialization, since the class has no setters.
     * goods_price is kept as a string, not a number.
     */
    private String goods_name;
    private String goods_path;
    private String goods_price;
    private String goods_price_type;
    private String created_at;
    private String status;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_path() {
        return goods_path;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStatus() {
        return status;
    }
}

/*
 * Serializable holder for one prize category, made of a numeric id and a name, with plain getters
 * and setters for each.
 */
package cn.dorvilio.skEnglish.shoppingmall.bean;

import java.io.Serializable;

public class PrizeType implements Serializable {

    private long id;
    private String prize_type_name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPrize_type_name() {
        return prize_type_name;
    }

    public void setPrize_type_name(String prize_type_name) {
        this.prize_type_name = prize_type_name;
    }
}

/*
 * Read-only row of a ranking: name, photo and two counts; currency and shield are primitive longs,
 * so unset values read as 0 rather than null.
 */
package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

/**
 * One row of the star (currency) / flower (shield) ranking.
 */
public class Ranking implements Serializable {

    private String student_name;
    private String photo;
    private long currency;
    private long shield;

    public String getStudent_name() {
        return student_name;
    }

    public String getPhoto() {
        return photo;
    }

    public long getCurrency() {
        return currency;
    }

    public long getShield() {
        return shield;
    }
}

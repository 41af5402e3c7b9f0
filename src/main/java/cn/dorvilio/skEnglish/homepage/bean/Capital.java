/*
 * Holds two long amounts, currency and shield, as a serializable bean with a plain getter and
 * setter for each and no value checks.
 */
package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

public class Capital implements Serializable{

    private long currency;
    private long shield;

    public long getCurrency() {
        return currency;
    }

    public void setCurrency(long currency) {
        this.currency = currency;
    }

    public long getShield() {
        return shield;
    }

    public void setShield(long shield) {
        this.shield = shield;
    }
}

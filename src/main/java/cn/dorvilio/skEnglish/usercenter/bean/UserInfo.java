/*
 * Profile record read from the server's JSON: nickname, username, phone, sex code and label,
 * birthday and delivery address. Only sex and shopping_address have setters, so every other value
 * stays as parsed.
 */
package cn.dorvilio.skEnglish.usercenter.bean;

import java.io.Serializable;

import cn.dorvilio.skEnglish.user.Shopping_address;

/**
 * The student's profile as the server keeps it. sex is the code sent back on edits,
 * sex_name its display text.
 */
public class UserInfo implements Serializable {

    private String nickname;
    private String username;
    private String phone;
    /**
     * Boxed Integer, so an absent code stays null instead of reading as 0.
     */
    private Integer sex;
    private String sex_name;
    private String birthday;
    private Shopping_address shopping_address;

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSex_name() {
        return sex_name;
    }

    public String getBirthday() {
        return birthday;
    }

    public Shopping_address getShopping_address() {
        return shopping_address;
    }

    public void setShopping_address(Shopping_address shopping_address) {
        this.shopping_address = shopping_address;
    }
}

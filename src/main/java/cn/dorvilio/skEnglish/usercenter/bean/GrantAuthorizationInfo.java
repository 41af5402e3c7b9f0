package cn.dorvilio.skEnglish.usercenter.bean;

import java.io.Serializable;

/**
 * One membership the student holds and the date it ends.
 */
public class GrantAuthorizationInfo implements Serializable {

    /**
     * Both values stay as received text. end_date is not parsed here.
     */
    private String member_name;
    private String end_date;

    public String getMember_name() {
        return member_name;
    }

    public String getEnd_date() {
        return end_date;
    }
}

package cn.dorvilio.skEnglish.usercenter.bean;

import java.io.Serializable;

/**
 * One user the student invited: phone number and when they joined.
 */
public class InviteUserInfo implements Serializable {

    /**
     * Set only by deserialization. phone is kept as text, exactly as received.
     */
    private String phone;
    private String created_at;

    public String getPhone() {
        return phone;
    }

    public String getCreated_at() {
        return created_at;
    }
}

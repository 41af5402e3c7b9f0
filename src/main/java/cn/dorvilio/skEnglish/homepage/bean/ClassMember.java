/*
 * Carries a class member's name and head image value through getters only; being Serializable, it
 * can travel in an Intent or Bundle.
 */
package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

/**
 * One member of the student's class.
 */
public class ClassMember implements Serializable {

    private String student_name;
    private String student_head_img;

    public String getStudent_name() {
        return student_name;
    }

    public String getStudent_head_img() {
        return student_head_img;
    }
}

/*
 * Carries one test paper assigned to a student as a serializable bean: the relation id, the
 * paper's name and cover image path, a status code and the latest score, each with a plain getter
 * and setter.
 */
package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

public class StudentTestPaper implements Serializable{


    private long student_test_relation_id;  //关系表ID
    private String test_name;  // 试卷名称
    private String test_image_path;  // 试卷封面图
    /**
     * Plain int with no range check; this class does not define what each code means.
     */
    private int status;  //试卷状态
    /**
     * Kept as a String rather than a number, so it is passed on unparsed and is null until set.
     */
    private String latest_score;  //最新成绩

    public long getStudent_test_relation_id() {
        return student_test_relation_id;
    }

    public void setStudent_test_relation_id(long student_test_relation_id) {
        this.student_test_relation_id = student_test_relation_id;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public String getTest_image_path() {
        return test_image_path;
    }

    public void setTest_image_path(String test_image_path) {
        this.test_image_path = test_image_path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLatest_score() {
        return latest_score;
    }

    public void setLatest_score(String latest_score) {
        this.latest_score = latest_score;
    }
}

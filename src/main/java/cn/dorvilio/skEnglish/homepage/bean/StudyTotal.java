/*
 * Holds a study summary as a serializable bean: two long counts, a double for today's amount and a
 * list of strings for the month.
 */
package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;
import java.util.List;

public class StudyTotal implements Serializable{


    private long persevere_study;
    private long study_text;
    private double today_study;
    private List<String> month_study;

    public long getPersevere_study() {
        return persevere_study;
    }

    public void setPersevere_study(long persevere_study) {
        this.persevere_study = persevere_study;
    }

    public long getStudy_text() {
        return study_text;
    }

    public void setStudy_text(long study_text) {
        this.study_text = study_text;
    }

    public double getToday_study() {
        return today_study;
    }

    public void setToday_study(double today_study) {
        this.today_study = today_study;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean;
     * it is null until set.
     */
    public List<String> getMonth_study() {
        return month_study;
    }

    public void setMonth_study(List<String> month_study) {
        this.month_study = month_study;
    }
}

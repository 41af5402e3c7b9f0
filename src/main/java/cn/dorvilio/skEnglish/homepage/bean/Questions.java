package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

/**
 * One answer the student gave to a subject (an option label such as "A", or typed text).
 */
public class Questions implements Serializable {

    /**
     * Stays null until the student answers; one label or one typed text per instance.
     */
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}

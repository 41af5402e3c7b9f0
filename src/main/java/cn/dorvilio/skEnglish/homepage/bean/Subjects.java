package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The student's answer to one subject of a test paper, built on the client for the submit:
 * subject_id is sent as question_id, the answers joined by ",".
 */
public class Subjects implements Serializable {

    private long subject_id;
    /**
     * These are top-level bean.Questions answers, not StudentTestDetail.Questions. Answers "A" and
     * "C" are sent as "A,C".
     */
    private List<Questions> questions;

    public long getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(long subject_id) {
        this.subject_id = subject_id;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Questions> questions) {
        this.questions = questions;
    }
}

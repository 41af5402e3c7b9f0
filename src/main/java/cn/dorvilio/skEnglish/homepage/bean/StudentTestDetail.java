package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One subject (page) of a test paper:
 * {"subject_id":1,"subject_type_id":1,"questions":{"title":"...","answers":[{"title":"A","answer":"<p>...</p>"}]}}.
 * subject_type_id: 1 single choice, 2 multiple choice, 3 single choice (plain text), 5 text entry.
 */
public class StudentTestDetail implements Serializable {

    private long subject_id;
    /**
     * A long, so compare it with long values (1L, 2L and so on).
     */
    private long subject_type_id;
    /**
     * Here Questions means the nested StudentTestDetail.Questions, not the top-level
     * bean.Questions in the same package.
     */
    private Questions questions;

    public long getSubject_id() {
        return subject_id;
    }

    public long getSubject_type_id() {
        return subject_type_id;
    }

    public Questions getQuestions() {
        return questions;
    }

    /**
     * The question of the subject: its text and the answer options.
     */
    public static class Questions implements Serializable {

        private String title;
        private List<Answers> answers;

        public String getTitle() {
            return title;
        }

        public List<Answers> getAnswers() {
            return answers;
        }

        /**
         * One answer option: title is the option label ("A"), answer its HTML text.
         * checked is the student's choice on the client.
         */
        public static class Answers implements Serializable {

            private String title;
            /**
             * HTML, for example "<p>...</p>", so render it as HTML, not as plain text.
             */
            private String answer;
            /**
             * Defaults to false; only the client sets it.
             */
            private boolean checked;

            public String getTitle() {
                return title;
            }

            public String getAnswer() {
                return answer;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}

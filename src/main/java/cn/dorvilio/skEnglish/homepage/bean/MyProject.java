/*
 * Read-only record of one work's title and creation time string, Serializable so it can be passed
 * in an Intent or Bundle.
 */
package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

/**
 * One work the student created.
 */
public class MyProject implements Serializable {

    private String title;
    private String created_at;

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }
}

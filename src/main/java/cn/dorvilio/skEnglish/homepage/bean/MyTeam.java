/*
 * Read-only record of a team's id, image and name, Serializable so it can go into an Intent or
 * Bundle; the id is a boxed Long and may be null.
 */
package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

/**
 * A class (team) the student belongs to.
 */
public class MyTeam implements Serializable {

    private Long team_id;
    private String team_img;
    private String team_name;

    public Long getTeam_id() {
        return team_id;
    }

    public String getTeam_img() {
        return team_img;
    }

    public String getTeam_name() {
        return team_name;
    }
}

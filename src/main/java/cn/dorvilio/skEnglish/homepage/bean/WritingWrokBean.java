/*
 * Mutable pair of a text and its colour string; unlike the other beans it is not Serializable, so
 * it cannot be put into an Intent as such.
 */
package cn.dorvilio.skEnglish.homepage.bean;

/**
 * A written text and its colour ("#RRGGBB").
 */
public class WritingWrokBean {

    private String content;
    private String color;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}

package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

/**
 * One point-read hot spot of a page: the audio segment start..end (decimal strings) and the
 * rectangle px, py, pw, ph on a 0-1000 scale of the page.
 */
public class PointReadListBean implements Serializable {

    /**
     * Strings, so parse them before comparing with a play position.
     */
    private String start;
    private String end;
    /**
     * For example, px 250 and pw 500 on an 800 px-wide page give left 200 px and width 400 px
     * (value / 1000 * width).
     */
    private double px;
    private double py;
    private double pw;
    private double ph;

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public double getPx() {
        return px;
    }

    public double getPy() {
        return py;
    }

    public double getPw() {
        return pw;
    }

    public double getPh() {
        return ph;
    }
}

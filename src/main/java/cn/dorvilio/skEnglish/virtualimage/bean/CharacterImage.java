/*
 * Holds the avatar as plain data: each worn slot is one String that the setters replace one at a
 * time, leaving the other slots untouched.
 */
package cn.dorvilio.skEnglish.virtualimage.bean;

import java.io.Serializable;

/**
 * The student's avatar: sex (0 = not chosen yet) and the image of each worn item.
 * Serializable so it can travel in an Intent extra.
 */
public class CharacterImage implements Serializable {

    /**
     * There is no setter, so this class offers no way to change it.
     */
    private int sex;
    /**
     * A slot with no item stays null until its setter is called.
     */
    private String shirt_file;
    private String trousers_file;
    private String hat_file;
    private String eyeglass_file;
    private String pets_file;

    public int getSex() {
        return sex;
    }

    public String getShirt_file() {
        return shirt_file;
    }

    public void setShirt_file(String shirt_file) {
        this.shirt_file = shirt_file;
    }

    public String getTrousers_file() {
        return trousers_file;
    }

    public void setTrousers_file(String trousers_file) {
        this.trousers_file = trousers_file;
    }

    public String getHat_file() {
        return hat_file;
    }

    public void setHat_file(String hat_file) {
        this.hat_file = hat_file;
    }

    public String getEyeglass_file() {
        return eyeglass_file;
    }

    public void setEyeglass_file(String eyeglass_file) {
        this.eyeglass_file = eyeglass_file;
    }

    public String getPets_file() {
        return pets_file;
    }

    public void setPets_file(String pets_file) {
        this.pets_file = pets_file;
    }
}

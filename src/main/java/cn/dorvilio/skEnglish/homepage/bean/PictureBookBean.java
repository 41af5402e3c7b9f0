package cn.dorvilio.skEnglish.homepage.bean;

import android.net.Uri;

/**
 * One page of a picture book being made: its picture and the text written over it (with colour).
 */
public class PictureBookBean {

    /**
     * Uri is not Serializable, so this class cannot be passed as a Serializable Intent extra.
     */
    private Uri uri;
    private String textContent;
    private String textColor;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getTextContent() {
        return textContent;
    }

    /**
     * Text and colour are kept as separate strings.
     */
    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}

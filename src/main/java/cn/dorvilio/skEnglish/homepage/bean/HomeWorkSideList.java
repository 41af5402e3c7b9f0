/*
 * Describes one homework side-list entry as a serializable bean: a type string, a checked flag,
 * written text with its color, and four file references. The type is given through the constructor
 * or setType. The two constants name the kinds the code defines, but nothing here rejects other
 * strings. No field depends on another, so callers decide which fields fit the chosen type.
 */
package cn.dorvilio.skEnglish.homepage.bean;

import java.io.File;
import java.io.Serializable;

public class HomeWorkSideList implements Serializable{


    /**
     * The string value itself is what ends up in type, so comparisons against these constants
     * depend on this exact spelling.
     */
    public static final String WRITTING = "WRITTING";
    public static final String RECORD = "RECORD";

    private String type;

    private boolean checked;

    private String writtingContent;

    private String writtingContentColor;

    /**
     * java.io.File is Serializable and keeps only its path, so serializing this bean carries file
     * locations, not file contents.
     */
    private File recordFile;

    private File videoFile;

    private File drawRecordFile;

    private File drawImageFile;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getWrittingContent() {
        return writtingContent;
    }

    public void setWrittingContent(String writtingContent) {
        this.writtingContent = writtingContent;
    }



    public String getWrittingContentColor() {
        return writtingContentColor;
    }

    public void setWrittingContentColor(String writtingContentColor) {
        this.writtingContentColor = writtingContentColor;
    }

    public File getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(File recordFile) {
        this.recordFile = recordFile;
    }

    public File getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(File videoFile) {
        this.videoFile = videoFile;
    }

    public File getDrawRecordFile() {
        return drawRecordFile;
    }

    public void setDrawRecordFile(File drawRecordFile) {
        this.drawRecordFile = drawRecordFile;
    }

    public File getDrawImageFile() {
        return drawImageFile;
    }

    public void setDrawImageFile(File drawImageFile) {
        this.drawImageFile = drawImageFile;
    }

    public HomeWorkSideList(String type){
        this.type =type;
    }
    /**
     * Leaves type null until setType is called; checked starts false and every file field starts
     * null.
     */
    public HomeWorkSideList(){

    }

}

/*
 * Groups study figures for five periods into one serializable bean: this week, last week, this
 * month, last month and all time. Each period is its own inner class with the same six fields:
 * five long counters for review, audio, text, video and dub, and a double for online. The outer
 * bean only holds one reference per period and never creates or fills them, so any period may be
 * null until its setter runs. The inner classes are not static, so each instance is tied to an
 * enclosing StudyAchievement.
 */
package cn.dorvilio.skEnglish.homepage.bean;

import java.io.Serializable;

public class StudyAchievement implements Serializable {


    /**
     * These start null and stay null unless set, so readers must check a period before calling its
     * getters.
     */
    private ThisWeek this_week;
    private LastWeek last_week;
    private ThisMonth this_month;
    private LastMonth last_month;
    private Total total;

    public ThisWeek getThis_week() {
        return this_week;
    }

    /**
     * Stores the reference as given, so a ThisWeek created under another StudyAchievement can be
     * set here while still pointing at its own outer instance.
     */
    public void setThis_week(ThisWeek this_week) {
        this.this_week = this_week;
    }

    public LastWeek getLast_week() {
        return last_week;
    }

    public void setLast_week(LastWeek last_week) {
        this.last_week = last_week;
    }

    public ThisMonth getThis_month() {
        return this_month;
    }

    public void setThis_month(ThisMonth this_month) {
        this.this_month = this_month;
    }

    public LastMonth getLast_month() {
        return last_month;
    }

    public void setLast_month(LastMonth last_month) {
        this.last_month = last_month;
    }

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }



    /**
     * Non-static inner class: creating one needs an outer instance, as in achievement.new
     * ThisWeek(). It keeps a hidden reference to that instance, which Java serialization writes
     * out along with it.
     */
    public class ThisWeek implements Serializable {

        private long review;
        private long audio;
        private long text;
        /**
         * The only fractional figure; unlike the five counters it is a double, so a value such as
         * 1.5 is kept as is.
         */
        private double online;
        private long video;
        private long dub;

        public double getOnline() {
            return online;
        }

        public void setOnline(double online) {
            this.online = online;
        }

        public long getText() {
            return text;
        }

        public void setText(long text) {
            this.text = text;
        }

        public long getAudio() {
            return audio;
        }

        public void setAudio(long audio) {
            this.audio = audio;
        }

        public long getVideo() {
            return video;
        }

        public void setVideo(long video) {
            this.video = video;
        }

        public long getDub() {
            return dub;
        }

        public void setDub(long dub) {
            this.dub = dub;
        }

        public long getReview() {
            return review;
        }

        public void setReview(long review) {
            this.review = review;
        }
    }

    /**
     * Same six fields as ThisWeek but a distinct type, so a ThisWeek value cannot be stored in
     * last_week even when the numbers are equal.
     */
    public class LastWeek implements Serializable {

        private long review;
        private long audio;
        private long text;
        private double online;
        private long video;
        private long dub;

        public double getOnline() {
            return online;
        }

        public void setOnline(double online) {
            this.online = online;
        }

        public long getText() {
            return text;
        }

        public void setText(long text) {
            this.text = text;
        }

        public long getAudio() {
            return audio;
        }

        public void setAudio(long audio) {
            this.audio = audio;
        }

        public long getVideo() {
            return video;
        }

        public void setVideo(long video) {
            this.video = video;
        }

        public long getDub() {
            return dub;
        }

        public void setDub(long dub) {
            this.dub = dub;
        }

        public long getReview() {
            return review;
        }

        public void setReview(long review) {
            this.review = review;
        }
    }

    /**
     * Same layout as the week classes but a separate type, so code that reads one period has to be
     * written again for each period type.
     */
    public class ThisMonth implements Serializable {

        private long review;
        private long audio;
        private long text;
        private double online;
        private long video;
        private long dub;

        public double getOnline() {
            return online;
        }

        public void setOnline(double online) {
            this.online = online;
        }

        public long getText() {
            return text;
        }

        public void setText(long text) {
            this.text = text;
        }

        public long getAudio() {
            return audio;
        }

        public void setAudio(long audio) {
            this.audio = audio;
        }

        public long getVideo() {
            return video;
        }

        public void setVideo(long video) {
            this.video = video;
        }

        public long getDub() {
            return dub;
        }

        public void setDub(long dub) {
            this.dub = dub;
        }

        public long getReview() {
            return review;
        }

        public void setReview(long review) {
            this.review = review;
        }
    }

    /**
     * Same shape as ThisMonth; all counters default to 0 and online to 0.0 until their setters
     * run.
     */
    public class LastMonth implements Serializable {

        private long review;
        private long audio;
        private long text;
        private double online;
        private long video;
        private long dub;

        public double getOnline() {
            return online;
        }

        public void setOnline(double online) {
            this.online = online;
        }

        public long getText() {
            return text;
        }

        public void setText(long text) {
            this.text = text;
        }

        public long getAudio() {
            return audio;
        }

        public void setAudio(long audio) {
            this.audio = audio;
        }

        public long getVideo() {
            return video;
        }

        public void setVideo(long video) {
            this.video = video;
        }

        public long getDub() {
            return dub;
        }

        public void setDub(long dub) {
            this.dub = dub;
        }

        public long getReview() {
            return review;
        }

        public void setReview(long review) {
            this.review = review;
        }
    }

    /**
     * All-time figures with the same six fields; nothing here sums the weekly or monthly values
     * into it, so it holds only what its setters receive.
     */
    public class Total implements Serializable {

        private long review;
        private long audio;
        private long text;
        private double online;
        private long video;
        private long dub;

        public double getOnline() {
            return online;
        }

        public void setOnline(double online) {
            this.online = online;
        }

        public long getText() {
            return text;
        }

        public void setText(long text) {
            this.text = text;
        }

        public long getAudio() {
            return audio;
        }

        public void setAudio(long audio) {
            this.audio = audio;
        }

        public long getVideo() {
            return video;
        }

        public void setVideo(long video) {
            this.video = video;
        }

        public long getDub() {
            return dub;
        }

        public void setDub(long dub) {
            this.dub = dub;
        }

        public long getReview() {
            return review;
        }

        public void setReview(long review) {
            this.review = review;
        }
    }
}

/*
 * Parcelable holder for two long values, letting them travel as a Message obj between processes.
 * PlayerServices fills it with a book index and an audio index when it sends NEXT_AUDIO.
 */
package cn.dorvilio.skEnglish.homepage.services;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressBean implements Parcelable {
    private long currentPosition;
    private long duration;

    /**
     * Required by Parcelable for unmarshalling; it rebuilds each instance through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ProgressBean> CREATOR = new Parcelable.Creator<ProgressBean>() {
        @Override
        public ProgressBean createFromParcel(Parcel source) {
            return new ProgressBean(source);
        }

        @Override
        public ProgressBean[] newArray(int size) {
            return new ProgressBean[size];
        }
    };

    public ProgressBean() {
    }

    public ProgressBean(long currentPosition, long duration) {
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    //从Parcel中读取数据到成员变量

    protected ProgressBean(Parcel in) {
        this.currentPosition = in.readLong();
        this.duration = in.readLong();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, currentPosition
        // then duration, or the two values would arrive swapped.
        dest.writeLong(this.currentPosition);
        dest.writeLong(this.duration);
    }
}

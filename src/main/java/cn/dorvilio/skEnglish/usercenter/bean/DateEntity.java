/*
 * Mutable value holder for one calendar day: a timestamp, weekday name and number, date strings,
 * lunar date, a today flag and a check-in flag. Its toString lists every field for logging.
 */
package cn.dorvilio.skEnglish.usercenter.bean;

public class DateEntity {

    /**
     * 日期任务对象
     */

    public long million;//时间戳
    public String weekName;//星期几
    public int weekNum;//1-7
    public String date;//几号
    public boolean isToday;//是否是今天
    public String day; //x年x月x日
    public String luna;//农历

    public boolean isSigned;//是否签到

    @Override
    public String toString() {
        // String fields are wrapped in single quotes so that empty and null values stay
        // distinguishable in the output.
        return "DateEntity{" +
                "million=" + million +
                ", weekName='" + weekName + '\'' +
                ", weekNum=" + weekNum +
                ", date='" + date + '\'' +
                ", isToday=" + isToday +
                ", day='" + day + '\'' +
                ", luna='" + luna + '\'' +
                ", isSigned=" + isSigned +
                '}';
    }
}

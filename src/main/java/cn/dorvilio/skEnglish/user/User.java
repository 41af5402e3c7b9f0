/*
 * A greenDAO entity holding the student's session token, display name and avatar, two counters and
 * team data, plus the address object. The full constructor sets every field, and the no-argument
 * one leaves every reference null and both counters 0. The nested converter runs on each write and
 * read of the address column. Between them, the Gson instance is shared by every conversion.
 */
package cn.dorvilio.skEnglish.user;

import com.google.gson.Gson;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * The logged-in student: filled by Gson from the login reply's "data" (field names are its keys),
 * kept in the USER table (greenDAO, UserDao) under id = student_id. team_* come from my_team;
 * shopping_address is stored as a JSON text column.
 */
@Entity
public class User {

    /**
     * Boxed so it may be null. The class Javadoc ties it to student_id, but setId and
     * setStudent_id are independent and nothing here keeps them equal.
     */
    @Id
    private Long id;
    private Long student_id;
    private String token;
    private String student_name;
    private String head_image;
    /**
     * Primitive long: a key missing from the JSON leaves 0, unlike the boxed ids, which stay null.
     */
    private long currency;
    private long shield;
    private Long team_id;
    private String team_img;
    private String team_name;
    /**
     * Because of this annotation the column holds a String, so a change to Shopping_address's
     * fields changes the stored JSON, not the table schema.
     */
    @Convert(converter = ShoppingAddressConverter.class, columnType = String.class)
    private Shopping_address shopping_address;

    /**
     * Arguments are assigned in declaration order. Several neighbours share a type (student_name
     * and head_image are both String; currency and shield are both long), so a swapped argument
     * still compiles.
     */
    public User(Long id, Long student_id, String token, String student_name, String head_image,
                long currency, long shield, Long team_id, String team_img, String team_name,
                Shopping_address shopping_address) {
        this.id = id;
        this.student_id = student_id;
        this.token = token;
        this.student_name = student_name;
        this.head_image = head_image;
        this.currency = currency;
        this.shield = shield;
        this.team_id = team_id;
        this.team_img = team_img;
        this.team_name = team_name;
        this.shopping_address = shopping_address;
    }

    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStudent_id() {
        return student_id;
    }

    public void setStudent_id(Long student_id) {
        this.student_id = student_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public long getCurrency() {
        return currency;
    }

    public void setCurrency(long currency) {
        this.currency = currency;
    }

    public long getShield() {
        return shield;
    }

    public void setShield(long shield) {
        this.shield = shield;
    }

    public Long getTeam_id() {
        return team_id;
    }

    public void setTeam_id(Long team_id) {
        this.team_id = team_id;
    }

    public String getTeam_img() {
        return team_img;
    }

    public void setTeam_img(String team_img) {
        this.team_img = team_img;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public Shopping_address getShopping_address() {
        return shopping_address;
    }

    public void setShopping_address(Shopping_address shopping_address) {
        this.shopping_address = shopping_address;
    }

    /**
     * Stores the shopping address in one text column as JSON.
     */
    public static class ShoppingAddressConverter implements PropertyConverter<Shopping_address, String> {

        /**
         * One Gson for all conversions; Gson instances are thread-safe, so sharing is allowed.
         */
        private static final Gson gson = new Gson();

        @Override
        public Shopping_address convertToEntityProperty(String databaseValue) {
            // A NULL column gives a null address. Otherwise Gson builds a new Shopping_address
            // from the JSON keys, and malformed text makes fromJson throw.
            return databaseValue == null ? null : gson.fromJson(databaseValue, Shopping_address.class);
        }

        @Override
        public String convertToDatabaseValue(Shopping_address entityProperty) {
            // A null address is stored as SQL NULL rather than the text "null". Gson skips null
            // fields by default, so a partly filled address writes only its set keys.
            return entityProperty == null ? null : gson.toJson(entityProperty);
        }
    }
}

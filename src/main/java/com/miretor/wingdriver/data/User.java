/*
 * Mutable account bean. It is Serializable so it, and Driver with it, can go into Bundles and
 * intents. The empty constructor serves code that fills the account by setters. The JSON
 * constructor sets only login and session id and leaves every other property at its default.
 */
package com.miretor.wingdriver.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * The signed-in account. Driver extends it with the driver's own profile; the JSON constructor
 * reads the account keys (login, session_id) and Driver's constructor reads the rest.
 */
public class User implements java.io.Serializable {

    private Integer id;

    private String login;

    private String password;

    private String email;

    private String firstName;

    private String lastName;

    private String phone;

    private BigDecimal bonus;

    private String sessionId;

    /**
     * Defaults to true, so a new account has push enabled until set otherwise.
     */
    private boolean pushStatus = true;

    public User() {
    }

    public User(JSONObject jsonObject) throws JSONException {
        // isNull is true for a missing key as well as a JSON null, so either case leaves the field
        // null; optString alone would turn a JSON null into the text "null".
        if (!jsonObject.isNull("login")) {
            login = jsonObject.optString("login");
        }
        // A number sent as session_id is read as its text form.
        if (!jsonObject.isNull("session_id")) {
            sessionId = jsonObject.optString("session_id");
        }
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BigDecimal getBonus() {
        return bonus;
    }

    public void setBonus(BigDecimal bonus) {
        this.bonus = bonus;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(boolean pushStatus) {
        this.pushStatus = pushStatus;
    }
}

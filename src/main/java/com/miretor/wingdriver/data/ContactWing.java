/*
 * Plain bean of three text properties with no defaults, so each stays null until set, and views
 * that show the contact must handle missing values.
 */
package com.miretor.wingdriver.data;

/**
 * The support contact the server returns from contact_us.
 */
public class ContactWing {

    private String email;

    private String phoneNumber;

    private String address;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

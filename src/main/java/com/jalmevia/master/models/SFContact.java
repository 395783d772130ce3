package com.jalmevia.master.models;

import org.apache.commons.text.StrBuilder;
import org.json.JSONObject;

/**
 * A contact of the address book, built from the JSON the invite screen makes of each row
 * (lid, firstName, lastName, p).
 */
public class SFContact {
    private String firstName;
    private String lastName;

    public SFContact(JSONObject json) {
        this.firstName = json.optString("firstName");
        this.lastName = json.optString("lastName");
    }

    /**
     * First and last name joined by a space; a contact with no last name gets just the first.
     */
    public String getFullName() {
        return (firstName + " " + lastName).trim();
    }

    @Override
    public String toString() {
        return new StrBuilder()
                .append("firstName=").append(firstName)
                .append(", lastName=").append(lastName)
                .toString();
    }
}

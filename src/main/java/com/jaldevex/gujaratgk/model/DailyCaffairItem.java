/*
 * Getter-only daily entry with id, date and description, usable as a row in Item lists.
 */
package com.jaldevex.gujaratgk.model;

public class DailyCaffairItem implements Item {

    String cDate;
    String cDesc;
    String cId;

    public String getcDate() {
        return cDate;
    }

    public String getcDesc() {
        return cDesc;
    }

    public String getcId() {
        return cId;
    }
}

/*
 * Item row carrying only a date text, which can be set after creation.
 */
package com.jaldevex.gujaratgk.model;

public class DateModel implements Item {

    String dateText;

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
}

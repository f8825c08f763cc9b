/*
 * Mutable holder for a practice category with an id, plus its month and year kept as strings
 * rather than parsed dates.
 */
package com.jaldevex.gujaratgk.model;

public class CApracCatModel {

    String pMonth;
    String pYear;
    String uId;

    public String getpMonth() {
        return pMonth;
    }

    public String getpYear() {
        return pYear;
    }

    public String getuId() {
        return uId;
    }

    public void setpMonth(String pMonth) {
        this.pMonth = pMonth;
    }

    public void setpYear(String pYear) {
        this.pYear = pYear;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}

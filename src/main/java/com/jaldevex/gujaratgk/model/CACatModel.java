/*
 * Plain holder for a category id and name, filled through setters and read through getters.
 */
package com.jaldevex.gujaratgk.model;

public class CACatModel {

    String cId;
    String cName;

    public String getcId() {
        return cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}

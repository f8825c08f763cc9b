/*
 * Mutable exam entry usable as an Item row, with id, title and category all held as strings.
 */
package com.jaldevex.gujaratgk.model;

public class ExamModel implements Item {

    String eCat;
    String eId;
    String eTitle;

    public String geteCat() {
        return eCat;
    }

    public String geteId() {
        return eId;
    }

    public String geteTitle() {
        return eTitle;
    }

    public void seteCat(String eCat) {
        this.eCat = eCat;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public void seteTitle(String eTitle) {
        this.eTitle = eTitle;
    }
}

/*
 * Getter-only chapter row usable in mixed Item lists, with description, id, PDF value and title;
 * it has no setters or constructor.
 */
package com.jaldevex.gujaratgk.model;

public class ChapDesc implements Item {

    String desc;
    String id;
    String pdf;
    String title;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getPdf() {
        return pdf;
    }

    public String getTitle() {
        return title;
    }
}

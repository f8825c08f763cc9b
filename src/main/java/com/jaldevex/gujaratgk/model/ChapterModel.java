/*
 * Mutable chapter holder with id, name, description and PDF value, all strings behind plain
 * accessors. Unlike ChapDesc it is not an Item, so it cannot sit in mixed lists.
 */
package com.jaldevex.gujaratgk.model;

public class ChapterModel {

    String chapDesc;
    String chapId;
    String chapName;
    String chapPDF;

    public String getChapDesc() {
        return chapDesc;
    }

    public String getChapId() {
        return chapId;
    }

    public String getChapName() {
        return chapName;
    }

    public String getChapPDF() {
        return chapPDF;
    }

    public void setChapDesc(String chapDesc) {
        this.chapDesc = chapDesc;
    }

    public void setChapId(String chapId) {
        this.chapId = chapId;
    }

    public void setChapName(String chapName) {
        this.chapName = chapName;
    }

    public void setChapPDF(String chapPDF) {
        this.chapPDF = chapPDF;
    }
}

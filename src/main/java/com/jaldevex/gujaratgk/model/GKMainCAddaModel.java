/*
 * Constructor-filled, setter-free CA Adda row and an Item; GKDataListActivity builds one from each
 * JSON row's id, title, image and date.
 */
package com.jaldevex.gujaratgk.model;

public class GKMainCAddaModel implements Item {

    String nDate;
    String nId;
    String nImage;
    String nTitle;

    /**
     * The argument order is id, title, image, date, which differs from the field order.
     */
    public GKMainCAddaModel(String nId, String nTitle, String nImage, String nDate) {
        this.nId = nId;
        this.nTitle = nTitle;
        this.nImage = nImage;
        this.nDate = nDate;
    }

    public String getnDate() {
        return nDate;
    }

    public String getnId() {
        return nId;
    }

    public String getnImage() {
        return nImage;
    }

    public String getnTitle() {
        return nTitle;
    }
}

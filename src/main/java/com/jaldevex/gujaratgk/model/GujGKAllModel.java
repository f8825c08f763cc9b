/*
 * Constructor-filled Item row with two identifiers, id and gID, plus title, description and image.
 * Of the two identifiers only id has a getter.
 */
package com.jaldevex.gujaratgk.model;

public class GujGKAllModel implements Item {

    String id;
    String gID;
    String gTitle;
    String gDesc;
    String gImg;

    public GujGKAllModel(String id, String gID, String gTitle, String gDesc, String gImg) {
        this.id = id;
        this.gID = gID;
        this.gTitle = gTitle;
        this.gDesc = gDesc;
        this.gImg = gImg;
    }

    public String getId() {
        return id;
    }

    public String getgDesc() {
        return gDesc;
    }

    public String getgImg() {
        return gImg;
    }

    public String getgTitle() {
        return gTitle;
    }
}

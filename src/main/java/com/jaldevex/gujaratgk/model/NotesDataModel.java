/*
 * Constructor-filled note record with id, title, description, a numeric lang, imgUrl, bUrl and
 * date. Getters exist only for title, description and imgUrl.
 */
package com.jaldevex.gujaratgk.model;

public class NotesDataModel {

    String id;
    String title;
    String desc;
    int lang;
    String imgUrl;
    String bUrl;
    String date;

    public NotesDataModel(String id, String title, String desc, int lang, String imgUrl, String bUrl, String date) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.lang = lang;
        this.imgUrl = imgUrl;
        this.bUrl = bUrl;
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }
}

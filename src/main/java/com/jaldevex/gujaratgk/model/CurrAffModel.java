/*
 * Mutable holder for one current-affairs entry: its category, display name and image name, all
 * kept as strings.
 */
package com.jaldevex.gujaratgk.model;

public class CurrAffModel {

    String cat;
    String imgName;
    String name;

    public String getCat() {
        return cat;
    }

    public String getImgName() {
        return imgName;
    }

    public String getName() {
        return name;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Constructor-filled who's who entry; GKDataListActivity fills it from each row's name and state
 * fields.
 */
package com.jaldevex.gujaratgk.model;

public class GKWhoDataModel {

    String dName;
    String dState;

    public GKWhoDataModel(String dName, String dState) {
        this.dName = dName;
        this.dState = dState;
    }

    public String getdName() {
        return dName;
    }

    public String getdState() {
        return dState;
    }
}

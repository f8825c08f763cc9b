/*
 * Constructor-filled one-liner, built from each row's "fact" field in GKDataListActivity.
 */
package com.jaldevex.gujaratgk.model;

public class OneLinerDataModel {

    String dFact;

    public OneLinerDataModel(String dFact) {
        this.dFact = dFact;
    }

    public String getdFact() {
        return dFact;
    }
}

/*
 * Getter-only holder for an exam subject's id and name.
 */
package com.jaldevex.gujaratgk.model;

public class GKExamSub_Model {

    String pSId;
    String sName;

    public String getpSId() {
        return pSId;
    }

    public String getsName() {
        return sName;
    }
}

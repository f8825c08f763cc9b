/*
 * Mutable holder for one practice entry (question, answer and an id), all assigned through
 * setters.
 */
package com.jaldevex.gujaratgk.model;

public class CAPracDataModel {

    String uAns;
    String uQue;
    String uId;

    public String getuAns() {
        return uAns;
    }

    public String getuQue() {
        return uQue;
    }

    public void setuAns(String uAns) {
        this.uAns = uAns;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setuQue(String uQue) {
        this.uQue = uQue;
    }
}

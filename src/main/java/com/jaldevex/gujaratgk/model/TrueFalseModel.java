/*
 * Holds one true-false item: two statement texts, the answer text and an id. Each has a plain
 * getter and setter with no checking, so any of them may be null until set.
 */
package com.jaldevex.gujaratgk.model;

public class TrueFalseModel {

    String op1;
    String op2;
    String opAns;
    String tId;

    public String getOp1() {
        return op1;
    }

    public String getOp2() {
        return op2;
    }

    public String getOpAns() {
        return opAns;
    }

    public String gettId() {
        return tId;
    }

    public void setOp1(String op1) {
        this.op1 = op1;
    }

    public void setOp2(String op2) {
        this.op2 = op2;
    }

    public void setOpAns(String opAns) {
        this.opAns = opAns;
    }

    public void settId(String tId) {
        this.tId = tId;
    }
}

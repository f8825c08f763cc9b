package com.jaldevex.gujaratgk.model;

public class QueModelNew {

    String qId;
    String que;
    String opA;
    String opB;
    String opC;
    String opD;
    String opE;
    String opAns;
    String opSol;

    public QueModelNew(String qId, String que, String opA, String opB, String opC, String opD, String opE, String opAns, String opSol) {
        this.qId = qId;
        this.que = que;
        this.opA = opA;
        this.opB = opB;
        this.opC = opC;
        this.opD = opD;
        this.opE = opE;
        this.opAns = opAns;
        this.opSol = opSol;
    }

    public String getOpA() {
        return opA;
    }

    public String getOpAns() {
        return opAns;
    }

    public String getOpB() {
        return opB;
    }

    public String getOpC() {
        return opC;
    }

    public String getOpD() {
        return opD;
    }

    public String getOpE() {
        return opE;
    }

    public String getOpSol() {
        return opSol;
    }

    public String getQId() {
        return qId;
    }

    public String getQue() {
        return que;
    }
}

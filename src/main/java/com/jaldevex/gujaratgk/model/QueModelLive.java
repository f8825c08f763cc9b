package com.jaldevex.gujaratgk.model;

public class QueModelLive {

    String qId;
    String que;
    String opA;
    String opB;
    String opC;
    String opD;
    String opE;
    String opAns;
    String opSol;
    String queHin;
    String opAHin;
    String opBHin;
    String opCHin;
    String opDHin;
    String opEHin;
    String opAnsHin;
    String opSolHin;

    public QueModelLive(String qId, String que, String opA, String opB, String opC, String opD, String opE, String opAns, String opSol, String queHin, String opAHin, String opBHin, String opCHin, String opDHin, String opEHin, String opAnsHin, String opSolHin) {
        this.qId = qId;
        this.que = que;
        this.opA = opA;
        this.opB = opB;
        this.opC = opC;
        this.opD = opD;
        this.opE = opE;
        this.opAns = opAns;
        this.opSol = opSol;
        this.queHin = queHin;
        this.opAHin = opAHin;
        this.opBHin = opBHin;
        this.opCHin = opCHin;
        this.opDHin = opDHin;
        this.opEHin = opEHin;
        this.opAnsHin = opAnsHin;
        this.opSolHin = opSolHin;
    }

    public String getOpA() {
        return opA;
    }

    public String getOpAHin() {
        return opAHin;
    }

    public String getOpAns() {
        return opAns;
    }

    public String getOpAnsHin() {
        return opAnsHin;
    }

    public String getOpB() {
        return opB;
    }

    public String getOpBHin() {
        return opBHin;
    }

    public String getOpC() {
        return opC;
    }

    public String getOpCHin() {
        return opCHin;
    }

    public String getOpD() {
        return opD;
    }

    public String getOpDHin() {
        return opDHin;
    }

    public String getOpE() {
        return opE;
    }

    public String getOpEHin() {
        return opEHin;
    }

    public String getOpSol() {
        return opSol;
    }

    public String getOpSolHin() {
        return opSolHin;
    }

    public String getQId() {
        return qId;
    }

    public String getQue() {
        return que;
    }

    public String getQueHin() {
        return queHin;
    }
}

/*
 * Holds one live-test question as the nine QueModel fields, passed up to the superclass, plus
 * eight parallel Hin fields with the other-language question, five options, answer and solution.
 * Each Hin field is set once in the constructor and read through a getter.
 */
package com.jaldevex.gujaratgk.model;

/** A live-test question in two languages: the fields of QueModel and their other-language texts. */
public class QueModelLive extends QueModel {

    String queHin;
    String opAHin;
    String opBHin;
    String opCHin;
    String opDHin;
    String opEHin;
    String opAnsHin;
    String opSolHin;

    /**
     * Takes the nine QueModel arguments in the superclass's order and then the eight Hin texts in
     * the same order, so swapping two String arguments still compiles but files a text under the
     * wrong option.
     */
    public QueModelLive(String qId, String que, String opA, String opB, String opC, String opD, String opE, String opAns, String opSol, String queHin, String opAHin, String opBHin, String opCHin, String opDHin, String opEHin, String opAnsHin, String opSolHin) {
        super(qId, que, opA, opB, opC, opD, opE, opAns, opSol);
        this.queHin = queHin;
        this.opAHin = opAHin;
        this.opBHin = opBHin;
        this.opCHin = opCHin;
        this.opDHin = opDHin;
        this.opEHin = opEHin;
        this.opAnsHin = opAnsHin;
        this.opSolHin = opSolHin;
    }

    public String getOpAHin() {
        return opAHin;
    }

    public String getOpAnsHin() {
        return opAnsHin;
    }

    public String getOpBHin() {
        return opBHin;
    }

    public String getOpCHin() {
        return opCHin;
    }

    public String getOpDHin() {
        return opDHin;
    }

    public String getOpEHin() {
        return opEHin;
    }

    public String getOpSolHin() {
        return opSolHin;
    }

    public String getQueHin() {
        return queHin;
    }
}

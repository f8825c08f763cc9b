package com.jaldevex.gujaratgk.model;

/** An exam question, with the fields of QueModel. */
public class QueModelNew extends QueModel {

    public QueModelNew(String qId, String que, String opA, String opB, String opC, String opD, String opE, String opAns, String opSol) {
        super(qId, que, opA, opB, opC, opD, opE, opAns, opSol);
    }
}

/*
 * Carries a subject name, read by its getter; no code here assigns it.
 */
package com.jaldevex.gujaratgk.model;

public class SubjectModel {

    String subName;

    public String getSubName() {
        return subName;
    }
}

/*
 * Getter-only holder for one exam section name.
 */
package com.jaldevex.gujaratgk.model;

public class GKExamSec_Model {

    String secName;

    public String getSecName() {
        return secName;
    }
}

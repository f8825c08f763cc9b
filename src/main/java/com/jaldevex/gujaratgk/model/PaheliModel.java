/*
 * Getter-only Item row holding a title and its paheli text.
 */
package com.jaldevex.gujaratgk.model;

public class PaheliModel implements Item {

    String paheli;
    String title;

    public String getPaheli() {
        return paheli;
    }

    public String getTitle() {
        return title;
    }
}

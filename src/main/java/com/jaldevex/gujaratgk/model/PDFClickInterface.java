/*
 * Callbacks for a row's view-PDF and download-PDF actions, each given the id and position.
 */
package com.jaldevex.gujaratgk.model;

public interface PDFClickInterface {
    void onClickViewPDF(String id, int position);

    void onClickDownPDF(String id, int position);
}

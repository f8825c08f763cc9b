/*
 * Row-tap callback that receives the tapped row's id and position.
 */
package com.jaldevex.gujaratgk.model;

public interface ExamClickListner {
    void onClickFine(String id, int position);
}

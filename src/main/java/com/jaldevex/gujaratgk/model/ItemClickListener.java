/*
 * Row-tap callback; GKDataListActivity implements it to open the tapped note.
 */
package com.jaldevex.gujaratgk.model;

public interface ItemClickListener {
    void onClickFine(String id, int position);
}

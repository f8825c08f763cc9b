package com.jaldevex.gujaratgk.model;

/** The last row of a paged list while its next page loads. */
public class Footer implements Item {
}

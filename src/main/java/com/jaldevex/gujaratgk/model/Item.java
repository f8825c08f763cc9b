package com.jaldevex.gujaratgk.model;

/** A row of a mixed list: a content row, a Footer or a BannerAds entry. */
public interface Item {
}

package com.jaldevex.gujaratgk.utility;

import com.jaldevex.gujaratgk.model.Item;

/** An ad slot in a mixed list. */
public class BannerAds implements Item {
}

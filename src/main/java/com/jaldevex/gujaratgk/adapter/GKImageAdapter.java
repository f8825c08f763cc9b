/*
 * Supplies one GKImageItem fragment for each entry in the static GKImage_Activity.imgList and
 * passes each fragment its page index as a string, so the fourth page gets "3".
 */
package com.jaldevex.gujaratgk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldevex.gujaratgk.GKImage_Activity;
import com.jaldevex.gujaratgk.viewfrag.GKImageItem;

public class GKImageAdapter extends FragmentPagerAdapter {

    public GKImageAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        return GKImageItem.newInstance(position + "");
    }
    @Override
    public int getCount() {
        // A null or empty list yields zero pages, and the list is read again on every call.
        if (GKImage_Activity.imgList != null && GKImage_Activity.imgList.size() >= 1) {
            return GKImage_Activity.imgList.size();
        } else {
            return 0;
        }
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same fixed title.
        return "GOOD MORNING";
    }
}

/*
 * Supplies one NotesPagerItem page per GujGKAllModel, built from its description and image and
 * titled with getgTitle. onUpdateList swaps in a new list and calls notifyDataSetChanged so the
 * pager reads the count again. FragmentPagerAdapter keeps the fragments it has already built, so
 * existing pages keep their old content.
 */
package com.jaldevex.gujaratgk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldevex.gujaratgk.model.GujGKAllModel;
import com.jaldevex.gujaratgk.viewfrag.NotesPagerItem;

import java.util.ArrayList;

public class GkGujAllFragAdapter extends FragmentPagerAdapter {
    ArrayList<GujGKAllModel> categoryDetailses = new ArrayList<>();

    public GkGujAllFragAdapter(FragmentManager fm, ArrayList<GujGKAllModel> catDetailses) {
        super(fm);
        this.categoryDetailses = catDetailses;
    }

    @Override
    public Fragment getItem(int position) {
        return NotesPagerItem.newInstance(categoryDetailses.get(position).getgDesc(), categoryDetailses.get(position).getgImg());
    }

    @Override
    public int getCount() {
        return categoryDetailses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the current list, so they follow each swap.
        return categoryDetailses.get(position).getgTitle();
    }

    public void onUpdateList(ArrayList<GujGKAllModel> catDetailses) {
        this.categoryDetailses = catDetailses;
        notifyDataSetChanged();
    }
}

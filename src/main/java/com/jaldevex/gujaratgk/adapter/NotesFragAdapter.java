/*
 * Supplies one NotesPagerItem page per NotesDataModel, passing its description and image URL and
 * titling the page with getTitle. The list is set only in the constructor.
 */
package com.jaldevex.gujaratgk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldevex.gujaratgk.model.NotesDataModel;
import com.jaldevex.gujaratgk.viewfrag.NotesPagerItem;

import java.util.ArrayList;

public class NotesFragAdapter extends FragmentPagerAdapter {
    ArrayList<NotesDataModel> categoryDetailses = new ArrayList<>();

    public NotesFragAdapter(FragmentManager fm, ArrayList<NotesDataModel> catDetailses) {
        super(fm);
        this.categoryDetailses = catDetailses;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for this position,
        // so the entry is read at that moment.
        return NotesPagerItem.newInstance(categoryDetailses.get(position).getDesc(), categoryDetailses.get(position).getImgUrl());
    }

    @Override
    public int getCount() {
        return categoryDetailses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryDetailses.get(position).getTitle();
    }
}

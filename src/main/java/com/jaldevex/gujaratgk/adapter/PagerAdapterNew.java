/*
 * Maps each QueModelNew question to a QueItemFragNew page that carries its id, question text,
 * options A to E, solution, answer and one type string common to all pages, and titles each page
 * with its question text. onUpdateList points the adapter at a new list and calls
 * notifyDataSetChanged. The pager then reads getCount again, while FragmentPagerAdapter reuses
 * fragments already created for a position.
 */
package com.jaldevex.gujaratgk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldevex.gujaratgk.model.QueModelNew;
import com.jaldevex.gujaratgk.viewfrag.QueItemFragNew;

import java.util.ArrayList;

public class PagerAdapterNew extends FragmentPagerAdapter {
    ArrayList<QueModelNew> categoryDetailses = new ArrayList<>();
    String type;

    public PagerAdapterNew(FragmentManager fm, ArrayList<QueModelNew> catDetailses, String typ) {
        super(fm);
        this.categoryDetailses = catDetailses;
        // Fixed for this adapter, and every page receives it.
        this.type = typ;
    }

    @Override
    public Fragment getItem(int position) {
        return QueItemFragNew.newInstance(categoryDetailses.get(position).getQId(), categoryDetailses.get(position).getQue(),
                categoryDetailses.get(position).getOpA(), categoryDetailses.get(position).getOpB(),
                categoryDetailses.get(position).getOpC(), categoryDetailses.get(position).getOpD(),
                categoryDetailses.get(position).getOpE(), categoryDetailses.get(position).getOpSol(),
                categoryDetailses.get(position).getOpAns(), type);
    }

    @Override
    public int getCount() {
        // An empty list gives a pager with no pages.
        return categoryDetailses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryDetailses.get(position).getQue();
    }

    public void onUpdateList(ArrayList<QueModelNew> catDetailses) {
        this.categoryDetailses = catDetailses;
        notifyDataSetChanged();
    }
}

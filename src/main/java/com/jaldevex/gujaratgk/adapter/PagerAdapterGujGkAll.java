/*
 * Builds one QueItemFragNew page per QueModelNew question, passing its id, question text, options
 * A to E, solution and answer together with a single type string used for every page. Titles are
 * the question text. onUpdateList replaces the list and calls notifyDataSetChanged so the pager
 * reads getCount again, while fragments that FragmentPagerAdapter has already created for a
 * position are kept.
 */
package com.jaldevex.gujaratgk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldevex.gujaratgk.model.QueModelNew;
import com.jaldevex.gujaratgk.viewfrag.QueItemFragNew;

import java.util.ArrayList;

public class PagerAdapterGujGkAll extends FragmentPagerAdapter {
    ArrayList<QueModelNew> categoryDetailses = new ArrayList<>();
    String type;

    public PagerAdapterGujGkAll(FragmentManager fm, ArrayList<QueModelNew> catDetailses, String typ) {
        super(fm);
        this.categoryDetailses = catDetailses;
        // The same type value goes to every page.
        this.type = typ;
    }

    @Override
    public Fragment getItem(int position) {
        // The ten arguments are positional and must stay in newInstance's parameter order.
        return QueItemFragNew.newInstance(categoryDetailses.get(position).getQId(), categoryDetailses.get(position).getQue(),
                categoryDetailses.get(position).getOpA(), categoryDetailses.get(position).getOpB(),
                categoryDetailses.get(position).getOpC(), categoryDetailses.get(position).getOpD(),
                categoryDetailses.get(position).getOpE(), categoryDetailses.get(position).getOpSol(),
                categoryDetailses.get(position).getOpAns(), type);
    }

    @Override
    public int getCount() {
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

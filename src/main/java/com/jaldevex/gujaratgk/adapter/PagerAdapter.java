/*
 * Turns a list of QueModel questions into pager pages, one QueItemFragNew per question. Each
 * fragment carries the question's id, text, options A to E, solution and answer, plus the type
 * string shared by all pages. Page titles are the question text. onUpdateList swaps the list and
 * calls notifyDataSetChanged so the pager reads the count again.
 */
package com.jaldevex.gujaratgk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldevex.gujaratgk.model.QueModel;
import com.jaldevex.gujaratgk.viewfrag.QueItemFragNew;

import java.util.ArrayList;

public class PagerAdapter extends FragmentPagerAdapter {
    ArrayList<QueModel> categoryDetailses = new ArrayList<>();
    String type;

    public PagerAdapter(FragmentManager fm, ArrayList<QueModel> catDetailses, String typ) {
        super(fm);
        this.categoryDetailses = catDetailses;
        // Passed unchanged to the fragment of every page.
        this.type = typ;
    }

    @Override
    public Fragment getItem(int position) {
        // The arguments are positional, so their order must follow the newInstance parameter list.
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

    public void onUpdateList(ArrayList<QueModel> catDetailses) {
        this.categoryDetailses = catDetailses;
        notifyDataSetChanged();
    }
}

/*
 * Builds one QueItemFragLive page per QueModelLive question. Each fragment gets the question's id,
 * text, options A to E, solution and answer, the type string shared by all pages, and then the
 * matching getQueHin through getOpAnsHin values for the same question. Titles are the question
 * text. onUpdateList swaps the list and calls notifyDataSetChanged so the pager reads the count
 * again.
 */
package com.jaldevex.gujaratgk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldevex.gujaratgk.model.QueModelLive;
import com.jaldevex.gujaratgk.viewfrag.QueItemFragLive;

import java.util.ArrayList;

public class PagerAdapterLive extends FragmentPagerAdapter {
    ArrayList<QueModelLive> categoryDetailses = new ArrayList<>();
    String type;

    public PagerAdapterLive(FragmentManager fm, ArrayList<QueModelLive> catDetailses, String typ) {
        super(fm);
        this.categoryDetailses = catDetailses;
        this.type = typ;
    }

    @Override
    public Fragment getItem(int position) {
        // Eighteen positional arguments: the first ten match the other question pagers, and the
        // eight Hin values follow in the same order as their base fields, so newInstance must
        // receive them in exactly this sequence.
        return QueItemFragLive.newInstance(categoryDetailses.get(position).getQId(), categoryDetailses.get(position).getQue(),
                categoryDetailses.get(position).getOpA(), categoryDetailses.get(position).getOpB(),
                categoryDetailses.get(position).getOpC(), categoryDetailses.get(position).getOpD(),
                categoryDetailses.get(position).getOpE(), categoryDetailses.get(position).getOpSol(),
                categoryDetailses.get(position).getOpAns(), type, categoryDetailses.get(position).getQueHin(),
                categoryDetailses.get(position).getOpAHin(), categoryDetailses.get(position).getOpBHin(),
                categoryDetailses.get(position).getOpCHin(), categoryDetailses.get(position).getOpDHin(),
                categoryDetailses.get(position).getOpEHin(), categoryDetailses.get(position).getOpSolHin(),
                categoryDetailses.get(position).getOpAnsHin());
    }

    @Override
    public int getCount() {
        return categoryDetailses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoryDetailses.get(position).getQue();
    }

    public void onUpdateList(ArrayList<QueModelLive> catDetailses) {
        this.categoryDetailses = catDetailses;
        notifyDataSetChanged();
    }
}

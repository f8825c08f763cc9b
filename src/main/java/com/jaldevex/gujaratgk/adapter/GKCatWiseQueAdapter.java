/*
 * Pages through quiz questions in a ViewPager, with one fragment for each QueModel. getItem copies
 * the question's id, text, five options, solution and answer, plus the shared type string, into a
 * new GKCatWiseQueItemFrag. getPageTitle returns the question text. onUpdateList replaces the list
 * and notifies the pager.
 */
package com.jaldevex.gujaratgk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldevex.gujaratgk.model.QueModel;
import com.jaldevex.gujaratgk.viewfrag.GKCatWiseQueItemFrag;

import java.util.ArrayList;

public class GKCatWiseQueAdapter extends FragmentPagerAdapter {

	ArrayList<QueModel> categoryDetailses=new ArrayList<>();
	String type;

	public GKCatWiseQueAdapter(FragmentManager fm, ArrayList<QueModel> categoryDetailses,String type) {
		super(fm);
		this.categoryDetailses=categoryDetailses;
		this.type=type;
	}

	@Override
	public Fragment getItem(int arg0) {
		
		return GKCatWiseQueItemFrag.newInstance(categoryDetailses.get(arg0).getQId(),categoryDetailses.get(arg0).getQue(),categoryDetailses.get(arg0).getOpA(),categoryDetailses.get(arg0).getOpB(),categoryDetailses.get(arg0).getOpC(),categoryDetailses.get(arg0).getOpD(),categoryDetailses.get(arg0).getOpE(),categoryDetailses.get(arg0).getOpSol(),categoryDetailses.get(arg0).getOpAns(),type);
	}

	@Override
	public int getCount() {
		return categoryDetailses.size();
	}


	@Override
	public CharSequence getPageTitle(int position) {
		String chapterName=categoryDetailses.get(position).getQue();
		return chapterName;
	}
	/**
	 * FragmentPagerAdapter keeps the fragments it has already created, so pages already
	 * instantiated are not rebuilt from the new list.
	 */
	public void onUpdateList(ArrayList<QueModel> categoryDetailses){
		this.categoryDetailses =categoryDetailses;
		this.notifyDataSetChanged();
	}
}

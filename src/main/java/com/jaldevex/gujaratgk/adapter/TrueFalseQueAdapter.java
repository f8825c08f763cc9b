/*
 * Feeds a ViewPager with one true/false question page per model, building each page fragment from
 * the model's id, two options and answer plus the shared type string.
 */
package com.jaldevex.gujaratgk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldevex.gujaratgk.model.TrueFalseModel;
import com.jaldevex.gujaratgk.viewfrag.CrackGKTrueFalseItemFrag;

import java.util.ArrayList;

public class TrueFalseQueAdapter extends FragmentPagerAdapter {

	ArrayList<TrueFalseModel> categoryDetailses = new ArrayList<TrueFalseModel>();
	String type;

	public TrueFalseQueAdapter(FragmentManager fm,
			ArrayList<TrueFalseModel> categoryDetailses, String type) {
		super(fm);
		this.categoryDetailses = categoryDetailses;
		this.type = type;
	}

	@Override
	public Fragment getItem(int position) {

		// FragmentPagerAdapter calls this only for positions whose fragment it has not already
		// created.
		return CrackGKTrueFalseItemFrag.newInstance(categoryDetailses.get(position)
				.gettId(), categoryDetailses.get(position).getOp1(),
				categoryDetailses.get(position).getOp2(), categoryDetailses
						.get(position).getOpAns(), type);
	}

	@Override
	public int getCount() {
		return categoryDetailses.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// Page titles are the question ids.
		return categoryDetailses.get(position).gettId();
	}

	/**
	 * Update Updated List
	 * 
	 * @param cList
	 */
	public void onUpdateList(ArrayList<TrueFalseModel> cList) {
		// The new list is kept by reference, not copied.
		this.categoryDetailses = cList;
		notifyDataSetChanged();
	}
}

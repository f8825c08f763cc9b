/*
 * Backs a ViewPager with one CACatWiseFragment page per CACatModel, built from the category id and
 * titled with the category name. FragmentPagerAdapter keeps the fragments it has created in the
 * FragmentManager, so getItem runs only when a page is first needed. The list is stored by
 * reference.
 */
package com.jaldevex.gujaratgk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jaldevex.gujaratgk.model.CACatModel;
import com.jaldevex.gujaratgk.viewfrag.CACatWiseFragment;

import java.util.ArrayList;

public class CatWiseCAPageAdapter extends FragmentPagerAdapter {
    ArrayList<CACatModel> categoryDetailses = new ArrayList();
    String type;

    public CatWiseCAPageAdapter(FragmentManager fm, ArrayList<CACatModel> _categoryDetailses) {
        super(fm);
        this.categoryDetailses = _categoryDetailses;

    }

    @Override
    public Fragment getItem(int position) {

        // Only the category id is passed to the fragment; its content is loaded from that id.
        return CACatWiseFragment.newInstance(categoryDetailses.get(position).getcId());
    }

    @Override
    public int getCount() {
        // The page count follows the list size at the time it is asked, so changing the list needs
        // notifyDataSetChanged.
        return categoryDetailses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is the category name of the same position.
        return categoryDetailses.get(position).getcName();
    }
}

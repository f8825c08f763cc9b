/*
 * Shows a RecyclerView list of Item entries that mixes DateModel rows with BannerAds rows.
 * getItemViewType picks the row kind from each entry's runtime class, and onCreateViewHolder
 * inflates the matching layout for that kind. onBindViewHolder fills only date rows: the full date
 * text, plus its first two characters as a day label that stays in place only for the "que" and
 * "notes" types. The caller's list is stored by reference, so later changes to it reach the
 * adapter.
 */
package com.jaldevex.gujaratgk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.StartScreen;
import com.jaldevex.gujaratgk.model.DateModel;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.utility.BannerAds;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AllDateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<Item> cList = new ArrayList<>();
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; they only need
     * to differ from each other.
     */
    private static final int TYPE_COLOR = 0;
    private static final int TYPE_ADS = 2;
    /**
     * Screen kind given by the caller, compared case-insensitively in onBindViewHolder against
     * "que" and "notes".
     */
    String type;
    AdsViewHolder adsViewHolder;

    public AllDateListAdapter(ArrayList<Item> bList, Context context, String type) {
        this.mContext = context;
        this.cList = bList;
        this.type = type;

    }


    @Override
    public int getItemViewType(int position) {
        // Any entry that is neither a DateModel nor a BannerAds throws a RuntimeException here, so
        // the list may hold only these two kinds.
        if (cList.get(position) instanceof DateModel) {
            return TYPE_COLOR;
        }else if (cList.get(position) instanceof BannerAds) {
            return TYPE_ADS;
        }
        else {
            throw new RuntimeException("ItemViewType unknown");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Every view type other than TYPE_COLOR falls through to the ad row below.
        if (viewType == TYPE_COLOR) {
            View retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.curraffpdflistitem, parent, false);
            return new PaheliListItem(retView);

        }


        // A BannerAds entry at TYPE_ADS gets the ad row.
        View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adsrow, parent, false);
        return new AdsViewHolder(adsView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof PaheliListItem) {

            // This cast holds because PaheliListItem is only created for TYPE_COLOR, which
            // getItemViewType returns only for DateModel entries.
            String name = ((DateModel) cList.get(position)).getDateText();

            ((PaheliListItem) holder).number_Title.setText(name);
            // The date text needs at least two characters, or substring throws; for the text "12
            // abc" the day label is "12".
            String day = name.substring(0, 2);
            ((PaheliListItem) holder).txtDay.setText(day);

            ((PaheliListItem) holder).txtDay.setTypeface(StartScreen.custom_font);
            // For "que" or "notes" the day label keeps the visibility its layout gives it; any
            // other type hides it with GONE so it takes no space in the row.
            if(type.equalsIgnoreCase("que") || type.equalsIgnoreCase("notes")){

            }else
                ((PaheliListItem) holder).txtDay.setVisibility(View.GONE);

            ((PaheliListItem) holder).number_Title.setTypeface(StartScreen.custom_font);
        } else if (holder instanceof AdsViewHolder) {

        }

    }


    @Override
    public int getItemCount() {
        return cList.size();
    }


    /**
     * Holds the views of a date row, looked up once when the row is inflated so binding does not
     * search the layout again.
     */
    class PaheliListItem extends RecyclerView.ViewHolder {

        TextView txtDay,number_Title;
        ImageView icon;

        public PaheliListItem(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.img_list_icon);
            number_Title = itemView.findViewById(R.id.tv_listitem);
            txtDay = itemView.findViewById(R.id.txtDay);


        }

    }//end of class

    /**
     * Reads a static int field named resName from class c by reflection, such as a resource id in
     * a generated R class, and returns -1 when the field is missing or cannot be read; the
     * argument to getInt is ignored for a static field.
     */
    public static int getResId(String resName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Wraps the ad row and exposes its llAds container through getAdView.
     */
    private class AdsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llAds;

        public RelativeLayout getAdView() {
            return llAds;
        }

        public AdsViewHolder(View view) {
            super(view);
            llAds = view.findViewById(R.id.llAds);
        }
    }


}

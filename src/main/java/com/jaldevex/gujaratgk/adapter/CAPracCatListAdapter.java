/*
 * Shows a single-layout list of CApracCatModel entries, each as a "month-year" title beside a
 * circular badge holding the month's first character. No view types or click handling are set
 * here. The caller's list is stored by reference, so the adapter shows later changes to it once
 * notified.
 */
package com.jaldevex.gujaratgk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.model.CApracCatModel;

import java.util.ArrayList;
import java.util.Random;

public class CAPracCatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<CApracCatModel> cList = new ArrayList<>();

    public CAPracCatListAdapter(final ArrayList<CApracCatModel> bList, Context context) {
        this.mContext = context;
        this.cList = bList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowcapractlist_item, parent, false);
        return new PaheliListItem(retView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // A new drawable per bind gives each row its own badge color.
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);

        Random rnd = new Random();
        // Channels range from 0 to 149 of 255, so the color is picked again on each rebind and no
        // channel goes past mid-level.
        int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(10, color);
        String mon = cList.get(position).getpMonth();
        String yr = cList.get(position).getpYear();
        ((PaheliListItem) holder).number_Title.setText(mon + "-" + yr);
        // The month must not be empty, or substring throws.
        String name = mon.substring(0, 1);


        ((PaheliListItem) holder).txtClassNum.setText(name);
        ((PaheliListItem) holder).txtClassNum.setBackground(gradientDrawable);

    }

    @Override
    public int getItemCount() {
        return cList.size();
    }


    /**
     * Caches the title and badge views once per inflated row.
     */
    class PaheliListItem extends RecyclerView.ViewHolder {

        TextView number_Title, txtClassNum;

        public PaheliListItem(View itemView) {
            super(itemView);

            number_Title = itemView.findViewById(R.id.txtClassName);
            txtClassNum = itemView.findViewById(R.id.txtClassNum);


        }

    }

}

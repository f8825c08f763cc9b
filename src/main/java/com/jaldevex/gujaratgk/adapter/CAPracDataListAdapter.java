/*
 * Shows a list of CAPracDataModel entries as question rows, each with the question text and a
 * fixed prompt line where the answer would go. Every row uses one layout. Binding fills only these
 * two text views, and no click handling is set in this adapter.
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
import com.jaldevex.gujaratgk.model.CAPracDataModel;

import java.util.ArrayList;
import java.util.Random;

public class CAPracDataListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<CAPracDataModel> cList = new ArrayList<>();

    public CAPracDataListAdapter(final ArrayList<CAPracDataModel> bList, Context context) {
        this.mContext = context;
        this.cList = bList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row shares one layout.
        View retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_capracdata, parent, false);
        return new PaheliListItem(retView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);

        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(10, color);
        String uQue = cList.get(position).getuQue();
        cList.get(position).getuAns();
        ((PaheliListItem) holder).txtCAQue.setText(uQue);
        ((PaheliListItem) holder).txtAns.setText("Tap here for answer");

    }

    @Override
    public int getItemCount() {
        return cList.size();
    }


    /**
     * Looks up the question and prompt views once per inflated row.
     */
    class PaheliListItem extends RecyclerView.ViewHolder {

        TextView txtCAQue, txtAns;

        public PaheliListItem(View itemView) {
            super(itemView);

            txtCAQue = itemView.findViewById(R.id.txtCAQue);
            txtAns = itemView.findViewById(R.id.txtAns);


        }

    }

}

/*
 * Binds GKExamSec_Model records to RecyclerView rows from gkexamsublist_item, showing each section
 * name beside an oval badge that holds its 1-based position. The badge colour is drawn at random
 * on every bind, so a row changes colour whenever it is rebound.
 */
package com.jaldevex.gujaratgk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.model.GKExamSec_Model;

import java.util.ArrayList;
import java.util.Random;

public class GKExamSecListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list directly.
     */
    ArrayList<GKExamSec_Model> cList = new ArrayList<>();

    public GKExamSecListAdapter(ArrayList<GKExamSec_Model> cList, Context cnx) {
        this.mContext = cnx;
        this.cList = cList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gkexamsublist_item, parent, false);
        // onBindViewHolder casts every holder to PaheliListItem, so no other holder type may be
        // returned here.
        return new PaheliListItem(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        Random rnd = new Random();
        // Each channel comes from nextInt(150), so it lies in 0..149 and the opaque badge stays
        // dark.
        int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
        shape.setColor(color);
        shape.setStroke(10, color);
        String classname = cList.get(position).getSecName();
        // An empty name throws StringIndexOutOfBoundsException here.
        String chars1 = classname.substring(0, 1);
        // Position 0 shows "1" and position 4 shows "5".
        String number = String.valueOf(position + 1);

        ((PaheliListItem) holder).number_Title.setText(classname);
        ((PaheliListItem) holder).txtClassNum.setText("" + number);
        ((PaheliListItem) holder).txtClassNum.setBackground(shape);

    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    class PaheliListItem extends RecyclerView.ViewHolder {
        TextView number_Title, txtClassNum;

        public PaheliListItem(View itemView) {
            super(itemView);
            number_Title = itemView.findViewById(R.id.txtClassName);
            txtClassNum = itemView.findViewById(R.id.txtClassNum);
        }
    }
}

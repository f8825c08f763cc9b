/*
 * Binds GKExamSub_Model records to RecyclerView rows from gkexamsublist_item, showing each
 * record's getsName text beside an oval badge that holds the first character of that text. The
 * badge colour is redrawn at random on every bind, so it changes whenever a row is rebound.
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
import com.jaldevex.gujaratgk.model.GKExamSub_Model;

import java.util.ArrayList;
import java.util.Random;

public class GKExamSubListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<GKExamSub_Model> cList = new ArrayList<>();

    public GKExamSubListAdapter(ArrayList<GKExamSub_Model> cList, Context cnx) {
        this.mContext = cnx;
        // Kept by reference, so the adapter reads the caller's list rather than a copy.
        this.cList = cList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gkexamsublist_item, parent, false);
        // Every holder must be a PaheliListItem because onBindViewHolder casts to it.
        return new PaheliListItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        Random rnd = new Random();
        // Channels from nextInt(150) stay within 0..149, so the opaque colour is never lighter
        // than (149,149,149).
        int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
        shape.setColor(color);
        // The 10-pixel stroke uses the fill colour, so the edge does not show as a separate ring.
        shape.setStroke(10, color);
        String classname = cList.get(position).getsName();
        // Takes the first character, so "History" gives "H"; an empty name throws
        // StringIndexOutOfBoundsException.
        String chars1 = classname.substring(0, 1);

        ((PaheliListItem) holder).number_Title.setText(classname);
        ((PaheliListItem) holder).txtClassNum.setText(chars1);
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

/*
 * Shows one-liner facts from OneLinerDataModel records, one text row per record from
 * row_item_onelinerdata, each drawn at the size held in selSize. changeFontSize only stores a new
 * size. Because the size is applied in onBindViewHolder, rows already on screen keep the old size
 * until the caller makes them rebind.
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
import com.jaldevex.gujaratgk.model.OneLinerDataModel;

import java.util.ArrayList;
import java.util.Random;

public class GKOnelinerDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<OneLinerDataModel> cList = new ArrayList<>();
    /**
     * Text size applied to every row at bind time.
     */
    int selSize;

    public GKOnelinerDataAdapter(ArrayList<OneLinerDataModel> cList, Context cnx, int selSize) {
        this.mContext = cnx;
        this.selSize = selSize;
        this.cList = cList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_onelinerdata, parent, false);
        // onBindViewHolder casts to PaheliListItem, so every holder must be this type.
        return new PaheliListItem(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
        shape.setColor(color);
        shape.setStroke(10, color);
        String classname = cList.get(position).getdFact();

        ((PaheliListItem) holder).txtCAQue.setText(classname);
        ((PaheliListItem) holder).txtCAQue.setTextSize(selSize);
    }

    /**
     * Changes only the stored size. Rebinding, for example through notifyDataSetChanged, is what
     * makes visible rows pick it up.
     */
    public void changeFontSize(int size) {
        this.selSize = size;
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    class PaheliListItem extends RecyclerView.ViewHolder {
        TextView txtCAQue;

        public PaheliListItem(View itemView) {
            super(itemView);
            txtCAQue = itemView.findViewById(R.id.txtCAQue);
        }
    }
}

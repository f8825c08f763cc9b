/*
 * Lists GKWhoDataModel records in whodataitem rows, each showing the record's getdName and
 * getdState values in two TextViews. The adapter reads the list passed to its constructor
 * directly, so its row count follows that list's current size.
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
import com.jaldevex.gujaratgk.model.GKWhoDataModel;

import java.util.ArrayList;
import java.util.Random;

public class GKWhoDataListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Overwritten by the constructor, which keeps the caller's list rather than copying it.
     */
    ArrayList<GKWhoDataModel> cList = new ArrayList<>();

    public GKWhoDataListAdapter(ArrayList<GKWhoDataModel> cList, Context cnx) {
        this.mContext = cnx;
        this.cList = cList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.whodataitem, parent, false);
        // Every holder is a PaheliListItem, which onBindViewHolder relies on when it casts.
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
        // Both fields are read from the record at this position, so the name and state in a row
        // always belong together.
        String name = cList.get(position).getdName();
        String state = cList.get(position).getdState();

        ((PaheliListItem) holder).txtdState.setText(state);
        ((PaheliListItem) holder).txtdName.setText(name);
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    class PaheliListItem extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated view, so later binds reuse them without calling findViewById
         * again.
         */
        TextView txtdState,txtdName;

        public PaheliListItem(View itemView) {
            super(itemView);
            txtdState = itemView.findViewById(R.id.txtdState);
            txtdName = itemView.findViewById(R.id.txtdName);
        }
    }
}

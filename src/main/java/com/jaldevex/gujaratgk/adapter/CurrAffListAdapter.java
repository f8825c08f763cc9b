/*
 * Lists current-affairs entries in a RecyclerView with a single row layout. Each row shows the
 * entry's name in StartScreen's custom font and hides the day label. It also shows an icon whose
 * drawable is resolved by name from the entry's imgName through getResId.
 */
package com.jaldevex.gujaratgk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.StartScreen;
import com.jaldevex.gujaratgk.model.CurrAffModel;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CurrAffListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<CurrAffModel> cList = new ArrayList<>();
    Context mContext;

    public CurrAffListAdapter(ArrayList<CurrAffModel> cList, Context mContext) {
        this.mContext = mContext;
        this.cList = cList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.curraffpdflistitem, parent, false);
        return new PaheliListItem(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String title =  cList.get(position).getName();
        // imgName must match a field name in R.drawable exactly; getResId turns it into the id
        // used for the icon.
        String imgName=cList.get(position).getImgName();
        ((PaheliListItem) holder).number_Title.setText(title);
        ((PaheliListItem) holder).number_Title.setTypeface(StartScreen.custom_font);
        ((PaheliListItem) holder).txtDay.setVisibility(View.GONE);
        ((PaheliListItem) holder).icon.setImageDrawable(mContext.getResources().getDrawable(getResId(imgName,R.drawable.class)));
    }

    // Resolves a resource id from its field name by reflection; -1 if not found
    public static int getResId(String resName, Class<?> c) {

        try {
            // getDeclaredField finds the generated static int field, and getInt ignores its
            // argument for a static field, so passing the Field itself works.
            Field idField = c.getDeclaredField(resName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } }

    public int getItemCount() {
        return cList.size();
    }

    class PaheliListItem extends RecyclerView.ViewHolder {
        TextView number_Title,txtDay;
        ImageView icon;

        public PaheliListItem(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_list_icon);
            number_Title = itemView.findViewById(R.id.tv_listitem);
           // txtDay is looked up so that binding can hide it in every row.
           txtDay=itemView.findViewById(R.id.txtDay);
        }
    }


}

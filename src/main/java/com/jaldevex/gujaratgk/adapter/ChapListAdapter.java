/*
 * Lists ChapterModel entries as chapter rows that either pass a PDF request to a PDFClickInterface
 * or open a text description. getItemViewType picks the description layout when the PDF value is
 * the text "null" in any case, and the PDF layout for every other value. Both layouts use one
 * holder class. Binding sets the title, a one-letter badge on a randomly colored circle, and two
 * button listeners. The view button reads the holder's view type at tap time to choose between the
 * callback and DescActivity.
 */
package com.jaldevex.gujaratgk.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.DescActivity;
import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.model.ChapterModel;
import com.jaldevex.gujaratgk.model.PDFClickInterface;

import java.util.ArrayList;
import java.util.Random;

public class ChapListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Handles view and download taps, getting the chapter id and adapter position; it must be set
     * before a button is pressed.
     */
    PDFClickInterface itemClickListener;
    ArrayList<ChapterModel> cList = new ArrayList<>();
    boolean isPDF;
    private static final int TYPE_DESC = 0;
    private static final int TYPE_PDF = 1;

    public ChapListAdapter(final ArrayList<ChapterModel> bList, Context context, final PDFClickInterface listener) {
        this.mContext = context;
        this.itemClickListener = listener;
        this.cList = bList;

    }


    @Override
    public int getItemViewType(int position) {
        // getChapPDF must be non-null, since equalsIgnoreCase is called on it; only the literal
        // text "null" makes a description row.
        if (cList.get(position).getChapPDF().equalsIgnoreCase("null")) {
            isPDF = false;
            return TYPE_DESC;
        } else {
            isPDF = true;
            return TYPE_PDF;

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both layouts feed the same holder, so each must define every id the holder looks up.
        if (viewType == TYPE_PDF) {
            View retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chaplistitem, parent, false);
            return new PaheliListItem(retView);

        } else {
            View retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chaplistitemdesc, parent, false);
            return new PaheliListItem(retView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The drawable is rebuilt per bind so each row carries its own color.
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);

        Random rnd = new Random();
        // Each channel falls between 0 and 149 of 255; for example 10, 140, 60 gives a dark green.
        // A new color is picked each time the row is rebound.
        int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
        gradientDrawable.setColor(color);
        // The 10-pixel stroke matches the fill, so it only widens the circle.
        gradientDrawable.setStroke(10, color);
        String name = cList.get(position).getChapName();
        // The badge shows the name's first character; an empty name makes substring throw.
        String className = name.substring(0, 1);

        ((PaheliListItem) holder).number_Title.setText(name);
        ((PaheliListItem) holder).txtClassNum.setText(className);
        ((PaheliListItem) holder).txtClassNum.setBackground(gradientDrawable);

        ((PaheliListItem) holder).btnViewPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the type when tapped lets the same listener handle both layouts.
                if (holder.getItemViewType() == TYPE_PDF) {
                    // position holds the value from the bind that set this listener.
                    itemClickListener.onClickViewPDF(cList.get(position).getChapId(), position);
                } else {
                    // The description goes to DescActivity in the extra named "desc".
                    Intent i = new Intent(mContext, DescActivity.class);
                    i.putExtra("desc", cList.get(position).getChapDesc());
                    mContext.startActivity(i);
                }

            }
        });

        ((PaheliListItem) holder).btnDownPDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Download taps reach the listener for every row type.
                itemClickListener.onClickDownPDF(cList.get(position).getChapId(), position);
            }
        });
    }//end of onBindViewHolder


    @Override
    public int getItemCount() {
        return cList.size();
    }


    /**
     * One holder for both layouts, resolving the title, badge, two buttons and outer layout once
     * per inflated row.
     */
    class PaheliListItem extends RecyclerView.ViewHolder {

        TextView number_Title, txtClassNum;
        Button btnViewPDF, btnDownPDF;
        LinearLayout llMainItem;

        public PaheliListItem(View itemView) {
            super(itemView);

            number_Title = itemView.findViewById(R.id.txtClassName);
            txtClassNum = itemView.findViewById(R.id.txtClassNum);
            btnViewPDF = itemView.findViewById(R.id.btnViewPDF);
            btnDownPDF = itemView.findViewById(R.id.btnDownPDF);
            llMainItem = itemView.findViewById(R.id.llMainItem);


        }

    }


}

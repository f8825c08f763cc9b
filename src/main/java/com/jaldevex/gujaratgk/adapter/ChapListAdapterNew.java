/*
 * Feeds a RecyclerView of chapter entries followed by a loading footer. getItemViewType inspects
 * each Item: a ChapDesc whose pdf text is "null" gets the description layout, any other ChapDesc
 * gets the PDF layout, and a Footer gets a progress-bar row. Both chapter layouts are bound by the
 * same holder, which shows the title, a round badge with the title's first character in a random
 * dark color, and two buttons. The button clicks go to the PDFClickInterface or open DescActivity.
 * Footer rows are created but never bound.
 */
package com.jaldevex.gujaratgk.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.DescActivity;
import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.model.ChapDesc;
import com.jaldevex.gujaratgk.model.Footer;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.model.PDFClickInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Random;

public class ChapListAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder;
     * TYPE_COLOR marks a chapter that has a PDF and TYPE_DESC one that has only a description.
     */
    private static final int TYPE_COLOR = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_DESC = 2;
    ArrayList<Item> cList;
    Context mContext;

    int Begining;
    String Cat;
    int Count;
    String packagename;
    String sectionType;
    String udid;
    String salt;
    String sign;
    String passStrVideoDetail;

    ImageLoader imageLoader;
    DisplayImageOptions options;
    ProgressDialog pDialog;
    /**
     * Overwritten on every getItemViewType call, so it reflects only the most recently queried
     * position, not a particular row.
     */
    boolean isPDF;
    /**
     * Host callback that receives the chapter id and adapter position from both the view and the
     * download buttons.
     */
    PDFClickInterface itemClickListener;

    public ChapListAdapterNew(ArrayList<Item> cList, Context mContext, PDFClickInterface itemClickListener) {
        this.mContext = mContext;
        this.cList = cList;
        this.itemClickListener=itemClickListener;
    }

    String viewType;

    @Override
    public int getItemViewType(int position) {
        // getPdf() must return a non-null string; the comparison ignores case, so "NULL" also
        // selects the description layout.
        if (cList.get(position) instanceof ChapDesc) {
            if(((ChapDesc)cList.get(position)).getPdf().equalsIgnoreCase("null"))
            {
                isPDF=false;
                return TYPE_DESC;
            }
            else
            {
                isPDF=true;
                return TYPE_COLOR;
            }

        } else if (cList.get(position) instanceof Footer) {
            return TYPE_FOOTER;
        } else {
            // Any Item subclass other than ChapDesc or Footer in cList makes the list fail here
            // instead of showing a blank row.
            throw new RuntimeException("ItemViewType unknown");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type that is not a chapter type falls through to the footer layout, so
        // TYPE_FOOTER needs no branch of its own.
        if (viewType == TYPE_COLOR) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chaplistitem, parent, false);
            return new PaheliListItem(itemView);
        } else if(viewType==TYPE_DESC){
            // The description layout reuses PaheliListItem, so it must hold the same view ids;
            // binding sets listeners on both buttons and fails on a missing one.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chaplistitemdesc, parent, false);
            return new PaheliListItem(itemView);
        }
        else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_footer, parent, false);
            return new FooterViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders skip binding, and their progress bar stays as inflated.
        if (holder instanceof PaheliListItem) {
            GradientDrawable drawableColor = new GradientDrawable();
            drawableColor.setShape(GradientDrawable.OVAL);
            Random rnd = new Random();
            // Each channel is drawn from 0–149 rather than 0–255, which keeps every badge dark,
            // e.g. argb(255, 12, 140, 77). A new color is picked on every bind, so a row's badge
            // changes when it scrolls back into view.
            int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
            drawableColor.setColor(color);
            // The 10-pixel stroke uses the fill color, so the oval shows as one solid circle.
            drawableColor.setStroke(10, color);

            String number = ((ChapDesc)cList.get(position)).getTitle();
            // The badge shows the title's first character; an empty title makes substring throw
            // StringIndexOutOfBoundsException.
            String Number_Title = number.substring(0, 1);
            ((PaheliListItem) holder).number_Title.setText(number);
            ((PaheliListItem) holder).txtClassNum.setText(Number_Title);
            ((PaheliListItem) holder).txtClassNum.setBackground(drawableColor);

            ((PaheliListItem) holder).btnViewPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Items without a PDF carry the literal text "null" and open the description instead
                    if(!((ChapDesc)cList.get(position)).getPdf().equalsIgnoreCase("null"))
                    {
                        // The chapter id and the position captured at bind time go to the host,
                        // which decides how to show the PDF.
                        itemClickListener.onClickViewPDF(((ChapDesc)cList.get(position)).getId(),position);
                    }
                    else
                    {
                        // Without a PDF, the chapter's desc text is passed to DescActivity under
                        // the "desc" extra.
                        Intent ii=new Intent(mContext, DescActivity.class);
                        ii.putExtra("desc",((ChapDesc)cList.get(position)).getDesc());
                        mContext.startActivity(ii);
                    }

                }
            });
            ((PaheliListItem) holder).btnDownPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Download is forwarded whatever the pdf value is, with the same id and
                    // position as viewing.
                    itemClickListener.onClickDownPDF(((ChapDesc)cList.get(position)).getId(),position);
                }
            });

        }
    }

    public int getItemCount() {
        return cList.size();
    }

    /**
     * Holder shared by both chapter layouts: a name, a badge and the two PDF buttons.
     */
    class PaheliListItem extends RecyclerView.ViewHolder {
        Button btnViewPDF,btnDownPDF;
        TextView number_Title,txtClassNum;
        LinearLayout llMainItem;

        public PaheliListItem(View itemView) {
            super(itemView);
            number_Title = itemView.findViewById(R.id.txtClassName);
            txtClassNum = itemView.findViewById(R.id.txtClassNum);
            btnViewPDF=itemView.findViewById(R.id.btnViewPDF);
            btnDownPDF=itemView.findViewById(R.id.btnDownPDF);
            llMainItem=itemView.findViewById(R.id.llMainItem);
        }
    }

    /**
     * Holds the footer's progress bar; the adapter never binds it.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        private ProgressBar progressBar;

        public FooterViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.footer);
        }
    }
}

/*
 * Lists exam entries in a RecyclerView with a single row layout. Each bind shows the entry's sName
 * as the heading and a round badge with its first character in a random dark color. The pSId text
 * is rendered as HTML in the details view.
 */
package com.jaldevex.gujaratgk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.model.GKExamSub_Model;

import java.util.ArrayList;
import java.util.Random;

public class GKExamArkayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<GKExamSub_Model> cList = new ArrayList<>();
    Context mContext;

    public GKExamArkayAdapter(ArrayList<GKExamSub_Model> cList, Context mContext) {
        this.mContext = mContext;
        this.cList = cList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowitem_arkay_exam, parent, false);
        return new PaheliListItem(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        GradientDrawable drawableColor = new GradientDrawable();
        drawableColor.setShape(GradientDrawable.OVAL);
        Random rnd = new Random();
        // Channels are limited to 0–149 and drawn again on each bind, so the badge color changes
        // whenever a row is rebound, e.g. argb(255, 90, 3, 141).
        int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
        drawableColor.setColor(color);
        drawableColor.setStroke(10, color);

        String name=cList.get(position).getsName();
        // pSId is parsed as HTML markup here, not shown as plain text.
        String title=cList.get(position).getpSId();

        // Android N added the fromHtml overload that takes flags; older releases only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ((PaheliListItem) holder).txtDetails.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
        } else {
            ((PaheliListItem) holder).txtDetails.setText(Html.fromHtml(title));
        }
        ((PaheliListItem) holder).number_Title.setText(name);

        // sName must be non-empty, since substring(0, 1) throws on an empty string.
        String Number_Title = name.substring(0, 1);
        ((PaheliListItem) holder).txtClassNum.setText(Number_Title);
        ((PaheliListItem) holder).txtClassNum.setBackground(drawableColor);

    }

    public int getItemCount() {
        return cList.size();
    }

    class PaheliListItem extends RecyclerView.ViewHolder {
        TextView number_Title,txtClassNum, txtDetails;

        public PaheliListItem(View itemView) {
            super(itemView);
            number_Title = itemView.findViewById(R.id.txtClassName);
            txtClassNum = itemView.findViewById(R.id.txtClassNum);
           txtDetails=itemView.findViewById(R.id.txtDetails);
        }
    }


}

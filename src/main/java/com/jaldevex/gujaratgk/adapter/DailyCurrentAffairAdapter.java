/*
 * Shows daily current-affairs entries in a RecyclerView, with a Footer item drawn as a
 * progress-bar row. getItemViewType maps DailyCaffairItem to the text row and Footer to the
 * footer, and rejects any other Item. Each text row shows the description at the adapter's current
 * font size, plus the date. A tap reports the entry's id and position to the ItemClickListener.
 * changeFontSize changes the size used by later binds.
 */
package com.jaldevex.gujaratgk.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.model.DailyCaffairItem;
import com.jaldevex.gujaratgk.model.Footer;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.model.ItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DailyCurrentAffairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_COLOR = 0;
    private static final int TYPE_FOOTER = 1;
    ArrayList<Item> cList =new ArrayList<>();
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
    String type;

    ImageLoader imageLoader;
    DisplayImageOptions options;
    int fontSize;
    ProgressDialog pDialog;

    ItemClickListener itemClickListener;
    /**
     * fontSize is the starting description size; TextView.setTextSize reads it in sp, so 16 gives
     * 16sp.
     */
    public DailyCurrentAffairAdapter(ArrayList<Item> cList, Context mContext, ImageLoader imageLoader, DisplayImageOptions options, ItemClickListener itemClickListener, String type, int fontSize) {
        this.mContext = mContext;
        this.cList = cList;
        this.imageLoader = imageLoader;
        this.options = options;
        this.itemClickListener=itemClickListener;
        this.type=type;
        this.fontSize=fontSize;
    }

    String viewType;

    @Override
    public int getItemViewType(int position) {
        if (cList.get(position) instanceof DailyCaffairItem) {
            return TYPE_COLOR;
        } else if (cList.get(position) instanceof Footer) {
            return TYPE_FOOTER;
        } else {
            // An Item of any other subclass stops the list with a RuntimeException.
            throw new RuntimeException("ItemViewType unknown");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COLOR) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_dailycurrentaffair, parent, false);
            return new PaheliListItem(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_footer, parent, false);
            return new FooterViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders are left unbound; only entry rows get text and a click listener.
        if (holder instanceof PaheliListItem) {
            // The item's description is shown as the main text.
            String desc = ((DailyCaffairItem)cList.get(position)).getcDesc();
            String day = ((DailyCaffairItem)cList.get(position)).getcDate();

            ((PaheliListItem) holder).txtCurrentAffairs.setText(desc);
            ((PaheliListItem) holder).txtCurrentAffairs.setTextSize(fontSize);
            ((PaheliListItem) holder).txtDate.setText(day);
            // The id is read once at bind time and captured with the position by the listener, so
            // a tap reports the values from this row's last bind.
            String id=((DailyCaffairItem)cList.get(position)).getcId();
            ((PaheliListItem) holder).llMainItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onClickFine(id,position);
                }
            });

        }
    }

    /**
     * Only stores the size. Rows already on screen keep their old size until they are bound again,
     * for example after notifyDataSetChanged.
     */
    public void changeFontSize(int fontsize) {
        this.fontSize=fontsize;
    }

    public int getItemCount() {
        return cList.size();
    }

    class PaheliListItem extends RecyclerView.ViewHolder {
        TextView txtDate,txtCurrentAffairs;
        LinearLayout llMainItem;
        public PaheliListItem(View itemView) {
            super(itemView);
            txtDate=itemView.findViewById(R.id.txtDate);
            txtCurrentAffairs=itemView.findViewById(R.id.txtCurrentAffairs);
            llMainItem=itemView.findViewById(R.id.llMainItem);

        }
    }

    /**
     * Footer row holding the progress bar; onBindViewHolder never touches it.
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

/*
 * Backs a RecyclerView of GKMainCAddaModel entries, followed by a Footer shown as a progress bar.
 * Each entry row shows the title with "+" signs turned into spaces. It also shows a date
 * reformatted from the stored timestamp to day-month-year, or the raw string when that cannot be
 * parsed. A tap on the row passes the entry's id and position to the ItemClickListener. Any other
 * Item subclass makes getItemViewType throw.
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
import com.jaldevex.gujaratgk.StartScreen;
import com.jaldevex.gujaratgk.model.Footer;
import com.jaldevex.gujaratgk.model.GKMainCAddaModel;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.model.ItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GKCAddaMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
    ProgressDialog pDialog;

    ItemClickListener itemClickListener;
    /**
     * type is kept so that onBindViewHolder can compare it with "videos" when styling the title.
     */
    public GKCAddaMainAdapter(ArrayList<Item> cList, Context mContext, ImageLoader imageLoader, DisplayImageOptions options, ItemClickListener itemClickListener, String type) {
        this.mContext = mContext;
        this.cList = cList;
        this.imageLoader = imageLoader;
        this.options = options;
        this.itemClickListener=itemClickListener;
        this.type=type;
    }

    String viewType;

    @Override
    public int getItemViewType(int position) {
        if (cList.get(position) instanceof GKMainCAddaModel) {
            return TYPE_COLOR;
        } else if (cList.get(position) instanceof Footer) {
            return TYPE_FOOTER;
        } else {
            throw new RuntimeException("ItemViewType unknown");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COLOR) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_caddamain, parent, false);
            return new PaheliListItem(itemView);
        } else {
            // Every view type other than TYPE_COLOR inflates the footer layout.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_footer, parent, false);
            return new FooterViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders get no binding.
        if (holder instanceof PaheliListItem) {
            // Titles may carry "+" in place of spaces, and the bind replaces them, e.g. "A+B+C" is
            // shown as "A B C".
            String title =  ((GKMainCAddaModel)cList.get(position)).getnTitle();
            String image = ((GKMainCAddaModel)cList.get(position)).getnImage();
            String day = ((GKMainCAddaModel)cList.get(position)).getnDate();

            // Converts the stored yyyy-MM-dd HH:mm:ss value to dd-MM-yyyy and drops the time of
            // day. Both formatters use the device's default locale and are built afresh on each
            // bind.
            String outputPattern = "dd-MM-yyyy";
            String inputPattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
            Date date = null;
            String str = null;
            try {
                // parse reads from the start of the string and is lenient by default, so text
                // after the seconds is ignored and out-of-range fields roll over instead of
                // failing.
                date = inputFormat.parse(day);
                str = outputFormat.format(date);
            } catch (ParseException e) {
                // A date that does not match the input pattern is shown as it came.
                str = day;
            }
            ((PaheliListItem) holder).txtVideo.setText(title.replace("+"," ").toString());
            ((PaheliListItem) holder).txtDate.setText(str);
            ((PaheliListItem) holder).txtVideo.setText(title.replace("+"," ").toString());
            
            // Whichever type is set, the title gets StartScreen.custom_font.
            if(type.equalsIgnoreCase("videos"))
            {
                ((PaheliListItem) holder).txtVideo.setTypeface(StartScreen.custom_font);
            }
            else
            {
                ((PaheliListItem) holder).txtVideo.setTypeface(StartScreen.custom_font);
            }

            ((PaheliListItem) holder).llMainItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read from cList at tap time, using the position captured at bind
                    // time.
                    itemClickListener.onClickFine(((GKMainCAddaModel) cList.get(position)).getnId(),position);
                }
            });
        }
    }

    public int getItemCount() {
        return cList.size();
    }

    /**
     * Entry row: llMainItem is the tap target, txtVideo the title and txtDate the reformatted
     * date.
     */
    class PaheliListItem extends RecyclerView.ViewHolder {
        LinearLayout llMainItem;
        TextView txtVideo;
        TextView txtDate;
        public PaheliListItem(View itemView) {
            super(itemView);
            txtVideo=itemView.findViewById(R.id.txtVideo);
            txtDate=itemView.findViewById(R.id.txtDate);
            llMainItem=itemView.findViewById(R.id.llMainItem);

        }
    }

    /**
     * Footer row with the progress bar; it is inflated but never bound.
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

/*
 * Shows a mixed list of Item entries: GujGKAllModel entries become image-and-text rows and Footer
 * entries become a progress-bar footer row. getItemViewType maps each entry's class to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills only the
 * content rows. Images load through the supplied Universal Image Loader instance with the given
 * options. Tapping a row reports the entry's id and position to the ItemClickListener.
 */
package com.jaldevex.gujaratgk.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.model.Footer;
import com.jaldevex.gujaratgk.model.GujGKAllModel;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.model.ItemClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GujGKAllListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int Begining;
    ProgressDialog pDialog;
    ItemClickListener itemClickListener;
    String sectionType, viewType, sign, salt, udid, packagename, Cat, passStrVideoDetail, type;
    /**
     * View type returned for GujGKAllModel entries.
     */
    private final static int TYPE_COLOR = 0;
    /**
     * View type returned for Footer entries.
     */
    private final static int TYPE_FOOTER = 1;

    Context mContext;
    int Count;
    /**
     * Holds both content and footer entries and is replaced by the constructor argument.
     */
    ArrayList<Item> cList = new ArrayList<>();

    ImageLoader imageLoader;
    DisplayImageOptions options;

    public GujGKAllListAdapter(ArrayList<Item> cList, Context cnx, ImageLoader imageLoader,
                               DisplayImageOptions options, ItemClickListener itemClickListener, String type) {
        this.mContext = cnx;
        this.cList = cList;
        this.imageLoader = imageLoader;
        this.options = options;
        this.itemClickListener = itemClickListener;
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is whatever getItemViewType returned, so any value other than TYPE_COLOR gets
        // the footer layout.
        if (viewType == TYPE_COLOR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_gujgkalllist, parent, false);
            return new PaheliListItem(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_footer, parent, false);
            return new FooterViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Checked by class. Any Item that is neither a GujGKAllModel nor a Footer reaches the
        // RuntimeException below, and so does a null entry, because instanceof is false for null.
        if (cList.get(position) instanceof GujGKAllModel) {
            return TYPE_COLOR;
        } else if (cList.get(position) instanceof Footer) {
            return TYPE_FOOTER;
        }
        throw new RuntimeException("ItemViewType unknown");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no data, so they pass through untouched.
        if (holder instanceof PaheliListItem) {
            String str_image = ((GujGKAllModel) cList.get(position)).getgImg();
            String strShortDesc = ((GujGKAllModel) cList.get(position)).getgDesc();
            // The loader fetches and sets the image asynchronously and applies the shared options
            // to every row.
            imageLoader.displayImage(str_image, ((PaheliListItem) holder).imgGk, options);
            ((PaheliListItem) holder).txtImgShortDesc.setText(strShortDesc);
            String img_id = ((GujGKAllModel) cList.get(position)).getId();

            ((PaheliListItem) holder).llMainItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position this row was bound with, together with the img_id read
                    // during that same bind.
                    itemClickListener.onClickFine(img_id, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cList.size();
    }

    class PaheliListItem extends RecyclerView.ViewHolder {
        ImageView imgGk;
        TextView txtImgShortDesc;
        LinearLayout llMainItem;

        public PaheliListItem(View itemView) {
            super(itemView);
            imgGk = itemView.findViewById(R.id.imgGk);
            txtImgShortDesc = itemView.findViewById(R.id.txtImgShortDesc);
            llMainItem = itemView.findViewById(R.id.llMainItem);
        }
    }

    /**
     * Holds the footer's ProgressBar; because the class is static, it carries no reference to the
     * adapter.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.footer);
        }
    }
}

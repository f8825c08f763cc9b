/*
 * Lists videos in a RecyclerView, each row showing a YouTube thumbnail and a title, plus a loading
 * footer row for each Footer item. Items are PaheliModel or Footer: getItemViewType picks the
 * layout, and onBindViewHolder fills video rows, loading the thumbnail through the shared
 * ImageLoader with the given DisplayImageOptions. Taps go to the ItemClickListener with the video
 * id and position. The caller owns the list and must notify the adapter after changing it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.StartScreen;
import com.jaldevex.gujaratgk.model.Footer;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.model.ItemClickListener;
import com.jaldevex.gujaratgk.model.PaheliModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ViewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context mContext;
	String Cat,  type;
	ArrayList<Item> cList = new ArrayList<Item>();
	ItemClickListener itemClickListener;
	ProgressDialog pDialog;
	ImageLoader imageLoader;

	int Count, Begining;
	String viewType, sectionType, passStrVideoDetail;
	/**
	 * View type codes shared by getItemViewType and onCreateViewHolder: video rows are 0, the
	 * footer is 1.
	 */
	private static final int TYPE_FOOTER = 1;
	private static final int TYPE_COLOR = 0;
	String udid,  salt, sign, packagename;
	DisplayImageOptions options;


	public ViewAllAdapter(ArrayList<Item> cList,
						  Context mContext, ImageLoader imageLoader,DisplayImageOptions options,
						  ItemClickListener itemClickListener, String type) {

		this.mContext = mContext;
		this.cList = cList;
		this.imageLoader=imageLoader;
		this.options=options;
		this.itemClickListener = itemClickListener;
		this.type = type;



	}



	@Override
	public int getItemViewType(int position) {

		if (cList.get(position) instanceof PaheliModel) {
			return TYPE_COLOR;
		} else if (cList.get(position) instanceof Footer) {
			return TYPE_FOOTER;
		}

		else {
			// An item that is neither a video nor a footer stops here instead of being drawn with
			// the wrong layout.
			throw new RuntimeException("ItemViewType unknown");
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {

		if (viewType == TYPE_COLOR) {
			View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.row_item_viewall, viewGroup, false);
			// create ViewHolder
			return new PaheliListItem(itemLayoutView);
		}

		else {
			// Every view type other than TYPE_COLOR gets the footer layout with its progress bar.
			View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.progress_footer, viewGroup, false);
			return new FooterViewHolder(itemLayoutView);
		}

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof PaheliListItem) {
			// The title is shown with each '+' turned into a space, e.g. "Dandi+March" becomes
			// "Dandi March".
			String txtTitle = (((PaheliModel) cList.get(position))
					.getTitle());
			// The getPaheli value serves as the YouTube video id, both for the thumbnail address
			// and for the click callback.
			final String id = (((PaheliModel) cList.get(position))
					.getPaheli());

			// For example, id "abc123" gives the high-quality default thumbnail for video abc123.
			String image_url = "https://img.youtube.com/vi/" + id + "/hqdefault.jpg";
			// The image is fetched in the background and shown in the row's icon once loaded,
			// using the caching and display settings in options.
			imageLoader.displayImage(image_url, ((PaheliListItem) holder).icon, options);

			((PaheliListItem) holder).txtVideo.setText(txtTitle.replace("+", " ").toString());
			if(type.equalsIgnoreCase("videos")) {
				((PaheliListItem) holder).txtVideo
						.setTypeface(StartScreen.custom_font);
			}
			else {
				((PaheliListItem) holder).txtVideo
						.setTypeface(StartScreen.custom_font);
			}
			((PaheliListItem) holder).llMainItem
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Passes the video id and the position captured when this row was
							// bound.
							itemClickListener.onClickFine(id, position);
						}
					});
		}
	}

	@Override
	public int getItemCount() {

		// Footer entries count as rows alongside the videos.
		return cList.size();
	}

	// Provide a reference to the views for each data item
	// Complex data items may need more than one view per item, and
	// you provide access to all the views for a data item in a view holder
	class PaheliListItem extends RecyclerView.ViewHolder {

		TextView txtVideo;
		LinearLayout llMainItem;
		ImageView icon;

		public PaheliListItem(View itemLayoutView) {
			super(itemLayoutView);
			icon = itemLayoutView.findViewById(R.id.img_list_icon);
			txtVideo = itemLayoutView.findViewById(R.id.txtVideo);
			llMainItem = (LinearLayout) itemLayoutView
					.findViewById(R.id.llMainItem);

		}
	}

	/**
	 * Wraps the footer's progress bar; onBindViewHolder sets nothing on it.
	 */
	private static class FooterViewHolder extends RecyclerView.ViewHolder {
		private ProgressBar progressBar;

		public ProgressBar getProgressBar() {
			return progressBar;
		}

		public FooterViewHolder(View viewFooter) {
			super(viewFooter);
			progressBar = viewFooter.findViewById(R.id.footer);

		}
	}


}

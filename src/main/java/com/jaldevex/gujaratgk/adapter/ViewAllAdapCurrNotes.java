/*
 * Lists note titles in a RecyclerView and shows a loading footer row for each Footer item. The
 * list mixes NotesModel and Footer entries: getItemViewType maps each to a view type, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills note rows and routes
 * taps to the ItemClickListener with the note id and position. The list is held by reference, so a
 * caller that adds or removes a Footer must notify the adapter afterwards.
 */
package com.jaldevex.gujaratgk.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.StartScreen;
import com.jaldevex.gujaratgk.model.Footer;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.model.ItemClickListener;
import com.jaldevex.gujaratgk.model.NotesModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ViewAllAdapCurrNotes extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context mContext;
	String Cat, type;
	ArrayList<Item> cList = new ArrayList<Item>();
	ItemClickListener itemClickListener;
	ProgressDialog pDialog;
	ImageLoader imageLoader;

	int Count, Begining;
	String viewType, sectionType, passStrVideoDetail;
	/**
	 * View type codes returned by getItemViewType and checked in onCreateViewHolder: note rows are
	 * 0, the footer is 1.
	 */
	private static final int TYPE_FOOTER = 1;
	private static final int TYPE_COLOR = 0;
	String udid, salt, sign, packagename;
	DisplayImageOptions options;
	View viewAdsGet;
	AdsViewHolder adsViewHolder;

	public ViewAllAdapCurrNotes(ArrayList<Item> cList,
			Context mContext, ImageLoader imageLoader,
			DisplayImageOptions options, ItemClickListener itemClickListener,
			String type, View viewAdsGet) {

		this.mContext = mContext;
		this.cList = cList;
		this.imageLoader = imageLoader;
		this.viewAdsGet = viewAdsGet;
		this.options = options;
		this.itemClickListener = itemClickListener;
		this.type = type;
	}

	@Override
	public int getItemViewType(int position) {

		if (cList.get(position) instanceof NotesModel) {
			return TYPE_COLOR;
		} else if (cList.get(position) instanceof Footer) {
			return TYPE_FOOTER;
		}

		else {
			// An item that is neither a note nor a footer stops here instead of being drawn with
			// the wrong layout.
			throw new RuntimeException("ItemViewType unknown");
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {

		if (viewType == TYPE_COLOR) {
			View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.row_item_viewall_notes, viewGroup, false);
			// create ViewHolder
			return new NotesItem(itemLayoutView);
		}

		else {
			// Every view type other than TYPE_COLOR gets the footer layout, which holds a progress
			// bar.
			View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.progress_footer, viewGroup, false);
			return new FooterViewHolder(itemLayoutView);
		}

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (holder instanceof NotesItem) {
			// Titles pass through Html.fromHtml, so markup such as <b> in a title is shown as
			// styled text rather than raw tags.
			String txtTitle = (((NotesModel) cList.get(position))
					.getNoteTitle());
			final String id = (((NotesModel) cList.get(position)).getNoteId());
			((NotesItem) holder).txtTitle.setText(Html.fromHtml(txtTitle));
			((NotesItem) holder).txtTitle
					.setTypeface(StartScreen.custom_font);

			((NotesItem) holder).llMainItem
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reports the note id and the position captured when this row was
							// bound.
							itemClickListener.onClickFine(id, position);
						}
					});
		} else if (holder instanceof AdsViewHolder) {

		}

	}

	@Override
	public int getItemCount() {

		// Footer entries count as rows, so 10 notes plus a footer give 11.
		return cList.size();
	}

	// Provide a reference to the views for each data item
	// Complex data items may need more than one view per item, and
	// you provide access to all the views for a data item in a view holder
	class NotesItem extends RecyclerView.ViewHolder {

		TextView txtTitle;
		LinearLayout llMainItem;

		public NotesItem(View itemLayoutView) {
			super(itemLayoutView);
			txtTitle = (TextView) itemLayoutView
					.findViewById(R.id.txtNotes);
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

	private class AdsViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout llAds;

		public RelativeLayout getAdView() {
			return llAds;
		}

		public AdsViewHolder(View viewGroup) {
			super(viewGroup);
			llAds = viewGroup.findViewById(R.id.llAds);
		}
	}

}

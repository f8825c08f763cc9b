/*
 * Lists exam titles in a RecyclerView, plus a loading footer row for each Footer item. Items are
 * ExamModel or Footer: getItemViewType picks the layout, and onBindViewHolder fills exam rows.
 * Taps send no model id; the ExamClickListner receives the row position, both as a string and as
 * an int. The caller owns the list and must notify the adapter after changing it.
 */
package com.jaldevex.gujaratgk.adapter;

import android.annotation.SuppressLint;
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
import com.jaldevex.gujaratgk.model.ExamClickListner;
import com.jaldevex.gujaratgk.model.ExamModel;
import com.jaldevex.gujaratgk.model.Footer;
import com.jaldevex.gujaratgk.model.Item;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ViewAllAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	Context mContext;
	String Cat,  type;
	ArrayList<Item> cList = new ArrayList<Item>();
	ExamClickListner itemClickListener;
	ProgressDialog pDialog;
	ImageLoader imageLoader;

	int Count, Begining;
	String viewType, sectionType, passStrVideoDetail;
	private static final int TYPE_FOOTER = 1;
	/**
	 * View type codes: exam rows are 0, the footer is 1.
	 */
	private static final int TYPE_COLOR = 0;
	String udid,  salt, sign, packagename;
	DisplayImageOptions options;



	public ViewAllAdapterNew(ArrayList<Item> cList,
							 Context mContext,  ExamClickListner itemClickListener, String type) {

		this.mContext = mContext;
		this.cList = cList;
		this.itemClickListener = itemClickListener;
		this.type = type;



	}
	



	@Override
	public int getItemViewType(int position) {

		if (cList.get(position) instanceof ExamModel) {
			return TYPE_COLOR;
		} else if (cList.get(position) instanceof Footer) {
			return TYPE_FOOTER;
		}

		else {
			// An item that is neither an exam nor a footer stops here instead of being drawn with
			// the wrong layout.
			throw new RuntimeException("ItemViewType unknown");
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {

		if (viewType == TYPE_COLOR) {
			View itemLayoutView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.rowexam, viewGroup, false);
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
	public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

		if (holder instanceof PaheliListItem) {
			// The title is shown with each '+' turned into a space, e.g. "Class+3+Exam" becomes
			// "Class 3 Exam".
			String txtTitle = (((ExamModel) cList.get(position))
					.geteTitle());

			((PaheliListItem) holder).txtVideo.setText(txtTitle.replace("+", " ").toString());

				((PaheliListItem) holder).txtVideo
						.setTypeface(StartScreen.custom_font);
			((PaheliListItem) holder).llMainItem
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Row 3, for example, calls onClickFine("3", 3); the index is the one
							// captured at bind time.
							itemClickListener.onClickFine(""+position, position);
						}
					});
		}
	}

	@Override
	public int getItemCount() {

		// Footer entries count as rows alongside the exams.
		return cList.size();
	}

	// Provide a reference to the views for each data item
	// Complex data items may need more than one view per item, and
	// you provide access to all the views for a data item in a view holder
	class PaheliListItem extends RecyclerView.ViewHolder {

		TextView txtVideo;
		LinearLayout llMainItem;

		public PaheliListItem(View itemLayoutView) {
			super(itemLayoutView);
			// The exam row layout uses txtClassName for the title and llExam as the tappable
			// container.
			txtVideo = itemLayoutView.findViewById(R.id.txtClassName);
			llMainItem = (LinearLayout) itemLayoutView
					.findViewById(R.id.llExam);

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

/*
 * Shows subjects in a RecyclerView, one row per subject, with the full name and a round badge
 * holding its first character. The adapter keeps the caller's list and reads it on every bind, so
 * a caller that changes that list must notify the adapter.
 */
package com.jaldevex.gujaratgk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.model.SubjectModel;

import java.util.ArrayList;
import java.util.Random;

public class SubListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	Context mContext;
	ArrayList<SubjectModel> cList = new ArrayList<SubjectModel>();
	public SubListAdapter(ArrayList<SubjectModel> cList,Context mContext) {
		this.mContext = mContext;
		this.cList = cList;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflated with attachToRoot false so RecyclerView can add and recycle the row itself.
		View itemLayoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sublistitem, viewGroup, false );
		// create ViewHolder
		return new PaheliListItem(itemLayoutView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {

		GradientDrawable shapeBTN = new GradientDrawable();
		shapeBTN.setShape(GradientDrawable.OVAL);
		Random rnd = new Random();
		// Each channel is drawn from 0 to 149, which keeps badges in the darker range, e.g.
		// argb(255, 20, 97, 143); a new Random on every bind gives a row a fresh colour each time
		// it is rebound.
		int color = Color.argb(255, rnd.nextInt(150), rnd.nextInt(150), rnd.nextInt(150));
		shapeBTN.setColor(color);
		// The stroke uses the fill colour, so the 10-pixel border widens the oval without a
		// separate outline.
		shapeBTN.setStroke(10, color);
		final String Num = cList.get(position).getSubName();
		((PaheliListItem) viewHolder).number_Title.setText(Num);

		// The badge shows only the first character, e.g. "History" gives "H"; substring(0, 1)
		// throws on an empty name, so names must be non-empty.
		String strBtnText = Num.substring(0, 1);
		((PaheliListItem) viewHolder).txtClassNum.setText(strBtnText);
		((PaheliListItem) viewHolder).txtClassNum.setBackground(shapeBTN);
	}

	@Override
	public int getItemCount() {
		return cList.size();
	}

	// Provide a reference to the views for each data item
	// Complex data items may need more than one view per item, and
	// you provide access to all the views for a data item in a view holder
	class PaheliListItem extends RecyclerView.ViewHolder {

		TextView number_Title,txtClassNum;
		public PaheliListItem(View itemLayoutView) {
			super(itemLayoutView);
			number_Title = itemLayoutView.findViewById(R.id.txtClassName);
			txtClassNum = itemLayoutView.findViewById(R.id.txtClassNum);
		}
	}

}

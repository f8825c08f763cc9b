/*
 * Shows one two-option question, lets the user answer it once, and marks the answer right or wrong
 * against the answer passed in the arguments. newInstance packs the item id, both option texts,
 * the answer and a mode into the arguments. onViewCreated reads those arguments to fill the views
 * and tag the two option rows. It also restores any answer saved earlier under the item id through
 * utill. onClick grades both a real tap and that restore, saves the chosen tag and colours the
 * rows, while the options menu changes a shared text size that utill stores.
 */
package com.jaldevex.gujaratgk.viewfrag;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.StartScreen;
import com.jaldevex.gujaratgk.utility.utill;

import org.jsoup.Jsoup;

public class CrackGKTrueFalseItemFrag extends Fragment implements View.OnClickListener{


	public CrackGKTrueFalseItemFrag() {
		// Required empty public constructor
	}

	TextView txtQue,txtOp1,txtOp2,txtSol, txtAns, opProm1, opProm2;
	RelativeLayout rlOp1, rlOp2;
	int selSize;
	utill prefutil, pref;
	String ans;
	String qid, type, origAns, givenAns;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so that onCreateOptionsMenu is called and the text-size menu is shown.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.truefalseitem,container,false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {

		prefutil= new utill(getActivity());
		// selSize is the base size in sp; the question and solution use two more than it, and the
		// options and prompts use it as is.
		selSize=prefutil.getTxtSize();
		txtQue = v.findViewById(R.id.txtQue);
		txtOp1 = v.findViewById(R.id.op1_value);
		txtOp2 = v.findViewById(R.id.op2_value);
		txtSol = v.findViewById(R.id.txtSol);
		txtAns = v.findViewById(R.id.txtAns);
		opProm1 = v.findViewById(R.id.op1_prompt);
		opProm2 = v.findViewById(R.id.op2_prompt);
		rlOp1 = v.findViewById(R.id.op1);
		rlOp2 = v.findViewById(R.id.op2);
		type = getArguments().getString("type");

		// In "que" mode the rows are tagged "option1"/"option2" and the answer line is hidden; in
		// any other mode they are tagged "a"/"b" and the answer line is shown. These tags are what
		// onClick compares with the answer and what it saves.
		if(type.equalsIgnoreCase("que")){

			rlOp1.setTag("option1");
			rlOp2.setTag("option2");
			txtAns.setVisibility(View.GONE);
			txtOp1.setTag("option1");
			txtOp2.setTag("option2");
		}

		else {
			rlOp1.setTag("a");
			rlOp2.setTag("b");
			txtAns.setVisibility(View.VISIBLE);
		}

		// The listeners are set before the restore below, so performClick on a row reaches
		// onClick.
		rlOp1.setOnClickListener(this);
		rlOp2.setOnClickListener(this);
		ans = getArguments().getString("opans");
		// origAns keeps an upper-cased copy for display, while ans is trimmed and lower-cased for
		// the case-insensitive tag match; for opans " b " the display is " Answer :  B " and ans
		// is "b".
		origAns  =" Answer : " + ans.toUpperCase();
		ans = ans.trim().toLowerCase();
		qid = getArguments().getString("tid");
		pref = new utill(getActivity());
		// This must come after ans, origAns, qid and pref are set, because the restore below runs
		// onClick, which uses all four.
		givenAns = pref.getAns(qid);

		// When the saved value is not "8" and equals a row's tag, that row is graded again through
		// onClick, which also disables both rows, so a revisited item shows its earlier result.
		if(!givenAns.equalsIgnoreCase("8")) {
			if (rlOp1.getTag().toString().equalsIgnoreCase(givenAns)) {
				rlOp1.performClick();
			} else if (rlOp2.getTag().toString().equalsIgnoreCase(givenAns)) {
				onClick(rlOp2);
			}
		}
			// From API 24 the flags overload of Html.fromHtml is used, and older versions use the
			// one-argument form; Jsoup first reduces each string to its plain text.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

				txtQue.setText(Html.fromHtml(Jsoup.parse("આમાંથી કયું વાક્ય સાચું છે ?").text(), Html.FROM_HTML_MODE_LEGACY));
				txtOp1.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op1")).text(),Html.FROM_HTML_MODE_LEGACY));
				txtOp2.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op2")).text(),Html.FROM_HTML_MODE_LEGACY));
			} else {

				txtQue.setText(Html.fromHtml(Jsoup.parse("આમાંથી કયું વાક્ય સાચું છે ?").text()));
				txtOp1.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op1")).text()));
				txtOp2.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op2")).text()));
			}
			// Example: with selSize 16 the question and solution are 18sp and the options and
			// prompts are 16sp.
			txtQue.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize + 2);
			txtOp1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
			txtOp2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
			opProm1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
			opProm2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
			txtSol.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize + 2);
			txtQue.setTypeface(StartScreen.gopikaFont);
			txtOp1.setTypeface(StartScreen.gopikaFont);
			txtOp2.setTypeface(StartScreen.gopikaFont);
			super.onViewCreated(v, savedInstanceState);
		}

	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		getActivity().getMenuInflater().inflate(R.menu.selitemmenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
	
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
		int itemId = item.getItemId();
		// Plus raises the size by one while it is below 25, and minus lowers it by one while it is
		// above 14. Each change is saved through prefutil and applied again to the same six views
		// as in onViewCreated.
		if (itemId == R.id.txtPlus)
		{
				if(selSize<25)
				{
					selSize++;
					prefutil.setTxtSize(selSize);
					txtQue.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize + 2);
					txtOp1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
					txtOp2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
					opProm1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
					opProm2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
					txtSol.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize + 2);
				}
		}
		else if (itemId == R.id.txtMinus)
		{
				if(selSize>14)
				{
					selSize--;
					prefutil.setTxtSize(selSize);
					txtQue.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize + 2);
					txtOp1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
					txtOp2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
					opProm1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
					opProm2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
					txtSol.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize + 2);
				}
		}
		return super.onOptionsItemSelected(item);
	}
    
    /**
     * The argument keys set here must match those read in onViewCreated, and type decides which
     * tag scheme the rows get.
     */
    public static CrackGKTrueFalseItemFrag newInstance(String tid, String op1, String op2, String opans, String type)
	{
    	Bundle args = new Bundle();
    	CrackGKTrueFalseItemFrag f = new CrackGKTrueFalseItemFrag();
    	args.putString("tid", tid);
    	args.putString("op1", op1);
    	args.putString("op2", op2);
    	args.putString("opans", opans);
		args.putString("type", type);
    	f.setArguments(args);
    	return f;
	}

	@Override
	public void onClick(View v) {

		// Disabling both rows lets each item take only one answer.
		rlOp1.setEnabled(false);
		rlOp2.setEnabled(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			txtAns.setText(Html.fromHtml(origAns,Html.FROM_HTML_MODE_LEGACY));
		} else {
			txtAns.setText(Html.fromHtml(origAns));
		}
		txtSol.setVisibility(View.GONE);
		// The tag is saved under qid before grading, so the choice survives a rebuild of the view.
		pref.setAns(qid, v.getTag().toString());

		// On a match, the tapped row gets the correct background and, for tags "a"/"1" or "b"/"2",
		// its text turns white. On a miss, the tapped row gets the incorrect background, and
		// whichever row's tag equals ans is marked correct, whitened and shaken.
		if (v.getTag().toString().equalsIgnoreCase(ans)) {

			if (v.getTag().toString().equalsIgnoreCase("a") || v.getTag().toString().equalsIgnoreCase("1")) {
				txtOp1.setTextColor(Color.parseColor("#ffffff"));
				opProm1.setTextColor(Color.parseColor("#ffffff"));
			} else if (v.getTag().toString().equalsIgnoreCase("b") || v.getTag().toString().equalsIgnoreCase("2")) {
				txtOp2.setTextColor(Color.parseColor("#ffffff"));
				opProm2.setTextColor(Color.parseColor("#ffffff"));
			}

		 v.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));

		} else {

			v.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_incorrect));

			if (rlOp1.getTag().toString().equalsIgnoreCase(ans)) {
				rlOp1.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
				txtOp1.setTextColor(Color.parseColor("#ffffff"));
				opProm1.setTextColor(Color.parseColor("#ffffff"));
				showAnim(rlOp1);
			} else if (rlOp2.getTag().toString().equalsIgnoreCase(ans)) {
				rlOp2.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
				txtOp2.setTextColor(Color.parseColor("#ffffff"));
				opProm2.setTextColor(Color.parseColor("#ffffff"));
				showAnim(rlOp2);
			}
		}

	}

	/**
	 * Plays a 700 ms shake on the given view using the YoYo library.
	 */
	void showAnim(View v){
		YoYo.with(Techniques.Shake)
				.duration(700)
				.playOn(v);
	}

}

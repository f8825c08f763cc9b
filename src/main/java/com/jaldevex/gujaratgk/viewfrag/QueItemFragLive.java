/*
 * Shows one multiple-choice question with up to five options and a solution, lets the user pick
 * one option, and marks the pick right or wrong. newInstance packs every string into the arguments
 * bundle. onViewCreated binds the views, restores a saved pick by running onClick on the matching
 * option, and then renders the question, options and solution as HTML in the language chosen
 * through Prefs. onClick locks every option, shows the answer line, saves the chosen tag under the
 * question id, and colours the chosen and correct options. The options menu raises or lowers all
 * text sizes one step at a time and stores the new size.
 */
package com.jaldevex.gujaratgk.viewfrag;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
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
import com.jaldevex.gujaratgk.utility.PicassoImageGetter;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.jaldevex.gujaratgk.utility.utill;

/**
 * The five option rows share the single onClick handler and are told apart only by the tags set in
 * onViewCreated.
 */
public class QueItemFragLive extends Fragment implements View.OnClickListener, Html.ImageGetter {

    /**
     * ans is the correct-answer key after stripping paragraph tags, trimming and lowercasing, and
     * it is compared against the option tags. origAns is the display form of that key. givenAns is
     * the answer saved for qid.
     */
    String ans, type, qid, origAns, givenAns;
    /**
     * Base text size in sp for the options and their prompts; the question and the solution use
     * two more.
     */
    int selSize;
    TextView txtQue, txtOp1, txtOp2, txtOp3, txtOp4, txtOp5, txtAns, txtSol, opProm1, opProm2, opProm3, opProm4, opProm5;
    /**
     * Both are built from the same activity: prefutil reads and stores the text size, while pref
     * reads and stores the saved answers.
     */
    utill prefutil, pref;
    Prefs prefsLang;
    RelativeLayout rlOp1, rlOp2, rlOp3, rlOp4, rlOp5;

    /**
     * Each getter is built with its own TextView, so every HTML block gets its own instance
     * instead of sharing one.
     */
    PicassoImageGetter imageGetterQue, imageGetterOp1, imageGetterOp2, imageGetterOp3, imageGetterOp4, imageGetterOp5, imageGetterSol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the size buttons never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToParent false, because the fragment manager attaches the returned
        // view itself.
        return inflater.inflate(R.layout.quedetailitemlive, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        prefutil = new utill(getActivity());
        // Taken as stored, with no clamping here; the 14 to 25 range applies only when the menu
        // buttons change it.
        selSize = prefutil.getTxtSize();
        txtQue = view.findViewById(R.id.txtQue);
        txtOp1 = view.findViewById(R.id.op1_value);
        txtOp2 = view.findViewById(R.id.op2_value);
        txtOp3 = view.findViewById(R.id.op3_value);
        txtOp4 = view.findViewById(R.id.op4_value);
        txtOp5 = view.findViewById(R.id.op5_value);
        txtSol = view.findViewById(R.id.txtSol);
        txtAns = view.findViewById(R.id.txtAns);

        opProm1 = view.findViewById(R.id.op1_prompt);
        opProm2 = view.findViewById(R.id.op2_prompt);
        opProm3 = view.findViewById(R.id.op3_prompt);
        opProm4 = view.findViewById(R.id.op4_prompt);
        opProm5 = view.findViewById(R.id.op5_prompt);

        rlOp1 = view.findViewById(R.id.op1);
        rlOp2 = view.findViewById(R.id.op2);
        rlOp3 = view.findViewById(R.id.op3);
        rlOp4 = view.findViewById(R.id.op4);
        rlOp5 = view.findViewById(R.id.op5);

        imageGetterQue = new PicassoImageGetter(txtQue, getActivity());
        imageGetterOp1 = new PicassoImageGetter(txtOp1, getActivity());
        imageGetterOp2 = new PicassoImageGetter(txtOp2, getActivity());
        imageGetterOp3 = new PicassoImageGetter(txtOp3, getActivity());
        imageGetterOp4 = new PicassoImageGetter(txtOp4, getActivity());
        imageGetterOp5 = new PicassoImageGetter(txtOp5, getActivity());
        imageGetterSol = new PicassoImageGetter(txtSol, getActivity());

        type = getArguments().getString("type");
        // These tags are the values saved through pref.setAns and matched against ans and the
        // saved answer, so the answer keys must use the same "1" to "5" form.
        rlOp1.setTag("1");
        rlOp2.setTag("2");
        rlOp3.setTag("3");
        rlOp4.setTag("4");
        rlOp5.setTag("5");

		// The answer line is visible from the start, but its text is only filled in by onClick.
		txtAns.setVisibility(View.VISIBLE);
        rlOp1.setOnClickListener(this);
        rlOp2.setOnClickListener(this);
        rlOp3.setOnClickListener(this);
        rlOp4.setOnClickListener(this);
        rlOp5.setOnClickListener(this);

        // Example: an argument of "<p>3 </p>" loses its paragraph tags and becomes "3 ". origAns
        // becomes " Answer : 3 " and ans becomes "3", which matches the tag of rlOp3.
        ans = getArguments().getString("ans");
        ans = ans.replace("<p>", "");
        ans = ans.replace("</p>", "");

        // origAns is built before the trim, so any spaces stay in the displayed text.
        origAns = " Answer : " + ans.toUpperCase();
        ans = ans.trim().toLowerCase();
        // ans, origAns, qid, pref and prefsLang must all be set before the replay below, because
        // onClick reads every one of them.
        qid = getArguments().getString("qid");
        pref = new utill(getActivity());
        prefsLang = new Prefs(getActivity());

        // "8" means the question has not been answered yet
        givenAns = pref.getAns(qid);
        // Replays a saved pick through the normal click path, so a question reopened later shows
        // the same locked and coloured state. onClick also saves the same tag again.
        if (!givenAns.equalsIgnoreCase("8")) {
            if (rlOp1.getTag().toString().equalsIgnoreCase(givenAns)) {
                // performClick reaches onClick through the listener set above, the same way the
                // direct onClick calls do for the other rows.
                rlOp1.performClick();
            } else if (rlOp2.getTag().toString().equalsIgnoreCase(givenAns)) {
                onClick(rlOp2);
            } else if (rlOp3.getTag().toString().equalsIgnoreCase(givenAns)) {
                onClick(rlOp3);
            } else if (rlOp4.getTag().toString().equalsIgnoreCase(givenAns)) {
                onClick(rlOp4);
            } else if (rlOp5.getTag().toString().equalsIgnoreCase(givenAns)) {
                onClick(rlOp5);
            }
        }

        // The literal text "null", compared without case, marks a question with only four options,
        // and the fifth row is removed from the layout.
        if (getArguments().getString("op5").equalsIgnoreCase("null")) {
            rlOp5.setVisibility(View.GONE);
        }

        // A language value of "0" selects the *hin argument keys; any other value selects the
        // plain keys.
        if (prefsLang.getLang().equalsIgnoreCase("0")) {
            // Android N and later take the FROM_HTML_MODE_LEGACY flag. Older versions use the
            // fromHtml overload without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Spannable spanned = (Spannable) Html.fromHtml(getArguments().getString("quehin"), Html.FROM_HTML_MODE_LEGACY, imageGetterQue, null);
                txtQue.setText(spanned);

                // Paragraph tags are stripped so that the option text is not broken into separate
                // paragraphs inside its bold, centred wrapper.
                Spannable spannable = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op1hin").replace("<p>", "").replace("</p>", "") + "</b> </center>", Html.FROM_HTML_MODE_LEGACY, imageGetterOp1, null);
                txtOp1.setText(spannable);

                Spannable spannable2 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op2hin").replace("<p>", "").replace("</p>", "") + "</b> </center>", Html.FROM_HTML_MODE_LEGACY, imageGetterOp2, null);
                txtOp2.setText(spannable2);

                Spannable spannable3 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op3hin").replace("<p>", "").replace("</p>", "") + "</b> </center>", Html.FROM_HTML_MODE_LEGACY, imageGetterOp3, null);
                txtOp3.setText(spannable3);

                Spannable spannable4 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op4hin").replace("<p>", "").replace("</p>", "") + "</b> </center>", Html.FROM_HTML_MODE_LEGACY, imageGetterOp4, null);
                txtOp4.setText(spannable4);

                Spannable spannable5 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op5hin").replace("<p>", "").replace("</p>", "") + "</b> </center>", Html.FROM_HTML_MODE_LEGACY, imageGetterOp5, null);
                txtOp5.setText(spannable5);

               	// The solution keeps its own markup and only gets a bold "Details :" prefix.
               	Spannable spannable6 = (Spannable) Html.fromHtml("<b> Details : </b> \n" + getArguments().getString("solhin"), Html.FROM_HTML_MODE_LEGACY, imageGetterSol, null);
				txtSol.setText(spannable6);


            } else {
                Spannable spanned = (Spannable) Html.fromHtml(getArguments().getString("quehin"), imageGetterQue, null);
                txtQue.setText(spanned);

                Spannable spannable = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op1hin").replace("<p>", "").replace("</p>", "") + "</b> </center>", imageGetterOp1, null);
                txtOp1.setText(spannable);

                Spannable spannable2 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op2hin").replace("<p>", "").replace("</p>", "") + "</b> </center>", imageGetterOp2, null);
                txtOp2.setText(spannable2);

                Spannable spannable3 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op3hin").replace("<p>", "").replace("</p>", "") + "</b> </center>", imageGetterOp3, null);
                txtOp3.setText(spannable3);

                Spannable spannable4 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op4hin").replace("<p>", "").replace("</p>", "") + "</b> </center>", imageGetterOp4, null);
                txtOp4.setText(spannable4);

                getArguments().getString("op5hin").replace("<p>", "").replace("</p>", "");
                Spannable spannable5 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op5hin").replace("<p>", "").replace("</p>", "") + "</b> </center>", imageGetterOp5, null);
                txtOp5.setText(spannable5);

                Spannable spannable6 = (Spannable) Html.fromHtml("<b> Details : </b> \n" + getArguments().getString("solhin"), imageGetterSol, null);
                txtSol.setText(spannable6);
            }
        } else {
            // Same rendering as the branch above, but it reads the plain que, op1 to op5 and sol
            // keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Spannable spanned = (Spannable) Html.fromHtml(getArguments().getString("que"), Html.FROM_HTML_MODE_LEGACY, imageGetterQue, null);
                txtQue.setText(spanned);

                Spannable spannable = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op1").replace("<p>", "").replace("</p>", "") + "</b> </center>", Html.FROM_HTML_MODE_LEGACY, imageGetterOp1, null);
                txtOp1.setText(spannable);

                Spannable spannable2 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op2").replace("<p>", "").replace("</p>", "") + "</b> </center>", Html.FROM_HTML_MODE_LEGACY, imageGetterOp2, null);
                txtOp2.setText(spannable2);

                Spannable spannable3 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op3").replace("<p>", "").replace("</p>", "") + "</b> </center>", Html.FROM_HTML_MODE_LEGACY, imageGetterOp3, null);
                txtOp3.setText(spannable3);

                Spannable spannable4 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op4").replace("<p>", "").replace("</p>", "") + "</b> </center>", Html.FROM_HTML_MODE_LEGACY, imageGetterOp4, null);
                txtOp4.setText(spannable4);

                Spannable spannable5 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op5").replace("<p>", "").replace("</p>", "") + "</b> </center>", Html.FROM_HTML_MODE_LEGACY, imageGetterOp5, null);
                txtOp5.setText(spannable5);

               	Spannable spannable6 = (Spannable) Html.fromHtml("<b> Details : </b> \n" + getArguments().getString("sol"), Html.FROM_HTML_MODE_LEGACY, imageGetterSol, null);
				txtSol.setText(spannable6);

                
            } else {
                Spannable spanned = (Spannable) Html.fromHtml(getArguments().getString("que"), imageGetterQue, null);
                txtQue.setText(spanned);

                Spannable spannable = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op1").replace("<p>", "").replace("</p>", "") + "</b> </center>", imageGetterOp1, null);
                txtOp1.setText(spannable);

                Spannable spannable2 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op2").replace("<p>", "").replace("</p>", "") + "</b> </center>", imageGetterOp2, null);
                txtOp2.setText(spannable2);

                Spannable spannable3 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op3").replace("<p>", "").replace("</p>", "") + "</b> </center>", imageGetterOp3, null);
                txtOp3.setText(spannable3);

                Spannable spannable4 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op4").replace("<p>", "").replace("</p>", "") + "</b> </center>", imageGetterOp4, null);
                txtOp4.setText(spannable4);

                getArguments().getString("op5").replace("<p>", "").replace("</p>", "");
                Spannable spannable5 = (Spannable) Html.fromHtml("<b><center>" + getArguments().getString("op5").replace("<p>", "").replace("</p>", "") + "</b> </center>", imageGetterOp5, null);
                txtOp5.setText(spannable5);

                Spannable spannable6 = (Spannable) Html.fromHtml("<b> Details : </b> \n" + getArguments().getString("sol"), imageGetterSol, null);

                txtSol.setText(spannable6);

            }
        }

        // Example: with selSize 18, the question and solution are shown at 20sp and the options
        // and prompts at 18sp.
        txtQue.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize + 2);
        txtOp1.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
        txtOp2.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
        txtOp3.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
        txtOp4.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
        txtOp5.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
        opProm1.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
        opProm2.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
        opProm3.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
        opProm4.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
        opProm5.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
        txtSol.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize + 2);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // actionbar menu
        getActivity().getMenuInflater().inflate(R.menu.selitemmenu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Each press changes the size by one and stops at 25, so starting from 24 one press gives
        // 25 and later presses do nothing. The new size is saved at once, so it also applies the
        // next time the view is created.
        if (id == R.id.txtPlus) {
            if (selSize < 25) {
                selSize += 1;
                prefutil.setTxtSize(selSize);
                txtQue.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize + 2);
                txtOp1.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                txtOp2.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                txtOp3.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                txtOp4.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                txtOp5.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                opProm1.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                opProm2.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                opProm3.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                opProm4.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                opProm5.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                txtSol.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize + 2);
            }
        } else if (id == R.id.txtMinus) {
            // The lower bound is 14. The size is saved and reapplied the same way as for the plus
            // button, keeping the question and solution 2sp larger.
            if (selSize > 14) {
                selSize -= 1;

                prefutil.setTxtSize(selSize);
                txtQue.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize + 2);
                txtOp1.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                txtOp2.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                txtOp3.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                txtOp4.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                txtOp5.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                opProm1.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                opProm2.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                opProm3.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                opProm4.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                opProm5.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                txtSol.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize + 2);
            }
        }
        // The super result is returned even when a size item was handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores each value under a fixed key; onViewCreated reads back the same keys and picks the
     * *hin set when the language is "0".
     */
    public static QueItemFragLive newInstance(final String qid, final String que, final String op1, final String op2, final String op3, final String op4, final String op5, final String sol, final String ans, final String type, String quehin, String op1hin, String op2hin, String op3hin, String op4hin, String op5hin, String solhin, String anshin) {

        Bundle args = new Bundle();
        QueItemFragLive fragment = new QueItemFragLive();
        args.putString("qid", qid);
        args.putString("que", que);
        args.putString("op1", op1);
        args.putString("op2", op2);
        args.putString("op3", op3);
        args.putString("op4", op4);
        args.putString("op5", op5);
        args.putString("sol", sol);
        args.putString("ans", ans);
        args.putString("type", type);

        args.putString("quehin", quehin);
        args.putString("op1hin", op1hin);
        args.putString("op2hin", op2hin);
        args.putString("op3hin", op3hin);
        args.putString("op4hin", op4hin);
        args.putString("op5hin", op5hin);
        args.putString("solhin", solhin);
        args.putString("anshin", anshin);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {

        // All five rows are disabled on the first pick, including a replayed pick, so later taps
        // cannot change or re-score the answer.
        rlOp1.setEnabled(false);
        rlOp2.setEnabled(false);
        rlOp3.setEnabled(false);
        rlOp4.setEnabled(false);
        rlOp5.setEnabled(false);



        // The answer line is filled only at this point, so it shows empty until an option is
        // chosen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtAns.setText(Html.fromHtml(origAns, Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtAns.setText(Html.fromHtml(origAns));
        }

		// The solution is shown only when the shown language's solution field is neither empty nor
		// the literal text "null", compared without regard to case.
		String sol = getArguments().getString(prefsLang.getLang().equalsIgnoreCase("0") ? "solhin" : "sol");
		if(!sol.equalsIgnoreCase("null") && !sol.equalsIgnoreCase("")){
			txtSol.setVisibility(View.VISIBLE);
		}else{
			txtSol.setVisibility(View.GONE);
		}

        // Saves the chosen tag under qid; the replay in onViewCreated reads this back through
        // getAns when the view is created again.
        pref.setAns(qid, view.getTag().toString());

        String selTag = view.getTag().toString();

        // Both sides are compared without case, and ans is already trimmed, so a key of "2"
        // matches the tag of rlOp2.
        if (selTag.equalsIgnoreCase(ans)) {
       		// This is reached only when the tapped tag equals ans, so it whitens the text of the
       		// tapped option that sits on the correct background. The tags are "1" to "5".
       		if (view.getTag().toString().equalsIgnoreCase("a") || view.getTag().toString().equalsIgnoreCase("1")) {
                txtOp1.setTextColor(Color.parseColor("#ffffff"));
                opProm1.setTextColor(Color.parseColor("#ffffff"));
            } else if (view.getTag().toString().equalsIgnoreCase("b") || view.getTag().toString().equalsIgnoreCase("2")) {
                txtOp2.setTextColor(Color.parseColor("#ffffff"));
                opProm2.setTextColor(Color.parseColor("#ffffff"));
            } else if (view.getTag().toString().equalsIgnoreCase("c") || view.getTag().toString().equalsIgnoreCase("3")) {
                txtOp3.setTextColor(Color.parseColor("#ffffff"));
                opProm3.setTextColor(Color.parseColor("#ffffff"));
            } else if (view.getTag().toString().equalsIgnoreCase("d") || view.getTag().toString().equalsIgnoreCase("4")) {
                txtOp4.setTextColor(Color.parseColor("#ffffff"));
                opProm4.setTextColor(Color.parseColor("#ffffff"));
            } else if (view.getTag().toString().equalsIgnoreCase("e") || view.getTag().toString().equalsIgnoreCase("5")) {
                txtOp5.setTextColor(Color.parseColor("#ffffff"));
                opProm5.setTextColor(Color.parseColor("#ffffff"));
            }

            view.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));

        } else {
            // A wrong pick gets the incorrect background, and the search below finds the row whose
            // tag equals ans. Example: with ans "3", tapping rlOp2 marks rlOp2 incorrect, turns
            // rlOp3 green with white text, and shakes it.
            view.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_incorrect));
            // If ans matches no tag, only the chosen row changes and no option is shown as
            // correct.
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
            } else if (rlOp3.getTag().toString().equalsIgnoreCase(ans)) {
                rlOp3.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
                txtOp3.setTextColor(Color.parseColor("#ffffff"));
                opProm3.setTextColor(Color.parseColor("#ffffff"));
                showAnim(rlOp3);
            } else if (rlOp4.getTag().toString().equalsIgnoreCase(ans)) {
                rlOp4.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
                txtOp4.setTextColor(Color.parseColor("#ffffff"));
                opProm4.setTextColor(Color.parseColor("#ffffff"));
                showAnim(rlOp4);
            } else if (rlOp5.getTag().toString().equalsIgnoreCase(ans)) {
                rlOp5.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
                txtOp5.setTextColor(Color.parseColor("#ffffff"));
                opProm5.setTextColor(Color.parseColor("#ffffff"));
                showAnim(rlOp5);
            }

        }
    }

    /**
     * Runs a 700 ms shake on the given view; onClick uses it to draw attention to the correct
     * option after a wrong pick.
     */
    void showAnim(View view) {
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(view);
    }

    @Override
    public Drawable getDrawable(String s) {
        return null;
    }
}

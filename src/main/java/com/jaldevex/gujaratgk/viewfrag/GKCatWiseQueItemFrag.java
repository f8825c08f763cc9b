/*
 * Shows one multiple-choice question from its argument bundle, shuffles where the four option
 * texts appear, and marks the chosen option against the answer. newInstance packs every value into
 * the arguments. onViewCreated reads them, fills and sizes the views, tags each option row with
 * the value onClick compares to the answer, then replays any answer saved for the question id so a
 * revisited question reopens already answered. onClick locks all options, saves the choice,
 * colours the right and wrong rows and shows the answer and details. The options menu steps the
 * shared text size up or down and saves it for later questions.
 */
package com.jaldevex.gujaratgk.viewfrag;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.jsoup.Jsoup;

public class GKCatWiseQueItemFrag extends Fragment implements View.OnClickListener {

    TextView txtQue, txtOp1, txtOp2, txtOp3, txtOp4, txtOp5,txtSol,txtAns,
            opProm1,opProm2,opProm3,opProm4,opProm5;
    RelativeLayout rlOp1, rlOp2, rlOp3, rlOp4,rlOp5;
    String ans,type,origAns;
    /**
     * Text size in sp for the options and prompts; the question and details use selSize + 2. It is
     * read from the utill preference and written back whenever the menu changes it.
     */
    int selSize;
    String qid,givenAns;
    utill pref;
    utill prefutil;
    ArrayList<Integer> myTxtViews;
    /**
     * The four option value view ids in layout order. Only the shuffled copy myTxtViews decides
     * which view receives which option text, and the fifth option is never shuffled.
     */
    Integer[] txtViews = new Integer[] {
            R.id.op1_value,R.id.op2_value,R.id.op3_value,R.id.op4_value
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the size buttons would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quedetailitem, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Shuffling a copy leaves txtViews in layout order. Example: if the shuffle gives
        // op3_value, op1_value, op4_value, op2_value, then the op1 text goes into op3_value, op2
        // into op1_value, op3 into op4_value and op4 into op2_value.
        myTxtViews = new ArrayList<Integer>(Arrays.asList(txtViews));
        Collections.shuffle(myTxtViews);

        prefutil = new utill(getActivity());
        selSize =prefutil.getTxtSize();
        txtQue = view.findViewById(R.id.txtQue);
        // txtOp1 to txtOp4 follow the shuffled ids, so txtOp1 always carries the op1 argument,
        // whatever position it shows in.
        txtOp1 = view.findViewById(myTxtViews.get(0));
        txtOp2 = view.findViewById(myTxtViews.get(1));
        txtOp3 = view.findViewById(myTxtViews.get(2));
        txtOp4 = view.findViewById(myTxtViews.get(3));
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
        // "que" selects tagging rows by option text; any other type tags the rows by letter and
        // shows txtAns from the start.
        type =getArguments().getString("type");
        rlOp1.setOnClickListener(this);
        rlOp2.setOnClickListener(this);
        rlOp3.setOnClickListener(this);
        rlOp4.setOnClickListener(this);
        rlOp5.setOnClickListener(this);
        ans = getArguments().getString("ans");
        // Built once here and reused by onClick each time an option is chosen.
        origAns =" Answer : "+ ans;
        qid = getArguments().getString("qid");
        pref = new utill(getActivity());
        if(getArguments().getString("op5").equalsIgnoreCase("null")){
            rlOp5.setVisibility(View.GONE);
        }

        // Jsoup text() keeps only the plain text of the stored markup, which Html.fromHtml then
        // renders. The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24
        // (N), so older devices take the one-argument form. The locals below look up the same
        // views as the fields they shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtQue.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("que")).text(), Html.FROM_HTML_MODE_LEGACY));
            TextView txtOp1 = view.findViewById(myTxtViews.get(0));
            txtOp1.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op1")).text(), Html.FROM_HTML_MODE_LEGACY));
            TextView txtOp2 = view.findViewById(myTxtViews.get(1));
            txtOp2.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op2")).text(), Html.FROM_HTML_MODE_LEGACY));
            TextView txtOp3 = view.findViewById(myTxtViews.get(2));
            txtOp3.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op3")).text(), Html.FROM_HTML_MODE_LEGACY));
            TextView txtOp4 = view.findViewById(myTxtViews.get(3));
            txtOp4.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op4")).text(), Html.FROM_HTML_MODE_LEGACY));
            txtOp5.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op5")).text(), Html.FROM_HTML_MODE_LEGACY));
            txtSol.setText(Html.fromHtml("<b> Details : </b> \n"+Jsoup.parse(getArguments().getString("sol")).text(), Html.FROM_HTML_MODE_LEGACY));
        }else{
            txtQue.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("que")).text()));
            TextView txtOp1 = view.findViewById(myTxtViews.get(0));
            txtOp1.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op1")).text()));
            TextView txtOp2 = view.findViewById(myTxtViews.get(1));
            txtOp2.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op2")).text()));
            TextView txtOp3 = view.findViewById(myTxtViews.get(2));
            txtOp3.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op3")).text()));
            TextView txtOp4 = view.findViewById(myTxtViews.get(3));
            txtOp4.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op4")).text()));
            txtOp5.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op5")).text()));
            txtSol.setText(Html.fromHtml("<b> Details : </b> \n"+Jsoup.parse(getArguments().getString("sol")).text()));
        }

        // The question and details are drawn two sp larger than the options and prompts; the menu
        // handler repeats the same pattern.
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

        txtQue.setTypeface(StartScreen.gopikaFont);
        txtOp1.setTypeface(StartScreen.gopikaFont);
        txtOp2.setTypeface(StartScreen.gopikaFont);
        txtOp3.setTypeface(StartScreen.gopikaFont);
        txtOp4.setTypeface(StartScreen.gopikaFont);
        txtOp5.setTypeface(StartScreen.gopikaFont);
        txtOp5.setTypeface(StartScreen.gopikaFont);
        // In this mode each row's tag is the text shown in its value view, so the answer must
        // match the option text, not a letter. Continuing the shuffle example, rlOp3 gets the text
        // in op3_value, which is the op1 argument.
        if(type.equalsIgnoreCase("que")) {
            for (int i = 0; i < 4; i++) {
                if (myTxtViews.get(i) == R.id.op1_value) {
                    rlOp1.setTag((((TextView) view.findViewById(myTxtViews.get(i))).getText()));
                    txtOp1.setTag((((TextView) view.findViewById(myTxtViews.get(i))).getText()));
                } else if (myTxtViews.get(i) == R.id.op2_value) {
                    rlOp2.setTag((((TextView) view.findViewById(myTxtViews.get(i))).getText()));
                    txtOp2.setTag((((TextView) view.findViewById(myTxtViews.get(i))).getText()));
                } else if (myTxtViews.get(i) == R.id.op3_value) {
                    rlOp3.setTag((((TextView) view.findViewById(myTxtViews.get(i))).getText()));
                    txtOp3.setTag((((TextView) view.findViewById(myTxtViews.get(i))).getText()));
                } else if (myTxtViews.get(i) == R.id.op4_value) {
                    rlOp4.setTag((((TextView) view.findViewById(myTxtViews.get(i))).getText()));
                    txtOp4.setTag((((TextView) view.findViewById(myTxtViews.get(i))).getText()));
                }
            }
            rlOp5.setTag("option5");
            txtOp5.setTag("option5");
        }else{
        rlOp1.setTag("a");
        rlOp2.setTag("b");
        rlOp3.setTag("c");
        rlOp4.setTag("d");
        rlOp5.setTag("e");
        txtAns.setVisibility(View.VISIBLE);
        }
        // The stored answer is a row tag saved by onClick; "8" is treated as meaning nothing was
        // saved for this qid.
        givenAns=pref.getAns(qid);
        if(!givenAns.equalsIgnoreCase("8")){
            // Replaying the click restores the answered state. performClick reaches onClick
            // through the listener set above, and the other branches call onClick directly. Only
            // the first row whose tag matches is replayed.
            if(rlOp1.getTag().toString().equalsIgnoreCase(givenAns)){
                rlOp1.performClick();
            }else if(rlOp2.getTag().toString().equalsIgnoreCase(givenAns)){
                onClick(rlOp2);
            }else if(rlOp3.getTag().toString().equalsIgnoreCase(givenAns)){
                onClick(rlOp3);
            }else if(rlOp4.getTag().toString().equalsIgnoreCase(givenAns)){
                onClick(rlOp4);
            }else if(rlOp5.getTag().toString().equalsIgnoreCase(givenAns)){
                onClick(rlOp5);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's inflater rather than the one passed in; both inflate into the same
        // menu.
        getActivity().getMenuInflater().inflate(R.menu.selitemmenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Size steps are capped at 25 and floored at 14. Example: at 25 a plus does nothing; at 15
        // a minus gives 14, which puts the options at 14 sp and the question at 16 sp. The new
        // value is saved so the next question opens at that size.
        if (id == R.id.txtPlus) {
            if(selSize < 25) {
                selSize = selSize + 1;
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
            if(selSize >14) {
                selSize = selSize - 1;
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
        return super.onOptionsItemSelected(item);
    }

    /**
     * All values travel as strings in the argument bundle, which onViewCreated and onClick read
     * back. For the comparisons to find a match, ans must be an option text when type is "que" and
     * a letter from a to e otherwise.
     */
    public static GKCatWiseQueItemFrag newInstance(String qid,String que, String op1, String op2, String op3, String op4,
                                                   String op5,String sol,String ans,String type) {
        Bundle args = new Bundle();
        GKCatWiseQueItemFrag fragment = new GKCatWiseQueItemFrag();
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
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Disabling every row allows one answer per visit. A restored answer also passes through
        // here, so a revisited question is locked too.
        rlOp1.setEnabled(false);
        rlOp2.setEnabled(false);
        rlOp3.setEnabled(false);
        rlOp4.setEnabled(false);
        rlOp5.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtAns.setText(Html.fromHtml(origAns, Html.FROM_HTML_MODE_LEGACY));
        }else{
            txtAns.setText(Html.fromHtml(origAns));
        }
        // The details show only when sol is neither "no_data" nor empty.
        if(!getArguments().getString("sol").equalsIgnoreCase("no_data") && !getArguments().getString("sol").equalsIgnoreCase("")){
        txtSol.setVisibility(View.VISIBLE);
        }else{
        txtSol.setVisibility(View.GONE);
        }
        // The choice is saved before the check, so onViewCreated can replay it next time this qid
        // is shown.
        pref.setAns(qid,view.getTag().toString());
        // The comparison ignores case. On a wrong choice, the chosen row turns incorrect, and the
        // first row whose tag equals ans is marked correct and shaken to draw the eye to it.
        if(view.getTag().toString().equalsIgnoreCase(ans)){
            view.setBackground(getActivity().getResources().getDrawable(
                    R.drawable.bg_option_correct));
        }else{
            view.setBackground(getActivity().getResources().getDrawable(
                    R.drawable.bg_option_incorrect));
            if(rlOp1.getTag().toString().equalsIgnoreCase(ans)){
                rlOp1.setBackground(getActivity().getResources().getDrawable(
                        R.drawable.bg_option_correct));
                showAnim(rlOp1);
            }else if(rlOp2.getTag().toString().equalsIgnoreCase(ans)){
                rlOp2.setBackground(getActivity().getResources().getDrawable(
                        R.drawable.bg_option_correct));
                showAnim(rlOp2);
            }else if(rlOp3.getTag().toString().equalsIgnoreCase(ans)){
                rlOp3.setBackground(getActivity().getResources().getDrawable(
                        R.drawable.bg_option_correct));
                showAnim(rlOp3);
            }else if(rlOp4.getTag().toString().equalsIgnoreCase(ans)){
                rlOp4.setBackground(getActivity().getResources().getDrawable(
                        R.drawable.bg_option_correct));
                showAnim(rlOp4);
            }else if(rlOp5.getTag().toString().equalsIgnoreCase(ans)){
                rlOp5.setBackground(getActivity().getResources().getDrawable(
                        R.drawable.bg_option_correct));
                showAnim(rlOp5);
            }
        }
    }

    /**
     * Shakes the given view for 700 ms using the YoYo animation library.
     */
    void showAnim(View view) {
        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(view);
    }
}

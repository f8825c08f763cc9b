/*
 * Shows one multiple-choice question with up to five options and reveals the correct answer once
 * an option is chosen. newInstance packs the question into the argument bundle. onViewCreated
 * reads it back, tags each option row by the type argument, and replays any answer already stored
 * under the question id by passing it through onClick. onClick locks every row, stores the chosen
 * tag, shows the answer line and solution, and colours the chosen and correct rows. The option
 * text size is shared through the stored preference: the menu items step it between 14 and 25 sp,
 * and setUserVisibleHint re-reads it when a page comes into view.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.StartScreen;
import com.jaldevex.gujaratgk.utility.utill;

import org.jsoup.Jsoup;

/**
 * The fragment is the listener for all five option rows, so one onClick handler serves them all
 * and tells the rows apart only by their view tags.
 */
public class CrackGKQueItemFrag extends Fragment implements View.OnClickListener {

    TextView txtOp1,txtOp2,txtOp3,txtOp4,txtOp5,txtQue,txtSol;
    TextView opProm1,opProm2,opProm3,opProm4,opProm5;
    /**
     * Current option text size in sp; the question and solution are drawn 2sp larger. The menu
     * handlers only raise it while it is below 25 and only lower it while it is above 14.
     */
    int selSize;
    /**
     * qid is the key for the stored answer. origAns is the display form of the answer, built from
     * the raw argument before it is trimmed.
     */
    String qid,origAns;
    /**
     * Used for the text-size setting, while pref, a second instance built the same way, reads and
     * writes the stored answers.
     */
    utill prefutil;
    TextView txtAns;
    String type;
    /**
     * Answer read back for qid; the value "8" makes onViewCreated skip the replay.
     */
    String givenAns;
    utill pref;
    RelativeLayout rlOp1,rlOp2,rlOp3,rlOp4,rlOp5;
    /**
     * Correct answer, trimmed and lower-cased, which onClick compares case-insensitively with the
     * row tags.
     */
    String ans;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are
            // not invoked, and the size buttons would not appear.
            setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.quedetailitem,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        prefutil =new utill(getActivity());
        selSize=prefutil.getTxtSize();
        txtQue=view.findViewById(R.id.txtQue);
        txtOp1=view.findViewById(R.id.op1_value);
        txtOp2=view.findViewById(R.id.op2_value);
        txtOp3=view.findViewById(R.id.op3_value);
        txtOp4=view.findViewById(R.id.op4_value);
        txtOp5=view.findViewById(R.id.op5_value);
        txtSol=view.findViewById(R.id.txtSol);
        txtAns=view.findViewById(R.id.txtAns);
        opProm1=view.findViewById(R.id.op1_prompt);
        opProm2=view.findViewById(R.id.op2_prompt);
        opProm3=view.findViewById(R.id.op3_prompt);
        opProm4=view.findViewById(R.id.op4_prompt);
        opProm5=view.findViewById(R.id.op5_prompt);
        rlOp1=view.findViewById(R.id.op1);
        rlOp2=view.findViewById(R.id.op2);
        rlOp3=view.findViewById(R.id.op3);
        rlOp4=view.findViewById(R.id.op4);
        rlOp5=view.findViewById(R.id.op5);
        // The arguments come from newInstance. The type decides which tag scheme the rows use, and
        // ans must use the same scheme for any row to match. For example, with type "que" the tags
        // are option1 to option5, so ans "option3" marks row 3; any other type uses a to e.
        type=getArguments().getString("type");
        if(type.equalsIgnoreCase("que")) {
            rlOp1.setTag("option1");
            rlOp2.setTag("option2");
            rlOp3.setTag("option3");
            rlOp4.setTag("option4");
            rlOp5.setTag("option5");
            // For "que" the answer line stays hidden, so only the row colours show the result.
            txtAns.setVisibility(View.GONE);
            txtOp1.setTag("option1");
            txtOp2.setTag("option2");
            txtOp3.setTag("option3");
            txtOp4.setTag("option4");
            txtOp5.setTag("option5");
        }
        else {
            rlOp1.setTag("a");
            rlOp2.setTag("b");
            rlOp3.setTag("c");
            rlOp4.setTag("d");
            rlOp5.setTag("e");
            txtAns.setVisibility(View.VISIBLE);

        }
        rlOp1.setOnClickListener(this);
        rlOp2.setOnClickListener(this);
        rlOp3.setOnClickListener(this);
        rlOp4.setOnClickListener(this);
        rlOp5.setOnClickListener(this);
        ans=getArguments().getString("ans");
        // Example: ans " b " gives origAns " Answer :  B " and then ans "b".
        origAns=" Answer : "+ans.toUpperCase();
        ans=ans.trim().toLowerCase();
        qid=getArguments().getString("qid");
        pref=new utill(getActivity());
        givenAns=pref.getAns(qid);
        // A stored answer is replayed so that a page the user returns to shows the same locked,
        // coloured state. Row 1 goes through performClick, which works because its listener is
        // already set. The other rows call onClick directly, and both routes reach onClick with
        // that row. The later setText calls change only the text, so the colours set here stay.
        if(!givenAns.equalsIgnoreCase("8")) {
            if (rlOp1.getTag().toString().equalsIgnoreCase(givenAns))
                rlOp1.performClick();
            else if (rlOp2.getTag().toString().equalsIgnoreCase(givenAns))
                onClick(rlOp2);
            else if (rlOp3.getTag().toString().equalsIgnoreCase(givenAns))
                onClick(rlOp3);
            else if (rlOp4.getTag().toString().equalsIgnoreCase(givenAns))
                onClick(rlOp4);
            else if (rlOp5.getTag().toString().equalsIgnoreCase(givenAns))
                onClick(rlOp5);
        }

        // The literal string "null" for op5 hides the fifth row, leaving four options.
        if(getArguments().getString("op5").equalsIgnoreCase("null"))
            rlOp5.setVisibility(View.GONE);

        // Jsoup first reduces each stored value to its plain text, and Html.fromHtml then renders
        // that text as a span. The two branches differ only in the fromHtml overload, because the
        // flag version exists from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // for 24 api and more
            txtQue.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("que")).text(),Html.FROM_HTML_MODE_LEGACY));
            txtOp1.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op1")).text(),Html.FROM_HTML_MODE_LEGACY));
            txtOp2.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op2")).text(),Html.FROM_HTML_MODE_LEGACY));
            txtOp3.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op3")).text(),Html.FROM_HTML_MODE_LEGACY));
            txtOp4.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op4")).text(),Html.FROM_HTML_MODE_LEGACY));
            txtOp5.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op5")).text(),Html.FROM_HTML_MODE_LEGACY));
            // The bold "Details" prefix is added after Jsoup has reduced the solution, as in the
            // pre-24 branch below.
            txtSol.setText(Html.fromHtml("<b> Details : </b> \n"+Jsoup.parse(getArguments().getString("sol")).text(),Html.FROM_HTML_MODE_LEGACY));

        } else {
            // for below 24 api
            txtQue.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("que")).text()));
            txtOp1.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op1")).text()));
            txtOp2.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op2")).text()));
            txtOp3.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op3")).text()));
            txtOp4.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op4")).text()));
            txtOp5.setText(Html.fromHtml(Jsoup.parse(getArguments().getString("op5")).text()));
            txtSol.setText(Html.fromHtml("<b> Details : </b> \n"+Jsoup.parse(getArguments().getString("sol")).text()));
        }

        // These are the same sizes the menu handlers and setUserVisibleHint apply: selSize for
        // options and prompts, and selSize + 2 for the question and solution.
        txtQue.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize+2);
        txtOp1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        txtOp2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        txtOp3.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        txtOp4.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        txtOp5.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        opProm1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        opProm2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        opProm3.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        opProm4.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        opProm5.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
        txtSol.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize+2);
        // Only the question and option values get the static typeface held by StartScreen; the
        // prompts, answer and solution keep the layout's font.
        txtQue.setTypeface(StartScreen.gopikaFont);
        txtOp1.setTypeface(StartScreen.gopikaFont);
        txtOp2.setTypeface(StartScreen.gopikaFont);
        txtOp3.setTypeface(StartScreen.gopikaFont);
        txtOp4.setTypeface(StartScreen.gopikaFont);
        txtOp5.setTypeface(StartScreen.gopikaFont);
        txtOp5.setTypeface(StartScreen.gopikaFont);
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // This inflates the menu that holds the txtPlus and txtMinus items handled below.
        getActivity().getMenuInflater().inflate(R.menu.selitemmenu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Each step changes the size by 1sp and saves it at once, so other pages pick it up in
        // setUserVisibleHint. Example: at 24 a press gives 25 for the options and 27 for the
        // question and solution; at 25 the press changes nothing.
        if (itemId == R.id.txtPlus) {
                if(selSize<25)
                {
                    selSize++;
                    prefutil.setTxtSize(selSize);
                    txtQue.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize+2);
                    txtOp1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    txtOp2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    txtOp3.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    txtOp4.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    txtOp5.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    opProm1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    opProm2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    opProm3.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    opProm4.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    opProm5.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    txtSol.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize+2);
                }

        } else if (itemId == R.id.txtMinus) {
                // Example: at 15 a press gives 14 for the options and 16 for the question and
                // solution; at 14 the press changes nothing.
                if(selSize>14)
                {
                    selSize--;
                    prefutil.setTxtSize(selSize);
                    txtQue.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize+2);
                    txtOp1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    txtOp2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    txtOp3.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    txtOp4.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    txtOp5.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    opProm1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    opProm2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    opProm3.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    opProm4.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    opProm5.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize);
                    txtSol.setTextSize(TypedValue.COMPLEX_UNIT_SP,selSize+2);
                }

        }
        // Both size items and any other item end with the superclass result.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Every value goes into the argument bundle under the keys that onViewCreated and onClick read
     * back. A "null" string for op5 hides the fifth row, and "null" or an empty string for sol
     * hides the solution.
     */
    public static CrackGKQueItemFrag newInstance(String qid, String que, String op1, String op2, String op3, String op4,String op5,String sol,String ans,String type)
    {
        Bundle bundle=new Bundle();
        CrackGKQueItemFrag frag=new CrackGKQueItemFrag();
        bundle.putString("qid",qid);
        bundle.putString("que",que);
        bundle.putString("op1",op1);
        bundle.putString("op2",op2);
        bundle.putString("op3",op3);
        bundle.putString("op4",op4);
        bundle.putString("op5",op5);
        bundle.putString("sol",sol);
        bundle.putString("ans",ans);
        bundle.putString("type",type);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onClick(View v) {
        // Disabling every row first makes a question answerable only once, and a replayed answer
        // locks the page in the same way.
        rlOp1.setEnabled(false);
        rlOp2.setEnabled(false);
        rlOp3.setEnabled(false);
        rlOp4.setEnabled(false);
        rlOp5.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // for 24 api and more
            txtAns.setText(Html.fromHtml(origAns,Html.FROM_HTML_MODE_LEGACY));

        } else {
            // for below 24 api
            txtAns.setText(Html.fromHtml(origAns));
        }
        // The solution's visibility is set only here, so it changes only once an option has been
        // chosen or replayed.
        if(getArguments().getString("sol").equalsIgnoreCase("null") || getArguments().getString("sol").equalsIgnoreCase(""))
            txtSol.setVisibility(View.GONE);
        else
            txtSol.setVisibility(View.VISIBLE);
        // The tag of the chosen row is saved under qid, and that is the value onViewCreated later
        // replays as givenAns.
        pref.setAns(qid,v.getTag().toString());


        // A correct choice maps the tag to its row: "a", "1" or "option1" all mean row 1, and so
        // on up to row 5. That row then gets white text and the correct background.
        if(v.getTag().toString().equalsIgnoreCase(ans)) {
            if (v.getTag().toString().equalsIgnoreCase("a") || v.getTag().toString().equalsIgnoreCase("1") || v.getTag().toString().equalsIgnoreCase("option1")) {
                txtOp1.setTextColor(Color.parseColor("#ffffff"));
                opProm1.setTextColor(Color.parseColor("#ffffff"));
            } else if (v.getTag().toString().equalsIgnoreCase("b") || v.getTag().toString().equalsIgnoreCase("2") || v.getTag().toString().equalsIgnoreCase("option2")) {
                txtOp2.setTextColor(Color.parseColor("#ffffff"));
                opProm2.setTextColor(Color.parseColor("#ffffff"));
            } else if (v.getTag().toString().equalsIgnoreCase("c") || v.getTag().toString().equalsIgnoreCase("3") || v.getTag().toString().equalsIgnoreCase("option3")) {
                txtOp3.setTextColor(Color.parseColor("#ffffff"));
                opProm3.setTextColor(Color.parseColor("#ffffff"));
            } else if (v.getTag().toString().equalsIgnoreCase("d") || v.getTag().toString().equalsIgnoreCase("4") || v.getTag().toString().equalsIgnoreCase("option4")) {
                txtOp4.setTextColor(Color.parseColor("#ffffff"));
                opProm4.setTextColor(Color.parseColor("#ffffff"));
            } else if (v.getTag().toString().equalsIgnoreCase("e") || v.getTag().toString().equalsIgnoreCase("5") || v.getTag().toString().equalsIgnoreCase("option5")) {
                txtOp5.setTextColor(Color.parseColor("#ffffff"));
                opProm5.setTextColor(Color.parseColor("#ffffff"));
            }
            // A correct choice gets no shake; the animation is used only to point out the right
            // row after a wrong pick.
            v.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));

        }
        else {

            // Example: the type is not "que", ans is "c" and the user taps the row tagged "a". Row
            // 1 gets the incorrect background, the search below finds row 3, which turns correct
            // with white text, and row 3 shakes.
            v.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_incorrect));
            // The rows are checked in order and only the first whose tag equals ans is marked. If
            // none matches, only the chosen row changes.
            if(rlOp1.getTag().toString().equalsIgnoreCase(ans))
            {
                rlOp1.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
                txtOp1.setTextColor(Color.parseColor("#ffffff"));
                opProm1.setTextColor(Color.parseColor("#ffffff"));
                showAnim(rlOp1);
            }
            else if(rlOp2.getTag().toString().equalsIgnoreCase(ans))
            {
                rlOp2.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
                txtOp2.setTextColor(Color.parseColor("#ffffff"));
                opProm2.setTextColor(Color.parseColor("#ffffff"));
                showAnim(rlOp2);
            }
            else if(rlOp3.getTag().toString().equalsIgnoreCase(ans))
            {
                rlOp3.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
                txtOp3.setTextColor(Color.parseColor("#ffffff"));
                opProm3.setTextColor(Color.parseColor("#ffffff"));
                showAnim(rlOp3);
            }
            else if(rlOp4.getTag().toString().equalsIgnoreCase(ans))
            {
                rlOp4.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
                txtOp4.setTextColor(Color.parseColor("#ffffff"));
                opProm4.setTextColor(Color.parseColor("#ffffff"));
                showAnim(rlOp4);
            }
            else if(rlOp5.getTag().toString().equalsIgnoreCase(ans))
            {
                rlOp5.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
                txtOp5.setTextColor(Color.parseColor("#ffffff"));
                opProm5.setTextColor(Color.parseColor("#ffffff"));
                showAnim(rlOp5);
            }
        }

    }

    /**
     * Plays a 700 ms shake on the given view to draw attention to the correct option.
     */
    void showAnim(View v)
    {

        YoYo.with(Techniques.Shake)
                .duration(700)
                .playOn(v);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page can become visible before its view exists, so the null checks skip the refresh
        // until onViewCreated has set the fields. The question and solution are 2sp larger than
        // the options, as in onViewCreated.
        if (isVisibleToUser) {
            // Refresh text sizes from the stored preference
            if(txtOp1!=null) {
                if (prefutil != null) {
                    // A size changed through the menu on another page was saved with setTxtSize,
                    // so reading it again here brings this page into line.
                    selSize = prefutil.getTxtSize();
                    txtQue.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize + 2);
                    txtSol.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize + 2);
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
                }
            }
        }
    }
}

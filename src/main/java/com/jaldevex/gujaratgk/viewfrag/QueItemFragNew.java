/*
 * Shows one multiple-choice question with up to five options, grades the option the user taps, and
 * saves that pick so the grading is shown again when the page is rebuilt. newInstance packs the
 * question, options, solution and answer key into the fragment's arguments. onViewCreated reads
 * them back, binds the views, replays any saved pick, renders the HTML and applies the stored text
 * size. onClick does the grading: it locks every option, reveals the answer line and any solution,
 * saves the pick and colours the options. The options menu makes all text views larger or smaller
 * together and saves the new size.
 */
package com.jaldevex.gujaratgk.viewfrag;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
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
import com.jaldevex.gujaratgk.utility.PicassoImageGetter;
import com.jaldevex.gujaratgk.utility.utill;

/**
 * Serves as the click listener for all five option rows. The Html calls below do not use its
 * ImageGetter method; they pass one getter per TextView instead.
 */
public class QueItemFragNew extends Fragment implements View.OnClickListener,Html.ImageGetter {


    /**
     * Option texts and prompt labels are paired by number, so txtOpN and opPromN are recoloured
     * together when option N is graded.
     */
    TextView txtQue,txtOp1,txtOp2,txtOp3,txtOp4,txtOp5,opProm1,opProm2,opProm3,opProm4,opProm5;

    TextView txtSol,txtAns;
    /**
     * ans holds the key in the form compared with the row tags, for example "b". origAns holds the
     * display line, which is built before trimming and lowercasing.
     */
    String ans,origAns;
    /**
     * Used only to read and save the picked option for each question id; prefutil below handles
     * the text size.
     */
    utill pref;

    RelativeLayout rlOp1,rlOp2,rlOp3,rlOp4,rlOp5;

    /**
     * There is one image getter per HTML target, each built for its own TextView, so images in
     * each block are handled against that view.
     */
    PicassoImageGetter imageGetterQue,imageGetterOp1,imageGetterOp2,imageGetterOp3,imageGetterOp4,imageGetterOp5,imageGetterSol;
    /**
     * Key under which the picked option is saved and read back.
     */
    String qid;
    String type,givenAns;


    private static final String KEY_Queid="qid";
    private static final String KEY_Que="que";
    private static final String KEY_Op1="op1";
    private static final String KEY_Op2="op2";
    private static final String KEY_op3="op3";
    private static final String KEY_Op4="op4";
    private static final String KEY_Op5="op5";
    private static final String KEY_SOL="sol";
    private static final String KEY_ANS="ans";


    /**
     * Base text size in sp. The menu handlers keep it between 14 and 25, and the question and
     * solution use two more than this value.
     */
    int selSize ;
    utill prefutil;

    /**
     * Turning on the options menu is what makes onCreateOptionsMenu and onOptionsItemSelected run
     * for this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quedetailitemnew, container,false);
    }

    /**
     * Order matters here. ans, origAns, qid and pref must all be set before the saved pick is
     * replayed, because the replay calls onClick, which reads each of them. The setText calls that
     * come later change only text, so the colours, backgrounds and visibility set by the replay
     * stay in place.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        prefutil  = new utill(getActivity());
        selSize = prefutil.getTxtSize();
        txtQue = view.findViewById(R.id.txtQue);
        txtOp1= view.findViewById(R.id.op1_value);
        txtOp2= view.findViewById(R.id.op2_value);
        txtOp3= view.findViewById(R.id.op3_value);
        txtOp4= view.findViewById(R.id.op4_value);
        txtOp5= view.findViewById(R.id.op5_value);

        txtSol= view.findViewById(R.id.txtSol);
        txtAns= view.findViewById(R.id.txtAns);

        opProm1= view.findViewById(R.id.op1_prompt);
        opProm2= view.findViewById(R.id.op2_prompt);
        opProm3= view.findViewById(R.id.op3_prompt);
        opProm4= view.findViewById(R.id.op4_prompt);
        opProm5= view.findViewById(R.id.op5_prompt);


        rlOp1=view.findViewById(R.id.op1);
        rlOp2=view.findViewById(R.id.op2);
        rlOp3=view.findViewById(R.id.op3);
        rlOp4=view.findViewById(R.id.op4);
        rlOp5=view.findViewById(R.id.op5);


        imageGetterQue = new PicassoImageGetter(txtQue,getActivity());
        imageGetterOp1 = new PicassoImageGetter(txtOp1,getActivity());
        imageGetterOp2 = new PicassoImageGetter(txtOp2,getActivity());
        imageGetterOp3 = new PicassoImageGetter(txtOp3,getActivity());
        imageGetterOp4 = new PicassoImageGetter(txtOp4,getActivity());
        imageGetterOp5 = new PicassoImageGetter(txtOp5,getActivity());
        imageGetterSol = new PicassoImageGetter(txtSol,getActivity());

        type = getArguments().getString("type");

        // The tags are the only link between a row and the answer key. onClick compares the tapped
        // row's tag with ans, and the same letter is the value saved for the question.
        rlOp1.setTag("a");
        rlOp2.setTag("b");
        rlOp3.setTag("c");
        rlOp4.setTag("d");
        rlOp5.setTag("e");


        txtAns.setVisibility(View.VISIBLE);

        rlOp1.setOnClickListener(this);
        rlOp2.setOnClickListener(this);
        rlOp3.setOnClickListener(this);
        rlOp4.setOnClickListener(this);
        rlOp5.setOnClickListener(this);




        // Worked example: an argument of "<p>B </p>" becomes "B ". origAns is then " Answer : B "
        // and ans ends as "b", which matches the tag of rlOp2.
        ans=getArguments().getString("ans");
        ans=ans.replace("<p>","");
        ans=ans.replace("</p>","");
        origAns=" Answer : "+ans.toUpperCase();
        ans=ans.trim().toLowerCase();
        qid= getArguments().getString("qid");
        pref=new utill(getActivity());

        givenAns= pref.getAns(qid);

        // "8" means no answer has been saved for this question yet
        if(!givenAns.equalsIgnoreCase("8"))
        {
            // Each tag is different, so at most one branch runs. performClick on the first row
            // goes through the listener set above, so every path ends in onClick. If the saved
            // value matches none of the tags, no option is marked.
            if(rlOp1.getTag().toString().equalsIgnoreCase(givenAns))
                rlOp1.performClick();
            else if(rlOp2.getTag().toString().equalsIgnoreCase(givenAns))
                onClick(rlOp2);
            else if(rlOp3.getTag().toString().equalsIgnoreCase(givenAns))
                onClick(rlOp3);
            else if(rlOp4.getTag().toString().equalsIgnoreCase(givenAns))
                onClick(rlOp4);
            else if(rlOp5.getTag().toString().equalsIgnoreCase(givenAns))
                onClick(rlOp5);

        }


        // The literal text "null", compared ignoring case, marks a question with only four
        // options; the fifth row is then removed from the layout.
        if(getArguments().getString(KEY_Op5).equalsIgnoreCase("null"))
        {
            rlOp5.setVisibility(View.GONE);
        }


        // From API 24 the overload that takes flags is used, and older releases pass the same
        // inputs through the older overload. Both branches must be kept in step when an option is
        // added or its markup changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

              Spanned sp = Html.fromHtml(getArguments().getString(KEY_Que),Html.FROM_HTML_MODE_LEGACY,imageGetterQue,null);
              Spannable s =(Spannable) sp;
            txtQue.setText(s);

             // Each option has its paragraph tags removed and is then wrapped in bold and centre
             // tags before parsing. The question and the solution keep their own markup unchanged.
             s = (Spannable) Html.fromHtml("<b><center>" +getArguments().getString(KEY_Op1).replace("<p>","").replace("</p>","")+ "</b> </center>",Html.FROM_HTML_MODE_LEGACY,imageGetterOp1,null);
            txtOp1.setText(s);

            s = (Spannable) android.text.Html.fromHtml("<b><center>"+getArguments().getString(KEY_Op2).replace("<p>","").replace("</p>","")+"</b> </center>",Html.FROM_HTML_MODE_LEGACY,imageGetterOp2,null);
            txtOp2.setText(s);

            s = (Spannable) android.text.Html.fromHtml("<b><center>"+getArguments().getString(KEY_op3).replace("<p>","").replace("</p>","")+"</b> </center>",Html.FROM_HTML_MODE_LEGACY,imageGetterOp3,null);
            txtOp3.setText(s);

            s = (Spannable) android.text.Html.fromHtml("<b><center>"+getArguments().getString(KEY_Op4).replace("<p>","").replace("</p>","")+"</b> </center>",Html.FROM_HTML_MODE_LEGACY,imageGetterOp4,null);
            txtOp4.setText(s);
            // The fifth option's text is set even when its row was hidden above, because hiding
            // affects only the layout.
            txtOp5.setText(Html.fromHtml("<b><center>"+getArguments().getString(KEY_Op5).replace("<p>","").replace("</p>","")+"</b> </center>",Html.FROM_HTML_MODE_LEGACY,imageGetterOp5,null));

            // The solution gets a bold "Details :" heading in front. Whether it is visible is
            // decided in onClick, not here.
            s = (Spannable) android.text.Html.fromHtml("<b> Details : </b> \n"+getArguments().getString(KEY_SOL),Html.FROM_HTML_MODE_LEGACY,imageGetterSol,null);
            txtSol.setText(s);
        }
        else
        {
            Spanned sp = Html.fromHtml(getArguments().getString(KEY_Que),imageGetterQue,null);
            Spannable s =(Spannable) sp;

            txtQue.setText(s);

            s = (Spannable) Html.fromHtml("<b><center>" +getArguments().getString(KEY_Op1).replace("<p>","").replace("</p>","")+ "</b> </center>",imageGetterOp1,null);
            txtOp1.setText(s);

            s = (Spannable) Html.fromHtml("<b><center>"+getArguments().getString(KEY_Op2).replace("<p>","").replace("</p>","")+"</b> </center>",imageGetterOp2,null);
            txtOp2.setText(s);

            s = (Spannable) Html.fromHtml("<b><center>"+getArguments().getString(KEY_op3).replace("<p>","").replace("</p>","")+"</b> </center>",imageGetterOp3,null);
            txtOp3.setText(s);

            s = (Spannable)Html.fromHtml("<b><center>"+getArguments().getString(KEY_Op4).replace("<p>","").replace("</p>","")+"</b> </center>",imageGetterOp4,null);
            txtOp4.setText(s);
            txtOp5.setText(Html.fromHtml("<b><center>"+getArguments().getString(KEY_Op5).replace("<p>","").replace("</p>","")+"</b> </center>",imageGetterOp5,null));

            s = (Spannable)Html.fromHtml("<b> Details : </b> \n"+getArguments().getString(KEY_SOL),imageGetterSol,null);
            txtSol.setText(s);

        }


        // The question and solution are drawn two sp larger than the options and their prompts.
        // With a stored size of 16, the question is 18sp and each option 16sp.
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

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Adds the size buttons from selitemmenu, using the activity's inflater.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.selitemmenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Each press moves the size by one sp and saves it at once, so the next question page opens at
     * the same size. Plus stops at 25 and minus at 14: from 24, one plus gives 25 with a 27sp
     * question, and a further plus changes nothing. A stored size above 25 can only be lowered,
     * and one below 14 can only be raised.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.txtPlus)
        {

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
        }
        else if(item.getItemId()==R.id.txtMinus)
        {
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


        return super.onOptionsItemSelected(item);
    }
    /**
     * Stores every input as a string argument under the keys above, and onViewCreated reads them
     * back by the same keys, so renaming a key here means renaming it there too. A missing fifth
     * option is recognised only by the text "null". The same text, or an empty string, for sol
     * keeps the solution hidden.
     */
    public static QueItemFragNew newInstance(String queid, String Que, String op1, String op2, String op3, String op4
            ,String op5,String sol,String ans,String type)
    {
        Bundle bundle =new Bundle();
        QueItemFragNew queItemFrag = new QueItemFragNew();
        bundle.putString(KEY_Queid,queid);
        bundle.putString(KEY_Que,Que);
        bundle.putString(KEY_Op1,op1);
        bundle.putString(KEY_Op2,op2);
        bundle.putString(KEY_op3,op3);
        bundle.putString(KEY_Op4,op4);
        bundle.putString(KEY_Op5,op5);
        bundle.putString(KEY_SOL,sol);
        bundle.putString(KEY_ANS,ans);
        bundle.putString("type",type);
        queItemFrag.setArguments(bundle);
        return queItemFrag;

    }

    /**
     * Grades one tap. Disabling all five rows first means each page can be answered only once, and
     * because the replay in onViewCreated also goes through here, a restored page is already
     * locked. The pick is saved before grading and replaces any earlier value for this qid.
     */
    @Override
    public void onClick(View v) {
        rlOp1.setEnabled(false);
        rlOp2.setEnabled(false);
        rlOp3.setEnabled(false);
        rlOp4.setEnabled(false);
        rlOp5.setEnabled(false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reveals the answer line whether the pick was right or wrong.
            txtAns.setText(Html.fromHtml(origAns,Html.FROM_HTML_MODE_LEGACY));
        }else{
            txtAns.setText(Html.fromHtml(origAns));
        }

        // The solution is shown only when its argument is neither empty nor the text "null",
        // compared ignoring case.
        if (!getArguments().getString(KEY_SOL).equalsIgnoreCase("null") && !getArguments().getString(KEY_SOL).equalsIgnoreCase("")) {
            txtSol.setVisibility(View.VISIBLE);
        }else{
            txtSol.setVisibility(View.GONE);
        }
        pref.setAns(qid,v.getTag().toString());
        // On a correct pick, only the tapped row changes: it gets the correct background and white
        // text. On a wrong pick, the tapped row gets the incorrect background, and the row whose
        // tag equals ans is coloured as correct and shaken. Example: with ans "b", tapping rlOp1
        // marks it incorrect, then highlights and shakes rlOp2.
        if (v.getTag().toString().equalsIgnoreCase(ans)) {

            // Chooses which row's text to whiten from the tapped tag, accepting the letters a to e
            // or the digits 1 to 5.
            if (v.getTag().toString().equalsIgnoreCase("a") || v.getTag().toString().equalsIgnoreCase("1")) {
                txtOp1.setTextColor(Color.parseColor("#ffffff"));
                opProm1.setTextColor(Color.parseColor("#ffffff"));
            } else if (v.getTag().toString().equalsIgnoreCase("b") || v.getTag().toString().equalsIgnoreCase("2")) {
                txtOp2.setTextColor(Color.parseColor("#ffffff"));
                opProm2.setTextColor(Color.parseColor("#ffffff"));
            } else if (v.getTag().toString().equalsIgnoreCase("c") || v.getTag().toString().equalsIgnoreCase("3")) {
                txtOp3.setTextColor(Color.parseColor("#ffffff"));
                opProm3.setTextColor(Color.parseColor("#ffffff"));
            } else if (v.getTag().toString().equalsIgnoreCase("d") || v.getTag().toString().equalsIgnoreCase("4")) {
                txtOp4.setTextColor(Color.parseColor("#ffffff"));
                opProm4.setTextColor(Color.parseColor("#ffffff"));
            } else if (v.getTag().toString().equalsIgnoreCase("e") || v.getTag().toString().equalsIgnoreCase("5")) {
                txtOp5.setTextColor(Color.parseColor("#ffffff"));
                opProm5.setTextColor(Color.parseColor("#ffffff"));
            }


            v.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_correct));
        } else {
            v.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_option_incorrect));

            // If ans matches none of the five tags, the tapped row is still marked incorrect, but
            // no row is shown as correct.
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
     * Shakes the given view for 700 ms with the YoYo animation library. It is used to point out
     * the correct option after a wrong pick.
     */
    void showAnim(View v)
    {
        YoYo.with(Techniques.Shake).duration(700).playOn(v);
    }

    /**
     * Returns no drawable for any source. The Html calls in this class pass the per-view getters,
     * so they do not reach this method.
     */
    @Override
    public Drawable getDrawable(String source) {
        return null;
    }
}

/*
 * Shows a password-protected PDF from the app's private files directory in a PDFView; the file is
 * named by the "fname" intent extra and the screen is titled by "title". onCreate first shows a
 * content-source dialog, and only its OK button starts loading, while Cancel closes the screen.
 * Every load, from the dialog or from the night-mode menu item, registers this activity as the
 * error listener, so a failed load deletes the file and finishes. The night-mode flag lives in
 * Prefs: loads read it to choose the rendering, and the menu item writes back the flipped value.
 */
package com.jaldevex.gujaratgk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jaldevex.gujaratgk.utility.Prefs;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;

/**
 * Acts as its own OnErrorListener so each load chain can pass this instance to onError.
 */
public class PDFViewActivity extends AppCompatActivity implements OnErrorListener {


    /**
     * Set once in onCreate; each later load replaces whatever document it was showing.
     */
    PDFView pdfView;
    ActionBar actionBar;
    String fileName;
    String title;
    /**
     * Built once in onCreate and shared by every load and by onError, which deletes it.
     */
    File datafile;
    /**
     * Holds the persisted night-mode flag that decides whether nightMode(true) is added to a load.
     */
    Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfactivity);
        // Created before the dialog so the OK handler and the menu actions can read the night-mode
        // flag.
        prefs = new Prefs(PDFViewActivity.this);
        // Either extra may be absent; a missing fname still yields a path, because string
        // concatenation turns null into the text "null".
        fileName = getIntent().getStringExtra("fname");
        title = getIntent().getStringExtra("title");
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
        pdfView = findViewById(R.id.pdfView);
        // Path is the files directory followed by "/GujGKPDF/" and the name, so "a.pdf" becomes
        // the files directory plus /GujGKPDF/a.pdf.
        datafile = new File(getFilesDir() + "/GujGKPDF/" + fileName);

        try {


            // Nothing is loaded until the user confirms this dialog, so the viewer stays empty
            // while it is open; Html.fromHtml turns the break tags in the message into line
            // breaks.
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Source of PDF file")
                    .setMessage(Html.fromHtml("<br>MCQs Test of the Exam are developed by our inhouse content developer.<br>GK with Photos created by us in-house<br>True or false created by us in-house<br>Previous year paper taking from <a href=\"https://gpsc.gujarat.gov.in/StageDocument?name=answerkey\">https://gpsc.gujarat.gov.in</a><br>gujarati vyakaran, computer gk created by us in house and constable and kaydo taking from <a href=\"https://www.mha.gov.in/en/commoncontent/new-criminal-laws\">https://www.mha.gov.in</a><br>bharat bndharan and gujarat bhugol created by us in-house<br>Maths reasoning in gujarati created by in-house<br>Some content are sourced from third party content developer like pdfs and articles in the app.<br> Current affairs created by us inhouse <br> GK created by us inhouse <br>GK created by us inhouse <br> Exams and other material created by us inhouse<br>If you find any problem with intellectual property violation or DMCA rules break than please mail us on contact@quizapp.example<br>Laws like IPC and CRPC are taking from : <a href=\"https://www.mha.gov.in/en/commoncontent/new-criminal-laws\">https://www.mha.gov.in</a><br><br>Source of Information for Government Jobs :<br><br>We Are Collect the Information at Employment News / Organization Official Websites. We cannot provide all but some of the websites links are below:-<br><br>http://employmentnews.gov.in/<br>https://www.ncs.gov.in/<br>http://assampolice.gov.in/<br>https://ssc.nic.in/<br>http://www.indianrailways.gov.in/<br>https://www.upsc.gov.in/<br>https://www.drdo.gov.in<br>http://hc.ap.nic.in/<br>https://ojas.gujarat.gov.in/<br>https://gpsc-ojas.gujarat.gov.in/<br>http://bsf.nic.in/en/recruitment.html<br>https://rpsc.rajasthan.gov.in/<br>https://www.mponline.gov.in/<br>http://uppsc.up.nic.in/<br>https://joinindianarmy.nic.in/<br>https://www.joinindiannavy.gov.in/<br>https://indianairforce.nic.in/<br>https://joinindiancoastguard.gov.in/<br>https://www.isro.gov.in/careers<br>https://ibps.in/<br>https://www.rbi.org.in/"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                // Here the preference is only read; it changes solely through the
                                // action_night menu item.
                                if (prefs.getNightMode()) {
                                    // The password is whatever MyApplication.decrypt returns for
                                    // the fixed argument; the same call appears in every load in
                                    // this class, so all of them must stay in step.
                                    pdfView.fromFile(datafile)
                                            .password(MyApplication.decrypt("BrITkUfJyNubHxnqGPxduKJtD-JJSpqFrfBb_NlnIRQ="))
                                            .onError(PDFViewActivity.this)
                                            .nightMode(true)
                                            .load();
                                } else {
                                    // Same chain without nightMode, giving normal rendering.
                                    pdfView.fromFile(datafile)
                                            .password(MyApplication.decrypt("BrITkUfJyNubHxnqGPxduKJtD-JJSpqFrfBb_NlnIRQ="))
                                            .onError(PDFViewActivity.this)
                                            .load();
                                }
                            } catch (Exception e) {
                            }

                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Declining the dialog closes the activity without ever opening the
                            // file.
                            finish();
                        }
                    })
                    .setIcon(R.mipmap.infodialog)
                    .show();
        } catch (Exception e) {
        }
    }

    /**
     * Called by the viewer when any of the load chains in this class fails.
     */
    public void onError(Throwable err) {
        // After deletion, the next open of this entry finds no file at this path, which matches
        // the toast's request to download again.
        datafile.delete();
        Toast.makeText(PDFViewActivity.this, "Please Download Again File Corrupted", Toast.LENGTH_LONG).show();
        // Closes the screen so the user is not left on an empty viewer.
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nightmodemenu, menu);
        // The base Activity implementation returns true, so returning its result keeps the
        // inflated items shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Shows the same source text as onCreate, but here OK only dismisses the dialog and
            // does not reload the document.
            case R.id.action_info:
                new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle("Source of PDF file")
                        .setMessage(Html.fromHtml("<br>MCQs Test of the Exam are developed by our inhouse content developer.<br>GK with Photos created by us in-house<br>True or false created by us in-house<br>Previous year paper taking from <a href=\"https://gpsc.gujarat.gov.in/StageDocument?name=answerkey\">https://gpsc.gujarat.gov.in</a><br>gujarati vyakaran, computer gk created by us in house and constable and kaydo taking from <a href=\"https://www.mha.gov.in/en/commoncontent/new-criminal-laws\">https://www.mha.gov.in</a><br>bharat bndharan and gujarat bhugol created by us in-house<br>Maths reasoning in gujarati created by in-house<br>Some content are sourced from third party content developer like pdfs and articles in the app.<br> Current affairs created by us inhouse <br> GK created by us inhouse <br>GK created by us inhouse <br> Exams and other material created by us inhouse<br>If you find any problem with intellectual property violation or DMCA rules break than please mail us on contact@quizapp.example<br>Laws like IPC and CRPC are taking from : <a href=\"https://www.mha.gov.in/en/commoncontent/new-criminal-laws\">https://www.mha.gov.in</a><br><br>Source of Information for Government Jobs :<br><br>We Are Collect the Information at Employment News / Organization Official Websites. We cannot provide all but some of the websites links are below:-<br><br>http://employmentnews.gov.in/<br>https://www.ncs.gov.in/<br>http://assampolice.gov.in/<br>https://ssc.nic.in/<br>http://www.indianrailways.gov.in/<br>https://www.upsc.gov.in/<br>https://www.drdo.gov.in<br>http://hc.ap.nic.in/<br>https://ojas.gujarat.gov.in/<br>https://gpsc-ojas.gujarat.gov.in/<br>http://bsf.nic.in/en/recruitment.html<br>https://rpsc.rajasthan.gov.in/<br>https://www.mponline.gov.in/<br>http://uppsc.up.nic.in/<br>https://joinindianarmy.nic.in/<br>https://www.joinindiannavy.gov.in/<br>https://indianairforce.nic.in/<br>https://joinindiancoastguard.gov.in/<br>https://www.isro.gov.in/careers<br>https://ibps.in/<br>https://www.rbi.org.in/"))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setIcon(R.mipmap.infodialog)
                        .show();
                // The break leaves the switch and reaches the superclass call at the end instead
                // of returning true.
                break;
            // The up arrow enabled in onCreate arrives as android.R.id.home and simply closes the
            // screen.
            case android.R.id.home:
                finish();
                return true;

            // Toggles night mode by reloading the whole document from the file with the opposite
            // setting and then storing that setting; there is no break, so control also ends at
            // the superclass call.
            case R.id.action_night:
                try {
                    // The stored flag is the current state, so true means switch to normal
                    // rendering: true loads without nightMode and saves false, and false loads
                    // with nightMode(true) and saves true.
                    if (prefs.getNightMode()) {
                        pdfView.fromFile(datafile)
                                .password(MyApplication.decrypt("BrITkUfJyNubHxnqGPxduKJtD-JJSpqFrfBb_NlnIRQ="))
                                .onError(this)
                                .load();
                        // The flag is saved right after load() is called, so it changes even if
                        // the load later reports an error.
                        prefs.setNightMode(false);
                    } else {
                        pdfView.fromFile(datafile)
                                .password(MyApplication.decrypt("BrITkUfJyNubHxnqGPxduKJtD-JJSpqFrfBb_NlnIRQ="))
                                .onError(this)
                                .nightMode(true)
                                .load();
                        // Saving true makes the next opening through onCreate apply
                        // nightMode(true) as well.
                        prefs.setNightMode(true);
                    }
                } catch (Exception e) {
                }


        }
        // Reached for action_info, action_night and any other id; only home returns true directly.
        return super.onOptionsItemSelected(item);
    }
}

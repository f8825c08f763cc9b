/*
 * Fetches questions or notes for a date and language from a server and pages them in a ViewPager
 * whose prev and next buttons step one page. init reads the "senddate", "sendlang" and "type"
 * extras, builds the Volley queue and picks the endpoint: "que" in any case appends getCAQueDate
 * and runs the question fetch, and any other value appends getCANotes and runs the notes fetch.
 * Both fetches share REGISTER_URL, pDialog and the queue, post date and lang as form fields, and
 * turn a JSON reply with "status" and "data" into a model list for a pager adapter. initDialog
 * must run before either fetch.
 */
package com.jaldevex.gujaratgk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldevex.gujaratgk.adapter.NotesFragAdapter;
import com.jaldevex.gujaratgk.adapter.PagerAdapter;
import com.jaldevex.gujaratgk.model.NotesDataModel;
import com.jaldevex.gujaratgk.model.QueModel;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the two arrow buttons share one handler.
 */
public class QueDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * This initial value is always replaced in init before any request uses it.
     */
    String REGISTER_URL = "/qYwDRClsRyS6z9jlqYiZfCT0pxtvSxRcX+jjHM+zYaUkdc+GKwNqAbgnaDR5e7m";
    ActionBar actionBar;
    ProgressDialog pDialog;
    /**
     * Built in init on a HurlStack that uses createSslSocketFactory, so every request here goes
     * through that TLS setup.
     */
    RequestQueue requestQueue;
    String sendDate;
    ViewPager pager;
    String sendLang;
    ImageButton btnNext, btnPrev;
    NotesFragAdapter notesFragAdapter;
    /**
     * Filled by the question fetch and handed to PagerAdapter; cleared at the start of each
     * question fetch.
     */
    ArrayList<QueModel> queList;
    /**
     * Plays the same role for the notes fetch and NotesFragAdapter.
     */
    ArrayList<NotesDataModel> notesList;
    PagerAdapter adapter;
    /**
     * Chooses the endpoint in init and is also passed on to PagerAdapter.
     */
    String type;

    HurlStack stack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quedetails);
        // Enables the up arrow that onOptionsItemSelected handles, before init starts any request.
        setActionBar();
        init();
    }

    void init() {
        try {
            // The endpoint name is appended to this base with no separator, giving the base
            // followed directly by "getCAQueDate" or "getCANotes".
            REGISTER_URL = MyApplication.decrypt("4KfYBm8v4smI4jNb_1F75u-ntacEw-0gN2fcDW9vEWqyq1fVTgCi02IKbPa2VJAW");
            queList = new ArrayList<>();
            notesList = new ArrayList<>();
            // createSslSocketFactory returns null when TLS setup fails, and that value is what
            // this stack receives.
            requestQueue = Volley.newRequestQueue(QueDetails.this, stack = new HurlStack(null, createSslSocketFactory()));
            sendDate = getIntent().getStringExtra("senddate");
            sendLang = getIntent().getStringExtra("sendlang");
            type = getIntent().getStringExtra("type");
            pager = findViewById(R.id.pager);
            btnNext = findViewById(R.id.btn_next);
            btnPrev = findViewById(R.id.btn_prev);
            btnPrev.setOnClickListener(this);
            btnNext.setOnClickListener(this);
            // Must come before the fetches below, because both call pDialog.isShowing() straight
            // away.
            initDialog();
            // The comparison ignores case, so "QUE" also selects questions; any other value
            // selects notes.
            if (type.equalsIgnoreCase("que")) {
                REGISTER_URL = REGISTER_URL + "getCAQueDate";
                startTaskGetListPager();
            } else {
                REGISTER_URL = REGISTER_URL + "getCANotes";
                startTaskGetCANotes();

            }


        } catch (Exception e) {
        }
    }

    void initDialog() {
        pDialog = new ProgressDialog(QueDetails.this);
        pDialog.setMessage("Please wait loading");
        // Being non-cancelable, the dialog closes only when a response or error listener dismisses
        // it.
        pDialog.setCancelable(false);
    }

    void setActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title stays the same whether questions or notes are shown.
        actionBar.setTitle("Daily Question");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; the up arrow is the only action bar control.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Clears queList first so a repeated call does not append to old results, and shows the dialog
     * only if it is not already visible.
     */
    public void startTaskGetListPager() {
        queList.clear();
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
        // Volley sends the map from getParams below as the POST body; trim removes surrounding
        // spaces from the assembled URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            String status = object.getString("status");
                            // status is read as a string and compared to "true" ignoring case; any
                            // other value leaves the pager without a new adapter.
                            if (status.equalsIgnoreCase("true")) {
                                JSONObject object1 = object.getJSONObject("data");
                                JSONArray array = object1.getJSONArray("que");
                                // getString throws on a missing key, which jumps to the catch and
                                // skips setting the adapter, although items already parsed stay in
                                // queList.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object2 = array.getJSONObject(i);
                                    String id = object2.getString("id");
                                    String desc = object2.getString("desc");
                                    String que = object2.getString("que");
                                    String opa = object2.getString("opa");
                                    String opb = object2.getString("opb");
                                    String opc = object2.getString("opc");
                                    String opd = object2.getString("opd");
                                    String ope = object2.getString("ope");
                                    String ans = object2.getString("ans");
                                    // lang and date are read and then discarded, yet each item
                                    // must still contain them, or getString throws.
                                    object2.getString("lang");
                                    object2.getString("date");
                                    // The constructor takes desc last, after ans, although it is
                                    // read second.
                                    QueModel model = new QueModel(id, que, opa, opb, opc, opd, ope, ans, desc);
                                    queList.add(model);
                                }
                                // A fresh adapter replaces any earlier one and is built over the
                                // same queList instance.
                                adapter = new PagerAdapter(getSupportFragmentManager(), queList, type);

                                pager.setAdapter(adapter);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block dismisses the dialog after a successful parse and
                            // after a parse exception alike.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures show a toast and leave the pager unchanged.
                Toast.makeText(QueDetails.this, "Error Occured ", Toast.LENGTH_LONG).show();
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as the form fields date and lang, with values taken directly from the
                // intent extras.
                Map<String, String> map = new HashMap<>();
                map.put("date", sendDate);
                map.put("lang", sendLang);
                return map;
            }
        };
        requestQueue.add(stringRequest);


    }

    /**
     * Mirrors startTaskGetListPager for the "notes" array, filling notesList and showing it
     * through a NotesFragAdapter.
     */
    public void startTaskGetCANotes() {
        notesList.clear();
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            String status = object.getString("status");
                            if (status.equalsIgnoreCase("true")) {
                                JSONObject object1 = object.getJSONObject("data");
                                JSONArray array = object1.getJSONArray("notes");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object2 = array.getJSONObject(i);
                                    String id = object2.getString("id");
                                    String title = object2.getString("title");
                                    String desc = object2.getString("desc");
                                    String lang = object2.getString("lang");
                                    String url = object2.getString("url");
                                    String burl = object2.getString("burl");
                                    String date = object2.getString("date");
                                    // lang must be numeric, since Integer.parseInt throws on other
                                    // text: "2" becomes 2, while "x" ends the parse in the catch.
                                    NotesDataModel model = new NotesDataModel(id, title, desc, Integer.parseInt(lang), url, burl, date);
                                    notesList.add(model);
                                }

                            }
                            // Unlike the question fetch, the adapter is attached whether or not
                            // status was "true", so a non-true status shows an empty pager.
                            notesFragAdapter = new NotesFragAdapter(getSupportFragmentManager(), notesList);
                            pager.setAdapter(notesFragAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Dismissed on every outcome of parsing, as in the question fetch.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures show a toast and keep whatever adapter the pager already had.
                Toast.makeText(QueDetails.this, "Error Occured ", Toast.LENGTH_LONG).show();
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Uses the same date and lang fields as the question request.
                Map<String, String> map = new HashMap<>();
                map.put("date", sendDate);
                map.put("lang", sendLang);
                return map;
            }
        };
        requestQueue.add(stringRequest);


    }

    /**
     * Builds a TLS SSLContext with default key managers and trust managers and returns its socket
     * factory.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // default trust managers: server certificates are checked against the system store
            sslContext.init(null, null, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {

        }

        // Returns null when either catch ran, because factory is never assigned in that case.
        return factory;
    }

    @Override
    public void onClick(View v) {
        // Matches the buttons by identity against the fields set in init.
        if (v == btnPrev) {
            // ViewPager clamps the index, so pressing prev on page 0 requests -1 and stays on page
            // 0.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else if (v == btnNext) {
            // Likewise, pressing next on the last page leaves the pager where it is.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }
}

/*
 * Shows true/false quiz questions one per page in a ViewPager, with the questions fetched from a
 * remote endpoint through Volley. onCreate sets up the action bar, then init decrypts the
 * endpoint, builds a request queue over a TLS socket factory, wires the previous/next buttons and
 * a page listener, starts the first fetch and then loads a banner ad. Each successful response
 * appends its parsed questions to the shared queList and shows them on the pager; reaching the
 * last page starts another fetch. A progress dialog stays up while a request is in flight and
 * is dismissed on success, on a parse failure or on a network error.
 */
package com.jaldevex.gujaratgk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.jaldevex.gujaratgk.adapter.TrueFalseQueAdapter;
import com.jaldevex.gujaratgk.model.NotesDataModel;
import com.jaldevex.gujaratgk.model.TrueFalseModel;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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

public class CrackGkTrueFalse_Activity extends AppCompatActivity implements
        View.OnClickListener {

    NotesFragAdapter notesFragAdapter;
    TrueFalseQueAdapter adapter;
    ActionBar actionBar;
    ImageButton btnPrev, btnNext;
    ArrayList<NotesDataModel> notesList;
    ArrayList<TrueFalseModel> queList;
    String type, pId;

    ProgressDialog pDialog;
    ViewPager pager;
    RequestQueue requestQueue;

    AdRequest adRequest;
    AdView mAdView;
    RelativeLayout rlContainer;

    HurlStack stack;
    /**
     * Holds an encrypted value that init replaces once with MyApplication.decrypt's result, so
     * startTaskGetListPager must only run after init has done that.
     */
    String REGISTER_URL = "ISx3qF-6EZDdvZjW8gtWnd97CmDleV5Ej32KK88TMnXomiMSgdeGcpx1rN6idG76wKx8BJ1HKQQpSrng_-XGqg==";


    int page = 0;
    Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.truefalsedetails);
        setActionBar();
        // init must come after setContentView because it looks up the pager and buttons by id;
        // setActionBar relies on the theme supplying a support action bar, since
        // getSupportActionBar returns null otherwise.
        init();


    }

    /**
     * The ad unit id comes from decrypting prefs.getAds2(), so prefs must already exist, which
     * init guarantees by calling this last. Any failure, such as a missing container view, is
     * swallowed and the screen simply runs without a banner.
     */
    void setAds() {
        try {
            // Create an ad request.
            adRequest = new AdRequest.Builder().build();

            // Create an ad.
            mAdView = new AdView(this);
            mAdView.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));

            // Get the ad size
            AdSize adSize = getAdSize();

            // Set the ad size.
            mAdView.setAdSize(adSize);

            rlContainer = findViewById(R.id.rlAdContainer);
            rlContainer.addView(mAdView);
            // Start loading the ad
            mAdView.loadAd(adRequest);
        } catch (Exception e) {

        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Adaptive banner sizes take a width in dp, so pixels are divided by density: 1080 px at
        // density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    void init() {
        try {
            prefs = new Prefs(this);
            // Decryption happens once, before any request is queued; prefs is created first
            // because setAds reads from it at the end of init.
            REGISTER_URL = MyApplication.decrypt(REGISTER_URL);
            queList = new ArrayList<TrueFalseModel>();
            notesList = new ArrayList<NotesDataModel>();
            // The HurlStack carries the socket factory built by createSslSocketFactory, so every
            // request from this queue goes through that TLS context.
            stack = new HurlStack(null, createSslSocketFactory());
            requestQueue = Volley.newRequestQueue(CrackGkTrueFalse_Activity.this, stack);
            type = getIntent().getStringExtra("type");
            pager = findViewById(R.id.pager);

            btnNext = findViewById(R.id.btn_next);
            btnPrev = findViewById(R.id.btn_prev);
            btnPrev.setOnClickListener(CrackGkTrueFalse_Activity.this);
            btnNext.setOnClickListener(CrackGkTrueFalse_Activity.this);

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Load more questions once the last page is reached
                    if (position == queList.size() - 1) {
                        startTaskGetListPager();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            // The dialog must exist before the first fetch, because startTaskGetListPager calls
            // pDialog.isShowing straight away.
            initDialog();
            startTaskGetListPager();
            setAds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void initDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait loading");
        pDialog.setCancelable(false);
    }

    void setActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("સાચું અથવા ખોટું");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow in the action bar just closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void startTaskGetListPager() {
        // The check keeps a second call from showing the dialog again while a fetch is still
        // running.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }

        StringRequest strReq = new StringRequest(Request.Method.POST,
                REGISTER_URL.trim(), new Response.Listener<String>() {

            @Override
            public void onResponse(String strResponse) {
                try {
                    JSONObject mainJson = new JSONObject(strResponse);
                    // The status is compared as a string ignoring case; any other value leaves
                    // queList unchanged and only shows a toast.
                    if (mainJson.getString("status").equalsIgnoreCase("true")) {
                        JSONObject dataObj = mainJson.getJSONObject("data");
                        JSONArray dataJSonArray = dataObj.getJSONArray("exam");
                        for (int i = 0; i < dataJSonArray.length(); i++) {
                            JSONObject jsonObj = dataJSonArray.getJSONObject(i);

                            String qId = jsonObj.getString("qId");
                            String qDetails = jsonObj.getString("qDetails");
                            String cOp = jsonObj.getString("cOp");
                            String cAns = jsonObj.getString("cAns");


                            // Question text goes into op1, cAns into op2 and cOp into opAns;
                            // TrueFalseQueAdapter reads these fields, so the mapping must match
                            // what it expects.
                            TrueFalseModel model = new TrueFalseModel();
                            model.setOp1(qDetails);
                            model.setOp2(cAns);
                            model.setOpAns(cOp);
                            model.settId(qId);

                            queList.add(model);
                        }

                        // The first successful response sets an adapter over the accumulated
                        // queList; later ones pass the grown list to onUpdateList, so the pager
                        // holds every question fetched so far and the page shown stays.
                        if (adapter == null) {
                            adapter = new TrueFalseQueAdapter(getSupportFragmentManager(), queList, type);
                            pager.setAdapter(adapter);
                        } else {
                            adapter.onUpdateList(queList);
                        }
                    } else {
                        Toast.makeText(CrackGkTrueFalse_Activity.this, "No More Question Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Parse failures, such as a missing "exam" key or a body that is not JSON, are
                    // only printed; the finally block still dismisses the dialog.
                    e.printStackTrace();
                } finally {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Network or HTTP failures show a toast and dismiss the dialog; nothing retries,
                // so more questions load only when the last page is selected again.
                Toast.makeText(CrackGkTrueFalse_Activity.this,
                        "Error Occured / No Internet connection ",
                        Toast.LENGTH_LONG).show();


                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The POST is sent with an empty form body.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

        };

        // Adding request to request queue
        requestQueue.add(strReq);
    }


    /**
     * Passing null key and trust managers gives the context its default managers, with a fresh
     * SecureRandom; the method returns null if either the algorithm lookup or init throws.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sf = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Default trust managers: server certificates are verified
            sslContext.init(null, null, new SecureRandom());
            sf = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }

        return sf;
    }


    @Override
    public void onClick(View v) {
        if (v == btnPrev) {
            // ViewPager clamps the index, so "previous" on the first page or "next" on the last
            // page stays put; moving onto the last page with "next" fires onPageSelected and loads
            // more questions.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else if (v == btnNext) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }
}

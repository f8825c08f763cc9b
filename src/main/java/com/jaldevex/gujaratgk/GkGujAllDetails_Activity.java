/*
 * Shows a paged list of general-knowledge items in a ViewPager, fetched in batches from a server
 * with Volley, plus an adaptive banner ad below. onCreate sets up the action bar, then init builds
 * the request queue, pager listeners and progress dialog and fires the first fetch. Each
 * successful response appends to queList and creates or refreshes the adapter, then advances the
 * offset by 20. Reaching the last page in the pager, by swiping or by the next button, triggers
 * the next fetch with that offset.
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
import com.jaldevex.gujaratgk.adapter.GkGujAllFragAdapter;
import com.jaldevex.gujaratgk.model.GujGKAllModel;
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

public class GkGujAllDetails_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds every item loaded so far; it is handed to the adapter and grows across batches.
     */
    ArrayList<GujGKAllModel> queList;
    ViewPager pager;
    GkGujAllFragAdapter adapter;
    ActionBar actionBar;
    ProgressDialog pDialog;
    ImageButton btnNext, btnPrev;
    AdView mAdView;
    AdRequest adRequest;
    Prefs prefs;
    RelativeLayout rlContainer;
    HurlStack stack;

    public GkGujAllDetails_Activity() {
    }

    String sendCat;


    /**
     * Offset sent with each request; stays 0 until the first batch succeeds, then rises by 20 per
     * successful batch, and also decides whether the adapter is created or refreshed.
     */
    int page = 0;


    RequestQueue requestQueue;
    /**
     * Replaced in init with the result of MyApplication.decrypt, so the request URL only exists
     * after init has run.
     */
    String REGISTER_URL = "ISx3qF-6EZDdvZjW8gtWnd97CmDleV5Ej32KK88TMnV7_xAL0pmzToVCOCFTCmuRO1dzT67go54oW3j_VM-bEA==";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quedetails);
        // The action bar is set before init so the title and up button exist even if init fails
        // part way.
        setActionBar();
        init();
    }

    void setAds() {
        try {
            adRequest = new AdRequest.Builder()
                    .build();
            mAdView = new AdView(this);
            // Needs prefs, so setAds must run after init has created it.
            mAdView.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));
            AdSize adSize = getAdSize();
            mAdView.setAdSize(adSize);
            rlContainer = findViewById(R.id.rlAdContainer);

            rlContainer.addView(mAdView);
            mAdView.loadAd(adRequest);
        } catch (Exception ee) {
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive size, e.g. 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    void init() {
        try {
            // Created first because setAds reads the ad unit from it later in this method.
            prefs = new Prefs(GkGujAllDetails_Activity.this);
            REGISTER_URL = MyApplication.decrypt(REGISTER_URL);
            queList = new ArrayList<>();
            // Routes Volley's HTTP traffic through the socket factory from createSslSocketFactory.
            stack = new HurlStack(null, createSslSocketFactory());

            requestQueue = Volley.newRequestQueue(GkGujAllDetails_Activity.this, stack);
            pager = findViewById(R.id.pager);

            btnNext = findViewById(R.id.btn_next);
            btnPrev = findViewById(R.id.btn_prev);

            btnPrev.setOnClickListener(this);
            btnNext.setOnClickListener(this);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {


                    // Selecting the last loaded item asks for the next batch, so paging is driven
                    // by the user reaching the end.
                    if (position == queList.size() - 1) {
                        startTaskGetListPager();
                    }


                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Must come before startTaskGetListPager, which calls isShowing on pDialog.
            initDialog();
            startTaskGetListPager();
            // Ads load after the first request is queued, so the ad does not delay the data fetch.
            setAds();
        } catch (Exception ee) {
        }
    }


    void setBanner() {
        try {
            adRequest = new AdRequest.Builder()
                    .build();
            mAdView = new AdView(this);
            mAdView.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));
            mAdView.setAdSize(AdSize.SMART_BANNER);
            rlContainer = findViewById(R.id.rlAdContainer);
            rlContainer.addView(mAdView);
            mAdView.loadAd(adRequest);
        } catch (Exception e) {
        }
    }


    void initDialog() {
        pDialog = new ProgressDialog(GkGujAllDetails_Activity.this);
        pDialog.setMessage("Please wait loading");
        pDialog.setCancelable(false);
    }

    void setActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("સામાન્ય જ્ઞાન");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow simply closes this screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void startTaskGetListPager() {

        // The check avoids calling show on a dialog that an earlier request has already shown.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject obj = new JSONObject(response);
                            // The status field is read as a string and compared ignoring case, so
                            // anything other than "true" is treated as the end of the data.
                            if (obj.getString("status").equalsIgnoreCase("true")) {
                                JSONArray arr = obj.getJSONObject("data").getJSONArray("gk");
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject gkObject = arr.getJSONObject(i);
                                    // getString throws when a field is missing, which ends the
                                    // loop inside the try; items added before it stay in queList,
                                    // but the adapter update and offset increment are skipped.
                                    String Id = gkObject.getString("Id");
                                    String gID = gkObject.getString("gID");
                                    String gTitle = gkObject.getString("gTitle");
                                    String gDesc = gkObject.getString("gDesc");
                                    String gImg = gkObject.getString("gImg");

                                    GujGKAllModel model = new GujGKAllModel(Id, gID
                                            , gTitle, gDesc, gImg);
                                    queList.add(model);
                                }

                                // The first batch creates the adapter; later batches pass the same
                                // grown list to onUpdateList, keeping the pager position.
                                if (page == 0) {
                                    adapter = new GkGujAllFragAdapter(getSupportFragmentManager(), queList);
                                    pager.setAdapter(adapter);
                                } else {


                                    adapter.onUpdateList(queList);
                                }
                                // With offset 0 the first response sets page to 20, so the next
                                // request sends offset "20".
                                page += 20;


                            } else {

                                Toast.makeText(GkGujAllDetails_Activity.this, "No More Question Found", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on success, on a false status and on a parse failure, so the
                            // non-cancelable dialog is never left on screen.
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors leave page unchanged, so the next trigger
                        // retries the same offset.
                        Toast.makeText(GkGujAllDetails_Activity.this, "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Volley builds the body when it sends the request, so this reads page at send
                // time rather than when the request was created.
                params.put("offset", "" + page);


                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    private static SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext = null;
        SSLSocketFactory sf = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null trust managers fall back to the platform's default certificate checks.
            sslContext.init(null, null, new SecureRandom());
            sf = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }
        // Stays null if setup throws, and that null goes straight into HurlStack.
        return sf;
    }


    @Override
    public void onClick(View v) {
        if (v == btnPrev) {
            // Moves one item back; ViewPager clamps the index, so at the first item this does
            // nothing.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else if (v == btnNext) {
            // Moving onto the last item fires onPageSelected, which loads the next batch, the same
            // as swiping.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }
}

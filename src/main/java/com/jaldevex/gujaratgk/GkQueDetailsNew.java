/*
 * An activity that loads quiz questions from a server with a Volley form POST and shows them one
 * per page in a ViewPager with previous and next buttons and a banner ad. onCreate sets the layout
 * and action bar, then init reads the eid, type, cat and table intent extras and wires the buttons
 * and pager listener. It builds the progress dialog before the request, because
 * startTaskGetListPager shows and dismisses that dialog. Each reply is parsed into QueModelNew
 * objects appended to the shared queList; the first successful load creates the PagerAdapterNew
 * and later loads hand it the list again.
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
import com.jaldevex.gujaratgk.adapter.PagerAdapterNew;
import com.jaldevex.gujaratgk.model.QueModelNew;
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

public class GkQueDetailsNew extends AppCompatActivity implements View.OnClickListener {
    ArrayList<QueModelNew> queList;
    ViewPager pager;
    RequestQueue requestQueue;
    ImageButton btnNext,btnPrev;
    ProgressDialog pDialog;
    AdView mAdView;
    AdRequest adRequest;
    ActionBar actionBar;
    PagerAdapterNew adapter;
    RelativeLayout rlContainer;
    /**
     * Counts successful loads in steps of 10; it stays 0 until the first success, which is how the
     * response handler tells whether the adapter still has to be created.
     */
    int page=0;
    /**
     * init replaces this value with the decrypted endpoint before any request is queued.
     */
    String REGISTER_URL="vn4bJgWp7JtSz9T773BqPABMqjvSZCjkocc+IJsXCneqJdx7OGGAsrnaFYrB/9J9";

    /**
     * Copied from the launching intent in init; sendEid, cat and table are posted as form fields,
     * and type is passed to the pager adapter.
     */
    String sendEid,cat,table,type;
    HurlStack stack;
    Prefs prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quedetails);
        setActionBar();
        init();
    }


    /**
     * The steps run in order inside one try block, so an exception thrown partway skips the
     * remaining setup without any message. prefs must exist before setBanner reads the ad unit id
     * from it.
     */
    void init() {
        try{
            prefs=new Prefs(this);
            REGISTER_URL= MyApplication.decrypt("WJ653CXAEeQkPz5lsI2nLfRKEkYN9vGAfGrVxGyjzIW2lHzpOEuG-yMlgY9P5H0H");
            queList = new ArrayList<>();

            // The queue sends its requests through a HurlStack that uses the TLS socket factory
            // built below.
            stack = new HurlStack(null, createSslSocketFactory());
            requestQueue = Volley.newRequestQueue(this, stack);
            sendEid=getIntent().getStringExtra("eid");
            type=getIntent().getStringExtra("type");
            cat=getIntent().getStringExtra("cat");
            table=getIntent().getStringExtra("table");
            pager = findViewById(R.id.pager);
            btnNext = findViewById(R.id.btn_next);
            btnPrev = findViewById(R.id.btn_prev);
            btnPrev.setOnClickListener(GkQueDetailsNew.this);
            btnNext.setOnClickListener(GkQueDetailsNew.this);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // With 10 questions loaded, the toast appears when page index 9 is selected.
                    if(position==queList.size()-1) {
                        Toast.makeText(GkQueDetailsNew.this, "No More Question", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // initDialog must run first, because startTaskGetListPager calls pDialog.isShowing()
            // straight away.
            initDialog();
            startTaskGetListPager();
            setBanner();
        }catch (Exception e){

        }
    }
    void setBanner(){
        try {
            adRequest = new AdRequest.Builder().build();
            mAdView = new AdView(this);
            // The ad unit id is stored in Prefs in encoded form and is decoded with
            // MyApplication.decrypt before use.
            mAdView.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));
            AdSize adSize = getAdSize();
            mAdView.setAdSize(adSize);
            rlContainer = findViewById(R.id.rlAdContainer);
            rlContainer.addView(mAdView);
            mAdView.loadAd(adRequest);

        }catch (Exception e){

        }
    }
    /**
     * Builds an anchored adaptive banner that spans the full screen width in density-independent
     * pixels.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // For example, 1080 pixels at density 2.625 gives a width of 411 dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    void initDialog(){
        pDialog=new ProgressDialog(this);
        pDialog.setMessage("Please wait loading");
        pDialog.setCancelable(false);

    }
    void setActionBar(){
        actionBar=getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Daily Question");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows the blocking dialog and queues one POST. Both listeners dismiss the dialog, so it is
     * closed on success, on a parse failure and on a network error.
     */
    public void startTaskGetListPager() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject root = new JSONObject(s);
                            // The status value is compared case-insensitively with "true"; any
                            // other value shows a toast and leaves the list and the page counter
                            // unchanged.
                            if (root.getString("status").equalsIgnoreCase("true")) {

                                JSONObject dataObj = root.getJSONObject("data");
                                JSONArray queArray = dataObj.getJSONArray("que");
                                for (int i = 0; i < queArray.length(); i++) {
                                    JSONObject obj = queArray.getJSONObject(i);
                                    String qId, qSmallDesc, qQue, qA, qB, qC, qD, qE, qAns;

                                    qId = obj.getString("qId");
                                    qSmallDesc = obj.getString("qSmallDesc");
                                    qQue = obj.getString("qQue");
                                    qA = obj.getString("qA");
                                    qB = obj.getString("qB");
                                    qC = obj.getString("qC");
                                    qD = obj.getString("qD");
                                    qE = obj.getString("qE");
                                    qAns = obj.getString("qAns");

                                    // If a key is missing, getString throws, and the questions
                                    // added before it stay in queList, but the adapter is not
                                    // updated on that pass.
                                    QueModelNew qmn = new QueModelNew(qId, qQue, qA, qB, qC, qD, qE, qAns, qSmallDesc);
                                    queList.add(qmn);


                                }
                                // Only the first successful load creates the adapter. If the first
                                // request fails, page stays 0, so a later success still creates
                                // it.
                                if (page == 0) {
                                    adapter = new PagerAdapterNew(getSupportFragmentManager(),queList,type);
                                    pager.setAdapter(adapter);

                                } else {
                                    adapter.onUpdateList(queList);
                                }
                                page += 10;


                            }else {
                                Toast.makeText(GkQueDetailsNew.this, "No More Question Found", Toast.LENGTH_SHORT).show();

                            }

                        } catch (Exception e) {
                            // Parse errors are only logged; the finally block still closes the
                            // dialog.
                            e.printStackTrace();
                        } finally {
                            if (pDialog.isShowing()) {
                                pDialog.dismiss();
                            }
                        }

                    }
                },

                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network failures and HTTP error statuses both end here with the same
                        // long toast.
                        Toast.makeText(GkQueDetailsNew.this, "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();

                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Volley sends these entries as form-encoded body parameters of the POST.
                Map<String, String> params = new HashMap<String, String>();
                params.put("eid", sendEid);
                params.put("cat",cat);
                params.put("table",table);

                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
    /**
     * Passing null key and trust managers to init makes the context use the platform defaults. If
     * either checked exception is thrown, the method returns null.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Default trust managers: server certificates are verified by the platform
            sslContext.init(null, null, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }

        return factory;
    }

    @Override
    public void onClick(View view) {
        // ViewPager clamps the target index, so pressing previous on the first page or next on the
        // last page leaves the current page where it is.
        if(view==btnPrev){
            pager.setCurrentItem(pager.getCurrentItem()-1);

        }else if(view==btnNext){
            pager.setCurrentItem(pager.getCurrentItem()+1);

        }
    }
}

/*
 * Shows a paged list of exams fetched from a server and opens the question screen for the exam the
 * user taps. The first page is requested once a background connectivity check passes. Later pages
 * load as the list nears its end: a Footer placeholder is appended, the next offset is posted, and
 * setResponse appends the parsed ExamModel rows and removes the placeholder. The fields
 * contantList, page, size, hasMore and pos are shared between the scroll listener, the network
 * callbacks and the click handler. Taps at every third position after the first go through an
 * interstitial ad, and navigation happens only when that ad is dismissed.
 */
package com.jaldevex.gujaratgk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldevex.gujaratgk.adapter.ViewAllAdapterNew;
import com.jaldevex.gujaratgk.model.ExamClickListner;
import com.jaldevex.gujaratgk.model.ExamModel;
import com.jaldevex.gujaratgk.model.Footer;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadDetailListNew extends AppCompatActivity implements ExamClickListner {

    /**
     * Step by which page (the offset sent to the server) advances after each successful response,
     * so offsets run 0, 20, 40 and so on.
     */
    private static final int MAX_ITEMS_PER_REQUEST = 20;
    private static final int SIMULATED_LOADING_TIME_IN_MS = 1500;

    /**
     * Cleared when the server answers with a status other than "true"; from then on the scroll
     * listener requests no more pages.
     */
    boolean hasMore;
    ActionBar actionBar;
    public ProgressBar progressBar;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    int cat;
    ArrayList<Item> contantList;
    ViewAllAdapterNew viewAllAdapter;
    Wave wave;
    ProgressDialog pDialog;
    /**
     * Offset sent with each request; a value of 0 also tells setResponse that this is the first
     * page and the adapter must be created.
     */
    private int page = 0;
    private List<String> items;
    RequestQueue requestQueue;
    HurlStack stack;
    private static final int NUMBER_OF_ITEMS = 100;
    /**
     * table comes from the launching intent and is sent to the server; passTable is derived from
     * it in initViews and forwarded to the detail screen.
     */
    String REGISTER_URL_MY = "", table,passTable;
    /**
     * size is the list length, footer included, captured when a next-page request starts, so the
     * footer sits at size - 1. pos is the last tapped position, read again by the ad-dismiss
     * callback.
     */
    int size, flag,pos;
    Prefs prefs;
    /**
     * Null until an ad has loaded, and set back to null once it is shown or fails to load;
     * onClickFine navigates directly while it is null.
     */
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    String keyword,vId;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewallactivity);

        // initViews must run before setAds, because loadAds reads prefs, which initViews creates.
        contantList = new ArrayList<>();
        setActionBar();
        initViews();
        setAds();


    }

    void setActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("All Exam");
    }

    void initProgress() {
        wave = new Wave();
        wave.setColor(Color.parseColor("#000000"));
        pDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        pDialog.setMessage("Wait loading...");
        pDialog.setCancelable(true);
        pDialog.setIndeterminateDrawable(wave);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    void setAds() {
        adRequest = new AdRequest.Builder().build();
        loadAds();
    }

    void loadAds() {
        try{
        // The ad unit id is decrypted from prefs; any exception here is caught below, so the list
        // still works without ads.
        InterstitialAd.load(this, MyApplication.decrypt(prefs.getAds1()), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                super.onAdFailedToShowFullScreenContent(adError);
                                // Goes on with the tapped action, as after a dismissal.
                                mInterstitialAd = null;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                super.onAdShowedFullScreenContent();
                                // Cleared once shown so the same ad object is not shown twice; a
                                // fresh one is requested after dismissal.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                super.onAdDismissedFullScreenContent();
                                // Navigation for an ad-gated tap happens here, after the ad
                                // closes, using the position stored by onClickFine. loadAds then
                                // prepares the next ad.
                                Intent in = new Intent(LoadDetailListNew.this, GkQueDetailsNew.class);
                                in.putExtra("eid", ((ExamModel) contantList.get(pos)).geteId());
                                in.putExtra("cat", ((ExamModel) contantList.get(pos)).geteCat());
                                in.putExtra("type", "que");
                                in.putExtra("table", passTable);
                                startActivity(in);
                                loadAds();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                super.onAdImpression();

                            }


                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        mInterstitialAd = null;
                    }
                });


    }catch(Exception e){

        }
    }

    /**
     * A trailing Footer means a next-page request is in flight; the scroll listener uses this to
     * avoid adding a second footer or starting a duplicate request.
     */
    private boolean hasFooter() {
        if (contantList.size() > 0) {
            return contantList.get(contantList.size() - 1) instanceof Footer;
        }
        return false;
    }


    private void initViews() {
        try {
            // cat and flag arrive as string extras; a non-numeric or missing value throws, and the
            // catch at the end skips the rest of the setup.
            cat = (Integer.parseInt(getIntent().getStringExtra("cat")));
            flag = (Integer.parseInt(getIntent().getStringExtra("flag")));
            table = getIntent().getStringExtra("table");
                // "MarathiGKMain" (any case) maps to "MarathiGKQue"; every other table name maps
                // to "MarathiGKEngQue".
                if(table.equalsIgnoreCase("MarathiGKMain")){
                     passTable="MarathiGKQue";

                }else{
                     passTable="MarathiGKEngQue";

                }
            hasMore = true;
            initProgress();
            // The dialog stays up until the first-page request succeeds or fails.
            if (!pDialog.isShowing()) {
                pDialog.show();
            }
            prefs = new Prefs(this);
            try {
                // If decryption fails, the URL stays the empty string it was initialised with.
                REGISTER_URL_MY = MyApplication.decrypt("WJ653CXAEeQkPz5lsI2nLfRKEkYN9vGAfGrVxGyjzIUKiUKDwXVju85aqBjkwpYA");
            } catch (Exception e) {
            }
            contantList = new ArrayList<>();
            // The socket factory comes from createSslSocketFactory; the first argument is passed
            // as null, so no URL rewriter is used.
            stack = new HurlStack(null,createSslSocketFactory());
            requestQueue = Volley.newRequestQueue(LoadDetailListNew.this, stack);
            recyclerView = findViewById(R.id.recycle_list);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Stops here when paging has ended or a page is already loading.
                    if (!hasMore || hasFooter()) {
                        return;
                    }

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // Fires when the last fully visible row is the second-to-last item or a later
                    // one; for example, with 20 rows it fires once row 18 or 19 is fully visible.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                        contantList.add(new Footer());
                        // The insert notification is posted to run later because RecyclerView does
                        // not accept adapter changes from inside a scroll callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.getAdapter().notifyItemInserted(contantList.size() - 1);
                            }
                        });

                        // This request records size after the footer was added, which is how
                        // setResponse finds the footer to remove.
                        startTaskGetNextListMy();
                    }
                }
            });


            // The connectivity check runs off the main thread, and the first page is requested
            // only when it reports a connection.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();

                }

                @Override
                protected Boolean doInBackground(Void... params) {

                    return MainActivity.isConnected(LoadDetailListNew.this);

                }

                @Override
                protected void onPostExecute(Boolean isConnected) {
                    super.onPostExecute(isConnected);
                    if (isConnected) {
                        startTaskGetMy();
                    } else {
                        Toast.makeText(LoadDetailListNew.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();


        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public void startTaskGetMy() {
        // POSTs the form parameters built in getParams to the decrypted URL; the success path
        // closes the loading dialog before parsing.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL_MY.trim(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        try {
                            setResponse(s);

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }

                        Toast.makeText(LoadDetailListNew.this, "Turn on internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cat", "" + cat);
                // page is read when Volley builds the request body, so it carries whatever offset
                // setResponse last set.
                params.put("offset", "" + page);
                params.put("table", table);
                params.put("flag", "" + flag);


                //returning parameters

                return params;
            }
        };


        // 15-second timeout, with the library's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000, // time in millisecond
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding request to reques queue
        requestQueue.add(stringRequest);


    }

    /**
     * Expects JSON of the form
     * {"status":"true","data":{"test":[{"testID","testTitle","testCat"}...]}}; each entry becomes
     * an ExamModel appended to contantList.
     */
    void setResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            ExamModel list;
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray existActivityList = data.getJSONArray("test");
                // On later pages the footer is still in the list, so new rows go after it until it
                // is removed below.
                for (int i = 0; i < existActivityList.length(); i++) {
                    JSONObject act = existActivityList.getJSONObject(i);
                    list = new ExamModel();
                    list.seteId(act.getString("testID"));
                    list.seteTitle(act.getString("testTitle"));
                    list.seteCat(act.getString("testCat"));
                    contantList.add(list);

                }

                if (page == 0) {
                    // The adapter is built over contantList itself, so rows appended later reach
                    // it without being copied; the two this arguments are the Context and the
                    // click listener.
                    viewAllAdapter = new ViewAllAdapterNew(contantList, this, this, "videos");
                    recyclerView.setAdapter(viewAllAdapter);
                    page = page + MAX_ITEMS_PER_REQUEST;


                } else {
                    // Removes the footer, which shifts the new rows up by one. For example, with
                    // size 21 (20 rows plus footer) and 20 new rows, the list grows to 41, drops
                    // to 40: the footer at index 20 goes and 20 rows come in from index 20.
                    contantList.remove(size - 1);
                    recyclerView.getAdapter().notifyItemRemoved(size - 1);
                    recyclerView.getAdapter().notifyItemRangeInserted(size - 1, contantList.size() - size + 1);
                    page = page + MAX_ITEMS_PER_REQUEST;


                }


            } else {
                //response not found show old data
                contantList.remove(size - 1);
                // A non-true status ends paging; the placeholder is removed and the whole list is
                // redrawn.
                recyclerView.getAdapter().notifyDataSetChanged();

                hasMore = false;

            }
        } catch (Exception e) {

            // Malformed JSON is only logged; rows parsed before the error stay in the list.
            e.printStackTrace();
        }


    }

    /**
     * Builds the same request as startTaskGetMy, but its success path does not touch the dialog;
     * it also snapshots size first.
     */
    public void startTaskGetNextListMy() {
        size = contantList.size();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, REGISTER_URL_MY.trim(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {

                        try {
                            setResponse(s);

                        } catch (Exception e) {

                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(LoadDetailListNew.this, "Turn on internet connection", Toast.LENGTH_LONG).show();
                        // The footer goes, so a later scroll can ask for this page again.
                        contantList.remove(size - 1);
                        recyclerView.getAdapter().notifyItemRemoved(size - 1);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("cat", "" + cat);
                params.put("offset", "" + page);
                params.put("table", table);
                params.put("flag", "" + flag);


                //returning parameters

                return params;
            }
        };


        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000, // time in millisecond
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding request to reques queue
        requestQueue.add(stringRequest);


    }

    /**
     * Builds a TLS context with the default key and trust managers. The method returns null if the
     * algorithm is unavailable or initialisation fails.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext = null;
        SSLSocketFactory ssf = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // default trust managers, so server certificates are verified
            sslContext.init(null, null, new SecureRandom());
            ssf = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {

        }
        return ssf;
    }

    /**
     * Position 0, positions not divisible by 3, and taps made while no ad is loaded open
     * GkQueDetailsNew at once. Positions 3, 6, 9 and so on, when an ad is loaded, show the ad
     * first, and the dismiss callback then navigates.
     */
    @Override
    public void onClickFine(String id,int pos) {
        this.pos=pos;
        vId = id;
        if (pos % 3 == 0) {
            if (mInterstitialAd != null) {
                if (pos > 0) {
                    mInterstitialAd.show(LoadDetailListNew.this);
                }else{
                    Intent in = new Intent(LoadDetailListNew.this, GkQueDetailsNew.class);
                    // The tapped row is cast to ExamModel; its id and category, together with
                    // passTable, are what the detail screen receives.
                    in.putExtra("eid", ((ExamModel) contantList.get(pos)).geteId());
                    in.putExtra("cat", ((ExamModel) contantList.get(pos)).geteCat());
                    in.putExtra("type", "que");
                    in.putExtra("table", passTable);
                    startActivity(in);
                }
            }else {
                Intent in = new Intent(LoadDetailListNew.this, GkQueDetailsNew.class);
                in.putExtra("eid", ((ExamModel) contantList.get(pos)).geteId());
                in.putExtra("cat", ((ExamModel) contantList.get(pos)).geteCat());
                in.putExtra("type", "que");
                in.putExtra("table",passTable);
                startActivity(in);
            }
        } else {
            Intent in = new Intent(LoadDetailListNew.this, GkQueDetailsNew.class);
            in.putExtra("eid", ((ExamModel) contantList.get(pos)).geteId());
            in.putExtra("cat", ((ExamModel) contantList.get(pos)).geteCat());
            in.putExtra("type", "que");
            in.putExtra("table",passTable);
            startActivity(in);
        }


    }

}

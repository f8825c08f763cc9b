/*
 * Shows a paged list of GK items fetched by POST, loading twenty more each time the user scrolls
 * near the end, and opens the video player for a tapped item, after an interstitial ad if one is
 * loaded. On start it builds the progress dialog, the ad, the image loader and a Volley queue,
 * then checks connectivity off the main thread before asking for the first page. Every page
 * response goes through setResponse, which appends rows to contantList, builds the adapter on the
 * first page and moves the offset page on by 20. While a later page is pending, a Footer entry
 * sits at the end of contantList and blocks further requests, and size records the list length so
 * the handlers can find and remove it. hasMore turns false when the server reports a status other
 * than "true", which stops paging.
 */
package com.jaldevex.gujaratgk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldevex.gujaratgk.adapter.GujGKAllListAdapter;
import com.jaldevex.gujaratgk.model.Footer;
import com.jaldevex.gujaratgk.model.GujGKAllModel;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.model.ItemClickListener;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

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

public class GkGujatatList_Activity extends AppCompatActivity implements ItemClickListener {
    GujGKAllListAdapter gujGKAllListAdapter;
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Holds the loaded interstitial, or null when none is ready; onClickFine shows it only when it
     * is not null.
     */
    public ProgressBar progressBar;
    ProgressDialog pDialog;
    RequestQueue requestQueue;
    private List<String> items;
    HurlStack stack;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    private static final int NUMBER_OF_ITEMS = 100;
    private static final int MAX_ITEMS_PER_REQUEST = 20;
    private static final int SIMULATED_LOADING_TIME_IN_MS = 1500;
    /**
     * Offset sent with each request: 0 for the first page, then 20, 40 and so on. It is raised
     * only after a successful response, so a failed page is asked for again with the same offset.
     */
    private int page = 0;
    /**
     * Video id of the last tapped item, read by the ad's dismiss callback to open the player.
     */
    String vId;
    Prefs prefs;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    /**
     * Rows shown by the list; while a later page loads, its last element is a Footer.
     */
    ArrayList<Item> contantList;
    /**
     * Set true in initViews and false once the server reports no more data; the scroll listener
     * adds footers only while it is true.
     */
    boolean hasMore;
    /**
     * Length of contantList, footer included, taken when a later page is requested; the footer
     * sits at index size - 1.
     */
    int size;
    /**
     * Starts as the same string initViews passes to MyApplication.decrypt; the decrypted result
     * replaces it there and both requests post to it after trimming.
     */
    String REGISTER_URL_MY = "ISx3qF-6EZDdvZjW8gtWnd97CmDleV5Ej32KK88TMnV7_xAL0pmzToVCOCFTCmuRO1dzT67go54oW3j_VM-bEA==";
    Wave wave;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewallactivity);
        // initViews assigns a new list again, so this one is replaced before any rows are added.
        contantList = new ArrayList<>();
        initViews();

    }
    /**
     * Builds the loading dialog with a black Wave spinner; it is shown in initViews and dismissed
     * by the first page's response or error handler.
     */
    void initProgress() {
        wave = new Wave();
        wave.setColor(Color.parseColor("#000000"));
        pDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        pDialog.setMessage("Wait loading...");
        // Cancelable, so the user can close it with back even if no response arrives.
        pDialog.setCancelable(true);
        pDialog.setIndeterminateDrawable(wave);
    }
    void setAds(){

        // The same AdRequest is reused by every later loadAds call.
        adRequest = new AdRequest.Builder().build();

        loadAds();

    }
    void loadAds(){
        try {
            // The ad unit id is the stored preference value passed through MyApplication.decrypt,
            // so prefs must be set before this runs. Any exception thrown while starting the load
            // is caught and ignored, leaving mInterstitialAd null so taps open the player
            // directly.
            InterstitialAd.load(GkGujatatList_Activity.this, MyApplication.decrypt(prefs.getAds1()), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    super.onAdLoaded(interstitialAd);
                    // The full-screen callback is attached only once an ad has loaded, so every
                    // show of this ad reports to it.
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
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
                            mInterstitialAd = null;

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            super.onAdDismissedFullScreenContent();
                            // Opens the player for the item tapped in onClickFine, which stored
                            // its id in vId before showing the ad.
                            Intent intn = new Intent(GkGujatatList_Activity.this, YoutubePlayer.class);
                            intn.putExtra("videoid", vId);
                            startActivity(intn);
                            if (pDialog.isShowing())
                                pDialog.cancel();
                            // Loads the next interstitial so a later tap can show one again.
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
                    // With no ad, onClickFine falls through to opening the player straight away.
                    mInterstitialAd = null;

                }

            });
        }catch (Exception e){

        }
    }
    /**
     * Sets up everything the list needs and starts the first page; any exception here is printed
     * and the rest of the setup is skipped.
     */
    private void initViews() {
        try {
            hasMore = true;
            initProgress();
            if (!pDialog.isShowing())
                pDialog.show();
            // prefs must exist before setAds, because loadAds reads the ad unit id from it.
            prefs = new Prefs(this);
            setAds();
            // Replaces the field with the decrypted string; the request methods read it only after
            // this line.
            REGISTER_URL_MY = MyApplication.decrypt("ISx3qF-6EZDdvZjW8gtWnd97CmDleV5Ej32KK88TMnV7_xAL0pmzToVCOCFTCmuRO1dzT67go54oW3j_VM-bEA==");
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(GkGujatatList_Activity.this).build();
            // The shared ImageLoader is initialized before the adapter receives imageLoader and
            // options, since the loader needs a configuration before it can display images.
            ImageLoader.getInstance().init(config);
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.placeholder_184x104)
                    .showImageForEmptyUri(R.mipmap.placeholder_184x104)
                    .showImageOnFail(R.mipmap.placeholder_184x104)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
            imageLoader = ImageLoader.getInstance();
            contantList = new ArrayList<>();
            // The null first argument leaves URLs unchanged; the socket factory comes from
            // createSslSocketFactory.
            stack = new HurlStack(null, createSslSocketFactory());
            requestQueue = Volley.newRequestQueue(GkGujatatList_Activity.this, stack);
            recyclerView = findViewById(R.id.recycle_list);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The footer added below makes hasFooter true at once, so further scroll
                    // events do nothing until a response or error removes it.
                    if (hasMore && !hasFooter()) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Fires when the second-to-last position or a later one is fully visible.
                        // The hasFooter check above keeps a second footer and a second request
                        // from starting while one is pending.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                            //bottom of list!
                            contantList.add(new Footer());
                            // The insert is posted instead of reported here, because RecyclerView
                            // rejects adapter change notifications made during a scroll callback.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.getAdapter().notifyItemInserted(contantList.size() - 1);
                                }
                            });
                            // The connectivity check runs off the main thread. The request is
                            // started only from onPostExecute, back on the main thread. When
                            // offline, the footer goes again.
                            new AsyncTask<Void, Void, Boolean>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                }

                                @Override
                                protected Boolean doInBackground(Void... params) {
                                    return MainActivity.isConnected(GkGujatatList_Activity.this);
                                }

                                @Override
                                protected void onPostExecute(Boolean b) {
                                    super.onPostExecute(b);
                                    if (b)
                                        startTaskGetNextListMy();
                                    else {
                                        Toast.makeText(GkGujatatList_Activity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                                        // Removes the footer just added. Example: 20 rows plus
                                        // footer gives 21 entries; after removal the size is 20,
                                        // which is the footer's old index reported to the adapter.
                                        contantList.remove(contantList.size() - 1);
                                        recyclerView.getAdapter().notifyItemRemoved(contantList.size());
                                    }
                                }
                            }.execute();
                        }
                    }
                }
            });
            // First-page load: the connectivity check runs in the background and the request
            // starts on the main thread in onPostExecute.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    return MainActivity.isConnected(GkGujatatList_Activity.this);
                }

                @Override
                protected void onPostExecute(Boolean b) {
                    super.onPostExecute(b);
                    if (b) {
                        startTaskGetMy();
                    } else {
                        // Only a toast here; nothing retries the first page, and the progress
                        // dialog stays up until the user cancels it.
                        Toast.makeText(GkGujatatList_Activity.this, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
    /**
     * Requests the first page. Its handlers dismiss the progress dialog; they do not touch the
     * footer, since none is added for this page.
     */
    public void startTaskGetMy() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, REGISTER_URL_MY.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        try {

                            setResponse(response, MyApplication.key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        Toast.makeText(GkGujatatList_Activity.this, "Turn on internet Connection",
                                Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Read when Volley builds the body, so it sends the current page value, 0 for this
                // first request.
                params.put("offset", "" + page);
                return params;
            }
        };
        int socketTimeout = 15000;//15 seconds
        // 15-second timeout with one retry; Volley raises the timeout for the retry using the
        // default backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        requestQueue.add(postRequest);
    }
    /**
     * Expects an object whose "status" string is "true" and whose data.gk array holds objects with
     * Id, gID, gTitle, gDesc and gImg strings; a missing key or bad JSON throws, is caught and
     * printed. The key parameter is not read here.
     */
    void setResponse(String response, String key) {
        JSONObject Jobject = null;
        JSONArray Jarray = null;
        GujGKAllModel gujGKAllModlelst;
        try {
            Jobject = new JSONObject(response);
            if (Jobject.getString("status").equalsIgnoreCase("true")) {
                // Jobject is reused as a cursor: the whole response, then the data object, then
                // each array entry.
                Jobject = Jobject.getJSONObject("data");
                Jarray = Jobject.getJSONArray("gk");
                for (int i = 0; i < Jarray.length(); i++) {
                    Jobject = Jarray.getJSONObject(i);
                    String id = Jobject.getString("Id");
                    String gID = Jobject.getString("gID");
                    String gTitle = Jobject.getString("gTitle");
                    String gDesc = Jobject.getString("gDesc");
                    String gImg = Jobject.getString("gImg");
                    gujGKAllModlelst = new GujGKAllModel(id, gID, gTitle, gDesc, gImg);
                    contantList.add(gujGKAllModlelst);
                }
                // Only the first page builds the adapter; this activity is passed as the click
                // listener, and "videos" goes to the adapter constructor.
                if (page == 0) {
                    gujGKAllListAdapter = new GujGKAllListAdapter(contantList, GkGujatatList_Activity.this, imageLoader, options, this,"videos");
                    recyclerView.setAdapter(gujGKAllListAdapter);
                    page = page + MAX_ITEMS_PER_REQUEST;
                } else {
                    // The footer sits at size - 1 because size was taken in startTaskGetNextListMy
                    // while the footer was the last entry; the new rows were appended after it.
                    contantList.remove(size - 1);
                    // Reports the footer's removal and the new rows. Example: 20 items plus footer
                    // gives size 21; after 20 more items arrive and the footer is removed, the
                    // list holds 40, so the footer at 20 goes and 20 rows come in from index 20.
                    recyclerView.getAdapter().notifyItemRemoved(size - 1);
                    recyclerView.getAdapter().notifyItemRangeInserted(size - 1, contantList.size() - size + 1);
                    // Advances the offset only after rows have been added, so the next scroll asks
                    // for the following 20.
                    page = page + MAX_ITEMS_PER_REQUEST;
                }
            } else {
                // A status other than "true" means no more data: the footer goes, the whole list
                // is redrawn and hasMore stops further footers and requests.
                contantList.remove(size - 1);
                recyclerView.getAdapter().notifyDataSetChanged();
                hasMore = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void startTaskGetNextListMy() {
        // Snapshot taken while the footer is the last entry, since the scroll listener adds it
        // before this request starts; setResponse and the error handler both use size - 1 to find
        // it.
        size = contantList.size();
        StringRequest postRequest = new StringRequest(Request.Method.POST, REGISTER_URL_MY.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The progress dialog is not touched on success, since the first
                            // page's handler has already dismissed it.
                            setResponse(response, MyApplication.key);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Dismisses the dialog only if it is still showing.
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                        Toast.makeText(GkGujatatList_Activity.this, "Turn on internet connection",
                                Toast.LENGTH_LONG).show();
                        // The footer goes, so a later scroll can ask for this page again.
                        contantList.remove(size - 1);
                        recyclerView.getAdapter().notifyItemRemoved(size - 1);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("offset", "" + page);
                return params;
            }
        };
        int socketTimeout = 15000;//15 seconds
        // Same timeout and retry setup as the first-page request.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        requestQueue.add(postRequest);

    }

    /**
     * Builds a TLS socket factory for the Volley stack; if the context cannot be created or
     * initialized, the exception is caught and null is returned.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext = null;
        SSLSocketFactory ssfFactory = null;

        try {
            sslContext = SSLContext.getInstance("TLS");
            // Default trust managers: server certificates are validated
            sslContext.init(null, null, new SecureRandom());
            ssfFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }

        return ssfFactory;
    }
    /**
     * True only when the list is non-empty and its last entry is a Footer, which marks a later
     * page as pending; an empty list gives false.
     */
    private boolean hasFooter() {
        if (contantList.size() > 0) {
            return contantList.get(contantList.size() - 1) instanceof Footer;
        } else {
            return false;
        }
    }
    @Override
    public void onClickFine(String vid, int position) {
        // Records the clicked video id. The player opens at once, or when a loaded interstitial is
        // dismissed.
        vId =vid;
        // Showing the ad makes onAdShowedFullScreenContent clear mInterstitialAd, so a tap before
        // the next ad loads takes the else branch and opens the player directly.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(GkGujatatList_Activity.this);
        } else {
            // Without a loaded ad the player opens at once with the clicked id.
            Intent intn = new Intent(GkGujatatList_Activity.this, YoutubePlayer.class);
            intn.putExtra("videoid", vId);
            startActivity(intn);
        }
    }
}

/*
 * Shows a list of current-affairs practice questions for the uid passed in the launching intent,
 * and reveals each answer in a centred toast when its row is tapped. init builds the UI and a
 * Volley queue over a TLS socket factory. startTaskGetMy then posts the uid, and setResponse turns
 * the JSON reply into CAPracDataModel rows shown through CAPracDataListAdapter. A tap stores the
 * row index in pos. On every seventh position, if an interstitial has been loaded, the ad is shown
 * first and the answer toast appears only when the ad is dismissed, after which another ad is
 * loaded.
 */
package com.jaldevex.gujaratgk;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.jaldevex.gujaratgk.adapter.CAPracDataListAdapter;
import com.jaldevex.gujaratgk.model.CAPracDataModel;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.jaldevex.gujaratgk.utility.RecyclerItemClickListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.satyajit.thespotsdialog.SpotsDialog;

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

public class CAPracDetail_Activity extends AppCompatActivity {

    CAPracDataListAdapter caPracDataListAdapter;
    RecyclerView recyclerView;
    ActionBar actionBar;
    /**
     * Rows parsed from the server reply. setResponse appends to it, and both the tap handler and
     * the ad-dismiss callback index into it by row position.
     */
    ArrayList<CAPracDataModel> subList;
    String subjectUrl;
    String uId;
    /**
     * Encoded request address, passed through MyApplication.decrypt in init to give subjectUrl.
     */
    String subjectUrl1 = "ISx3qF-6EZDdvZjW8gtWnd97CmDleV5Ej32KK88TMnXomiMSgdeGcpx1rN6idG76R3hFpBM2VtxerrVs4L-ph4TUKiDnN-qG3sBlIlKTLwg=";
    String subjectUrl2 = "1dv1FKPNFafTaVX7s9NOBr6xWo3GaqvOb4L1Y7vZ21RZECNvJfP9PE16EGIfR7ak";
    AlertDialog spotsDialog;
    RequestQueue requestQueue;
    HurlStack stack;
    /**
     * Index of the last tapped row, kept so the interstitial's dismiss callback can show the
     * answer for that same row.
     */
    int pos;
    AdRequest adRequest;
    /**
     * Holds a loaded interstitial only between onAdLoaded and the moment it is shown. It is null
     * before any load, after a failed load and once shown, which is the state the tap handler
     * tests.
     */
    InterstitialAd mInterstitialAd;
    Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listsubjectactivity);
        init();
    }

    /**
     * Builds the single AdRequest that every loadAds call reuses, so this must run before loadAds.
     */
    void setAds() {
        adRequest = new AdRequest.Builder().build();
        loadAds();
    }

    void loadAds() {
        try {
            // Loads an interstitial with the ad unit id obtained by decrypting prefs.getAds1().
            // prefs must already be set by init. Loading is asynchronous, so mInterstitialAd stays
            // null until onAdLoaded fires.
            InterstitialAd.load(CAPracDetail_Activity.this, MyApplication.decrypt(prefs.getAds1()), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // Goes on with the tapped action, as after a dismissal.
                            mInterstitialAd = null;
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // Cleared as soon as the ad appears so the same ad object is never
                            // shown twice. Until the next load completes, taps fall back to plain
                            // answer toasts.
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Shows the answer for the row stored in pos, because the tap handler
                            // skipped its own toast when it showed the ad.
                            showAnswer(pos);
                            // Starts loading the next interstitial so a later qualifying tap can
                            // show one again.
                            loadAds();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load leaves no ad, so taps show the answer directly. No retry is
                    // made here.
                    mInterstitialAd = null;
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Order matters: prefs must exist before ads load; subjectUrl and uId must be set before
     * startTaskGetMy builds its request; spotsDialog and requestQueue must exist before it runs.
     */
    void init() {
        try {
            prefs = new Prefs(CAPracDetail_Activity.this);
            subjectUrl = MyApplication.decrypt(subjectUrl1);
            uId = getIntent().getStringExtra("uid");
            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Current Affairs Practice");
            subList = new ArrayList<>();
            recyclerView = findViewById(R.id.recyclerSubject);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            spotsDialog = new SpotsDialog.Builder().setContext(CAPracDetail_Activity.this).build();
            spotsDialog.setMessage("loading....");
            // HurlStack with no URL rewriter and the socket factory from createSslSocketFactory.
            // Every request of this screen goes through this queue.
            stack = new HurlStack(null, createSslSocketFactory());
            requestQueue = Volley.newRequestQueue(this, stack);
            // The fetch starts before the touch listener is attached. No adapter is set until the
            // reply arrives, so there are no rows to tap before then.
            startTaskGetMy();
            setAds();
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Positions 0, 7 and 14 pass the modulo test, so the very first row also
                    // triggers the ad when one is loaded. Position 8 goes straight to the answer
                    // toast.
                    pos = position;
                    // every seventh item shows the interstitial before the answer
                    if (mInterstitialAd != null && position % 7 == 0) {
                        mInterstitialAd.show(CAPracDetail_Activity.this);
                    } else {
                        showAnswer(position);
                    }
                }

                @Override
                public void onLongItemClick(View view, int position) {

                }
            }));

        } catch (Exception exc) {

        }
    }

    /**
     * Shows the answer of the row at position. Below Android 11 the default toast view is
     * restyled in place. From Android 11 on, a custom layout is built by showCenterToastMessage
     * instead.
     */
    void showAnswer(int position) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Toast toast = Toast.makeText(this, "જવાબઃ " + subList.get(position).getuAns(), Toast.LENGTH_SHORT);
            // Enlarges the text to 30 by reaching into the default toast view, which is a
            // LinearLayout whose first child is the message TextView below Android 11; later
            // releases give no view.
            TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
            v.setTextSize(30);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            showCenterToastMessage(this, "જવાબઃ " + subList.get(position).getuAns());
        }
    }

    /**
     * Inflates R.layout.custom_toast and gives its text view white text of size 25 with side
     * padding on a dark grey background, then shows it vertically centred for the short duration.
     * It reads no activity state, so any Context works.
     */
    public static void showCenterToastMessage(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_toast, null);

        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);
        text.setPadding(20, 0, 20, 0);
        text.setTextSize(25);
        text.setTextColor(Color.WHITE);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        layout.setBackgroundColor(Color.DKGRAY);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Shows the loading dialog, then posts uid to subjectUrl. Both the success and error paths
     * dismiss the dialog, so it does not stay up after a reply or failure.
     */
    public void startTaskGetMy() {
        spotsDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, subjectUrl.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    spotsDialog.dismiss();
                    setResponse(response);
                } catch (Exception e) {
                    spotsDialog.dismiss();
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spotsDialog.dismiss();
                Toast.makeText(CAPracDetail_Activity.this, "Turn on internet", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", uId);
                return params;
            }
        };
        // Sets a 15000 ms first timeout, one retry and a backoff multiplier of 1, so the retry's
        // timeout grows by 15000 × 1 to 30000 ms. A dead connection therefore takes about 45
        // seconds to reach onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
        requestQueue.add(request);
    }

    /**
     * Expects status plus data.currentaffair, an array of objects with uId, uQue and uAns. Only a
     * status of "true", in any letter case, fills the list. Rows are appended, and only after the
     * whole loop completes is a new adapter over subList set. A missing key throws and is caught
     * here, leaving earlier rows in subList with no adapter set.
     */
    void setResponse(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            String status = mainObj.getString("status");
            if (status.equalsIgnoreCase("true")) {
                JSONObject dataObj = mainObj.getJSONObject("data");
                JSONArray jsonArray = dataObj.getJSONArray("currentaffair");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subObj = jsonArray.getJSONObject(i);
                    // This local uId shadows the field of the same name, so the uid sent in the
                    // request is untouched.
                    String uId = subObj.getString("uId");
                    String uQue = subObj.getString("uQue");
                    String uAns = subObj.getString("uAns");
                    CAPracDataModel subJ = new CAPracDataModel();
                    subJ.setuId(uId);
                    subJ.setuQue(uQue);
                    subJ.setuAns(uAns);
                    subList.add(subJ);
                }
                caPracDataListAdapter = new CAPracDataListAdapter(subList, CAPracDetail_Activity.this);
                recyclerView.setAdapter(caPracDataListAdapter);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds a TLS socket factory with default key and trust managers and a fresh SecureRandom. It
     * returns null if TLS is unavailable or initialisation fails.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext = null;
        SSLSocketFactory ssf = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // null trust managers: the platform's default certificate validation is used
            sslContext.init(null, null, new SecureRandom());
            ssf = sslContext.getSocketFactory();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {

        }

        return ssf;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The Up arrow enabled in init closes this screen instead of navigating to a parent
        // activity.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

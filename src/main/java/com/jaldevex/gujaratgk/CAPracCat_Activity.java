/*
 * Lists the months available for current-affairs practice, fetched from a remote endpoint, and
 * opens CAPracDetail_Activity for the tapped month. init decrypts the endpoint, sets up the action
 * bar, list and loading dialog, and builds a Volley queue over an HTTPS stack. It then fires
 * startTaskGetMy, whose POST callback passes the JSON body to setResponse. setResponse appends the
 * parsed models to subList and attaches the adapter. subList is shared state between the parser
 * and the click handler, which reads the uId at the tapped position. A banner ad is added last.
 */
package com.jaldevex.gujaratgk;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.jaldevex.gujaratgk.adapter.CAPracCatListAdapter;
import com.jaldevex.gujaratgk.model.CApracCatModel;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.jaldevex.gujaratgk.utility.RecyclerItemClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.satyajit.thespotsdialog.SpotsDialog;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class CAPracCat_Activity extends AppCompatActivity {

    /**
     * Shown while the month list is being fetched and dismissed in both the success and error
     * callbacks.
     */
    AlertDialog spotsDialog;

    AdRequest adRequest;
    AdView mAdView;
    RelativeLayout rlContainer;
    Prefs prefs;

    /**
     * Encoded endpoint; init passes it to MyApplication.decrypt to obtain subjectUrl.
     */
    String subjectUrl1 = "ISx3qF-6EZDdvZjW8gtWnd97CmDleV5Ej32KK88TMnXomiMSgdeGcpx1rN6idG76R3hFpBM2VtxerrVs4L-ph4vgeyuJAU0NglggJLXR0DE=";
    String subjectUrl2 = "1dv1FKPNFafTaVX7s9NOBr6xWo3GaqvOb4L1Y7vZ21RZECNvJfP9PE16EGIfR7ak";

    String subjectUrl ;
    RequestQueue requestQueue;
    HurlStack stack ;
    ActionBar actionBar;
    RecyclerView recyclerView;
    CAPracCatListAdapter caPracCatListAdapter;

    /**
     * Filled only by setResponse; list positions match adapter positions because the adapter is
     * built over this same list.
     */
    ArrayList<CApracCatModel> subList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listsubjectactivity);
        init();
    }

    void setAds(){
        try {

            adRequest = new AdRequest.Builder().build();
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));
            AdSize adSize = getAdSize();
            mAdView.setAdSize(adSize);
            rlContainer = findViewById(R.id.rlAdContainer);
            rlContainer.addView(mAdView);
            mAdView.loadAd(adRequest);

        }catch (Exception e){

        }

    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int)(widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    void init(){
        try{
            // This is the first step inside the try, so if decryption throws, every later setup
            // step in the block is skipped.
            subjectUrl = MyApplication.decrypt(subjectUrl1);
            prefs = new Prefs(CAPracCat_Activity.this);
            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("કરંટ અફેર્સ પ્રેકટીસ");
            subList = new ArrayList<CApracCatModel>();
            recyclerView = findViewById(R.id.recyclerSubject);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CAPracCat_Activity.this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            spotsDialog = new SpotsDialog.Builder().setContext(CAPracCat_Activity.this).build();
            spotsDialog.setMessage("loading....");
            // Every request in this queue uses the TLS socket factory from createSslSocketFactory.
            stack = new HurlStack(null, createSslSocketFactory());
            requestQueue = Volley.newRequestQueue(CAPracCat_Activity.this, stack);
            // The click listener is attached after the request starts, but no item can be tapped
            // until setResponse sets an adapter.
            startTaskGetMy();
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(CAPracCat_Activity.this, recyclerView, new  RecyclerItemClickListener.OnItemClickListener() {

                @Override public void onItemClick(View view, int position) {

                    Intent intent = new Intent(CAPracCat_Activity.this,CAPracDetail_Activity.class);
                    // Passes the uId of the tapped month; position indexes subList directly.
                    intent.putExtra("uid",subList.get(position).getuId());
                    startActivity(intent);
                }

                @Override public void onLongItemClick(View view, int position) {
                }
            }));

        }catch(Exception e){

        }
        // Sits outside the try, so it still runs if setup fails part way; its own catch absorbs
        // any failure, including prefs never having been assigned.
        setAds();

    }

    public void startTaskGetMy() {
        spotsDialog.show();
        // Sends a POST with no form fields, as getParams returns an empty map.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, subjectUrl.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed before parsing, so it closes even if setResponse
                    // fails.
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
                // Every Volley failure, including timeouts and server errors, produces the same
                // connectivity message.
                spotsDialog.dismiss();
                Toast.makeText(CAPracCat_Activity.this, "Turn on internet", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();

                return map;
            }
        };

        // 15000 ms timeout with one retry, so there are at most two attempts; with the default
        // multiplier of 1 the second attempt gets 30000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    void setResponse(String jsonResult){
        try {
            // Expects a body of the form {status, data: {currentaffair: [{uId, pMonth, pYear},
            // …]}}.
            JSONObject object = new JSONObject(jsonResult);

            String status = object.getString("status");
            // Any status other than "true" (case-insensitive) leaves the list empty and no adapter
            // is set.
            if (status.equalsIgnoreCase("true")) {
                JSONObject jsonObject = object.getJSONObject("data");
                JSONArray jsonArray = jsonObject.getJSONArray("currentaffair");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    // getString throws on a missing key, which aborts the loop; rows already
                    // appended stay in subList, but no adapter is set.
                    String uId = obj.getString("uId");
                    String pMonth = obj.getString("pMonth");
                    String pYear = obj.getString("pYear");

                    CApracCatModel currentModel = new CApracCatModel();
                    currentModel.setuId(uId);
                    currentModel.setpMonth(pMonth);
                    currentModel.setpYear(pYear);

                    // Appends without clearing, which works because the list is fetched once per
                    // init.
                    subList.add(currentModel);

                }
                caPracCatListAdapter = new CAPracCatListAdapter(subList, this);
                recyclerView.setAdapter(caPracCatListAdapter);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Builds a TLS socket factory whose trust managers come from the default algorithm.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLContext sslContext = null;
        SSLSocketFactory result = null;
        try {
            // Validate server certificates against the platform's trusted CAs
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            result = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException | KeyManagementException e) {
        }
        // Returns null if any step above throws.
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here, so the only action bar control is the home/up arrow.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow finishes this activity, returning to the screen that opened it.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}

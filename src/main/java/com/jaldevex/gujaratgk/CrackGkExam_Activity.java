/*
 * Pages through exam questions for the subid and secid extras, one question per ViewPager page,
 * with previous and next buttons and an adaptive banner below. init prepares the lists, a Volley
 * queue over a TLS socket factory, the pager listener and a progress dialog. startTaskGetListPager
 * then posts a fixed pId with subId and secId and parses the reply into QueModel items. Each
 * successful reply appends to queList and shows it through one CrackGKQueAdapter, and landing on
 * the last page triggers another request. The type extra is handed to the adapter unchanged.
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
import com.jaldevex.gujaratgk.adapter.CrackGKQueAdapter;
import com.jaldevex.gujaratgk.adapter.NotesFragAdapter;
import com.jaldevex.gujaratgk.model.NotesDataModel;
import com.jaldevex.gujaratgk.model.QueModel;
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

public class CrackGkExam_Activity extends AppCompatActivity implements View.OnClickListener {
    NotesFragAdapter notesFragAdapter;
    ArrayList<NotesDataModel> notesList;
    String subId;
    String secId;
    ActionBar actionBar;
    RequestQueue requestQueue;
    HurlStack stack;

    ProgressDialog pDialog;
    /**
     * Holds all questions fetched so far. Every reply appends and nothing clears it, and the
     * last-page check compares the pager position against its size.
     */
    ArrayList<QueModel> queList;
    CrackGKQueAdapter adapter;
    /**
     * Holds the encoded address until init overwrites it with the result of MyApplication.decrypt,
     * so decoding must happen before the first request.
     */
    String REGISTER_URL = "ISx3qF-6EZDdvZjW8gtWnd97CmDleV5Ej32KK88TMnXomiMSgdeGcpx1rN6idG76ME-fmL_6ZUV1mLV5o3UFi3bqe-IEh9Ff5FXo9ZtrdjU=";
    String pId;
    ViewPager pager;
    ImageButton btnPrev, btnNext;
    int page = 0;
    String type;
    Prefs prefs;
    RelativeLayout rlContainer;
    AdView mAdView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quedetails);
        setActionBar();
        init();
    }

    /**
     * Creates the banner in code with the unit id decrypted from prefs.getAds2(), sizes it to the
     * screen width and adds it to rlAdContainer before loading. Any exception leaves the screen
     * without a banner.
     */
    void setAds() {
        try {
            adRequest = new AdRequest.Builder().build();
            mAdView = new AdView(this);
            mAdView.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));
            AdSize adSize = getAdSize();
            mAdView.setAdSize(adSize);
            rlContainer = findViewById(R.id.rlAdContainer);
            rlContainer.addView(mAdView);
            mAdView.loadAd(adRequest);

        } catch (Exception e) {

        }

    }

    /**
     * Converts the screen width from pixels to density-independent units for an anchored adaptive
     * banner. For example, 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }

    /**
     * Order matters: prefs before setAds, the decoded REGISTER_URL and both ids before the first
     * request, and initDialog before startTaskGetListPager, which calls pDialog.isShowing().
     */
    void init() {
        try {
            prefs = new Prefs(this);
            REGISTER_URL = MyApplication.decrypt(REGISTER_URL);
            subId = getIntent().getStringExtra("subid");
            secId = getIntent().getStringExtra("secid");
            queList = new ArrayList<>();
            notesList = new ArrayList<>();
            stack = new HurlStack(null, createSslSocketFactory());
            requestQueue = Volley.newRequestQueue(CrackGkExam_Activity.this, stack);

            type = getIntent().getStringExtra("type");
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
                    // reaching the last page loads more questions
                    if (position == queList.size() - 1) {
                        // With 10 questions loaded, selecting page index 9 fires a request. If the
                        // reply has no questions, the list does not grow, so reselecting page 9
                        // sends yet another request.
                        startTaskGetListPager();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            initDialog();
            startTaskGetListPager();
            setAds();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A request still loading is dropped with its dialog, so no reply reaches a closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
        pDialog.dismiss();
    }

    /**
     * Not cancelable, so the response and error handlers close it, or onDestroy.
     */
    void initDialog() {
        pDialog = new ProgressDialog(CrackGkExam_Activity.this);
        pDialog.setMessage("Please wait loading");
        pDialog.setCancelable(false);
    }

    void setActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Exam Que");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void startTaskGetListPager() {
        // The guard avoids showing the dialog twice when a page-change request starts while an
        // earlier load is still running.
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
        StringRequest request = new StringRequest(Request.Method.POST, REGISTER_URL.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject rootObject = new JSONObject(response);
                    String status = rootObject.getString("status");
                    // Any status other than "true", in any letter case, is treated as the end of
                    // the question set and only shows a toast.
                    if (status.equalsIgnoreCase("true")) {
                        JSONObject dataObj = rootObject.getJSONObject("data");
                        JSONArray jsonArray = dataObj.getJSONArray("exam");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject queObject = jsonArray.getJSONObject(i);
                            String Id = queObject.getString("Id");
                            String SmallDesc = queObject.getString("SmallDesc");
                            String sQue = queObject.getString("EQue");
                            String sOpA = queObject.getString("OpA");
                            String sOpB = queObject.getString("OpB");
                            String sOpC = queObject.getString("OpC");
                            String sOpD = queObject.getString("OpD");
                            String sOpE = queObject.getString("OpE");
                            String sAns = queObject.getString("OpAns");
                            // SmallDesc is read first from the JSON but passed last, after the
                            // answer, matching QueModel's argument order.
                            QueModel dModel = new QueModel(Id, sQue, sOpA, sOpB, sOpC, sOpD, sOpE, sAns, SmallDesc);
                            queList.add(dModel);

                        }
                        // The first successful reply sets the pager's adapter over queList; later
                        // ones pass the grown list to onUpdateList, so the page shown stays.
                        if (adapter == null) {
                            adapter = new CrackGKQueAdapter(getSupportFragmentManager(), queList, type);
                            pager.setAdapter(adapter);
                        } else {
                            adapter.onUpdateList(queList);
                        }
                    } else {
                        Toast toast = Toast.makeText(CrackGkExam_Activity.this, "No More Question Found", Toast.LENGTH_SHORT);
                        toast.show();
                    }

                } catch (Exception ex1) {
                    ex1.printStackTrace();

                } finally {
                    // The finally block closes the dialog even when parsing throws. A failure
                    // mid-array leaves earlier items in queList but installs no new adapter.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast toast = Toast.makeText(CrackGkExam_Activity.this, "Error Occured / No Internet connection ", Toast.LENGTH_LONG);
                toast.show();
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        }) {
            // Form body for the POST: pId is always the constant "8", while subId and secId come
            // from the launching intent as read in init.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                //Adding parameters
                params.put("pId", "8");
                params.put("subId", subId);
                params.put("secId", secId);
                return params;
            }
        };
        // No retry policy is set here, so Volley's default policy applies to this request.
        requestQueue.add(request);
    }

    /**
     * Same TLS factory as in the list screen: default key and trust managers, or null if TLS setup
     * throws.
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
    public void onClick(View v) {
        // Indices are not clamped here. ViewPager itself limits setCurrentItem to the adapter's
        // range, so Prev on page 0 stays there, and Next onto the last page triggers loading more.
        if (v == btnPrev) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else if (v == btnNext) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }

    }
}

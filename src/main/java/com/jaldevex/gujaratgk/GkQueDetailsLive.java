/*
 * Shows a pager of questions for the item named by the "eid" extra, fetched in a single Volley
 * POST request. init converts the stored URL and sets up the request queue with a custom TLS
 * socket factory. It then wires the Prev/Next buttons and the page listener and starts the fetch.
 * Each returned entry carries one set of fields suffixed "Eng" and one suffixed "Hin"; both sets
 * go into one QueModelLive, which is appended to queList, the list behind a PagerAdapterLive.
 * Reaching the last question only shows a toast and requests nothing further.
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
import com.jaldevex.gujaratgk.adapter.PagerAdapterLive;
import com.jaldevex.gujaratgk.model.NotesDataModel;
import com.jaldevex.gujaratgk.model.QueModelLive;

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

public class GkQueDetailsLive extends AppCompatActivity implements View.OnClickListener {
    ViewPager pager;
    ActionBar ab;
    String sendDate;
    String sendLang;
    PagerAdapterLive adapter;
    String type;
    /**
     * Read from the "eid" intent extra and sent as the only request parameter.
     */
    String eID;

    RequestQueue requestQueue;
    HurlStack stack;
    ProgressDialog pDialog;
    ImageButton btnPrev,btnNext;
    /**
     * Used as the whole endpoint once init has replaced it with the result of
     * MyApplication.decValues; no suffix is appended on this screen.
     */
    String REGISTER_URL="1dv1FKPNFafTaVX7s9NOBr6xWo3GaqvOb4L1Y7vZ21Q1ENPEl8hmm/IOHpdeO1n/";

    ArrayList<QueModelLive> queList;
    ArrayList<NotesDataModel> notesList;
    /**
     * Advanced by 10 after each successful response but never sent to the server. It only decides
     * whether the adapter is created or updated.
     */
    int page=0;
    NotesFragAdapter notesFragAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quedetails);
        setActionBar();
        init();
    }
    /**
     * eID must be read before the fetch that this method starts at its end. initDialog must also
     * precede startTaskGetListPager, because that method shows the dialog.
     */
    void init(){
        eID=getIntent().getStringExtra("eid");
        REGISTER_URL= MyApplication.decValues(REGISTER_URL,MyApplication.mainKey);
        queList=new ArrayList<>();
        notesList=new ArrayList<>();
        stack=new HurlStack(null,createSslSocketFactory());
        requestQueue=Volley.newRequestQueue(this,stack);
        sendDate=getIntent().getStringExtra("senddate");
        sendLang=getIntent().getStringExtra("sendlang");
        type=getIntent().getStringExtra("type");
        pager=findViewById(R.id.pager);

        btnNext=findViewById(R.id.btn_next);
        btnPrev=findViewById(R.id.btn_prev);
        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==queList.size()-1){
                    Toast.makeText(GkQueDetailsLive.this, "No More Question", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initDialog();
        startTaskGetListPager();
    }

    /**
     * Being non-cancelable, the dialog cannot be closed by the back button while the request runs;
     * only the callbacks dismiss it.
     */
    void initDialog(){
        pDialog=new ProgressDialog(this);
        pDialog.setMessage("Please wait loading");
        pDialog.setCancelable(false);
    }

    void setActionBar(){
        ab=getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Daily Question");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:finish(); return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts eid, reads the "que" array and builds one QueModelLive per entry from the "Eng" fields
     * followed by the "Hin" fields. The first success installs a PagerAdapterLive; a later call
     * would pass the grown list to onUpdateList instead.
     */
    public void startTaskGetListPager() {
        if (!pDialog.isShowing())
            pDialog.show();


        StringRequest sr = new StringRequest(Request.Method.POST, REGISTER_URL.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String status=jObj.getString("status");
                    if(status.equalsIgnoreCase("true")) {

                        JSONArray c = jObj.getJSONObject("data").getJSONArray("que");
                        for (int i = 0; i < c.length(); i++) {
                            JSONObject obj = c.getJSONObject(i);
                            // Every key must exist. A missing one throws a JSONException that is
                            // caught below, so entries before it stay in queList but no adapter is
                            // set on the first load.
                            String cID = obj.getString("qContId");
                            String englishDesc = obj.getString("qAnsDescEng");
                            String englishQueDesc = obj.getString("qQueEng");
                            String engQueA = obj.getString("qOpAEng");
                            String engQueB = obj.getString("qOpBEng");
                            String engQueC = obj.getString("qOpCEng");
                            String engQueD = obj.getString("qOpDEng");
                            String engQueE = obj.getString("qOpEEng");
                            String engQueAns = obj.getString("qAnsEng");

                            String hindiDesc = obj.getString("qAnsDescHin");
                            String hindiQueDesc = obj.getString("qQueHin");
                            String hindiQueA = obj.getString("qOpAHin");
                            String hindiQueB = obj.getString("qOpBHin");
                            String hindiQueC = obj.getString("qOpCHin");
                            String hindiQueD = obj.getString("qOpDHin");
                            String hindiQueE = obj.getString("qOpEHin");
                            String hindiQueAns = obj.getString("qAnsHin");

                            // For each language the constructor takes the question, options A to
                            // E, the answer and then the description, which is not the order the
                            // fields are read in.
                            QueModelLive qm = new QueModelLive(cID, englishQueDesc,engQueA,engQueB,engQueC,engQueD,engQueE,engQueAns,englishDesc,
                            hindiQueDesc,hindiQueA,hindiQueB,hindiQueC,hindiQueD,hindiQueE,hindiQueAns,hindiDesc);
                            queList.add(qm);

                        }
                        // page is 0 only before the first success, so the adapter is created once;
                        // the else branch runs only if this method is called again.
                        if(page==0){
                            adapter = new PagerAdapterLive
                                    (getSupportFragmentManager(), queList,type);
                            pager.setAdapter(adapter);
                        }else{
                            adapter.onUpdateList(queList);
                        }
                        page=page+10;

                    }else {
                        // A status other than "true" leaves queList, page and the pager unchanged.
                        Toast.makeText(GkQueDetailsLive.this, "No More Question Found", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }finally {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The dialog is dismissed after the toast so the screen becomes usable again;
                // queList and page are unchanged.
                Toast.makeText(GkQueDetailsLive.this, "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();
                {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("eid",eID);
                return params;
            }
        };
        requestQueue.add(sr);
    }

    /**
     * Builds a TLS socket factory with the default key and trust managers. It returns null if the
     * TLS context cannot be created or initialized.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null trust managers select the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
            factory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }
        return factory;
    }
    @Override
    public void onClick(View v) {
        if(v==btnPrev){
            pager.setCurrentItem(pager.getCurrentItem()-1);
        }else if(v==btnNext){
            pager.setCurrentItem(pager.getCurrentItem()+1);
        }
    }
}

/*
 * Shows a swipeable pager of either multiple-choice GK questions or current-affairs notes, fetched
 * from a server with Volley POST requests. init reads the intent extras and prepares the request
 * queue. It then picks the endpoint from the "type" extra: "gkque" loads questions in batches
 * keyed by an offset, and any other value loads the notes for one date and language in a single
 * request. Question batches are appended to the shared queList, and the page listener asks for the
 * next batch when the last loaded question is selected. A non-cancelable progress dialog is shown
 * for every request and dismissed in both the success and error callbacks.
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

public class GkQueDetails extends AppCompatActivity implements View.OnClickListener {
    ViewPager pager;
    ActionBar ab;
    String sendDate;
    String sendLang;
    PagerAdapter adapter;
    String type;
    String sendCat;
    RequestQueue requestQueue;
    HurlStack stack;
    ProgressDialog pDialog;
    ImageButton btnPrev,btnNext;
    /**
     * Stored in unreadable form. init replaces it with the value returned by
     * MyApplication.decValues and then appends the endpoint name, so it is only usable after init
     * has run.
     */
    String REGISTER_URL="/qYwDRClsRyS6z9jlqYiZfCT0pxtvSxRcX+jjHM+zYaUkdc+GKwNqAbgnaDR5e7m";

    /**
     * Questions accumulate here across batches and are never cleared, so a pager position is also
     * the index into this list.
     */
    ArrayList<QueModel> queList;
    ArrayList<NotesDataModel> notesList;
    /**
     * Sent as the "offset" parameter: it starts at 0, becomes 10 after the first successful batch,
     * then 20, and so on. While it is still 0, it also marks that no question adapter has been
     * created yet.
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
     * Order matters here. The URL is converted before the endpoint suffix is appended, and
     * initDialog runs before either fetch because both fetches start by showing pDialog. The
     * "type" extra must be present, since equalsIgnoreCase is called on it.
     */
    void init(){
        REGISTER_URL= MyApplication.decValues(REGISTER_URL,MyApplication.mainKey);
        queList=new ArrayList<>();
        notesList=new ArrayList<>();
        // Every request goes through a HurlStack that uses the factory from
        // createSslSocketFactory; the null first argument means URLs are not rewritten.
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

            // In notes mode queList stays empty, so the comparison is against -1 and never fires.
            // With 10 questions loaded, selecting index 9 requests offset 10.
            @Override
            public void onPageSelected(int position) {
                // Reaching the last question loads the next batch
                if(position==queList.size()-1){
                    startTaskGetListPager();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initDialog();
        // Only question mode reads the "sendcat" extra; notes mode uses the "senddate" and
        // "sendlang" extras read above.
        if(type.equalsIgnoreCase("gkque")){
            REGISTER_URL= REGISTER_URL+"getGKQue";
            sendCat=getIntent().getStringExtra("sendcat");
            startTaskGetListPager();
        }else{
            REGISTER_URL= REGISTER_URL+"getCANotes";
            startTaskGetCANotes();
        }

    }

    /**
     * Being non-cancelable, the dialog cannot be closed by the back button while a request is in
     * flight; only the request callbacks dismiss it.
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
            // The action-bar up arrow closes this screen and returns to the previous one.
            case android.R.id.home:finish(); return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Posts the category and the current offset, then turns the returned "que" array into QueModel
     * objects appended to queList. On the first batch it installs a new PagerAdapter; on later
     * batches it hands the grown list to the existing adapter. If status is not "true", nothing is
     * appended and a toast says no more questions were found.
     */
    public void startTaskGetListPager() {
        if (!pDialog.isShowing())
            pDialog.show();


        StringRequest sr = new StringRequest(Request.Method.POST, REGISTER_URL.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any parse failure, including a missing key, lands in the catch. Entries
                    // added before the failure stay in queList, page is not advanced, and the
                    // finally block still hides the dialog.
                    JSONObject jObj = new JSONObject(response);
                    String status=jObj.getString("status");
                    if(status.equalsIgnoreCase("true")) {

                        JSONArray c = jObj.getJSONObject("data").getJSONArray("que");
                        for (int i = 0; i < c.length(); i++) {
                            JSONObject obj = c.getJSONObject(i);
                            String qID = obj.getString("id");
                            String qQue = obj.getString("desc");
                            String qQueEng = obj.getString("que");
                            String qOpA = obj.getString("opa");
                            String qOpB = obj.getString("opb");
                            String qOpC = obj.getString("opc");
                            String qOpD = obj.getString("opd");
                            String qOpE = obj.getString("ope");
                            String qAns = obj.getString("ans");
                            // QueModel takes the "que" field second and the "desc" field last, so
                            // its argument order differs from the order the fields are read in.
                            QueModel qm = new QueModel(qID, qQueEng,qOpA,qOpB,qOpC,qOpD,qOpE,qAns,qQue);
                            queList.add(qm);

                        }
                        // page is still 0 only before the first successful batch, so the adapter
                        // is created once and every later batch reuses it.
                        if(page==0){
                            adapter = new PagerAdapter
                                    (getSupportFragmentManager(), queList,type);
                            pager.setAdapter(adapter);
                        }else{
                            adapter.onUpdateList(queList);
                        }
                        // Advancing after the list update makes the next request ask for the
                        // following 10 rows, even when this batch held fewer.
                        page=page+10;

                    }else {
                        Toast.makeText(GkQueDetails.this, "No More Question Found", Toast.LENGTH_SHORT).show();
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

                Toast.makeText(GkQueDetails.this, "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();
                {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }
        }) {
            // Volley calls this when it builds the request body, so the offset sent is the page
            // value at that moment.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("cat",sendCat);
                params.put("offset",page+"");
                return params;
            }
        };
        requestQueue.add(sr);
    }
    /**
     * Fetches all notes for sendDate and sendLang in one request and puts a fresh NotesFragAdapter
     * on the pager. notesList is cleared first, so repeated calls do not duplicate entries.
     */
    public void startTaskGetCANotes() {
        notesList.clear();
        if (!pDialog.isShowing())
            pDialog.show();
        StringRequest sr = new StringRequest(Request.Method.POST, REGISTER_URL.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    String status=jObj.getString("status");
                    if(status.equalsIgnoreCase("true")) {

                        JSONArray c = jObj.getJSONObject("data").getJSONArray("notes");
                        for (int i = 0; i < c.length(); i++) {
                            JSONObject obj = c.getJSONObject(i);
                            String nID = obj.getString("id");
                            String nTitle = obj.getString("title");
                            String nDesc = obj.getString("desc");
                            String nlang = obj.getString("lang");
                            String nUrl = obj.getString("url");
                            String nEurl = obj.getString("burl");
                            String nDate = obj.getString("date");
                            // The "lang" field must parse as an integer. Otherwise
                            // NumberFormatException is caught below and no adapter is set.
                            NotesDataModel nm= new NotesDataModel(nID,nTitle,nDesc,Integer.parseInt(nlang),nUrl,nEurl,nDate);
                            notesList.add(nm);
                        }
                    }
                    // This also runs when status is not "true", and the pager then shows an
                    // adapter over an empty list.
                    notesFragAdapter = new NotesFragAdapter
                            (getSupportFragmentManager(), notesList);
                    pager.setAdapter(notesFragAdapter);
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

                Toast.makeText(GkQueDetails.this, "Error Occured ", Toast.LENGTH_LONG).show();
                {
                    if (pDialog.isShowing())
                        pDialog.dismiss();
                }
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("date",sendDate);
                params.put("lang",sendLang);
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

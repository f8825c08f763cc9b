/*
 * Fetches one list from the server and fills a RecyclerView with it; the type extra picks the
 * endpoint, title, JSON key, row model and adapter. onCreate shows a progress dialog and posts the
 * request. The response listener hands the array to setResponse, and both listener paths dismiss
 * the dialog. Only the CA Adda rows use this activity as their click listener, and onClickFine
 * carries the same type on to SelectedNotesActivity.
 */
package com.jaldevex.gujaratgk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldevex.gujaratgk.adapter.GKCAddaMainAdapter;
import com.jaldevex.gujaratgk.adapter.GKOnelinerDataAdapter;
import com.jaldevex.gujaratgk.adapter.GKWhoDataListAdapter;
import com.jaldevex.gujaratgk.model.GKMainCAddaModel;
import com.jaldevex.gujaratgk.model.GKWhoDataModel;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.model.ItemClickListener;
import com.jaldevex.gujaratgk.model.OneLinerDataModel;
import com.jaldevex.gujaratgk.utility.utill;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One list from the server, by the "type" extra: "who" (who's who), "oneliner" (one-liners) or
 * "cadda" (CA Adda, whose rows open SelectedNotesActivity).
 */
public class GKDataListActivity extends AppCompatActivity implements ItemClickListener {

    RecyclerView recyclerView;
    ProgressDialog pDialog;
    /**
     * Read once in onCreate and consulted again by setResponse and onClickFine, so it must be set
     * before the request is queued.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewallactivity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        type = getIntent().getStringExtra("type");
        recyclerView = findViewById(R.id.recycle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait loading");
        pDialog.show();
        // Any type other than "who" or "oneliner" falls through to CA Adda; for example "cadda"
        // gives the suffix getCAAdda and the title "CA Adda".
        String suffix = type.equals("who") ? "getWhoIsWho" : type.equals("oneliner") ? "getOneLiner" : "getCAAdda";
        setTitle(type.equals("who") ? "Who's Who" : type.equals("oneliner") ? "One Liner" : "CA Adda");
        // The URL is the server address from MyApplication, then the encoded value from
        // utill.getBaseU, then this suffix appended unencoded.
        String url = MyApplication.decrypt(new utill(this).getBaseU()) + suffix;
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The array sits under a key equal to the type itself, so a "who" request
                    // expects {"data":{"who":[...]}}; any missing key or field lands in the catch.
                    setResponse(new JSONObject(response).getJSONObject("data").getJSONArray(type));
                } catch (Exception e) {
                    Toast.makeText(GKDataListActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(GKDataListActivity.this, "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        }));
    }

    /**
     * Builds the whole list before calling setAdapter, so a row lacking a field throws before
     * anything is shown and the caller's toast appears; an empty array gives an empty list.
     */
    void setResponse(JSONArray rows) throws Exception {
        if (type.equals("who")) {
            ArrayList<GKWhoDataModel> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                list.add(new GKWhoDataModel(rows.getJSONObject(i).getString("name"), rows.getJSONObject(i).getString("state")));
            }
            recyclerView.setAdapter(new GKWhoDataListAdapter(list, this));
        } else if (type.equals("oneliner")) {
            ArrayList<OneLinerDataModel> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                list.add(new OneLinerDataModel(rows.getJSONObject(i).getString("fact")));
            }
            // One-liners also take their text size from utill.
            recyclerView.setAdapter(new GKOnelinerDataAdapter(list, this, new utill(this).getTxtSize()));
        } else {
            ArrayList<Item> list = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                list.add(new GKMainCAddaModel(row.getString("id"), row.getString("title"), row.getString("image"), row.getString("date")));
            }
            // The CA Adda list is typed as Item, the mixed-row interface, and this activity is
            // passed as its click listener.
            recyclerView.setAdapter(new GKCAddaMainAdapter(list, this, null, null, this, "videos"));
        }
    }

    @Override
    public void onClickFine(String id, int position) {
        Intent in = new Intent(this, SelectedNotesActivity.class);
        in.putExtra("key", MyApplication.key);
        in.putExtra("selnote", id);
        in.putExtra("type", type);
        startActivity(in);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Requests the list of GK image URLs, stores them in the static imgList and attaches a
 * GKImageAdapter to the ViewPager. The previous and next buttons move one page at a time. A spots
 * dialog is shown before the request, and only the failure paths dismiss it here.
 */
package com.jaldevex.gujaratgk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldevex.gujaratgk.adapter.GKImageAdapter;
import com.jaldevex.gujaratgk.utility.utill;
import com.satyajit.thespotsdialog.SpotsDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the list of GK image addresses into imgList, then pages through them with GKImageAdapter;
 * each page shows spotsDialog until its image has loaded.
 */
public class GKImage_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, and replaced by a fresh list on each successful response; it is filled completely
     * before the adapter is attached.
     */
    public static ArrayList<String> imgList;
    public AlertDialog spotsDialog;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quedetails);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("GK Images");
        pager = findViewById(R.id.pager);
        findViewById(R.id.btn_prev).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        // Cancelable, so a back press can close the dialog if loading stalls.
        spotsDialog = new SpotsDialog.Builder().setContext(this).setCancelable(true).build();
        spotsDialog.setMessage("loading");
        spotsDialog.show();
        // Unlike the other list screens, the base comes from utill.getBaseI rather than getBaseU.
        String url = MyApplication.decrypt(new utill(this).getBaseI()) + "getGKImages";
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects {"data":{"images":[{"url":...},...]}}, and each entry contributes
                    // only its url field.
                    JSONArray images = new JSONObject(response).getJSONObject("data").getJSONArray("images");
                    imgList = new ArrayList<>();
                    for (int i = 0; i < images.length(); i++) {
                        imgList.add(images.getJSONObject(i).getString("url"));
                    }
                    pager.setAdapter(new GKImageAdapter(getSupportFragmentManager()));
                } catch (Exception e) {
                    spotsDialog.dismiss();
                    Toast.makeText(GKImage_Activity.this, "No Image Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spotsDialog.dismiss();
                Toast.makeText(GKImage_Activity.this, "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        // Adds one for btn_next and subtracts one otherwise; ViewPager clamps the target, so
        // previous on the first page or next on the last stays put.
        pager.setCurrentItem(pager.getCurrentItem() + (v.getId() == R.id.btn_next ? 1 : -1));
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

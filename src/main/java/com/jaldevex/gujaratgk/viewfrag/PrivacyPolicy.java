/*
 * Shows a web page in a WebView once a background check has confirmed a working connection.
 * onCreate decrypts the stored address into link. onViewCreated builds the progress dialog, starts
 * an AsyncTask whose background step calls isConnected, and sets up the WebView. Back on the main
 * thread, onPostExecute either loads link or shows a toast. The same dialog is shown while
 * connecting and again each time a page starts loading.
 */
package com.jaldevex.gujaratgk.viewfrag;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jaldevex.gujaratgk.MyApplication;
import com.jaldevex.gujaratgk.R;
import com.github.ybq.android.spinkit.style.Wave;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PrivacyPolicy extends Fragment {

    ProgressDialog pDialog;
    ProgressDialog progress;
    boolean isNetAvail;
    /**
     * This is an encrypted value that MyApplication.decrypt turns into the address that
     * onPostExecute loads.
     */
    String dLink = "GbZ88c2azYeAZYNi84VArreTApj9zG35r5DnJfVqFlOJyEnTFNsmMmvUYHJyJxebAQkXeKHEPMTuVhd6g_YwKw==";
    String link;
    String key, keyold, value;
    WebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here is swallowed, which leaves link as whatever was assigned last.
        try {
            link = getArguments().getString("link");
            link = dLink;
            link = MyApplication.decrypt(link);
        } catch (Exception e) {
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.privacypolicy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        webview = view.findViewById(R.id.webAdvertise);

        progress = new ProgressDialog(getActivity());


        // A black Wave spinner replaces the dialog's default indeterminate drawable.
        Wave wave = new Wave();
        wave.setColor(Color.parseColor("#000000"));


        // The AsyncTask and the WebViewClient share this one dialog. The isShowing checks stop it
        // being shown twice or dismissed when it is already hidden.
        pDialog = new ProgressDialog(getActivity(),
                R.style.Theme_MyDialog);
        pDialog.setMessage("Connecting...");
        pDialog.setCancelable(true);
        pDialog.setIndeterminateDrawable(wave);

        // The check runs in the background because isConnected opens an HTTP connection, and
        // Android throws NetworkOnMainThreadException for network calls on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (!pDialog.isShowing()) {
                    pDialog.setMessage("Connecting....");
                    pDialog.show();
                }
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // isNetAvail is written in doInBackground and read here, after the background step
                // has finished.
                if (isNetAvail) {

                    webview.loadUrl(link);

                } else if (getActivity() != null) {

                    // A fragment detached by now has no activity to show the toast on.
                    Toast.makeText(getActivity(), "No internet connection...", Toast.LENGTH_SHORT).show();

                }


            }


            @Override
            protected Void doInBackground(Void... voids) {


                try {
                    // If the fragment has lost its activity by now, the exception is printed and
                    // isNetAvail stays false, which leads to the toast branch.
                    isNetAvail = isConnected(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

        // JavaScript is turned on here, before the asynchronous loadUrl in onPostExecute can run.
        webview.getSettings().setJavaScriptEnabled(true);

        // Because a WebViewClient is set, links the user follows load inside this WebView and fire
        // these callbacks again.
        webview.setWebViewClient(new WebViewClient() {

                                     @Override
                                     public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                         super.onPageStarted(view, url, favicon);
                                         if (!pDialog.isShowing()) {
                                             pDialog.setMessage("Connected....");
                                             pDialog.show();
                                         }
                                     }

                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);

                                         if (pDialog.isShowing()) {
                                             pDialog.dismiss();
                                         }
                                     }

                                 }

        );

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed with the view so it is not left attached to a window that is going
        // away.
        pDialog.dismiss();
    }

    /**
     * The argument bundle stays empty, but it is set, so getArguments() in onCreate is not null.
     */
    public static PrivacyPolicy newInstance(String link) {
        Bundle args = new Bundle();
        PrivacyPolicy fragment = new PrivacyPolicy();

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns true only when an active network reports connected and a request to a fixed public
     * URL answers HTTP 200 within a 1-second connect timeout. For example, Wi-Fi with no internet
     * access fails to connect and gives false. Any IOException also gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager ConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = ConnectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com/").openConnection());
                urlc.setRequestProperty("User-Agent", "test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1000);
                urlc.connect();
                return (urlc.getResponseCode() == 200);
            } catch (IOException e) {
                return false;
            }
        } else
            return false;
    }
}

/*
 * Shows a paged list of notes fetched from a server and opens the one the user taps, either in a
 * separate activity or by downloading a PDF and offering to view it. onCreate reads the "type" and
 * "cat" arguments and prepares the RRBNotes folder. onViewCreated decrypts the base URLs, and
 * initValues then picks an endpoint from type and sends the first request. setResponse appends
 * each page to contantList. A trailing Footer item and the page offset tie scrolling to the next
 * request. Taps go through onClickFine, which may first show an interstitial ad whose dismissal
 * carries on the same action. For PDF types, startTaskGetSelNotes, createDownloadTask, ViewHolder
 * and showAlertDialog run in that order, sharing filePath, idDownload and pDialogDownload.
 */
package com.jaldevex.gujaratgk.viewfrag;

import Decoder.BASE64Decoder;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldevex.gujaratgk.MainActivity;
import com.jaldevex.gujaratgk.MyApplication;
import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.SelectedNotesActivity;
import com.jaldevex.gujaratgk.adapter.ViewAllAdapCurrNotes;
import com.jaldevex.gujaratgk.model.Footer;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.model.ItemClickListener;
import com.jaldevex.gujaratgk.model.NotesModel;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.jaldevex.gujaratgk.utility.utill;
import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAllCurrentAffNotes extends Fragment implements ItemClickListener {

    private static final int REQUEST_WRITE_STORAGE = 112;
    RecyclerView recyclerView;
    ViewAllAdapCurrNotes viewAllAdapter;
    /**
     * Holds NotesModel rows plus, while a next page is loading, one Footer at the end; setResponse
     * and the error listener remove that Footer by index.
     */
    ArrayList<Item> contantList;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    RequestQueue requestQueue;
    utill prefUtil;
    /**
     * Starts true in initValues and turns false once the server answers a page with a status other
     * than "true", which stops further scroll-triggered loads.
     */
    private boolean hasMore;
    View viewAds;
    Prefs prefs;
    ActionBar actionBar;
    Wave wave;
    /**
     * List size captured when a next-page request starts, Footer included, so size - 1 is the
     * Footer's index when the response or error arrives.
     */
    int size;
    /**
     * Offset sent to the server: 0 for the first request, then raised by 10 after each successful
     * page, e.g. 0, 10, 20.
     */
    int page;
    ProgressDialog pDialog, pDialogDownload;
    Context mContext;
    String cat;
    /**
     * vId is the id of the last tapped note; the ad dismissal callback reads it later to open the
     * same note.
     */
    String passStr, passStrVideoDetail, vId;
    AdView adView;
    HurlStack stack;
    //Register URL
    String REGISTER_URL_MY = "LZrNksfUtKEw6rM7NeMhHIEKc65QMf4vHbbGTTke3O/78tVf5e7J801OEuO84e9H";
    /**
     * Replaced in onViewCreated by a decrypted value from prefUtil; endpoint names are appended to
     * it directly, so it must end where a path segment can follow.
     */
    String baseUrl = "vn4bJgWp7JtSz9T773BqPP5bcTC4bb5GUz4LZwQBwFY=";
    /**
     * Replaced in onViewCreated by a decrypted value; the server-given file name is appended to it
     * to form the download URL.
     */
    String baseDown = "vn4bJgWp7JtSz9T773BqPI7lHoeOPxKn1MI0T/7B/sg=";
    /**
     * Id returned by the started download task; onDestroy and the dialog's Cancel button pause the
     * download through it.
     */
    int idDownload;
    AdRequest adRequest;
    /**
     * Null until an ad loads, and set back to null once it is shown or fails to show, so each
     * loaded ad is shown at most once.
     */
    InterstitialAd mInterstitialAd;
    String downloadUrl;
    String dataStr, noteID;
    /**
     * filePath starts as the RRBNotes folder; startTaskGetSelNotes replaces it with the full path
     * of the file being fetched, which the download target and the PDF viewer both use.
     */
    String fileName, filePath;
    String[] sectionNames;
    String type;

    public ViewAllCurrentAffNotes() {
        // The first request therefore asks for offset 0, which setResponse treats as the first
        // page and builds the adapter.
        page = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new Prefs(getActivity());
        Bundle bun = getArguments();
        // Arguments must be present: a null Bundle throws here, and type is later used without a
        // null check.
        type = bun.getString("type");
        cat = bun.getString("cat");
        // The boolean result is ignored; if creation fails, later downloads into this folder fail
        // in the download listener.
        createDirIfNotExists(getActivity().getFilesDir() + "/RRBNotes");
        filePath = getActivity().getFilesDir() + File.separator + "RRBNotes";
        prefUtil = new utill(getActivity());


        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The ad row is inflated once and handed to the adapter in setResponse, so the list can
        // place the banner among its rows.
        viewAds = inflater.inflate(R.layout.adsrow, null);
        adView = viewAds.findViewById(R.id.adView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewallactivity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            mContext = getActivity();
            // Both URLs are decrypted before initValues because every endpoint is built from
            // baseUrl; an exception here skips initValues and leaves the screen empty with no
            // message.
            baseUrl = MyApplication.decrypt(prefUtil.getBaseU());
            baseDown = MyApplication.decrypt(prefUtil.getBaseD());
            initValues(view);
        } catch (Exception e) {

        }
    }

    void initValues(View view) {
        // adRequest must exist before loadAds, which passes it to the ad load call.
        adRequest = new AdRequest.Builder().build();
        loadAds();
        try {
            ((MainActivity) getActivity()).setDrawerLockModeClose();
            hasMore = true;
            // Both dialogs are created before pDialog.show and before any callback that shows or
            // cancels them.
            initProgress();
            createDownloadProg();

            if (!pDialog.isShowing()) {
                pDialog.show();
            }
            // Register URL
            if (type.equalsIgnoreCase("currentaff")) {
                REGISTER_URL_MY = baseUrl + "getCurrentAffair";
            } else if (type.equalsIgnoreCase("editorial")) {
                REGISTER_URL_MY = baseUrl + "getEditorial";
            } else if (type.equalsIgnoreCase("jobs")) {
                REGISTER_URL_MY = baseUrl + "getJobs";
            } else if (type.equalsIgnoreCase("gknotes")) {
                REGISTER_URL_MY = baseUrl + "getGkNotes";
            } else if (type.equalsIgnoreCase("engnotes")) {
                REGISTER_URL_MY = baseUrl + "getOtherNotes";
            } else if (type.equalsIgnoreCase("gktricks")) {
                REGISTER_URL_MY = baseUrl + "getTips";
            } else if (type.equalsIgnoreCase("pdfsec")) {
                REGISTER_URL_MY = baseUrl + "getPreviousQue";
            } else if (type.equalsIgnoreCase("prevque")) {
                REGISTER_URL_MY = baseUrl + "getPreviousQue";
            } else if (type.equalsIgnoreCase("impnotes")) {
                REGISTER_URL_MY = baseUrl + "getImpNotes";
            }
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).build();
            // ImageLoader is a process-wide singleton, so init configures it for the whole app.
            ImageLoader.getInstance().init(config);
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.placeholder_184x104)
                    .showImageForEmptyUri(R.mipmap.placeholder_184x104)
                    .showImageOnFail(R.mipmap.placeholder_184x104)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .build();
            imageLoader = ImageLoader.getInstance();
            this.contantList = new ArrayList<>();
            // The HurlStack gets no URL rewriter and the factory from createSslSocketFactory, so
            // every request in this queue uses that TLS context.
            stack = new HurlStack(null, createSslSocketFactory());
            requestQueue = Volley.newRequestQueue(mContext, stack);
            recyclerView = view.findViewById(R.id.recycle_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // While a Footer is last, a load is already pending, so further scroll events
                    // do not start a second request for the same offset.
                    if (hasMore && !hasFooter()) {
                        LinearLayoutManager scrollManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // load the next page when the list is scrolled near its end
                        if (scrollManager.findLastCompletelyVisibleItemPosition() >= scrollManager.getItemCount() - 2) {
                            // The Footer is added before the request so startTaskGetNextListMy
                            // counts it in size, placing it at index size - 1.
                            contantList.add(new Footer());
                            // The notification is posted rather than made inline because
                            // RecyclerView does not accept adapter changes while it is dispatching
                            // a scroll callback.
                            new Handler().post(new Runnable() {
                                public void run() {
                                    recyclerView.getAdapter().notifyItemInserted(contantList.size() - 1);
                                }
                            });
                            new AsyncTask<Void, Void, Boolean>() {
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                }

                                protected Boolean doInBackground(Void... params) {
                                    // The connectivity check runs off the main thread; its result
                                    // is delivered back on the main thread in onPostExecute.
                                    return MainActivity.isConnected(getActivity());
                                }

                                protected void onPostExecute(Boolean connected) {
                                    super.onPostExecute(connected);
                                    if (connected) {
                                        startTaskGetNextListMy();
                                    } else {
                                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                                        // Removing the Footer leaves hasMore true, so the next
                                        // scroll near the end tries the same page again.
                                        contantList.remove(contantList.size() - 1);
                                        recyclerView.getAdapter().notifyItemRemoved(contantList.size());
                                    }
                                }
                            }.execute();
                        }
                    }
                }
            });
            // The same connectivity check runs once for the first page; with no connection only a
            // toast is shown and no later retry happens here.
            new AsyncTask<Void, Void, Boolean>() {
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                protected Boolean doInBackground(Void... params) {
                    return MainActivity.isConnected(getActivity());
                }

                protected void onPostExecute(Boolean connected) {
                    super.onPostExecute(connected);
                    if (connected) {
                        startTaskGetMy();
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasFooter() {
        // An empty list has no last item, so it counts as having no Footer.
        if (contantList.size() > 0) {
            return contantList.get(contantList.size() - 1) instanceof Footer;
        }
        return false;
    }

    void initProgress() {
        wave = new Wave();
        wave.setColor(Color.parseColor("#000000"));
        this.pDialog = new ProgressDialog(mContext, R.style.Theme_MyDialog);
        pDialog.setMessage("Wait loading...");
        // Cancelable, so the user can close the loading dialog with back while a request is still
        // running.
        pDialog.setCancelable(true);
        pDialog.setIndeterminateDrawable(wave);
    }

    void loadAds() {
        try {
            // The ad unit id is kept encrypted in prefs and decrypted here; any exception is
            // swallowed, leaving mInterstitialAd null so taps go straight to the note.
            InterstitialAd.load(getActivity(), MyApplication.decrypt(prefs.getAds1()), adRequest, new InterstitialAdLoadCallback() {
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
                                    // Cleared as soon as the ad appears, so a later tap does not
                                    // try to show the same ad; a new one is requested after
                                    // dismissal.
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    try {
                                        // Repeats the non-ad branch of onClickFine using the
                                        // stored vId, so the note tapped before the ad still
                                        // opens.
                                        if (type.equalsIgnoreCase("pdfsec") || type.equalsIgnoreCase("prevque")) {
                                            startTaskGetSelNotes();
                                        } else {
                                            Intent in = new Intent(mContext, SelectedNotesActivity.class);
                                            in.putExtra("key", MyApplication.key);
                                            in.putExtra("selnote", vId);
                                            in.putExtra("type", type);
                                            startActivity(in);
                                            if (pDialog.isShowing()) {
                                                pDialog.cancel();
                                            }
                                        }
                                        // Requests the next ad only after the action succeeds; if
                                        // it throws, no new ad is loaded and later taps skip ads.
                                        loadAds();
                                    } catch (Exception e) {
                                        if (pDialog.isShowing()) {
                                            pDialog.cancel();
                                        }
                                        e.printStackTrace();
                                    }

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
                            mInterstitialAd = null;
                        }
                    });


        } catch (Exception e) {

        }
    }

    /**
     * Fetches the first page; the success path closes the loading dialog and passes the raw body
     * to setResponse.
     */
    public void startTaskGetMy() {
        StringRequest strReq = new StringRequest(Request.Method.POST, this.REGISTER_URL_MY.trim(), new Listener<String>() {
            public void onResponse(String response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }

                try {
                    setResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(mContext, "Turn on internet to get contacts", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls getParams when it sends the request, so the offset is read from page at
            // that moment, not when the request is built.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("offset", page + "");
                params.put("category", "" + cat);
                if (type.equalsIgnoreCase("prevque")) {
                    params.put("type", "que");
                } else {
                    params.put("type", "noque");
                }

                return params;
            }
        };
        int socketTimeout = 15000;
        // Volley allows one retry, and the multiplier grows the timeout by its own value, 15000 +
        // 15000 = 30000 ms for that retry.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        strReq.setRetryPolicy(policy);
        requestQueue.add(strReq);
    }

    /**
     * Parses {status, data: {notes: [...]}} and appends one NotesModel per note; Timestamp is
     * optional and left unset when absent.
     */
    void setResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                JSONObject dataJB = jsonObject.getJSONObject("data");
                JSONArray dataArray = dataJB.getJSONArray("notes");
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObj = dataArray.getJSONObject(i);
                    NotesModel itmChild = new NotesModel();
                    itmChild.setNoteId(dataObj.getString("id"));
                    itmChild.setNoteTitle(dataObj.getString("title"));
                    itmChild.setNoteCat(dataObj.getString("cat"));
                    // Keys are read with getString, so a missing id, title or cat throws and
                    // aborts the rest of this page, caught below.
                    if (dataObj.has("Timestamp")) {
                        itmChild.setNoteAdded(dataObj.getString("Timestamp"));
                    }
                    this.contantList.add(itmChild);
                }

                // The first page creates and attaches the adapter; later pages reuse it, since
                // contantList is the same list the adapter was given.
                if (page == 0) {
                    this.viewAllAdapter = new ViewAllAdapCurrNotes(this.contantList, this.mContext, this.imageLoader, this.options, ViewAllCurrentAffNotes.this, "videos", viewAds);
                    this.recyclerView.setAdapter(this.viewAllAdapter);
                    page = page + 10;
                } else {
                    // Example: 10 notes plus Footer gives size 11; 10 new notes land at 11 to 20,
                    // removing index 10 leaves 20 items, and the range notified starts at 10 with
                    // length 20 - 11 = 9.
                    this.contantList.remove(this.size - 1);
                    this.recyclerView.getAdapter().notifyItemRangeChanged(this.size - 1, this.contantList.size() - this.size);
                    viewAllAdapter.notifyDataSetChanged();
                    // An empty notes array with status "true" still advances the offset and keeps
                    // hasMore, so the next scroll asks for the following page.
                    page = page + 10;
                }
            } else {
                // A status other than "true" marks the end of the data: the Footer at size - 1 is
                // dropped and hasMore stops further loads.
                this.contantList.remove(this.size - 1);
                this.recyclerView.getAdapter().notifyDataSetChanged();
                hasMore = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void startTaskGetNextListMy() {
        // Taken before the request so it includes the Footer that the scroll listener just
        // appended.
        this.size = this.contantList.size();
        StringRequest strReq = new StringRequest(Request.Method.POST, this.REGISTER_URL_MY.trim(), new Listener<String>() {
            public void onResponse(String response) {
                // Unlike the first page, no dialog is open here; the Footer row shows the loading
                // state instead.
                try {
                    setResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(mContext, "Turn on internet to get contacts", Toast.LENGTH_LONG).show();
                // The Footer goes, so a later scroll can ask for this page again.
                contantList.remove(size - 1);
                recyclerView.getAdapter().notifyItemRemoved(size - 1);
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("offset", page + "");
                params.put("category", "" + cat);
                if (type.equalsIgnoreCase("prevque")) {
                    params.put("type", "que");
                } else {
                    params.put("type", "noque");
                }

                return params;
            }
        };
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        strReq.setRetryPolicy(policy);
        requestQueue.add(strReq);
    }

    private static SSLSocketFactory createSslSocketFactory() {
        // Returns null if the TLS context cannot be created or initialised.
        SSLSocketFactory socketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers select the platform defaults, which verify the server certificate
            sslContext.init(null, null, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }
        return socketFactory;
    }


    @Override
    public void onClickFine(String id, int position) {
        // The same id goes to vId, used as the activity extra, and to noteID, sent as the download
        // request parameter.
        vId = id;
        noteID = id;
        // An ad is shown only on positions 3, 6, 9 and so on, and only if one is loaded; position
        // 0, 4 or any tap without a loaded ad goes straight to the note.
        if (mInterstitialAd != null && position % 3 == 0 && position > 0) {
            mInterstitialAd.show(getActivity());
        } else {
            try {
                // PDF types download a file instead of opening the notes activity; the activity
                // gets the app key, note id and type as extras.
                if (type.equalsIgnoreCase("pdfsec") || type.equalsIgnoreCase("prevque")) {
                    startTaskGetSelNotes();
                } else {
                    Intent in = new Intent(mContext, SelectedNotesActivity.class);
                    in.putExtra("key", MyApplication.key);
                    in.putExtra("selnote", vId);
                    in.putExtra("type", type);
                    startActivity(in);
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                }
            } catch (Exception e) {
                if (pDialog.isShowing()) {
                    pDialog.cancel();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Base64-decodes the input and AES-decrypts it with the UTF-8 bytes of MyApplication.key;
     * Cipher.getInstance("AES") leaves mode and padding to the provider default, and any failure
     * returns null.
     */
    String decValues(String stringToDecrypt) {
        try {
            SecretKeySpec key = new SecretKeySpec((MyApplication.key).getBytes("UTF-8"), "AES");
            String decryptedValue64 = stringToDecrypt;
            BASE64Decoder decoder = new BASE64Decoder();
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.DECRYPT_MODE, key);
            byte[] decordedValue = decoder.decodeBuffer(decryptedValue64);
            byte[] decValue = c.doFinal(decordedValue);
            String decryptedValue = new String(decValue);
            return decryptedValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true when the folder already exists or was created, and false only when mkdirs
     * fails.
     */
    public static boolean createDirIfNotExists(String path) {
        boolean ret = true;
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                ret = false;
            }
        }
        return ret;
    }

    private BaseDownloadTask createDownloadTask(final String url) {
        // The holder is stored as the task tag so each listener callback can find it; the view
        // arguments are null and only the position 2 is kept.
        ViewHolder holder = new ViewHolder(new WeakReference<>(ViewAllCurrentAffNotes.this), null, null, null, 2);
        String filePathDir = filePath;
        // filePath already holds the full file path at this point, set just before in
        // startTaskGetSelNotes, so the file is written there.
        return FileDownloader.getImpl().create(url)
                .setPath(filePathDir)
                .setCallbackProgressTimes(300) // at most 300 progress callbacks
                .setMinIntervalUpdateSpeed(400) // min interval between speed updates, 400ms
                .setTag(holder)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updatePending(task);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updateProgress(soFarBytes, totalBytes, task.getSpeed());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updateError(e, task.getSpeed());
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updateConnected(etag, task.getFilename());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updatePaused(task.getSpeed());
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updateCompleted(task);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                        ViewHolder holder = (ViewHolder) task.getTag();
                        holder.updateWarn();
                    }
                });
    }

    /**
     * Asks the server for the chosen note's file name, then starts its download; the loading
     * dialog covers the request and closes in every outcome.
     */
    public void startTaskGetSelNotes() {
        if (!this.pDialog.isShowing()) {
            this.pDialog.show();
        }
        downloadUrl = baseUrl + "getSelectedPrevQue";
        StringRequest strReq = new StringRequest(Request.Method.POST, this.downloadUrl.trim(), new Listener<String>() {
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {

                        JSONObject dataJB = jsonObject.getJSONObject("data");
                        JSONArray dataArray = dataJB.getJSONArray("notes");
                        // Only the first entry of notes is used, and its "desc" field is taken as
                        // the file name to fetch.
                        JSONObject dataObj = dataArray.getJSONObject(0);
                        dataObj.getString("title");
                        fileName = dataObj.getString("desc");
                        String quespdf = baseDown + fileName;
                        // resolveNotePath throws for names that leave RRBNotes; the catch below
                        // then closes the dialog and no download starts.
                        filePath = resolveNotePath(fileName);
                        // start returns the id kept in idDownload so the download can later be
                        // paused.
                        idDownload = createDownloadTask(quespdf).start();
                        if (!pDialogDownload.isShowing()) {
                            pDialogDownload.show();
                        }
                    }
                    // Reached both on success and when status is not "true"; in the latter case
                    // the dialog closes with no message.
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }

                } catch (Exception e) {
                    if (pDialog.isShowing()) {
                        pDialog.cancel();
                    }
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Toast.makeText(getActivity(), "Turn on internet to download files", Toast.LENGTH_LONG).show();
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("noteid", noteID + "");
                return params;
            }
        };
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        strReq.setRetryPolicy(policy);
        requestQueue.add(strReq);
    }

    /**
     * Builds RRBNotes/name and compares canonical paths: "a.pdf" resolves inside and passes,
     * "../a.pdf" resolves to the files folder and throws, and "" resolves to RRBNotes itself,
     * which lacks the trailing separator and throws too.
     */
    private String resolveNotePath(String name) throws IOException {
        File baseDir = new File(getActivity().getFilesDir(), "RRBNotes");
        String path = getActivity().getFilesDir() + File.separator + "RRBNotes" + File.separator + name;
        if (!new File(path).getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return path;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses any download still running so it does not keep updating this screen's dialogs
        // after it is destroyed.
        FileDownloader.getImpl().pause(idDownload);
    }

    /**
     * Receives the download listener's events and turns them into updates of pDialogDownload; the
     * progress bar and text views passed in are ignored.
     */
    private class ViewHolder {
        private WeakReference<ViewAllCurrentAffNotes> weakReferenceContext;
        private int position;

        public ViewHolder(WeakReference<ViewAllCurrentAffNotes> context, ProgressBar pb, TextView statusTv, TextView filenameTv, int position) {
            this.weakReferenceContext = context;
            this.position = position;
        }

        public void updatePending(BaseDownloadTask task) {

        }
        public void updateProgress(int soFarBytes, int totalBytes, int speed) {
            // FileDownloader reports -1 when the total size is unknown, so the percent is only set
            // when it can be computed.
            if (totalBytes != -1) {
                // The long multiply keeps large files from overflowing int: 5,000,000 * 100 /
                // 10,000,000 gives 50, while 30,000,000 * 100 as int would exceed 2^31.
                pDialogDownload.setProgress((int) (soFarBytes * 100L / totalBytes));
            }
            // task.getSpeed reports kilobytes per second, matching the label.
            pDialogDownload.setMessage("Downloading... " + speed + " " + "kB/s");
            updateSpeed(speed);
        }

        public void updateConnected(String etag, String filename) {
        }

        public void updatePaused(int speed) {
            toast(String.format("paused %d", position));
            updateSpeed(speed);
        }

        public void updateWarn() {
            toast(String.format("warn %d", position));
        }

        public void updateError(Throwable e, int speed) {
            toast(String.format("error %d %s", position, e));
            // The download has stopped, so its dialog closes and the user is told.
            if (pDialogDownload.isShowing()) {
                pDialogDownload.cancel();
            }
            Toast.makeText(pDialogDownload.getContext(), "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();
            updateSpeed(speed);
            e.printStackTrace();
        }

        public void updateCompleted(BaseDownloadTask task) {
            // Closes the progress dialog first, then offers to open the file stored at filePath.
            toast(String.format("completed %d %s", position, task.getTargetFilePath()));

            if (pDialogDownload.isShowing()) {
                pDialogDownload.cancel();
            }
            showAlertDialog();
            updateSpeed(task.getSpeed());
        }

        private void toast(String msg) {
            if (weakReferenceContext != null) {
                weakReferenceContext.get();
            }
        }

        private void updateSpeed(int speed) {

        }


        public void setFilenameTv(TextView filenameTv) {

        }
    }

    void createDownloadProg() {
        // Built from 0 to 100 so that updateProgress can pass a percentage straight to
        // setProgress.
        pDialogDownload = new ProgressDialog(getActivity());
        pDialogDownload.setMessage("Downloading file wait...");
        pDialogDownload.setIndeterminate(false);
        pDialogDownload.setMax(100);
        pDialogDownload.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable by back, so only the Cancel button closes it, and that button also pauses
        // the download through idDownload.
        pDialogDownload.setCancelable(false);
        pDialogDownload.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FileDownloader.getImpl().pause(idDownload);
            }
        });
    }

    void showAlertDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("  Open")
                .setIcon(R.mipmap.ic_open)
                .setMessage("View Downloaded PDF file ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri photoURI = null;
                        File file = new File(filePath);
                        file.exists();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoURI = FileProvider.getUriForFile(getActivity(), "com.jaldevex.rrbexams.provider", file);
                        } else {
                            photoURI = Uri.fromFile(file);
                        }

                        final Intent i = new Intent(Intent.ACTION_VIEW);
                        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen viewer read the content
                        // Uri; it is added after setFlags, which would otherwise overwrite it.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        grantAllPermision(photoURI, i);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.setDataAndType(photoURI, "application/pdf");
                        try {
                            // A device with no app handling application/pdf throws
                            // ActivityNotFoundException, which becomes a toast instead of a crash.
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getActivity(),
                                    "No App found to open PDF file", Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Grants read and write on the Uri to the package of each activity that resolves the intent;
     * MATCH_DEFAULT_ONLY limits this to activities in the DEFAULT category, the ones startActivity
     * can pick.
     */
    void grantAllPermision(Uri uri, Intent intent_File) {
        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent_File, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}

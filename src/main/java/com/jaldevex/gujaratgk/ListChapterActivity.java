/*
 * Shows the chapters of the subject whose id arrives in the launching intent, downloads a chosen
 * chapter's PDF into the app's private GujGKPDF folder and opens it in PDFViewActivity, or into its
 * RRBNotes folder and offers an external viewer. init picks the list and fallback URLs from the "bid" extra and the saved
 * language, builds the Volley queue and starts the chapter request, whose response fills chapList
 * and the adapter. Adapter clicks return through onClickViewPDF and onClickDownPDF, which may
 * first show an interstitial ad. pos and flag carry the choice across the ad so its dismiss
 * callback can resume the same action.
 */
package com.jaldevex.gujaratgk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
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
import com.jaldevex.gujaratgk.adapter.ChapListAdapter;
import com.jaldevex.gujaratgk.model.ChapterModel;
import com.jaldevex.gujaratgk.model.PDFClickInterface;
import com.jaldevex.gujaratgk.utility.GlobalMonitor;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.satyajit.thespotsdialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListChapterActivity extends AppCompatActivity implements PDFClickInterface {
    /**
     * Loaded by loadAds; null when none is loaded or after one has been shown, so the click
     * handlers fall through to the direct action.
     */
    InterstitialAd mInterstitialAd;
    ActionBar actionBar;
    Context appContext;
    boolean hasPermission;
    /**
     * init always overwrites this with a decoded value before startTaskGetMy reads it.
     */
    String subjectUrl = "GaqVqXQs4Vft5NdFpsldyGa3RqoNPhdejo+MpNIe9tVIkTO83UocU5N+PD3dL35/";
    String sendID;
    Prefs prefs;
    RecyclerView recyclerView;
    ArrayList<ChapterModel> chapList;
    AlertDialog spotsDialog;
    ChapListAdapter chapListAdapter;
    RequestQueue requestQueue;
    HurlStack stack;
    /**
     * Fallback URL prefix used when a download fails; the file name is appended to it.
     */
    String downloadMy;


    String bID;


    private static final int REQUEST_WRITE_STORAGE = 112;
    private static final int REQUEST_WRITE_Download = 113;


    private String accesskey = "3";
    private String secretkey = "3";
    private String spacename = "staticdata";
    private String spaceregion = "sfo2.digitaloceanspaces.com";

    String filePath;
    FileDownloadQueueSet queueSet;
    private FileDownloadListener downloadListener;

    /**
     * These prefixes are stored encoded and only used after MyApplication.decValues. downloadU1
     * and downloadU4 are the primary prefixes chosen by language in onView and onDown; the others
     * feed downloadMy in init.
     */
    String downloadU1 = "zbtIAQKHJ81DXRPI5m0jd9OTLmw1G06/a7WK79kCI+xxE3sl1ReGbEg0yCSuFHHAW0r8iS7qKR4qfEmUXc1o1g==";
    String downloadU2 = "3wM9c/i7aq6ZnoF9/usd92Ep5+trsaGLvwbNVS3B9tB8wySXd6FqdNyrtXTrTefDkndYUDWv5fizcyrOgnxPpw==";
    String downloadU3 = "3wM9c/i7aq6ZnoF9/usd92Ep5+trsaGLvwbNVS3B9tDXn17BR2GnBqxlcwDyWR5mvUEGa2mNnnFNMXMyr/t6MA==";
    String downloadU4 = "zbtIAQKHJ81DXRPI5m0jd9OTLmw1G06/a7WK79kCI+x+RGrkNNcbGmIIwESfINrWiOQj+9kSV6vCCemEh0aU5A==";
    String downloadU5 = "3wM9c/i7aq6ZnoF9/usd92Ep5+trsaGLvwbNVS3B9tCvrY7/w5jdrRe7zTFf/DtSkH0M9XBEAFx6HBWIQWSP/Q==";

    String subjectUrl1 = "1dv1FKPNFafTaVX7s9NOBr6xWo3GaqvOb4L1Y7vZ21TQ8SudmjpEPylxPf8JNZRA";
    String subjectUrl2 = "1dv1FKPNFafTaVX7s9NOBr6xWo3GaqvOb4L1Y7vZ21TQ8SudmjpEPylxPf8JNZRA";

    /**
     * pos and flag remember the last clicked row and action (0 download, 1 view) so
     * onAdDismissedFullScreenContent can resume it after the ad closes.
     */
    int pos;
    int flag;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listchapteractivity);
        init();
    }

    /**
     * Order matters: the download manager is set up first, prefs exist before getLang and setAds
     * read them, and spotsDialog and requestQueue exist before startTaskGetMy shows the dialog and
     * queues the request.
     */
    void init() {
        initDownloadMana();
        prefs = new Prefs(this);
        bID = getIntent().getStringExtra("bid");
        // The launching intent must carry a "bid" extra, since a null value would throw here. Two
        // ids choose subjectUrl1 and downloadU3; all others use subjectUrl2 with a
        // language-dependent fallback.
        if (bID.equalsIgnoreCase("7643") || bID.equalsIgnoreCase("387")) {
            subjectUrl = MyApplication.decValues(subjectUrl1);
            downloadMy = MyApplication.decValues(downloadU3);
        } else {
            subjectUrl = MyApplication.decValues(subjectUrl2);
            // Language "0" selects downloadU2 as the fallback, any other value downloadU5.
            if (prefs.getLang().equalsIgnoreCase("0")) {
                downloadMy = MyApplication.decValues(downloadU2);
            } else {
                downloadMy = MyApplication.decValues(downloadU5);
            }
        }

        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Chapters");
        filePath = getFilesDir() + File.separator + "RRBNotes";

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            hasPermission = false;
        }

        appContext = this;
        chapList = new ArrayList<>();
        sendID = getIntent().getStringExtra("sid");
        recyclerView = findViewById(R.id.recyclerChapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        spotsDialog = new SpotsDialog.Builder()
                .setContext(this)
                .setCancelable(true)
                .build();
        spotsDialog.setMessage("loading");

        // Volley sends every request through a HurlStack built over the TLS socket factory below.
        stack = new HurlStack(null, createSslSocketFactory());
        requestQueue = Volley.newRequestQueue(this, stack);
        startTaskGetMy();


        setAds();

    }


    void setAds() {
        adRequest = new AdRequest.Builder().build();
        loadAds();
    }

    void loadAds() {
        try {
            // The ad unit id is read from prefs and decrypted. Any exception here is swallowed,
            // leaving mInterstitialAd null so clicks never wait on an ad.
            InterstitialAd.load(this, MyApplication.decrypt(prefs.getAds1()), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                                    super.onAdFailedToShowFullScreenContent(error);
                                    // Goes on with the tapped action, as after a dismissal.
                                    mInterstitialAd = null;
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    // Cleared once shown so the same ad is never shown twice; a
                                    // new one is loaded on dismissal.
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();

                                    // Resumes the action the click handler deferred: flag 0 means
                                    // download, otherwise view, both using the saved pos.
                                    if (flag == 0) {
                                        onDown(pos);
                                    } else {
                                        onView(pos);
                                    }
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
                            mInterstitialAd = null;
                        }
                    });
        } catch (Exception e) {
        }

    }

    public void startTaskGetMy() {
        spotsDialog.show();
        // Posts the subject id as form field "sid"; the loading dialog stays up until one of the
        // listeners dismisses it.
        StringRequest postRequest = new StringRequest(Request.Method.POST, subjectUrl.trim(),
                new Response.Listener<String>() {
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        spotsDialog.dismiss();
                        Toast.makeText(ListChapterActivity.this, "Turn on internet", Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("sid", sendID);
                return params;
            }
        };
        // 15 second timeout per attempt, with Volley's default retry count and backoff.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    /**
     * Expects {"status":"true","data":{"chap":[...]}}, each entry holding cId, cName, cLink and
     * cDesc. Any other status leaves the list empty. A missing key jumps to the catch, so entries
     * parsed before it stay in chapList but no adapter is attached.
     */
    void setResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray ja = data.getJSONArray("chap");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.getJSONObject(i);
                    String cId = jo.getString("cId");
                    String cName = jo.getString("cName");
                    String cPDF = jo.getString("cLink");
                    String cDesc = jo.getString("cDesc");
                    ChapterModel chapterModel = new ChapterModel();
                    chapterModel.setChapId(cId);
                    chapterModel.setChapName(cName);
                    chapterModel.setChapPDF(cPDF);
                    chapterModel.setChapDesc(cDesc);
                    // chapList is never cleared, so a second call would append the rows again.
                    chapList.add(chapterModel);

                }
                chapListAdapter = new ChapListAdapter(chapList, this, this);
                recyclerView.setAdapter(chapListAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a TLS factory with default key and trust managers; returns null if the context cannot
     * be created or initialised.
     */
    private static SSLSocketFactory createSslSocketFactory() {

        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // Default trust managers: server certificates are verified by the platform
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }

        return null;
    }

    /**
     * Points the library's global monitor and default save root at the same RRBNotes folder that
     * onView and onDown write into.
     */
    void initDownloadMana() {
        downloadListener = createLis();

        FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl());
        FileDownloadUtils.setDefaultSaveRootPath(getFilesDir() + "/RRBNotes/");
        queueSet = new FileDownloadQueueSet(downloadListener);
    }

    /**
     * Listener for the queue set; it only reacts to errors, by pausing the failing task, and
     * ignores every other event. Tasks from createDownloadTask use their own listener.
     */
    private FileDownloadListener createLis() {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFar, int total) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFar, int total) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFar, int total) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                task.pause();

            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };
    }


    @Override
    public void onClickViewPDF(String chapName, int pos) {
        spotsDialog.show();
        this.pos = pos;
        this.flag = 1;

        // An ad is shown only for even positions above zero, e.g. rows 2 and 4 but not 0 or 1;
        // otherwise the PDF is fetched at once.
        if (mInterstitialAd != null && pos % 2 == 0 && pos > 0) {
            mInterstitialAd.show(this);
        } else {
            onView(pos);
        }
    }

    /**
     * Downloads the chapter at pos and opens it in the in-app viewer once complete (task flag
     * "1").
     */
    void onView(int pos) {
        File fi = new File(getFilesDir() + "/GujGKPDF/");
        if (!fi.exists()) {
            if (!fi.mkdirs()) {
                fi.mkdirs();
            }
        }

        String cId = chapList.get(pos).getChapId();
        String pdfName = chapList.get(pos).getChapPDF();
        String filePath = getFilesDir() + "/GujGKPDF/" + pdfName;
        // Rejects a link whose resolved path leaves the notes folder, e.g. a cLink of "../x.pdf";
        // the loading dialog is closed and nothing is downloaded.
        if (!isInsideNotesDir(fi, new File(filePath))) {
            spotsDialog.dismiss();
            return;
        }
        // The primary URL is a decoded prefix, then the chapter id, "/", and the file name;
        // language "0" swaps in the downloadU1 prefix.
        String url1 = MyApplication.decValues(downloadU4) + cId + "/" + pdfName;
        if (prefs.getLang().equalsIgnoreCase("0")) {
            url1 = MyApplication.decValues(downloadU1) + cId + "/" + pdfName;
        }
        String url = url1;


        createDownloadTask(filePath, url, chapList.get(pos).getChapPDF(),
                chapList.get(pos).getChapName(), "1").start();
    }

    @Override
    public void onClickDownPDF(String chapName, int pos) {
        spotsDialog.show();
        this.pos = pos;
        this.flag = 0;

        // Download clicks show an ad only at positions 3, 6, 9 and so on.
        if (mInterstitialAd != null && pos % 3 == 0 && pos > 0) {
            mInterstitialAd.show(this);
        } else {
            onDown(pos);
        }
    }

    /**
     * Same path check and URL rules as onView, but task flag "2" ends by offering to open the file
     * in another app.
     */
    void onDown(int pos) {
        File fi = new File(getFilesDir() + "/RRBNotes/");
        if (!fi.exists()) {
            if (!fi.mkdirs()) {
                fi.mkdirs();
            }
        }

        String cId = chapList.get(pos).getChapId();
        String pdfName = chapList.get(pos).getChapPDF();
        String filePath = getFilesDir() + "/RRBNotes/" + pdfName;
        if (!isInsideNotesDir(fi, new File(filePath))) {
            spotsDialog.dismiss();
            return;
        }
        String url1 = MyApplication.decValues(downloadU4) + cId + "/" + pdfName;
        if (prefs.getLang().equalsIgnoreCase("0")) {
            url1 = MyApplication.decValues(downloadU1) + cId + "/" + pdfName;
        }
        String url = url1;
        createDownloadTask(filePath, url, chapList.get(pos).getChapPDF(),
                chapList.get(pos).getChapName(), "2").start();
    }

    /**
     * Compares canonical paths so "..", "." and symbolic links are resolved first. The trailing
     * separator keeps a sibling such as "RRBNotesX" from matching. Any IO error counts as outside.
     */
    private boolean isInsideNotesDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * path is the full target file (setPath's second argument is false). name is the file name
     * used for the fallback URL and the viewer. flag "1" opens in-app; anything else shows the
     * open dialog.
     */
    private BaseDownloadTask createDownloadTask(String path,
                                                String url, String name, String title, String flag) {
        return FileDownloader.getImpl().create(url)
                .setPath(path, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(1)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // Integer percent, e.g. 512000 of 2048000 bytes gives 25.
                        int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                        String loadedSize = getStringSizeLengthFile(soFarBytes);
                        String totalSize = getStringSizeLengthFile(totalBytes);
                        spotsDialog.setMessage(percent + "% Download" + "\n\n" + loadedSize +
                                " - " + totalSize+"\n\nSpeed - "+task.getSpeed()+"KB/sec");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // Retry the download from the fallback location, once: when the fallback
                        // fails too, the progress dialog closes.
                        String url1 = downloadMy + name;
                        // The same path, name, title and flag are passed on, so a successful
                        // fallback ends exactly like the primary download.
                        if (url.equals(url1)) {
                            spotsDialog.cancel();
                            Toast.makeText(ListChapterActivity.this, "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();
                        } else {
                            createDownloadTask(path, url1, name, title, flag).start();
                        }

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);

                        spotsDialog.setMessage("0% Download");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Closes the progress dialog before leaving for the viewer or the open
                        // prompt.
                        spotsDialog.cancel();
                        if (flag.equalsIgnoreCase("1")) {
                            Intent intent = new Intent(ListChapterActivity.this, PDFViewActivity.class);
                            // Only the file name and title are passed on; the file itself sits
                            // under GujGKPDF in the app's files directory, where the viewer looks.
                            intent.putExtra("fname", name);
                            intent.putExtra("title", title);
                            startActivity(intent);

                        } else {
                            File f = new File(getFilesDir() + "/RRBNotes/" + name);
                            showAlertDialog(f.getAbsolutePath());
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                });
    }


    @NonNull
    public String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = (float) Math.pow(sizeKb, 2);
        float sizeGb = (float) Math.pow(sizeKb, 3);
        float sizeTerra = (float) Math.pow(sizeKb, 4);

        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }

    /**
     * Yes turns the path into a content URI via FileProvider and asks another app to view it as a
     * PDF; No just closes the dialog.
     */
    void showAlertDialog(final String paths) {
        new AlertDialog.Builder(this)
                .setTitle("  Open")
                .setIcon(R.mipmap.ic_open)
                .setMessage("View Downloaded PDF file ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        File file = new File(paths);

                        file.exists();

                        Uri contentUri = FileProvider.getUriForFile(ListChapterActivity.this, "com.jaldevex.rrbexams.provider", file);
                        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                        pdfOpenintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        grantAllPermision(contentUri, pdfOpenintent);
                        pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        pdfOpenintent.setDataAndType(contentUri, "application/pdf");
                        try {
                            // If no app handles PDFs, a toast says so instead of crashing.
                            startActivity(pdfOpenintent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ListChapterActivity.this, "No App found to open PDF file", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Grants read and write on the URI to every package whose activity matches the intent as it
     * stands when called, since other apps cannot read a content URI without a grant.
     */
    void grantAllPermision(Uri contentUri, Intent pdfOpenintent) {
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(pdfOpenintent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String pkgName = resolveInfo.activityInfo.packageName;
            grantUriPermission(pkgName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

}

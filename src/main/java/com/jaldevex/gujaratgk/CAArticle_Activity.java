/*
 * Lists PDF items fetched from a server and downloads each one into app-private storage when
 * tapped, then either opens it in an in-app viewer or offers to open it in another app. The "type"
 * intent extra picks one of three sets of encrypted strings, and init decrypts them into a list
 * URL and three download base URLs. startTaskGetMy posts to the list URL through Volley,
 * setResponse fills chapList and the adapter, and row taps come back through onClickViewPDF and
 * onClickDownPDF. Those may show an interstitial ad first; pos and flag remember the request so
 * the ad's dismiss callback can resume it. A download tries the first base URL, and on error falls
 * back to the second and then the third.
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
import com.jaldevex.gujaratgk.adapter.CAArticleListAdapter;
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

/**
 * Implements PDFClickInterface so the list adapter can report view and download taps back to this
 * activity.
 */
public class CAArticle_Activity extends AppCompatActivity implements PDFClickInterface {

    /**
     * Only pauses a task on error; its other callbacks do nothing. The per-file tasks built in
     * createDownloadTask use their own listeners instead.
     */
    private FileDownloadListener downloadListener;
    /**
     * Built in initDownloadMana around downloadListener.
     */
    FileDownloadQueueSet queueSet;
    /**
     * Filled by setResponse in server order, so an adapter position indexes straight into it;
     * onView and onDown need pos to be within its size.
     */
    ArrayList<ChapterModel> chapList;
    RecyclerView recyclerView;
    CAArticleListAdapter caArticleListAdapter;
    RequestQueue requestQueue;
    HurlStack stack;
    /**
     * One progress dialog shared by the list request and by downloads: shown before work starts,
     * its message rewritten by download progress callbacks, and closed on response, error or
     * completion.
     */
    AlertDialog spotsDialog;
    ActionBar actionBar;
    Context appContext;
    String filePath;
    boolean hasPermission;
    private static final int REQUEST_WRITE_STORAGE = 112;
    private static final int REQUEST_WRITE_Download = 113;
    /**
     * Decrypted download base URLs: the primary, then the first and second fallbacks. A file name
     * taken from the item's aPdf value is appended to each.
     */
    String downloadMy,downloadMy1,downloadMy2;

    private String accesskey = "3";
    private String secretkey = "3";

    private String spacename = "staticdata";

    private String spaceregion = "sfo2.digitaloceanspaces.com";

    /**
     * Encrypted base-URL strings used when type is "article"; init passes them through
     * MyApplication.decrypt.
     */
    String downloadU1 = "PqtTbDYU0tJFtPXl7brfTC7AxENkP0ekEfAoaf8BLJYZtqJFbnsmfylML8mcHfWNdup74gSH0V_kVej1m2t2NQ==",downloadU2="28llTTU2cAQKIDvN0FwNy__SF2e_N7RkNa7-a20UvkMkqFmuybpkRubnOiqIQsRswT3wcvWwQISBLUIJLHpF0A==",
            downloadU3="9RulMkpwkEJWMCpSfmaMBh3XXwLPE3E4EzgfGmZdAOqopQq6DrPgBTnFcp9Y_hAVRSMqmIIHC5uNOwLMZFv4VrGImUpYTG89mRhuAqBC33Q=";
    /**
     * Encrypted base-URL strings used when type is "material".
     */
    String downloadMaterial="PqtTbDYU0tJFtPXl7brfTC7AxENkP0ekEfAoaf8BLJZV_ZMJH3EZcEraHkHJKkdorPi-ZGSek_WJ_HE69onBbg==",
            downloadMaterial1="28llTTU2cAQKIDvN0FwNy__SF2e_N7RkNa7-a20UvkMkqFmuybpkRubnOiqIQsRswh-Wsf1cRQwTzrg_rnx1RA==",
            downloadMaterial2="9RulMkpwkEJWMCpSfmaMBh3XXwLPE3E4EzgfGmZdAOqopQq6DrPgBTnFcp9Y_hAVY6PEiejr013sNbU8GW5ALAaCnIDzikB1WjE-ckAT7X8=";
    /**
     * Encrypted base-URL strings used for any type other than "article" or "material".
     */
    String downloadPrev="PqtTbDYU0tJFtPXl7brfTC7AxENkP0ekEfAoaf8BLJYuBaigJMhCmy568vYn6fzSFzkTSNOJ4utU896U0k08Zg==",
            downloadPrev1="28llTTU2cAQKIDvN0FwNy__SF2e_N7RkNa7-a20UvkMkqFmuybpkRubnOiqIQsRs1tAGc0dp5bIbNrz0MPtyqg==",
            downloadPrev2="9RulMkpwkEJWMCpSfmaMBh3XXwLPE3E4EzgfGmZdAOqopQq6DrPgBTnFcp9Y_hAVoiXoelA7hlemAbv9ACfXbPoIHphePx3kMdQvl_fuPI4=";

    /**
     * Encrypted list URLs, one for each type; init decrypts the matching one into subjectUrl.
     */
    String subUrl1 = "ISx3qF-6EZDdvZjW8gtWnd97CmDleV5Ej32KK88TMnXomiMSgdeGcpx1rN6idG76R3hFpBM2VtxerrVs4L-ph-Hi9cqjSgWFkqA4K2A2N3Y=",
            subUrlMaterial= "ISx3qF-6EZDdvZjW8gtWnd97CmDleV5Ej32KK88TMnXomiMSgdeGcpx1rN6idG76EDNe3JRVgwdE7M2-6r8I0w==",
            subUrlPrev= "ISx3qF-6EZDdvZjW8gtWnd97CmDleV5Ej32KK88TMnXomiMSgdeGcpx1rN6idG76rJSnTB6F6y5yJ3n67UujTQ==";

    /**
     * subjectUrl is the decrypted list URL posted to by startTaskGetMy; type comes from the
     * launching intent.
     */
    String subjectUrl, sendID,type;

    Prefs prefs;

    InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    /**
     * Pending action saved while an ad is shown: flag 0 means download, 1 means view, and pos is
     * the tapped row.
     */
    int flag,pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listchapteractivity);
        init();
    }

    /**
     * Order matters here: prefs must exist before setAds, because loadAds reads prefs.getAds1().
     * spotsDialog and requestQueue must exist before startTaskGetMy. Everything sits in one try,
     * so any exception silently skips the remaining setup.
     */
    void init() {
        try {

            initDownloadMana();
            prefs = new Prefs(CAArticle_Activity.this);

            // If the extra is absent, type is null and the next line throws NullPointerException;
            // the outer catch then abandons the rest of init.
            type=getIntent().getStringExtra("type");

            // The match ignores case; any value other than article or material selects the third
            // set.
            if(type.equalsIgnoreCase("article")){
                downloadMy= MyApplication.decrypt(downloadU1);
                downloadMy1= MyApplication.decrypt(downloadU2);
                downloadMy2= MyApplication.decrypt(downloadU3);
                subjectUrl = MyApplication.decrypt(subUrl1);
            }else if(type.equalsIgnoreCase("material")){
                downloadMy= MyApplication.decrypt(downloadMaterial);
                downloadMy1= MyApplication.decrypt(downloadMaterial1);
                downloadMy2= MyApplication.decrypt(downloadMaterial2);
                subjectUrl = MyApplication.decrypt(subUrlMaterial);
            }else {
                downloadMy= MyApplication.decrypt(downloadPrev);
                downloadMy1= MyApplication.decrypt(downloadPrev1);
                downloadMy2= MyApplication.decrypt(downloadPrev2);
                subjectUrl = MyApplication.decrypt(subUrlPrev);
            }

            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("PDF ફાઈલ");

            filePath=getFilesDir()+File.separator+"GujGKPDF";

            hasPermission = (ContextCompat.checkSelfPermission(CAArticle_Activity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);


            appContext = CAArticle_Activity.this;
            chapList = new ArrayList<>();

            recyclerView = findViewById(R.id.recyclerChapter);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Cancelable, so the user can dismiss the spinner with back while a request or
            // download keeps running.
            spotsDialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setCancelable(true).build();
            spotsDialog.setMessage("loading");

            // May be null if the TLS context could not be created; HurlStack is also given no URL
            // rewriter.
            SSLSocketFactory sslSocketFactory = createSslSocketFactory();
            stack = new HurlStack(null, sslSocketFactory);
            requestQueue = Volley.newRequestQueue(CAArticle_Activity.this, stack);

            startTaskGetMy();

            setAds();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one AdRequest that is reused by every later loadAds call.
     */
    void setAds(){
        adRequest = new AdRequest.Builder().build();
        loadAds();
    }

    /**
     * Loads an interstitial using the unit id decrypted from prefs. On success it stores the ad
     * and installs callbacks; on failure it leaves mInterstitialAd null, so the click handlers
     * skip the ad and act directly. Any exception thrown while starting the load is swallowed.
     */
    void loadAds() {
        try{
            InterstitialAd.load(this, MyApplication.decrypt(prefs.getAds1()), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    mInterstitialAd = interstitialAd;

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // Goes on with the tapped action, as after a dismissal.
                            mInterstitialAd = null;
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // Cleared once shown so a later tap will not show the same ad again;
                            // until loadAds replaces it, taps go straight to the action.
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();

                            // Resumes the action the user tapped before the ad appeared, with flag
                            // and pos set by onClickViewPDF or onClickDownPDF.
                            if(flag==0){
                                onDown(pos);
                            }else{
                                onView(pos);
                            }

                            // Starts loading a fresh ad so a later qualifying tap can show one.
                            loadAds();

                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    mInterstitialAd = null;
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Posts with an empty body and handles the reply on the main thread. The dialog is dismissed
     * on success, on a parse exception and on a network error; any error only shows a toast.
     */
    public void startTaskGetMy() {

        spotsDialog.show();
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
                        Toast.makeText(CAArticle_Activity.this, "Turn on internet", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // No form fields are sent; the server is expected to reply from the URL alone.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();


                return params;
            }
        };
        // Initial timeout is 15000 ms with one retry; Volley grows the timeout by the 1.0
        // multiplier, so the retry waits 30000 ms before the error listener runs.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                1,
                1.0f));

        requestQueue.add(postRequest);
    }

    /**
     * Expects {"status":"true","data":{"currentaffair":[{"aId","aTitle","aPdf"},...]}} and
     * compares status as a string, ignoring case. Any other status leaves the list empty with no
     * adapter set. A missing key throws JSONException, which is caught; items parsed before it
     * stay in chapList, but no adapter is attached.
     */
    void setResponse(String responseMy) {

        try {
            JSONObject jsonObject = new JSONObject(responseMy);
            String status = jsonObject.getString("status");
            if (status.equalsIgnoreCase("true")) {

                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                JSONArray jsonArray = jsonObjectData.getJSONArray("currentaffair");
                // Appends to chapList rather than replacing it, so a second call would add
                // duplicate rows.
                for (int i=0; i < jsonArray.length();i++){
                    JSONObject jsonObjectVal = jsonArray.getJSONObject(i);
                    String chapId = jsonObjectVal.getString("aId");
                    String chapName = jsonObjectVal.getString("aTitle");
                    String chapPDF = jsonObjectVal.getString("aPdf");

                    ChapterModel chapterModel = new ChapterModel();
                    chapterModel.setChapId(chapId);
                    chapterModel.setChapName(chapName);
                    chapterModel.setChapPDF(chapPDF);

                    chapList.add(chapterModel);

                }

                // The adapter is created only after every item is parsed, with chapList and this
                // activity passed in two constructor slots.
                caArticleListAdapter = new CAArticleListAdapter(chapList, CAArticle_Activity.this,CAArticle_Activity.this);
                recyclerView.setAdapter(caArticleListAdapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null if TLS is unavailable or initialisation fails; the KeyManagementException path
     * is silent.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssf = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // null trust managers: use the platform's default certificate validation
            sc.init(null, null, new SecureRandom());
            ssf = sc.getSocketFactory();
        }

        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }catch (KeyManagementException e){

        }
        return ssf;
    }

    /**
     * Must run before any download task is created: it sets the global monitor, makes internal
     * files/GujGKPDF/ the default save root, and builds the queue set.
     */
    void initDownloadMana(){
        downloadListener = createLis();

        FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl());

        FileDownloadUtils.setDefaultSaveRootPath(
                this.getFilesDir() + "/GujGKPDF/");

        queueSet = new FileDownloadQueueSet(downloadListener);

    }

    private FileDownloadListener createLis() {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Any error pauses the task; no retry or message comes from this listener.
                task.pause();
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };
    }


    /**
     * Shows the dialog first, then stores pos and flag=1 for the ad callback. The ad is shown only
     * if one is loaded and pos is even and above zero. For example, rows 2 and 4 show an ad, while
     * rows 0, 1 and 3 open directly.
     */
    @Override
    public void onClickViewPDF(String sendID, int pos) {
        spotsDialog.show();

        this.pos=pos;
        flag=1;

        if (mInterstitialAd != null && pos%2==0 && pos>0) {
            mInterstitialAd.show(this);
        } else {
            onView(pos);
        }

    }

    /**
     * Target is filesDir/GujGKPDF/ plus the full aPdf value, and the URL is downloadMy plus the
     * last path segment. For example, aPdf "a/b/x.pdf" saves to .../GujGKPDF/a/b/x.pdf from
     * downloadMy + "x.pdf". isFrom "1" makes completion open the in-app viewer.
     */
    void onView(int pos){

        File fIntro = new File(this.getFilesDir() + "/GujGKPDF/");
        // mkdirs also returns false when the folder already exists, in which case the second call
        // does nothing.
        if (!fIntro.mkdirs()) {
            fIntro.mkdirs();
        }

        String chapId = chapList.get(pos).getChapId();
        String chapPDF = chapList.get(pos).getChapPDF();

        createDownloadTask(this.getFilesDir() + "/GujGKPDF/" + chapPDF, downloadMy + chapPDF.split("/")[chapPDF.split("/").length - 1], chapList.get(pos).getChapPDF(),
                chapList.get(pos).getChapName(), "1").start();

    }

    /**
     * Same as onClickViewPDF but with flag=0, and the ad condition is a multiple of three above
     * zero: rows 3, 6 and 9 show an ad, while rows 0, 1, 2 and 4 download directly.
     */
    @Override
    public void onClickDownPDF(String sendID, int pos) {
        spotsDialog.show();

        this.pos=pos;
        flag=0;

        if (mInterstitialAd != null && pos%3==0 && pos>0) {
            mInterstitialAd.show(this);
        } else {
            onDown(pos);
        }

    }

    /**
     * Same path and URL rules as onView, but isFrom "2" makes completion ask whether to open the
     * file in an external app.
     */
    void onDown(int pos){

        File fIntro = new File(this.getFilesDir() + "/GujGKPDF/");
        if (!fIntro.mkdirs()) {
            fIntro.mkdirs();
        }

        String chapId = chapList.get(pos).getChapId();
        String chapPDF = chapList.get(pos).getChapPDF();

        createDownloadTask(this.getFilesDir() + "/GujGKPDF/" + chapPDF, downloadMy + chapPDF.split("/")[chapPDF.split("/").length - 1], chapList.get(pos).getChapPDF(),
                chapList.get(pos).getChapName(), "2").start();

    }



    /**
     * Asks for confirmation, then wraps the file in a content URI through the FileProvider
     * authority and sends ACTION_VIEW with the PDF MIME type. If no app can handle it, a toast is
     * shown; other exceptions are only logged.
     */
    void showAlertDialog(final String sendLocation) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle("  Open")
                .setIcon(R.mipmap.ic_open)
                .setMessage("View Downloaded PDF file ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File photoFile = new File(sendLocation);

                        photoFile.exists();

                        Uri photoUri =FileProvider.getUriForFile(CAArticle_Activity.this, "com.jaldevex.gujaratgk.provider", photoFile);

                        Intent share = new Intent(Intent.ACTION_VIEW);
                        share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        grantAllPermision(photoUri, share);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.setDataAndType(photoUri, "application/pdf");
                        try {
                            startActivity(share);

                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(CAArticle_Activity.this, "No App found to open PDF file", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Grants read and write access on the URI to every app that resolves the intent at the time of
     * the call, so the chosen viewer can open the private file.
     */
    void grantAllPermision(Uri photoUri, Intent share) {
        final List<ResolveInfo> shareDestinations = getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : shareDestinations) {
            String packageName = resInfo.activityInfo.packageName;
            grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The up arrow simply finishes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Primary download attempt. The path is a file rather than a directory (false), progress is
     * reported up to 300 times, and speed is sampled every 400 ms. Completion routes by isFrom:
     * "1" opens PDFViewActivity with the relative aPdf as fname, and anything else offers the
     * absolute path in showAlertDialog.
     */
    private BaseDownloadTask createDownloadTask(String mainhpath, String downloadurl, String pdfurl, String name, String isFrom) {

        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(downloadurl)
                .setPath(mainhpath, false)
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

                        // For example, soFarBytes 512000 with totalBytes 2048000 gives 51200000 /
                        // 2048000 = 25.
                        int curProgress = (int) (soFarBytes * 100L / totalBytes);
                        String curProgressStr = getStringSizeLengthFile(soFarBytes);
                        String totalStr = getStringSizeLengthFile(totalBytes);
                        // With those numbers, the message reads "25% Download", "500.00 Kb - 1.95
                        // Mb", then the speed in KB/sec.
                        spotsDialog.setMessage(curProgress + "% Download" + "\n\n" + curProgressStr + " - " + totalStr + "\n\nSpeed - " + task.getSpeed() + "KB/sec");

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // fall back to the next download base URL
                        String newUrl=downloadMy1+pdfurl.split("/")[pdfurl.split("/").length-1];
                        // Keeps the same target path, name and isFrom, so a fallback download
                        // completes exactly as the primary one would.
                        createDownloadTask2(mainhpath, newUrl, pdfurl, name, isFrom).start();
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        // Resets the message before the first progress callback replaces it.
                        spotsDialog.setMessage("0% Download");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Closes the spinner before navigating away or showing the confirmation
                        // dialog.
                        spotsDialog.cancel();

                        // "1" comes from onView; onDown passes "2".
                        if (isFrom.equalsIgnoreCase("1")) {

                            Intent intent = new Intent(CAArticle_Activity.this, PDFViewActivity.class);
                            intent.putExtra("fname", pdfurl);
                            intent.putExtra("title", name);
                            startActivity(intent);

                        } else {

                            // Rebuilds the same target path the task wrote to, made absolute for
                            // FileProvider.
                            File photoFile = new File(getFilesDir() + "/GujGKPDF/" + pdfurl);
                            showAlertDialog(photoFile.getAbsolutePath());

                        }

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                });

        return baseDownloadTask;
    }

    /**
     * Fallback download with the same settings and completion handling as createDownloadTask. The
     * one difference is its error handler, which rebuilds the URL from downloadMy2 and starts a
     * new task of this same kind, unless the failed task was already that one.
     */
    private BaseDownloadTask createDownloadTask2(String mainhpath, String downloadurl, String pdfurl, String name, String isFrom) {

        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(downloadurl)
                .setPath(mainhpath, false)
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

                        int curProgress = (int) (soFarBytes * 100L / totalBytes);
                        String curProgressStr = getStringSizeLengthFile(soFarBytes);
                        String totalStr = getStringSizeLengthFile(totalBytes);
                        spotsDialog.setMessage(curProgress + "% Download" + "\n\n" + curProgressStr + " - " + totalStr + "\n\nSpeed - " + task.getSpeed() + "KB/sec");

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // An error here starts one more attempt from the second fallback base,
                        // using the same target path; when that one fails too, the spinner closes.
                        String newUrl=downloadMy2+pdfurl.split("/")[pdfurl.split("/").length-1];
                        if (downloadurl.equals(newUrl)) {
                            spotsDialog.cancel();
                            Toast.makeText(CAArticle_Activity.this, "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();
                        } else {
                            createDownloadTask2(mainhpath, newUrl, pdfurl, name, isFrom).start();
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
                        spotsDialog.cancel();

                        if (isFrom.equalsIgnoreCase("1")) {

                            Intent intent = new Intent(CAArticle_Activity.this, PDFViewActivity.class);
                            intent.putExtra("fname", pdfurl);
                            intent.putExtra("title", name);
                            startActivity(intent);

                        } else {

                            File photoFile = new File(getFilesDir() + "/GujGKPDF/" + pdfurl);
                            showAlertDialog(photoFile.getAbsolutePath());

                        }

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                });

        return baseDownloadTask;
    }

    /**
     * Formats a byte count with two decimals using binary units. Anything under 1024*1024 is shown
     * in Kb, so 512 bytes gives "0.50 Kb" and 1536 gives "1.50 Kb"; 2048000 gives "1.95 Mb".
     */
    public String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        // Reached only for sizes of 1024^4 bytes or more, which return an empty string.
        return "";
    }

}

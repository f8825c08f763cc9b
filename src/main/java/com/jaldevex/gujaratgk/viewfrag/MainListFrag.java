/*
 * Builds the app's main menu screen: a grid of image tiles, each opening a section, plus three
 * image tiles for ads, a banner ad and an update prompt. Once the view exists, init binds every
 * tile, points them all at the one click handler, checks the stored version numbers and adds the
 * banner, and then setImage fills each tile with an image bundled in the app's assets. A tap only
 * passes the tapped view's id and the host activity to CheckNetMainFrag, which decides what opens
 * next. setImage must run after init, because it writes into the views that init looks up.
 */
package com.jaldevex.gujaratgk.viewfrag;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jaldevex.gujaratgk.MyApplication;
import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.utility.CheckNetMainFrag;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

public class MainListFrag extends Fragment implements View.OnClickListener {


    Context mContext;

    Prefs prefs;

    ImageLoader imageLoader;
    DisplayImageOptions options;


    /**
     * Every tile here is bound in init and sends its clicks to onClick, which tells them apart
     * only by view id. A new tile needs an id in the layout, a findViewById line, a listener line
     * and, if it shows a picture, a Picasso call in setImage.
     */
    ImageView ivDailyCurrentAfairs, ivCACatWise, ivCAMonthWise, ivCAShatak, ivCAPractice, ivGKImage,
            ivGKExam, ivTrueFalse, ivWho, ivOneLiner, ivGKMaterial, ivPrevPaper, ivGKDetails,
            ivGKCategoryQue, ivPrevAskedQue, ivCAAdda, imgAds1, imgAds2, imgAds3,
            ivCompGuj, ivConstKaydo, ivEngGrammar, ivGeneralSci, ivBandharan, ivBhugol,
            ivGujItihas, ivGujSanskrutik, ivMathReas;


    /**
     * These are created in setAds. The ad view is built in code and added into rlAdContainer1,
     * which comes from the layout.
     */
    AdRequest adRequest;
    AdView mAdView1;
    RelativeLayout rlAdContainer1;


    /**
     * Fragments need a public no-argument constructor so the framework can rebuild them after a
     * configuration change or process death.
     */
    public MainListFrag() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.mainlistfrag, container, false);


        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init must come first, because setImage loads into the ImageView fields that init
        // assigns, and they are still null before it runs.
        init(view);
        setImage();
    }

    void init(View view) {
        // Prefs holds the stored version numbers and the encrypted ad unit id that init and setAds
        // read.
        prefs = new Prefs(getActivity());

        // findViewById returns null for an id that is missing from mainlistfrag, and the
        // setOnClickListener call below would then throw.
        ivDailyCurrentAfairs = view.findViewById(R.id.ivDailyCurrentAfairs);
        ivCACatWise = view.findViewById(R.id.ivCACatWise);
        ivCAMonthWise = view.findViewById(R.id.ivCAMonthWise);
        ivCAShatak = view.findViewById(R.id.ivCAShatak);
        ivCAPractice = view.findViewById(R.id.ivCAPractice);
        ivGKImage = view.findViewById(R.id.ivGKImage);
        ivGKExam = view.findViewById(R.id.ivGKExam);
        ivTrueFalse = view.findViewById(R.id.ivTrueFalse);
        ivWho = view.findViewById(R.id.ivWho);
        ivOneLiner = view.findViewById(R.id.ivOneLiner);
        ivGKMaterial = view.findViewById(R.id.ivGKMaterial);
        ivPrevPaper = view.findViewById(R.id.ivPrevPaper);
        ivGKDetails = view.findViewById(R.id.ivGKDetails);
        ivGKCategoryQue = view.findViewById(R.id.ivGKCategoryQue);
        ivPrevAskedQue = view.findViewById(R.id.ivPrevAskedQue);
        ivCAAdda = view.findViewById(R.id.ivCAAdda);
        imgAds1 = view.findViewById(R.id.imgAds1);
        imgAds2 = view.findViewById(R.id.imgAds2);
        imgAds3 = view.findViewById(R.id.imgAds3);
        ivCompGuj = view.findViewById(R.id.ivCompGuj);
        ivConstKaydo = view.findViewById(R.id.ivConstKaydo);
        ivEngGrammar = view.findViewById(R.id.ivEngGrammar);
        ivGeneralSci = view.findViewById(R.id.ivGeneralSci);
        ivBandharan = view.findViewById(R.id.ivBandharan);
        ivBhugol = view.findViewById(R.id.ivBhugol);
        ivGujItihas = view.findViewById(R.id.ivGujItihas);
        ivGujSanskrutik = view.findViewById(R.id.ivGujSanskrutik);
        ivMathReas = view.findViewById(R.id.ivMathReas);


        ivCAAdda.setOnClickListener(this);
        ivGKCategoryQue.setOnClickListener(this);
        ivGKImage.setOnClickListener(this);
        ivGKExam.setOnClickListener(this);
        ivTrueFalse.setOnClickListener(this);
        ivWho.setOnClickListener(this);
        ivOneLiner.setOnClickListener(this);
        ivGKDetails.setOnClickListener(this);
        ivGKMaterial.setOnClickListener(this);
        ivPrevPaper.setOnClickListener(this);
        ivPrevAskedQue.setOnClickListener(this);
        ivDailyCurrentAfairs.setOnClickListener(this);
        ivCACatWise.setOnClickListener(this);
        ivCAMonthWise.setOnClickListener(this);
        ivCAShatak.setOnClickListener(this);
        ivCAPractice.setOnClickListener(this);
        ivCompGuj.setOnClickListener(this);
        ivConstKaydo.setOnClickListener(this);
        ivEngGrammar.setOnClickListener(this);
        ivGeneralSci.setOnClickListener(this);
        ivBandharan.setOnClickListener(this);
        ivBhugol.setOnClickListener(this);
        ivGujItihas.setOnClickListener(this);
        ivGujSanskrutik.setOnClickListener(this);
        ivMathReas.setOnClickListener(this);

        // The three ad image tiles use the same handler, so CheckNetMainFrag must handle their ids
        // as well.
        imgAds1.setOnClickListener(this);
        imgAds2.setOnClickListener(this);
        imgAds3.setOnClickListener(this);

        // The minimum version is checked first, and the else-if means at most one dialog appears.
        // For example, with app 5, minimum 6 and current 8, only the forced dialog shows. With app
        // 7 it is the optional one, and with app 8 neither shows.
        if (prefs.getAppVersion() < prefs.getMinVersion()) {


            showAlertMustUpdateDialog();
        } else if (prefs.getAppVersion() < prefs.getCurVersion()) {

            showAlertUpdateDialog();
        }

        // The banner is set up whether or not an update dialog was shown.
        setAds(view);
    }

    // set Ads
    void setAds(View view) {
        // Any exception, such as a failed decrypt or a missing container, is printed, and the
        // screen goes on without the banner.
        try {

            adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

            mAdView1 = new AdView(getActivity());

            // The ad unit id is stored encrypted and decrypted each time. It has to be set before
            // loadAd is called.
            mAdView1.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));
            mAdView1.setAdSize(AdSize.MEDIUM_RECTANGLE);
            rlAdContainer1 = view.findViewById(R.id.rlAdContainer1);
            rlAdContainer1.addView(mAdView1);

            // The request is sent only after the view is in the container, so the ad has somewhere
            // to draw once it arrives.
            mAdView1.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void setImage() {

        Picasso.get().load("file:///android_asset/a1.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivDailyCurrentAfairs);

        Picasso.get().load("file:///android_asset/g5.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivCACatWise);

        Picasso.get().load("file:///android_asset/g3.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivCAMonthWise);
        Picasso.get().load("file:///android_asset/g14.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivCAShatak);
        Picasso.get().load("file:///android_asset/g12.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivCAPractice);

        Picasso.get().load("file:///android_asset/g19.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivGKImage);

        Picasso.get().load("file:///android_asset/g16.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivGKExam);
        Picasso.get().load("file:///android_asset/g17.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivTrueFalse);
        Picasso.get().load("file:///android_asset/g18.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivWho);
        Picasso.get().load("file:///android_asset/g7.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivOneLiner);

        Picasso.get().load("file:///android_asset/g25.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivGKMaterial);
        Picasso.get().load("file:///android_asset/g2.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivPrevPaper);

        Picasso.get().load("file:///android_asset/g21.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivGKDetails);

        Picasso.get().load("file:///android_asset/g24.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivGKCategoryQue);

        Picasso.get().load("file:///android_asset/g22.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivPrevAskedQue);

        Picasso.get().load("file:///android_asset/g23.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivCAAdda);

        Picasso.get().load("file:///android_asset/g26.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivCompGuj);
        Picasso.get().load("file:///android_asset/g27.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivConstKaydo);

        Picasso.get().load("file:///android_asset/g28.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivEngGrammar);

        Picasso.get().load("file:///android_asset/g29.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivGeneralSci);

        Picasso.get().load("file:///android_asset/g30.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivBandharan);

        Picasso.get().load("file:///android_asset/g31.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivBhugol);
        Picasso.get().load("file:///android_asset/g32.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivGujItihas);

        Picasso.get().load("file:///android_asset/g33.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivGujSanskrutik);
        Picasso.get().load("file:///android_asset/g34.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(ivMathReas);

        // All three ad tiles show the same asset image.
        Picasso.get().load("file:///android_asset/41.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(imgAds1);


        Picasso.get().load("file:///android_asset/41.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(imgAds2);


        Picasso.get().load("file:///android_asset/41.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage)
                .into(imgAds3);
    }


    @Override
    public void onClick(View v) {

        // A new CheckNetMainFrag is made for each tap, since an AsyncTask-style execute can run
        // only once per instance. The cast assumes the host is an AppCompatActivity, and any other
        // host throws ClassCastException here.
        CheckNetMainFrag check = new CheckNetMainFrag(v.getId(),
                ((AppCompatActivity) getActivity()));
        check.execute();

    }

    /**
     * This is the optional prompt: Update opens the store page, and Later just cancels the dialog.
     */
    void showAlertUpdateDialog() {
        try {

            // Building and showing are inside a try whose catch does nothing, so any failure here,
            // for example a detached fragment, simply means no dialog appears.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("  Update").setIcon(R.mipmap.ic_update)
                    .setMessage("Update available please update app")
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // Opening a market URI needs an app that handles it; if none is
                            // present, nothing opens.
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getActivity().getPackageName()));
                            try {
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }).setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).show();


        } catch (Exception e) {
        }
    }

    /**
     * This is the forced prompt, shown when the app version is below the stored minimum. It has
     * only an Update button and leaves setCancelable untouched, so the dialog keeps AlertDialog's
     * default cancel behaviour.
     */
    void showAlertMustUpdateDialog() {


        try {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle("  Update").setIcon(R.mipmap.ic_update)
                    .setMessage("Please update app")
                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // The URI is built from this app's own package name, so the store
                            // opens this app's listing.
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getActivity().getPackageName()));
                            try {
                                // If no app can handle the market URI, the exception is dropped
                                // and the dialog simply closes after the tap.
                                startActivity(i);
                            } catch (ActivityNotFoundException e) {
                            }
                        }
                    }).show();

        } catch (Exception e) {
        }
    }
}

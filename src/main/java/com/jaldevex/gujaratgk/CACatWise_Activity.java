/*
 * Shows current-affairs content split into ten fixed categories, one swipeable page per category
 * with a tab strip above it, plus a banner ad at the bottom. onCreate first creates Prefs, then
 * builds the category list and pager in setViewPager, binds the tabs to that pager, and finally
 * loads the ad, which reads its unit id from Prefs.
 */
package com.jaldevex.gujaratgk;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.jaldevex.gujaratgk.adapter.CatWiseCAPageAdapter;
import com.jaldevex.gujaratgk.model.CACatModel;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class CACatWise_Activity extends AppCompatActivity {


    Prefs prefs;

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    CatWiseCAPageAdapter catWiseCAPageAdapter;

    /**
     * One CACatModel per tab, in tab order; the adapter receives this list, so list order is tab
     * order.
     */
    ArrayList<CACatModel> cList;

    /**
     * sCat and sCatId are parallel arrays: entry i of each forms one category, e.g. index 0 pairs
     * the first name with id "8", so reordering one without the other mislabels the tabs.
     */
    String[] sCat = {"નિમણૂક", "પુરસ્કાર અને સન્માન", "પુસ્તકો અને લેખક","મૃત્યુ","ઇકો-પ્લાનિંગ","મહત્વપૂર્ણ દિવસો","આંતરરાષ્ટ્રીય","રાષ્ટ્રીય","વિજ્ઞાન અને ટેકનોલોજી","રમતગમત"};
    String[] sCatId = {"8", "6", "9","7","4","34","3","2","5","1"};

    RelativeLayout rlContainer;
    AdView mAdView;
    AdRequest adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categorywise_caffair_activity);
        // Must be created before setAds runs, because setAds reads the ad unit id through prefs.
        prefs = new Prefs(CACatWise_Activity.this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Has to run before setupWithViewPager, since viewPager is only assigned inside
        // setViewPager.
        setViewPager();

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setAds();
    }

    void setViewPager() {

        cList = new ArrayList<CACatModel>();
        // The bound of 10 is fixed, so both arrays need at least ten entries or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 10; i++) {
            CACatModel cModel = new CACatModel();
            cModel.setcId(sCatId[i]);
            cModel.setcName(sCat[i]);
            cList.add(cModel);
        }

        catWiseCAPageAdapter = new CatWiseCAPageAdapter(getSupportFragmentManager(), cList);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(catWiseCAPageAdapter);
        // With ten pages, a limit of 10 keeps every page that has been created alive instead of
        // rebuilding it when the user swipes back.
        viewPager.setOffscreenPageLimit(10);

    }

    void setAds() {
        try {

            adRequest = new AdRequest.Builder().build();
            mAdView = new com.google.android.gms.ads.AdView(this);
            // Any exception in these steps is swallowed by the empty catch, so the screen simply
            // shows no banner.
            mAdView.setAdUnitId(MyApplication.decrypt(prefs.getAds2()));
            AdSize adSize = getAdSize();
            mAdView.setAdSize(adSize);
            rlContainer = findViewById(R.id.rlAdContainer);
            rlContainer.addView(mAdView);
            mAdView.loadAd(adRequest);

        } catch (Exception e) {

        }

    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts the width to density-independent pixels for the adaptive banner; for example
        // 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}

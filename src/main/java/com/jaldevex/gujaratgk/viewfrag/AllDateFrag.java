/*
 * Shows the 364 days before today, newest first, and opens QueDetails for the tapped day. init
 * builds two parallel lists: display strings for the adapter and "yy/MM/dd" strings for the
 * intent, so one row position indexes both. A tap at position 3, 6, 9 and so on first shows an
 * interstitial when one is loaded. The ad's dismissal callback then opens the day saved in posSel
 * and loads the next ad. Other taps, and any tap while no ad is loaded, open QueDetails directly.
 */
package com.jaldevex.gujaratgk.viewfrag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.MyApplication;
import com.jaldevex.gujaratgk.QueDetails;
import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.adapter.AllDateListAdapter;
import com.jaldevex.gujaratgk.model.DateModel;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.jaldevex.gujaratgk.utility.RecyclerItemClickListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AllDateFrag extends Fragment {

    RecyclerView recyclerView;
    AllDateListAdapter allDateListAdapter;
    ArrayList<Item> listDate;
    /**
     * Index n in this list and in listDate is the day n+1 days before today.
     */
    ArrayList<String> listDateSend;
    String type;
    Prefs prefs;
    /**
     * Saved so the ad callbacks, which run after the tap, know which day to open.
     */
    int posSel;
    /**
     * Null until a load succeeds, and null again once the ad has shown or failed; while null, taps
     * go straight to QueDetails.
     */
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alldatefrag, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with an arguments Bundle; without one getArguments()
        // returns null and this line throws.
        type = getArguments().getString("type");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    void init(View v) {
        prefs = new Prefs(getActivity());
        listDate = new ArrayList<>();
        listDateSend = new ArrayList<>();
        recyclerView = v.findViewById(R.id.recycle_list);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // i runs from 1 to 364, so today is left out and position 0 is yesterday; position 2, for
        // example, is the date three days back.
        for (int i = 1; i < 365; i++) {
            SimpleDateFormat format;
            Date date = Calendar.getInstance().getTime();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, (-i));
            Date dateYesterday = calendar.getTime();

            // Both formats use the device's default locale and time zone, so the month name in the
            // display string follows the locale.
            format = new SimpleDateFormat("yy/MM/dd");
            SimpleDateFormat df = new SimpleDateFormat("dd-MMMM-yyyy");

            String formattedDate = df.format(dateYesterday);
            String sendDate = format.format(dateYesterday);

            DateModel dateModel = new DateModel();
            dateModel.setDateText(formattedDate);
            listDate.add(dateModel);
            listDateSend.add(sendDate);
        }
        allDateListAdapter = new AllDateListAdapter(listDate, getActivity(), type);
        recyclerView.setAdapter(allDateListAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                posSel = position;
                // position > 0 keeps row 0 from triggering an ad, since 0 % 3 == 0.
                if (mInterstitialAd != null && (position % 3 == 0) && position > 0) {
                    mInterstitialAd.show(getActivity());
                } else {
                    Intent toDetail = new Intent(getActivity(), QueDetails.class);
                    // Appending the time gives "yy/MM/dd 00:00:00", the start of that day.
                    toDetail.putExtra("senddate", listDateSend.get(posSel) + " 00:00:00");
                    // Any stored language other than "0" is sent as "1".
                    if (prefs.getLang().equalsIgnoreCase("0")) {
                        toDetail.putExtra("sendlang", "0");
                    } else {
                        toDetail.putExtra("sendlang", "1");
                    }
                    toDetail.putExtra("type", type);
                    startActivity(toDetail);
                }
            }

            @Override public void onLongItemClick(View view, int position) {

            }
        }));
        adRequest = new AdRequest.Builder().build();

        loadAds();

    }

    void loadAds() {
        // Any exception here, including one from MyApplication.decrypt, is caught and ignored,
        // leaving mInterstitialAd null so taps open QueDetails directly.
        try {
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
                            // Cleared as soon as the ad appears so the same ad object is never
                            // shown twice; the next load starts only after dismissal.
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Repeats the direct-open path of the click handler, using posSel from
                            // the tap that showed the ad.
                            Intent toDetail = new Intent(getActivity(), QueDetails.class);
                            toDetail.putExtra("senddate", listDateSend.get(posSel) + " 00:00:00");
                            if (prefs.getLang().equalsIgnoreCase("0")) {
                                toDetail.putExtra("sendlang", "0");
                            } else {
                                toDetail.putExtra("sendlang", "1");
                            }
                            toDetail.putExtra("type", type);
                            startActivity(toDetail);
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
                    // No retry starts here, so taps open QueDetails directly until loadAds runs
                    // again.
                    mInterstitialAd = null;
                }
            });
        } catch (Exception e) {

        }

    }
}

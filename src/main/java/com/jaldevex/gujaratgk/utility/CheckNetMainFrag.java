/*
 * Runs the connectivity check on a background thread, then on the main thread turns the tapped
 * home tile's view id into an action. Five tiles swap a fragment into MainActivity, twelve start
 * an activity with fixed extras, the three ad images open the app's store page, and the nine
 * subject tiles open the chapter list. The task holds the id and activity from construction until
 * onPostExecute. Since an AsyncTask runs only once, each tap needs its own instance.
 */
package com.jaldevex.gujaratgk.utility;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jaldevex.gujaratgk.CAArticle_Activity;
import com.jaldevex.gujaratgk.CACatWise_Activity;
import com.jaldevex.gujaratgk.CAPracCat_Activity;
import com.jaldevex.gujaratgk.CrackGkExam_Activity;
import com.jaldevex.gujaratgk.CrackGkTrueFalse_Activity;
import com.jaldevex.gujaratgk.GKDataListActivity;
import com.jaldevex.gujaratgk.GKImage_Activity;
import com.jaldevex.gujaratgk.GkGujAllDetails_Activity;
import com.jaldevex.gujaratgk.ListChapterActivity;
import com.jaldevex.gujaratgk.MainActivity;
import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.viewfrag.AllDateFrag;
import com.jaldevex.gujaratgk.viewfrag.CurrAffListFragment;

/**
 * Checks the connection off the main thread, then opens the screen of the home tile that was
 * tapped, or toasts when there is no connection.
 */
public class CheckNetMainFrag extends AsyncTask<Void, Void, Boolean> {

    // The subject tiles, each with its book id and subject id.
    static final int[] SUBJECT_TILES = {R.id.ivCompGuj, R.id.ivConstKaydo, R.id.ivEngGrammar, R.id.ivGeneralSci,
            R.id.ivBandharan, R.id.ivBhugol, R.id.ivGujItihas, R.id.ivGujSanskrutik, R.id.ivMathReas};
    /**
     * SUBJECT_BID and SUBJECT_SID are read at the same index as SUBJECT_TILES, so all three arrays
     * must keep the same order and length; ivEngGrammar at index 2, for example, sends bid "387"
     * and sid "3".
     */
    static final String[] SUBJECT_BID = {"1", "1", "387", "1", "1", "1", "1", "1", "1"};
    static final String[] SUBJECT_SID = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};

    int viewId;
    AppCompatActivity activity;

    public CheckNetMainFrag(int viewId, AppCompatActivity activity) {
        this.viewId = viewId;
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The result is handed to onPostExecute, which runs on the main thread where toasting and
        // starting screens are allowed.
        return MainActivity.isConnected(activity);
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        // With no connection nothing else happens: no tile of any kind, subject or ad included, is
        // opened.
        if (!connected) {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        // The two AllDateFrag tiles and the three CurrAffListFragment tiles differ only in the
        // type string handed to MainActivity.typeArgs.
        if (viewId == R.id.ivDailyCurrentAfairs) {
            showFragment(new AllDateFrag(), "notes");
        } else if (viewId == R.id.ivCAShatak) {
            showFragment(new AllDateFrag(), "que");
        } else if (viewId == R.id.ivCAMonthWise) {
            showFragment(new CurrAffListFragment(), "currentaff");
        } else if (viewId == R.id.ivGKCategoryQue) {
            showFragment(new CurrAffListFragment(), "gkque");
        } else if (viewId == R.id.ivPrevAskedQue) {
            showFragment(new CurrAffListFragment(), "prevque");
        } else if (viewId == R.id.ivCACatWise) {
            activity.startActivity(new Intent(activity, CACatWise_Activity.class));
        } else if (viewId == R.id.ivCAPractice) {
            activity.startActivity(new Intent(activity, CAPracCat_Activity.class));
        } else if (viewId == R.id.ivGKImage) {
            activity.startActivity(new Intent(activity, GKImage_Activity.class));
        } else if (viewId == R.id.ivGKExam) {
            activity.startActivity(new Intent(activity, CrackGkExam_Activity.class).putExtra("subid", "1").putExtra("secid", "1").putExtra("type", "que"));
        } else if (viewId == R.id.ivTrueFalse) {
            activity.startActivity(new Intent(activity, CrackGkTrueFalse_Activity.class).putExtra("type", "que"));
        } else if (viewId == R.id.ivGKMaterial) {
            activity.startActivity(new Intent(activity, CAArticle_Activity.class).putExtra("type", "material"));
        } else if (viewId == R.id.ivPrevPaper) {
            activity.startActivity(new Intent(activity, CAArticle_Activity.class).putExtra("type", "prev"));
        } else if (viewId == R.id.ivGKDetails) {
            activity.startActivity(new Intent(activity, GkGujAllDetails_Activity.class));
        } else if (viewId == R.id.ivWho) {
            activity.startActivity(new Intent(activity, GKDataListActivity.class).putExtra("type", "who"));
        } else if (viewId == R.id.ivOneLiner) {
            activity.startActivity(new Intent(activity, GKDataListActivity.class).putExtra("type", "oneliner"));
        } else if (viewId == R.id.ivCAAdda) {
            activity.startActivity(new Intent(activity, GKDataListActivity.class).putExtra("type", "cadda"));
        } else if (viewId == R.id.imgAds1 || viewId == R.id.imgAds2 || viewId == R.id.imgAds3) {
            // If no app can open the market: link, the exception is caught and the tap does
            // nothing.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException e) {
            }
        } else {
            // An id that matches no branch and no subject tile leaves the loop without starting
            // anything.
            for (int i = 0; i < SUBJECT_TILES.length; i++) {
                if (viewId == SUBJECT_TILES[i]) {
                    activity.startActivity(new Intent(activity, ListChapterActivity.class).putExtra("bid", SUBJECT_BID[i]).putExtra("sid", SUBJECT_SID[i]));
                }
            }
        }
    }

    /**
     * Casts the stored activity to MainActivity, so a fragment tile works only when the task was
     * built with a MainActivity; any other activity throws ClassCastException here.
     */
    void showFragment(Fragment fragment, String type) {
        ((MainActivity) activity).showFragment(fragment, MainActivity.typeArgs(type));
    }
}

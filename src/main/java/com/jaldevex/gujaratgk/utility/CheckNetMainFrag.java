package com.jaldevex.gujaratgk.utility;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldevex.gujaratgk.MainActivity;
import com.jaldevex.gujaratgk.R;

/**
 * Checks the connection off the main thread, then opens the screen of the home tile that was
 * tapped, or toasts when there is no connection.
 */
public class CheckNetMainFrag extends AsyncTask<Void, Void, Boolean> {

    int viewId;
    AppCompatActivity activity;

    public CheckNetMainFrag(int viewId, AppCompatActivity activity) {
        this.viewId = viewId;
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return MainActivity.isConnected(activity);
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        if (!connected) {
            Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        if (viewId == R.id.imgAds1 || viewId == R.id.imgAds2 || viewId == R.id.imgAds3) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } else {
            Toast.makeText(activity, "Coming soon", Toast.LENGTH_SHORT).show();
        }
    }
}

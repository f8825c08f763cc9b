/*
 * Splash step that loads two fonts and records version numbers in Prefs. It then always moves on
 * to MainActivity once the settings request ends, whether the request succeeds, fails to parse or
 * errors.
 */
package com.jaldevex.gujaratgk;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldevex.gujaratgk.utility.Prefs;
import com.jaldevex.gujaratgk.utility.utill;

import org.json.JSONObject;

/**
 * Launcher: loads the two typefaces, stores the server's minimum and current versions and this
 * build's version, then opens MainActivity (also when the settings request fails).
 */
public class StartScreen extends AppCompatActivity {

    /**
     * Static, so once this screen has run the typefaces stay reachable from other code for the
     * life of the process.
     */
    public static Typeface gopikaFont, custom_font;

    Prefs prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startscreen);
        gopikaFont = Typeface.createFromAsset(getAssets(), "fonts/gopika.ttf");
        custom_font = Typeface.createFromAsset(getAssets(), "fonts/custom_font.ttf");
        prefs = new Prefs(this);
        try {
            // versionName must parse as a float; for example "2.5" is stored as 2.5.
            prefs.setAppVersion(Float.parseFloat(getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String url = MyApplication.decrypt(new utill(this).getBaseU()) + "getSettings";
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject settings = new JSONObject(response).getJSONObject("data")
                            .getJSONArray("settings").getJSONObject(0);
                    // Read from data.settings[0]; if minVersion is stored but curVersion is
                    // missing, the catch skips writing the current version.
                    prefs.setMinVersion((float) settings.getDouble("minVersion"));
                    prefs.setCurVersion((float) settings.getDouble("curVersion"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openMain();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                openMain();
            }
        }));
    }

    void openMain() {
        // finish removes the splash from the back stack, so back from MainActivity does not return
        // here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

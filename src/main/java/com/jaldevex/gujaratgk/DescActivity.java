/*
 * Shows the "desc" extra as formatted text in R.id.txtDesc, with an up button that closes the
 * screen.
 */
package com.jaldevex.gujaratgk;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the description of a chapter that has no PDF; the "desc" extra may hold HTML.
 */
public class DescActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.descactivity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra is shown as empty text rather than being passed to Html.fromHtml as
        // null.
        String desc = getIntent().getStringExtra("desc");
        ((TextView) findViewById(R.id.txtDesc)).setText(Html.fromHtml(desc == null ? "" : desc));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only finishes, so the user returns to whichever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

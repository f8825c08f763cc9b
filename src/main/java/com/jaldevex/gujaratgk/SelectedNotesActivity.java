/*
 * Posts a note id and list type to the server, then shows the first returned note's title in the
 * action bar and its HTML body, with inline images, in txtDesc. The progress dialog shown in
 * onCreate is dismissed on success, on a parse failure and on a network error.
 */
package com.jaldevex.gujaratgk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldevex.gujaratgk.utility.PicassoImageGetter;
import com.jaldevex.gujaratgk.utility.utill;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the note named by the "selnote" extra, of the list type in "type", and shows its title
 * and HTML text.
 */
public class SelectedNotesActivity extends AppCompatActivity {

    TextView txtDesc;
    ProgressDialog pDialog;
    String noteId, type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.descactivity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtDesc = findViewById(R.id.txtDesc);
        // The text size comes from utill.getTxtSize before any content arrives.
        txtDesc.setTextSize(new utill(this).getTxtSize());
        noteId = getIntent().getStringExtra("selnote");
        type = getIntent().getStringExtra("type");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait loading");
        pDialog.show();
        // Uses the same base as the list screens, from utill.getBaseU, with the getSelectedNote
        // suffix.
        String url = MyApplication.decrypt(new utill(this).getBaseU()) + "getSelectedNote";
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Only the first element of data.note is used; an empty array throws here and
                    // shows the not-found toast.
                    JSONObject note = new JSONObject(response).getJSONObject("data").getJSONArray("note").getJSONObject(0);
                    setTitle(note.getString("title"));
                    // PicassoImageGetter supplies the drawables for img tags in the note; no tag
                    // handler is given.
                    txtDesc.setText(Html.fromHtml(note.getString("desc"),
                            new PicassoImageGetter(txtDesc, SelectedNotesActivity.this), null));
                } catch (Exception e) {
                    Toast.makeText(SelectedNotesActivity.this, "Note not found", Toast.LENGTH_SHORT).show();
                }
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SelectedNotesActivity.this, "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("noteid", noteId);
                params.put("type", type);
                return params;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

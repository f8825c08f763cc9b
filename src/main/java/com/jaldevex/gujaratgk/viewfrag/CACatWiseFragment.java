/*
 * Fetches a category's current affairs from the server in pages by POST, appends each note's id
 * and title to contantList and refreshes the adapter. A scroll that reaches the bottom asks for
 * the next page. The flags loading and hasMore and the offset page are the shared paging state:
 * one request at a time, and paging ends once the server's status is not "true".
 */
package com.jaldevex.gujaratgk.viewfrag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldevex.gujaratgk.MyApplication;
import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.SelectedNotesActivity;
import com.jaldevex.gujaratgk.adapter.ViewAllAdapCurrNotes;
import com.jaldevex.gujaratgk.model.Item;
import com.jaldevex.gujaratgk.model.ItemClickListener;
import com.jaldevex.gujaratgk.model.NotesModel;
import com.jaldevex.gujaratgk.utility.utill;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One tab of CACatWise_Activity: the current affairs of the category in the "cid" argument, ten
 * more each time the list is scrolled to its end; a tap opens the note.
 */
public class CACatWiseFragment extends Fragment implements ItemClickListener {

    RecyclerView recyclerView;
    ViewAllAdapCurrNotes adapter;
    ArrayList<Item> contantList = new ArrayList<>();
    RequestQueue requestQueue;
    String cId;
    /**
     * The offset sent to the server moves up by ten after each successful page: 0, then 10, then
     * 20.
     */
    int page = 0;
    /**
     * loading blocks a second request while one is in flight; hasMore turns false for good once a
     * response's status is not "true".
     */
    boolean loading, hasMore = true;

    public static CACatWiseFragment newInstance(String cId) {
        CACatWiseFragment fragment = new CACatWiseFragment();
        Bundle args = new Bundle();
        args.putString("cid", cId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewallactivity, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be built through newInstance; without arguments getArguments is null
        // and this line throws.
        cId = getArguments().getString("cid");
        requestQueue = Volley.newRequestQueue(getActivity());
        recyclerView = view.findViewById(R.id.recycle_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ViewAllAdapCurrNotes(contantList, getActivity(), null, null, this, "videos", null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom, and also when the list is too
                // short to scroll, so such a scroll asks for the next page too; loadPage drops the
                // call while a request is running.
                if (!rv.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    void loadPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // The base address is stored encrypted and decrypted on every call before the endpoint
        // name is appended.
        String url = MyApplication.decrypt(new utill(getActivity()).getBaseU()) + "getCurrentAffair";
        requestQueue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading = false;
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any status but "true", in any letter case, ends paging; a "true" status with
                    // an empty notes array keeps paging and still moves the offset.
                    hasMore = obj.getString("status").equalsIgnoreCase("true");
                    if (hasMore) {
                        JSONArray notes = obj.getJSONObject("data").getJSONArray("notes");
                        for (int i = 0; i < notes.length(); i++) {
                            NotesModel note = new NotesModel();
                            note.setNoteId(notes.getJSONObject(i).getString("id"));
                            note.setNoteTitle(notes.getJSONObject(i).getString("title"));
                            contantList.add(note);
                        }
                        // The offset grows by ten however many notes came back, so a page of seven
                        // notes still sends offset 10 next time.
                        page += 10;
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Bad JSON only logs: loading was cleared first and page is unchanged, so
                    // while hasMore is still true the next bottom scroll asks for the same offset
                    // again.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing loading without touching page or hasMore lets a later scroll retry the
                // same offset.
                loading = false;
                // getActivity is null once the fragment is detached, which can happen before the
                // reply arrives.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error Occured / No Internet connection ", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("offset", page + "");
                params.put("category", cId);
                params.put("type", "noque");
                return params;
            }
        });
    }

    @Override
    public void onClickFine(String id, int position) {
        Intent in = new Intent(getActivity(), SelectedNotesActivity.class);
        in.putExtra("key", MyApplication.key);
        in.putExtra("selnote", id);
        in.putExtra("type", "currentaff");
        startActivity(in);
    }
}

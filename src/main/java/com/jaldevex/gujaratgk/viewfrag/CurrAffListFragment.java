/*
 * Builds a list of titles from one of six string-array resources chosen by the type argument, and
 * opens the matching detail screen on tap. Each array entry is split on "---" into name, category
 * and image name. The entries are added in reverse, so the last one in the resource is shown
 * first. A tap on a "gkque" list starts GkQueDetails with the category, while any other type swaps
 * in ViewAllCurrentAffNotes on the back stack; onResume restores the screen title for five of the
 * types.
 */
package com.jaldevex.gujaratgk.viewfrag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldevex.gujaratgk.GkQueDetails;
import com.jaldevex.gujaratgk.MainActivity;
import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.adapter.CurrAffListAdapter;
import com.jaldevex.gujaratgk.model.CurrAffModel;
import com.jaldevex.gujaratgk.utility.RecyclerItemClickListener;
import com.jaldevex.gujaratgk.utility.utill;

import java.util.ArrayList;

public class CurrAffListFragment extends Fragment {

    public CurrAffListFragment() {
	}

    RecyclerView recyclerView;
    CurrAffListAdapter currAffListAdapter;
    ArrayList<CurrAffModel> listCurrAff;
    int pos;
    String[] currAffList;
    String type;
    utill prefUtil;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // type is read once here and drives the array choice, the click handling and the title in
        // onResume, so the arguments must contain it.
        type = getArguments().getString("type");
        prefUtil = new utill(getActivity());
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.currafflist, container, false);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
        ((MainActivity)getActivity()).setDrawerLockModeClose();
        listCurrAff = new ArrayList<>();
        // type must match one of these six values for currAffList to be set before the loop below
        // reads its length.
        if(type.equalsIgnoreCase("currentaff"))
            currAffList =  getResources().getStringArray(R.array.curraff);
        else if(type.equalsIgnoreCase("gknotes"))
            currAffList =  getResources().getStringArray(R.array.gknotes);
        else if(type.equalsIgnoreCase("pdfsec"))
            currAffList =  getResources().getStringArray(R.array.pdfsec);
        else if(type.equalsIgnoreCase("prevque"))
            currAffList =  getResources().getStringArray(R.array.exampaper);
        else if(type.equalsIgnoreCase("impnotes"))
            currAffList =  getResources().getStringArray(R.array.impnotes);
        else if(type.equalsIgnoreCase("gkque"))
            currAffList =  getResources().getStringArray(R.array.gkque);
        // Walking from the end reverses the resource order: entries A, B, C are listed as C, B, A.
        for(int i = currAffList.length-1; i>=0; i--){
            CurrAffModel currAffModel = new CurrAffModel();
            // Each entry needs at least three "---"-separated parts, so "Title---cat---img" gives
            // name "Title", category "cat" and image "img".
            currAffModel.setName( currAffList[i].split("---")[0]);
            currAffModel.setCat( currAffList[i].split("---")[1]);
            currAffModel.setImgName( currAffList[i].split("---")[2]);
            listCurrAff.add(currAffModel);
        }
        recyclerView = v.findViewById(R.id.recycle_list);
        // The adapter gets the same list object that the click handler indexes by position, so
        // list positions map directly to listCurrAff entries.
        currAffListAdapter = new CurrAffListAdapter(listCurrAff,getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(currAffListAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                pos = position;
                // "gkque" items open a separate activity that is passed only the category, with
                // type fixed to "gkque".
                if(type.equalsIgnoreCase("gkque")){

                    Intent intent = new Intent(getActivity(), GkQueDetails.class);
                    intent.putExtra("sendcat", listCurrAff.get(position).getCat());
                    intent.putExtra("type", "gkque");
                    startActivity(intent);
                }
                else {
                    // The notes fragment replaces whatever is in content_main and is added to the
                    // back stack, so Back returns to this list. The activity title is set to the
                    // tapped item's name first.
                    Fragment frag = new ViewAllCurrentAffNotes();
                    Bundle args = new Bundle();
                    args.putString("type", type);
                    args.putString("cat", listCurrAff.get(position).getCat());
                    getActivity().setTitle(listCurrAff.get(position).getName());
                    frag.setArguments(args);
                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, frag).commit();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
	}

    @Override
    public void onResume() {
        super.onResume();

        // Sets the title again each time this list returns to view, such as after Back from the
        // notes screen, which changed it. "gkque" has no title set here.
        if(type.equalsIgnoreCase("currentaff"))
             getActivity().setTitle("Current Affair");
        else if(type.equalsIgnoreCase("gknotes"))
             getActivity().setTitle("GK Notes");
        else if(type.equalsIgnoreCase("pdfsec"))
             getActivity().setTitle("PDF Notes");
        else if(type.equalsIgnoreCase("prevque"))
             getActivity().setTitle("Exam Papers");
        else if(type.equalsIgnoreCase("impnotes"))
             getActivity().setTitle("IMP Notes");
    }


}

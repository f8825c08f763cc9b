/*
 * Shows one note page: an image loaded by Universal Image Loader from the "img" argument, and text
 * from the "desc" argument turned into plain text by Jsoup. newInstance packs both strings into
 * the argument bundle, and onViewCreated reads them back. Text size comes from the stored
 * preference and can be changed through the options menu between 14 and 25 sp. Each change is
 * saved, so pages created later start at the new size.
 */
package com.jaldevex.gujaratgk.viewfrag;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaldevex.gujaratgk.R;
import com.jaldevex.gujaratgk.utility.utill;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.jsoup.Jsoup;

public class NotesPagerItem extends Fragment {


    TextView tvDesc;
    ImageView imgDesc;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    int selSize;
    utill prefutil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, the framework never calls onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.notes_pager_item, container, false);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        prefutil = new utill(getActivity());
        // Each page keeps its own copy of the size. A page that already exists keeps its old size
        // until its view is created again.
        selSize = prefutil.getTxtSize();

        tvDesc = view.findViewById(R.id.tvDesc);
        imgDesc = view.findViewById(R.id.ivDesc);

        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(getActivity()).build();
        ImageLoader.getInstance().init(config);

        // The noimage drawable covers both a null or empty URI and a failed load. Images are
        // cached in memory and on disk, and IN_SAMPLE_INT shrinks large bitmaps by whole-number
        // factors while decoding.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.loading).showImageForEmptyUri(R.mipmap.noimage)
                .showImageOnFail(R.mipmap.noimage).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        imageLoader = ImageLoader.getInstance();

        // getArguments() is non-null only when the fragment was made through newInstance.
        imageLoader.displayImage(getArguments().getString("img"), imgDesc, options);


        // The flag form of fromHtml exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // Jsoup's text() removes tags and decodes entities, so "<b>A &amp; B</b>" becomes "A &
            // B" before fromHtml sees it.
            String str = Jsoup.parse(getArguments().getString("desc")).text();

            tvDesc.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        } else {
            String str = Jsoup.parse(getArguments().getString("desc")).text();
            tvDesc.setText(Html.fromHtml(str));
        }

        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);

        super.onViewCreated(view, savedInstanceState);
    }

    //Options menu

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.selitemmenu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.txtPlus:
                // The size is capped at 25 sp; at 25, a tap on plus does nothing and saves
                // nothing.
                if (selSize < 25) {
                    selSize++;
                    prefutil.setTxtSize(selSize);
                    tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                }
                break;

            case R.id.txtMinus:
                // The lower bound is 14 sp, which mirrors the cap on the plus button.
                if (selSize > 14) {
                    selSize--;
                    prefutil.setTxtSize(selSize);
                    tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, selSize);
                }
                break;


            default:
                break;
        }
        // The super call's result is returned, so the item is not marked as handled here.
        return super.onOptionsItemSelected(item);
    }


    /**
     * These arguments survive re-creation of the fragment, unlike constructor parameters.
     */
    public static NotesPagerItem newInstance(String desc, String img) {
        Bundle args = new Bundle();
        NotesPagerItem fragment = new NotesPagerItem();
        args.putString("desc", desc);
        args.putString("img", img);
        fragment.setArguments(args);
        return fragment;
    }


}

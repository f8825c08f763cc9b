/*
 * Shows one image from the list held by GKImage_Activity, chosen by an index passed as text.
 * onCreate sets up the shared image loader and opens the activity's progress dialog. onViewCreated
 * starts loading the image at that index, and the load listener dismisses the dialog when the
 * image is ready. The fragment must be hosted by GKImage_Activity, since both steps cast the
 * activity to it.
 */
package com.jaldevex.gujaratgk.viewfrag;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jaldevex.gujaratgk.GKImage_Activity;
import com.jaldevex.gujaratgk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class GKImageItem extends Fragment {

    Bitmap icon;
    /**
     * Index into GKImage_Activity.imgList, parsed from the argument text.
     */
    int link;
    DisplayImageOptions options;
    ImageLoader imageLoader;
    ImageView ivImage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the ImageLoader singleton with default settings for this activity before any
        // display call uses it.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).build();
        ImageLoader.getInstance().init(config);
        // Sets a placeholder while loading and another for an empty url or a failure, caches in
        // memory and on disk, and decodes scaled down by powers of two to limit bitmap memory.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.loading_1)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
        imageLoader = ImageLoader.getInstance();
        // The dialog belongs to the activity; the check avoids showing it again when another page
        // has already opened it.
        if (!((GKImage_Activity) getActivity()).spotsDialog.isShowing()) {
            ((GKImage_Activity) getActivity()).spotsDialog.show();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gkimage_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If the activity's list is null, no load starts: the dialog closes and a toast asks for a
        // restart.
        if (GKImage_Activity.imgList != null) {
            // A non-numeric argument throws NumberFormatException, and an index outside the list
            // throws IndexOutOfBoundsException.
            link = Integer.parseInt(getArguments().getString("MessageText"));
            ivImage = view.findViewById(R.id.imgPicture);
            String imgurl = GKImage_Activity.imgList.get(link);
            imageLoader.displayImage(imgurl, ivImage, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    ((ImageView) view).setImageResource(R.mipmap.loading_1);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    onLoadingComplete(imageUri, view, null);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // A completed or failed load dismisses the dialog, unless the page has left its
                    // activity by then; the cancel callback leaves it as it is.
                    if (getActivity() != null && ((GKImage_Activity) getActivity()).spotsDialog.isShowing()) {
                        ((GKImage_Activity) getActivity()).spotsDialog.dismiss();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }else{
            ((GKImage_Activity) getActivity()).spotsDialog.dismiss();
            Toast.makeText(getActivity(), "There is some issue please restart app", Toast.LENGTH_SHORT).show();
        }
            super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The index is passed as a string and parsed back to an int in onViewCreated.
     */
    public static GKImageItem newInstance(String text) {
        Bundle args = new Bundle();
        GKImageItem fragment = new GKImageItem();
        args.putString("MessageText", text);
        fragment.setArguments(args);
        return fragment;
    }

}

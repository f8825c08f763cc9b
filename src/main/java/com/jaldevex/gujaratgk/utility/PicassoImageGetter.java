/*
 * Html calls getDrawable for each image source and gets back an empty placeholder at once. Picasso
 * loads the bitmap later and hands it to the placeholder, which is its Target. The placeholder
 * then sizes itself and makes the TextView lay out its text again so the image appears.
 */
package com.jaldevex.gujaratgk.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Loads each <img> source of an HTML text with Picasso and draws it into the TextView once it
 * has arrived.
 */
public class PicassoImageGetter implements Html.ImageGetter {

    TextView textView;
    Context context;

    public PicassoImageGetter(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
        Picasso.get().load(source).into(drawable);
        return drawable;
    }

    class BitmapDrawablePlaceHolder extends BitmapDrawable implements Target {

        /**
         * Stays null until the bitmap arrives, so draw paints nothing before then, and a failed
         * load leaves it null for good.
         */
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Both the inner drawable and the placeholder get the bitmap's pixel size; the
            // placeholder's bounds are what the text layout reserves for the image.
            setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Setting the same text again makes the TextView rebuild its layout with the new
            // bounds.
            textView.setText(textView.getText());
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}

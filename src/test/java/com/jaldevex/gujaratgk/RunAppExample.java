package com.jaldevex.gujaratgk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Runs the app from StartScreen against the server that R.string.server names, playing the
 * host's part, and writes a screenshot of the screen it reaches. Started by the README's run
 * command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunAppExample {

    @Test
    public void run() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.jaldevex.gujaratgk.com.squareup.picasso");
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        Host.waitFor(() -> start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ImageView lastShown = main.findViewById(R.id.ivOneLiner);
        Host.waitFor(() -> lastShown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) lastShown.getDrawable()).getBitmap().getWidth() == 240);
        // Picasso fades each picture in over its placeholder: let the fake clock run past the fade
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshot-home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }
}

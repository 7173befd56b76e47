/*
 * Renders MainActivityHome at 360 by 760 dp with native graphics. It first waits for the channel
 * list to get its adapter, then lets looper time pass so that images load before the decor view is
 * drawn into an ARGB bitmap and saved as PNG. printTexts walks the view tree depth first. The test
 * asserts nothing beyond the timed wait and the file write.
 */
package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mytube.MainActivityHome;
import com.example.mytube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric against the API stand-in, prints the texts on its first screen and
 * writes a picture of it to target/start-screen.png. Run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.start();
        MainActivityHome activity = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        RecyclerView channels = activity.findViewById(R.id.rv_channel);
        // A set adapter here is the sign that the home data has been handled.
        Host.idleUntil(() -> channels.getAdapter() != null);
        // 100 rounds of 20 ms looper time and 10 ms real sleep give 2 s of looper clock for the
        // fades and at least 1 s of real time for Picasso's threads.
        for (int i = 0; i < 100; i++) {
            // the images arrive on Picasso's threads and fade in on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }

        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, which setup() has already measured.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream fails if the target directory does not exist; a Maven test run has
        // already created it.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start-screen.png");
    }

    private static void printTexts(View view) {
        // Only visible TextViews with text print. getGlobalVisibleRect is false for views that are
        // hidden or clipped off screen, so pages that are not shown are left out.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

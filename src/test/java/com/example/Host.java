package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.server.ApiServer;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The host's part that Robolectric leaves out: the API stand-in, the server setting and Picasso's
 * provider.
 */
public final class Host {

    private Host() {
    }

    /**
     * Starts the API stand-in once a JVM, before the app reads its setting, and Picasso's provider.
     */
    public static void start() throws IOException {
        if (System.getProperty("mytube.server") == null) {
            System.setProperty("mytube.server", ApiServer.start());
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Runs the main looper until done holds, for ten seconds at most.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

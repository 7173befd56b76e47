/*
 * Shared helpers for the Robolectric tests. start() points the app at a local ApiServer and
 * registers Picasso's provider. The idle methods pump the main looper while AsyncTask's serial
 * executor does the app's background work. holdRequests and idleUntilAnswered each queue a task on
 * that same executor, so both rely on its one-at-a-time order: a blocking task stalls every
 * request queued after it, and a marker task runs only after all that came before.
 */
package com.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.example.server.ApiServer;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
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
        // The property is JVM-wide, so only the first call starts a server and later calls keep
        // its URL.
        if (System.getProperty("mytube.server") == null) {
            System.setProperty("mytube.server", ApiServer.start());
        }
        // This sits outside the once-only check, so every call registers the provider again.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Runs the main looper until done holds, for ten seconds at most.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The limit is wall-clock time, because idle() runs only what is due without moving the
        // looper's clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // idle() handles what background threads have posted so far, and the short sleep gives
            // them time to post more before the next check.
            Thread.sleep(10);
        }
    }

    /**
     * Holds the app's requests, which AsyncTask runs one at a time, until the latch counts down.
     */
    public static CountDownLatch holdRequests() {
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // Restoring the interrupt flag and returning frees the executor, which releases
                // the held requests.
                Thread.currentThread().interrupt();
            }
        });
        return hold;
    }

    /**
     * Runs the main looper until every request made so far has had its answer handled.
     */
    public static void idleUntilAnswered() throws InterruptedException {
        AtomicBoolean answered = new AtomicBoolean();
        // This marker runs only after every task queued before it, so answered turns true once
        // those requests have finished their background part.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> answered.set(true));
        idleUntil(answered::get);
        // A last idle handles the results those finished tasks posted to the main looper before
        // the marker ran.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

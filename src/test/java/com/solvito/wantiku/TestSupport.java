package com.solvito.wantiku;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvito.backend.Backend;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the backend stand-in, and waiting for background work to reach the UI. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in (once per JVM) with its seed state loaded anew. */
    public static Backend backend() throws Exception {
        Backend b = Backend.start();
        b.load(new java.io.File("stubs/server/seed"));
        return b;
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

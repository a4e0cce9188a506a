/*
 * Holds one BackendServer in a static field, so every test in the sandbox shares it along with
 * whatever accounts and entries earlier tests left there. start creates the server only on the
 * first call and publishes its base URL as a system property. Every call also reroutes AsyncTasks
 * for the calling test.
 */
package com.lornevel.ucfreeapp;

import android.os.Looper;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalTime;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement once per sandbox and points the app at it before login_const loads. */
public final class TestBackend {
    static BackendServer server;

    public static BackendServer start() {
        if (server == null) {
            // This closing time is the one WalletRoyalPassTest restores after each test.
            server = new BackendServer(0, LocalTime.of(23, 59));
            server.start();
            System.setProperty("ucfreeapp.backend", server.baseUrl());
        }
        // AsyncTasks run on the calling thread, so a test sees their results once the main looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }

    public static void idle() {
        // Runs what is already due on the main looper without moving its clock; delayed tasks need
        // idleFor instead.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

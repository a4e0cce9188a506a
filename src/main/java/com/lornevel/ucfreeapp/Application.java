/*
 * Subclasses the platform Application with an onCreate that only runs the framework setup, and
 * holds static values shared process-wide: an animation type integer and a Context returned by
 * getContext.
 */
package com.lornevel.ucfreeapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@SuppressLint("WrongConstant")
public final class Application extends android.app.Application {
    public static int animationTyp;
    private static Context context;

    private static final String SHARED_PREFS_OS_APP_ID = "SHARED_PREFS_OS_APP_ID";

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static Context getContext() {
        return context;
    }
}

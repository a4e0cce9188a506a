/*
 * Lazily creates one shared GlobalData on the first getInstance call, synchronized so concurrent
 * first calls still get a single instance, and getToken returns its fixed token.
 */
package com.lornevel.ucfreeapp.AllVideo;

import android.content.Context;

/**
 * App-wide holder of the API token that every request sends as "token".
 */
public class GlobalData {

    private static GlobalData instance;

    private String token = "ucfreeapp-api-token";

    public static synchronized GlobalData getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}

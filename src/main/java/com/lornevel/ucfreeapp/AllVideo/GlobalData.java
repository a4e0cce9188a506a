package com.lornevel.ucfreeapp.AllVideo;

import android.content.Context;

/**
 * App-wide holder of the API token that every request sends as "token".
 */
public class GlobalData {

    private static GlobalData instance;

    private String data = "ucfreeapp-api-token";

    public static synchronized GlobalData change(Context context) {
        if (instance == null) {
            instance = new GlobalData();
        }
        return instance;
    }

    public String getData() {
        return data;
    }
}

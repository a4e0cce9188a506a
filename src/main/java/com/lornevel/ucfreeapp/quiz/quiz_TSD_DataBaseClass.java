/*
 * Stores one integer under a fixed key through ReferenceWrapper and reads it back as a long;
 * values round-trip as decimal text, so setFirstTime(90) makes getFirstTime return 90.
 */
package com.lornevel.ucfreeapp.quiz;

import android.app.Activity;

/**
 * Keeps the quiz's banked countdown time in the ReferenceWrapper record store.
 */
public class quiz_TSD_DataBaseClass {

    private static final String KEY_TIME = "firstTime";

    private ReferenceWrapper referenceWrapper;
    private Activity activity;

    public quiz_TSD_DataBaseClass(ReferenceWrapper referenceWrapper, Activity activity) {
        this.referenceWrapper = referenceWrapper;
        this.activity = activity;
    }

    public void setFirstTime(int time) {
        referenceWrapper.addRecordStore(activity, KEY_TIME, String.valueOf(time));
    }

    /** The stored time, or 0 while nothing is stored. */
    public long getFirstTime(Activity a) {
        String value = referenceWrapper.getRecordStore(a, KEY_TIME);
        // Long.parseLong throws NumberFormatException if the stored text is not a plain decimal
        // number; text written by setFirstTime always is one.
        return value == null ? 0L : Long.parseLong(value);
    }
}

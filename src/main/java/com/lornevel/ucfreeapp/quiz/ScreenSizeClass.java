/*
 * Computes the margin once, at construction, as one fortieth of the screen width in whole pixels;
 * for example a 1080 px wide screen gives 1080 / 40 = 27.
 */
package com.lornevel.ucfreeapp.quiz;

import android.app.Activity;

/**
 * Sizes worked out once from the screen: margin is the left margin of each prize row.
 */
public class ScreenSizeClass {

    public int margin;

    public ScreenSizeClass(ReferenceWrapper referenceWrapper, Activity activity) {
        margin = activity.getResources().getDisplayMetrics().widthPixels / 40;
    }
}

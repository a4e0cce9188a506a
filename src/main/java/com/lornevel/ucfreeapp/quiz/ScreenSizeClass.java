package com.lornevel.ucfreeapp.quiz;

import android.app.Activity;

/**
 * Sizes worked out once from the screen: margin is the left margin of each prize row.
 */
public class ScreenSizeClass {

    public int margin;

    public ScreenSizeClass(ReferenceWrapper referenceWrapper, Activity activity) {
        // A 1080 px wide screen gives a 27 px margin.
        margin = activity.getResources().getDisplayMetrics().widthPixels / 40;
    }
}

/*
 * TextView that sets a semibold font from the app's assets in every constructor, so the font
 * applies whether the view is inflated from XML, with or without a default style, or built in
 * code.
 */
package com.lornevel.ucfreeapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {


    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setType(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public CustomTextView(Context context) {
        super(context);
        setType(context);
    }

    /**
     * The font file is loaded again on each call, so every instance reads the asset itself; if the
     * asset is missing, createFromAsset throws and the view cannot be constructed.
     */
    private void setType(Context context){
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "semibold.ttf");
        setTypeface(typeface, Typeface.NORMAL);
    }
}

// Replacement for the coverflow library's PageItemClickListener: reports a tapped page.
package me.crosswall.lib.coverflow.core;

import android.view.View;

public interface PageItemClickListener {
    void onItemClick(View view, int position);
}

// Replacement for the coverflow library's PagerContainer: holds a ViewPager and passes touches on the side pages to it.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {
    private ViewPager pager;
    private PageItemClickListener listener;
    private float downX;

    public PagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Unlike the library, which throws IllegalStateException when its first child is not a
        // ViewPager, this stub keeps the last ViewPager child it finds and leaves pager null if
        // there is none.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) pager = (ViewPager) getChildAt(i);
        }
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setPageItemClickListener(PageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pager == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getX();
        int step = pager.getWidth() + pager.getPageMargin();
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null && step > 0
                && Math.abs(event.getX() - downX) < 10 && pager.getAdapter() != null) {
            int position = pager.getCurrentItem() + (int) Math.floor((event.getX() - pager.getLeft()) / step);
            if (position >= 0 && position < pager.getAdapter().getCount()) listener.onItemClick(pager, position);
        }
        event.offsetLocation(-pager.getLeft(), -pager.getTop());
        return pager.dispatchTouchEvent(event);
    }
}

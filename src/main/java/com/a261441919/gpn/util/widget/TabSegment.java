/*
 * Fills a horizontal LinearLayout with one centred TextView tab per adapter page and keeps pager
 * and tabs in step both ways: a tab click moves the pager, and a page change marks the matching
 * tab selected, with the indicator as its bottom drawable. setupWithViewPager has to run first,
 * because setMode and select only act on tabs that already exist.
 */
package com.a261441919.gpn.util.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs that follows a ViewPager: one tab per page, titled by the adapter; the selected
 * tab shows the indicator below its title.
 */
public class TabSegment extends LinearLayout {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    private Drawable indicator;
    private ViewPager viewPager;

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Read only when select runs, so a drawable set after setup appears once the page next
     * changes.
     */
    public void setIndicatorDrawable(Drawable indicator) {
        this.indicator = indicator;
    }

    /**
     * Changes only the tabs already added. Fixed gives each tab width 0 and weight 1 so they share
     * the row equally; scrollable lets each tab wrap its own text.
     */
    public void setMode(int mode) {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.width = mode == MODE_FIXED ? 0 : LayoutParams.WRAP_CONTENT;
            lp.weight = mode == MODE_FIXED ? 1 : 0;
        }
        requestLayout();
    }

    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        viewPager = pager;
        // Clears earlier tabs so a second call rebuilds the row for the pager's adapter.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 24, 24, 24);
            // Without adapter titles a tab shows its 1-based position: page 0 is labelled "1".
            tab.setText(useAdapterTitle ? adapter.getPageTitle(i) : String.valueOf(i + 1));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // New tabs start in the fixed layout (width 0, weight 1) until setMode says otherwise.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the tab for the page already showing, because the listener only reacts to later
        // page changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds while every child is a tab built in setupWithViewPager.
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, i == position ? indicator : null);
        }
    }
}

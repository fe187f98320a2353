/*
 * Shows the invitation detail screen with two tabs, each backed by a page from AdapterVisitTab in
 * a ViewPager. initViews sets the title, builds the adapter from the two page titles, links the
 * TabSegment to the pager and opens on the first tab.
 */
package com.a261441919.gpn.ui;

import android.support.v4.view.ViewPager;

import com.a261441919.gpn.R;
import com.a261441919.gpn.adapter.AdapterVisitTab;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.util.widget.TabSegment;

import butterknife.BindView;

public class ActivityVisitDetail extends BaseActivity {

    @BindView(R.id.tab)
    TabSegment tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private AdapterVisitTab pageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_detail;
    }

    @Override
    protected void initViews() {
        setBar("邀请明细");
        tab.setIndicatorDrawable(getResources().getDrawable(R.drawable.line_share_tab));
        // The pages field is declared below but set when the object is built, so it already holds
        // both titles before initViews runs.
        pageAdapter = new AdapterVisitTab(getSupportFragmentManager(), pages);
        viewpager.setAdapter(pageAdapter);
        // With only two pages, a limit of 2 keeps both pages alive when switching tabs.
        viewpager.setOffscreenPageLimit(2);
        tab.setupWithViewPager(viewpager, true);
        // Goes to the first tab without a scrolling animation.
        viewpager.setCurrentItem(0, false);
        tab.setMode(TabSegment.MODE_FIXED);
    }

    @Override
    protected void initData() {

    }

    String[] pages = new String[]{"邀请骑手", "邀请用户"};


}

package com.a261441919.gpn.ui;

import android.webkit.WebView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.base.BaseActivity;

/**
 * A web page inside the app (extras "url" and "title"), such as the agreement and the privacy
 * terms.
 */
public class H5Activity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initViews() {
        // The bar title is null when the caller put no "title" extra.
        setBar(getIntent().getStringExtra("title"));
    }

    /**
     * The "url" extra is loaded as given, so the caller passes a full address such as
     * Api.user_xieyi.
     */
    @Override
    protected void initData() {
        ((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
    }
}

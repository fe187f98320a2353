// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng Share 7.x WeChat module), not served: the base of the app's WXEntryActivity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** No WeChat sign-in or share is handled here: the screen closes itself at once. */
public abstract class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

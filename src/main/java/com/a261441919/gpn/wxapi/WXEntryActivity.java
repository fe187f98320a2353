/*
 * Hands WeChat login and share callbacks to the inherited social SDK handler.
 */
package com.a261441919.gpn.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


}

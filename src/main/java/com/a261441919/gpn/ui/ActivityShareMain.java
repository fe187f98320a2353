/*
 * Builds the invite screen, where the user switches between inviting riders and inviting ordinary
 * users and shares an invite card. initViews makes one QR bitmap per audience and shows the rider
 * tab first, and initData then fetches the invite notes into tv_share_rem. The type field picks
 * the tab, and changeType restyles both tabs and swaps the QR code, header images and card title
 * to match. Tapping a share button only opens the llShare panel and records the target in wx_flag.
 * The panel's confirm button then snapshots clShare and sends it through the IWXAPI, to a chat
 * when wx_flag is 0 and to the timeline otherwise.
 */
package com.a261441919.gpn.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.bean.ResultShareRem;
import com.a261441919.gpn.common.Api;
import com.a261441919.gpn.util.PreferenceUtil;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.ViewUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.ruffian.library.widget.RTextView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xqrcode.XQRCode;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Response;

public class ActivityShareMain extends BaseActivity {
    /**
     * Values of type. changeType acts only on these two, so any other value leaves the screen
     * unchanged.
     */
    private static final int RIDER = 0;
    private static final int USER = 1;
    /**
     * Base address of the user download page; initViews adds the invite code to it as a query
     * parameter for the user QR code.
     */
    private String code_url = "http://www.app.example/userDownload.php";
    /**
     * Rider counterpart of code_url, used for the rider QR code.
     */
    private String rider_code_url = "http://www.app.example/qishouDownload.php";
    @BindView(R.id.tv_bar)
    TextView tvBar;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.rtv_reward_detail)
    RTextView rtvRewardDetail;
    @BindView(R.id.rtv_ride)
    RTextView rtvRide;
    @BindView(R.id.ll_ride)
    LinearLayout llRide;
    @BindView(R.id.rtv_user)
    RTextView rtvUser;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.rtv_wx)
    RTextView rtvWx;
    @BindView(R.id.rtv_pengyouquan)
    RTextView rtvPengyouquan;
    @BindView(R.id.rtv_visit_detail)
    RTextView rtvVisitDetail;
    @BindView(R.id.iv_share_top)
    ImageView ivShareTop;
    @BindView(R.id.iv_share_scan)
    ImageView ivShareScan;
    @BindView(R.id.rtv_share)
    RTextView rtvShare;
    @BindView(R.id.ll_share)
    ConstraintLayout llShare;
    @BindView(R.id.rtv_share_title)
    RTextView rtvShareTitle;
    @BindView(R.id.cl_share)
    ConstraintLayout clShare;
    @BindView(R.id.tv_recommond)
    TextView tvRecommond;
    @BindView(R.id.tv_share_rem)
    RTextView tv_share_rem;


    /**
     * The current tab, RIDER or USER, which is set before each changeType call.
     */
    private int type;
    private Bitmap rider;
    private Bitmap user;
    /**
     * Share target, set by shareWx and read by shareConfirm: 0 means a chat and anything else
     * means the timeline. It stays 0 until a share button is tapped.
     */
    private int wx_flag;
    /**
     * Created in initViews; shareConfirm sends its request through it.
     */
    private IWXAPI api;


    @Override
    protected void initViews() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        tvBar.setText("好友推荐");
        // Shows the saved invite code, or an empty code when none is stored.
        tvRecommond.setText("推荐码：" + PreferenceUtil.getString("recommend", ""));
        // Both QR bitmaps are built once here at 400x400 and recycled in onDestroy, so they must
        // not be used after that.
        // Each invite link carries the user's invite code, so whoever registers through it is
        // counted as this user's invitee.
        user = XQRCode.createQRCodeWithLogo(code_url + "?recommend=" + PreferenceUtil.getString("recommend", ""), 400, 400, null);
        rider = XQRCode.createQRCodeWithLogo(rider_code_url + "?recommend=" + PreferenceUtil.getString("recommend", ""), 400, 400, null);
        // The rider tab is the one selected on entry.
        type = RIDER;
        changeType();
    }

    @Override
    protected void initData() {
        queryShareRem();
    }

    /**
     * 邀请说明
     */
    private void queryShareRem() {
        OkHttpUtils.post(Api.userRecinfo)
                .tag(this)
                .params("token", PreferenceUtil.getString("token", ""))
                .params("uid", PreferenceUtil.getString("user_id", ""))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ResultShareRem info = new Gson().fromJson(s, ResultShareRem.class);
                        // A rejected result leaves tv_share_rem unchanged.
                        if (!checkResult(info))
                            return;
                        updateShareRem(info.getRetValue());
                    }
                });
    }

    /**
     * A null retValue also leaves the notes untouched.
     */
    private void updateShareRem(ResultShareRem.RetValueBean retValue) {
        if (retValue == null)
            return;
        // With lines "A" and "B" the text is the heading, "1.A" and "2.B" on three lines. An empty
        // line is skipped, so an empty line1 with line2 "B" gives the heading and then "2.B",
        // which keeps its number 2.
        StringBuffer sb = new StringBuffer();
        sb.append("邀请说明").append("\n")
                .append(StringUtil.isEmpty(retValue.getLine1()) ? "" : "1." + retValue.getLine1() + "\n")
                .append(StringUtil.isEmpty(retValue.getLine2()) ? "" : "2." + retValue.getLine2());
        tv_share_rem.setText(sb.toString());
    }

    private void changeType() {
        // The selected tab gets layout weight 3 against 2, so it takes 3/5 of the row's width. It
        // also gets a 50dp height and 18sp text, against 40dp and 15sp for the other tab.
        switch (type) {
            case USER:
                ivScan.setImageBitmap(user);
                ivShareScan.setImageBitmap(user);
                llRide.setLayoutParams(new LinearLayout.LayoutParams
                        (0, RadioGroup.LayoutParams.WRAP_CONTENT, 2));
                llUser.setLayoutParams(new LinearLayout.LayoutParams
                        (0, RadioGroup.LayoutParams.WRAP_CONTENT, 3));
                rtvRide.getLayoutParams().height = ViewUtil.dip2px(mContext, 40);
                rtvUser.getLayoutParams().height = ViewUtil.dip2px(mContext, 50);

                rtvRide.setTextSize(15);
                rtvUser.setTextSize(18);
                rtvUser.getHelper().setCornerRadiusTopRight(ViewUtil.dip2px(mContext, 11));
                rtvUser.getHelper().setCornerRadiusTopLeft(ViewUtil.dip2px(mContext, 11));
                rtvUser.getHelper().setCornerRadiusBottomLeft(0);
                rtvRide.getHelper().setCornerRadiusTopRight(0);
                rtvRide.getHelper().setCornerRadiusBottomRight(ViewUtil.dip2px(mContext, 11));
                rtvRide.getHelper().setCornerRadiusTopLeft(ViewUtil.dip2px(mContext, 11));
                rtvRide.setSelected(false);
                rtvUser.setSelected(true);
                // The page's header image and the share panel's header image switch together with
                // the QR codes above.
                ivTop.setImageResource(R.mipmap.bg_share_user);
                ivShareTop.setImageResource(R.mipmap.bg_share_user);
                rtvShareTitle.setText("邀请用户");
                break;
            case RIDER:
                ivScan.setImageBitmap(rider);
                ivShareScan.setImageBitmap(rider);

                llRide.setLayoutParams(new LinearLayout.LayoutParams
                        (0, RadioGroup.LayoutParams.WRAP_CONTENT, 3));
                llUser.setLayoutParams(new LinearLayout.LayoutParams
                        (0, RadioGroup.LayoutParams.WRAP_CONTENT, 2));
                rtvRide.getLayoutParams().height = ViewUtil.dip2px(mContext, 50);
                rtvUser.getLayoutParams().height = ViewUtil.dip2px(mContext, 40);

                rtvRide.setTextSize(18);
                rtvUser.setTextSize(15);
                rtvRide.getHelper().setCornerRadiusTopRight(ViewUtil.dip2px(mContext, 11));
                rtvRide.getHelper().setCornerRadiusTopLeft(ViewUtil.dip2px(mContext, 11));
                rtvRide.getHelper().setCornerRadiusBottomRight(0);
                rtvUser.getHelper().setCornerRadiusBottomLeft(ViewUtil.dip2px(mContext, 11));
                rtvUser.getHelper().setCornerRadiusTopRight(ViewUtil.dip2px(mContext, 11));
                rtvUser.getHelper().setCornerRadiusTopLeft(0);
                rtvRide.setSelected(true);
                rtvUser.setSelected(false);
                ivTop.setImageResource(R.mipmap.bg_share_rider);
                ivShareTop.setImageResource(R.mipmap.bg_share_rider);
                rtvShareTitle.setText("邀请骑手");
                break;
        }
    }

    @OnClick({R.id.ll_back, R.id.rtv_reward_detail, R.id.tv_copy, R.id.ll_ride, R.id.ll_user, R.id.rtv_wx,
            R.id.rtv_pengyouquan, R.id.rtv_visit_detail, R.id.rtv_share, R.id.rtv_cancel_share})
    public void onViewClicked(View view) {
        // Every bound view arrives here and is told apart by its id. An id not listed falls
        // through with no effect.
        switch (view.getId()) {
            case R.id.rtv_wx:
                // The two share buttons only open the panel; nothing is sent until rtv_share is
                // tapped.
                shareWx(0);
                break;
            case R.id.rtv_reward_detail:
                goActivity(ActivityRewardDetail.class);
                break;
            case R.id.ll_ride:
                type = RIDER;
                changeType();
                break;
            case R.id.ll_user:
                type = USER;
                changeType();
                break;
            case R.id.rtv_pengyouquan:
                shareWx(1);
                break;
            case R.id.rtv_visit_detail:
                goActivity(ActivityVisitDetail.class);
                break;
            case R.id.rtv_share:
                shareConfirm();
                break;
            case R.id.rtv_cancel_share:
                // Closing the panel leaves wx_flag as it was, and the next share button tap sets
                // it again.
                llShare.setVisibility(View.GONE);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_copy:
                copyRecommdId();
                break;
        }
    }

    private void copyRecommdId() {
        String recommend_id = PreferenceUtil.getString("recommend", "");
        // An empty or absent saved code stops here with a toast, so nothing is copied.
        if (StringUtil.isEmpty(recommend_id)){
            showToast("未获取到推荐码");
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", recommend_id);
        // Replaces the system clipboard's primary clip with the invite code as plain text.
        cm.setPrimaryClip(mClipData);
        showToast("复制成功");

    }


    private void shareConfirm() {
        // The drawing cache is on only while a copy of it is made. createBitmap copies it because
        // turning caching off destroys the cache.
        clShare.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(clShare.getDrawingCache());
        clShare.setDrawingCacheEnabled(false);

        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置小图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        msg.thumbData = ViewUtil.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is "img" followed by the current time in milliseconds, so each
        // request gets its own tag.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = wx_flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private void shareWx(int i) { //0微信好友,1朋友圈
        llShare.setVisibility(View.VISIBLE);
        wx_flag = i;
    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }



    /**
     * With the share panel open, Back closes it instead of leaving. Every other key goes on to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (llShare.getVisibility() != View.VISIBLE) {
                return super.onKeyDown(keyCode, event);
            } else {
                llShare.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The QR bitmaps are freed after the base teardown and set to null so they are not
        // recycled twice.
        super.onDestroy();
        if (rider != null) {
            rider.recycle();
            rider = null;
        }
        if (user != null) {
            user.recycle();
            user = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_main;
    }

}

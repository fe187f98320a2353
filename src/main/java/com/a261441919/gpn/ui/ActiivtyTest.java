/*
 * Sends a payment string typed into et to the Alipay SDK and shows the outcome in tv_result. A
 * click runs pay, which rejects blank input; aliPay then calls PayTask.payV2 on a new thread
 * because that call blocks until payment ends. The result map comes back to mHandler as a message
 * with what 2, and the handler turns it into a PayResult for display.
 */
package com.a261441919.gpn.ui;

import android.os.Handler;
import android.os.Message;

import com.a261441919.gpn.R;
import com.a261441919.gpn.base.BaseActivity;
import com.a261441919.gpn.common.PayResult;
import com.a261441919.gpn.util.StringUtil;
import com.a261441919.gpn.util.widget.ClearEditText;
import com.alipay.sdk.app.PayTask;
import com.ruffian.library.widget.RTextView;

import java.util.Map;

public class ActiivtyTest extends BaseActivity {

    ClearEditText et;
    RTextView tv;
    RTextView tv_result;
    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity, the main
     * thread, which lets handleMessage update tv_result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    tv_result.setText(payResult.toString());
                    break;

                default:
                    break;
            }
        }
    };

    public void onViewClicked() {
        //支付宝
        pay();

    }

    private void pay() {

        // Trimmed, so input of only spaces counts as empty and shows a toast instead of paying.
        String str = et.getText().toString().trim();
        if (StringUtil.isEmpty(str)) {
            showToast("输入支付字符");
            return;
        }

        aliPay(str);
    }

    private void aliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();

                // 2 is the code handleMessage matches to read obj as the result map.
                msg.what = 2;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_test;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}

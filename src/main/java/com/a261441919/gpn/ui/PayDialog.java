/*
 * Shows a bottom sheet with the amount and four payment choices, and reports at most one choice to
 * the listener. Call setData and setListener before show, because onCreate reads the amount when
 * the view is built. Every click and a cancel go through choose, which dismisses the dialog and
 * forwards the code once.
 */
package com.a261441919.gpn.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a261441919.gpn.R;
import com.a261441919.gpn.util.StringUtil;

/**
 * Chooses how to pay the amount: onPayClick(0) WeChat, 1 Alipay, 2 wallet balance, 3 later
 * (also when the dialog is closed without a choice).
 */
public class PayDialog extends Dialog implements View.OnClickListener {
    public interface OnPayClickListener {
        void onPayClick(int way);
    }

    private final Activity activity;
    private double amount;
    private OnPayClickListener listener;
    /**
     * Set on the first choice and never reset, so any later click or cancel is ignored.
     */
    private boolean chosen;

    public PayDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    /** The amount to pay; the second value is taken for the callers and not shown. */
    public PayDialog setData(double amount, double unused) {
        // The amount is only stored here; onCreate sets the text, so calling this after the dialog
        // has been built leaves the shown amount unchanged.
        this.amount = amount;
        return this;
    }

    public PayDialog setListener(OnPayClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        // Full width, wrapped height and bottom gravity make the dialog sit along the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        ((TextView) findViewById(R.id.tv_pay_money)).setText("¥" + StringUtil.DoubleRound2(amount));
        findViewById(R.id.pay_wx).setOnClickListener(this);
        findViewById(R.id.pay_ali).setOnClickListener(this);
        findViewById(R.id.pay_balance).setOnClickListener(this);
        findViewById(R.id.pay_later).setOnClickListener(this);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                choose(3);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the first three maps to 3, as the pay-later view does.
        choose(id == R.id.pay_wx ? 0 : id == R.id.pay_ali ? 1 : id == R.id.pay_balance ? 2 : 3);
    }

    private void choose(int way) {
        if (chosen) {
            return;
        }
        // Set before dismiss and before the callback, so a re-entry from the listener returns
        // early.
        chosen = true;
        dismiss();
        // When the owning activity is finishing, the choice is still marked and the dialog closed,
        // but the listener is not called.
        if (listener != null && !activity.isFinishing()) {
            listener.onPayClick(way);
        }
    }
}

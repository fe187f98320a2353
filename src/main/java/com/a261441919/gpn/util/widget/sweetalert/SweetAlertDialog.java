/*
 * Keeps texts, a cancel flag and two listeners set through chainable setters, and applies them to
 * the dialog_sweet_alert layout only once, in onCreate. Setters therefore take effect only when
 * they are called before the dialog is first shown. A button click goes to that button's listener
 * when one is set; otherwise the click just dismisses the dialog.
 */
package com.a261441919.gpn.util.widget.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.a261441919.gpn.R;

/**
 * A message dialog with a title, a text, a confirm button and, once a cancel listener or text is
 * set, a cancel button that closes it. The type only picks the title shown when none is set.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final int alertType;
    private String titleText;
    private String contentText;
    private String confirmText = "确定";
    private String cancelText = "取消";
    /**
     * Set by setCancelText or setCancelClickListener; otherwise the cancel button stays hidden.
     */
    private boolean showCancel;
    /**
     * In pixels; the default of 0 sets no minimum.
     */
    private int contentMinHeight;
    private OnSweetClickListener confirmListener;
    private OnSweetClickListener cancelListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sweet_alert);
        TextView title = (TextView) findViewById(R.id.sweet_title);
        TextView content = (TextView) findViewById(R.id.sweet_content);
        TextView confirm = (TextView) findViewById(R.id.sweet_confirm);
        TextView cancel = (TextView) findViewById(R.id.sweet_cancel);
        // With no title set, SUCCESS_TYPE shows "成功", ERROR_TYPE shows "错误", and NORMAL_TYPE,
        // WARNING_TYPE or any other value shows "提示".
        title.setText(titleText != null ? titleText : alertType == SUCCESS_TYPE ? "成功" : alertType == ERROR_TYPE ? "错误" : "提示");
        content.setText(contentText);
        // A null content removes the text view from the layout rather than leaving an empty gap.
        content.setVisibility(contentText == null ? View.GONE : View.VISIBLE);
        content.setMinHeight(contentMinHeight);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button is treated as cancel.
        OnSweetClickListener listener = v.getId() == R.id.sweet_confirm ? confirmListener : cancelListener;
        // A listener that is set replaces the default dismiss, so it has to close the dialog
        // itself if the dialog should close.
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        showCancel = true;
        return this;
    }

    public SweetAlertDialog setContentMinHeight(int px) {
        contentMinHeight = px;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        showCancel = true;
        return this;
    }

    /**
     * Closes at once; no animation runs here.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}

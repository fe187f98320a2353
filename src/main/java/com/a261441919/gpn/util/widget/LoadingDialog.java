/*
 * Builds its content in code: a spinner over the message text, centred, with 40 px padding on
 * every side. Touching outside the window does not dismiss it, and callers hide it with close.
 */
package com.a261441919.gpn.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small "busy" dialog with a spinner and a message.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        // Only outside touches are blocked here; cancelling by other means is left at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }

    /** Dismisses the dialog if it is showing. */
    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }
}

/*
 * Builds a one-button information dialog. The Builder constructor creates the dialog, inflates its
 * layout and looks up the icon, title, message and button views. Each chained setter then writes
 * straight into those held views.
 */
package com.a261441919.gpn.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.a261441919.gpn.R;

public class InfoDialog extends Dialog {
    /**
     * Private, so dialogs are created only through Builder.
     */
    private InfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private InfoDialog mDialog;
        private View mLayout;
        private CachedImageView mIcon;
        private TextView mTitle, mMessage;
        private Button mButton;
        private View.OnClickListener mButtonClickListener;

        public Builder(Context context) {
            mDialog = new InfoDialog(context,R.style.Theme_AppCompat_Dialog);
            // Inflated without a parent, so the XML root's layout params are not applied and
            // explicit params are passed when it is added as content.
            mLayout = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)
            ).inflate(R.layout.activity_prize_dialog, null, false);
            // Dialog content fills the width, and its height wraps the content.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Setters depend on these lookups; an id missing from the layout leaves the field
            // null, and the matching setter then throws.
            mIcon = mLayout.findViewById(R.id.dialog_icon);
            mTitle = mLayout.findViewById(R.id.dialog_title);
            mMessage = mLayout.findViewById(R.id.dialog_message);
            mButton = mLayout.findViewById(R.id.dialog_button);
        }

        public Builder setIcon(int resid) {
            mIcon.setImageResource(resid);
            return this;
        }
        public Builder setIcon(String url) {
            // The URL is handed to CachedImageView's own cached loading rather than set as a
            // resource.
            mIcon.setCachedImg(url);
            return this;
        }
        public Builder setTitle(String title) {
            mTitle.setText(title);
            // Forces the title visible, whatever visibility the layout gave it.
            mTitle.setVisibility(View.VISIBLE);
            return this;
        }
        public Builder setMessage(String message) {
            mMessage.setText(message);
            return this;
        }

        public Builder setButton(String text, View.OnClickListener listener) {
            mButton.setText(text);
            mButtonClickListener=listener;
            mButton.setOnClickListener(mButtonClickListener);
            return this;
        }
    }
}

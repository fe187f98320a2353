// Stand-in for com.ruffian.library.widget.helper (RWidgetHelper, support build), not served: the helper calls the app makes on RTextView.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * setIconNormal shows the drawable as the view's left compound drawable. The corner radii are
 * kept and applied to the view's background where it is a shape (or a selector of shapes).
 */
public class RTextViewHelper {

    private final TextView view;
    // top-left, top-right, bottom-right, bottom-left
    private final float[] radii = new float[4];

    public RTextViewHelper(TextView view) {
        this.view = view;
    }

    public RTextViewHelper setIconNormal(Drawable icon) {
        Drawable[] current = view.getCompoundDrawables();
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        view.setCompoundDrawables(icon, current[1], current[2], current[3]);
        return this;
    }

    public RTextViewHelper setCornerRadiusTopLeft(float radius) {
        return setCorner(0, radius);
    }

    public RTextViewHelper setCornerRadiusTopRight(float radius) {
        return setCorner(1, radius);
    }

    public RTextViewHelper setCornerRadiusBottomRight(float radius) {
        return setCorner(2, radius);
    }

    public RTextViewHelper setCornerRadiusBottomLeft(float radius) {
        return setCorner(3, radius);
    }

    private RTextViewHelper setCorner(int corner, float radius) {
        radii[corner] = radius;
        Drawable background = view.getBackground();
        if (background != null) {
            applyRadii(background.mutate());
            view.invalidate();
        }
        return this;
    }

    private void applyRadii(Drawable drawable) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadii(new float[]{
                    radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]});
        } else if (drawable instanceof DrawableContainer
                && drawable.getConstantState() instanceof DrawableContainer.DrawableContainerState) {
            Drawable[] children = ((DrawableContainer.DrawableContainerState) drawable.getConstantState()).getChildren();
            for (Drawable child : children) {
                if (child != null) {
                    applyRadii(child);
                }
            }
        }
    }
}

/*
 * Adds fixed spacing around every RecyclerView item, with one horizontal and one vertical inset
 * applied to all items whatever their position.
 */
package com.a261441919.gpn.util.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GrideItemSpacesDecoration extends RecyclerView.ItemDecoration {
    private int space_h,space_v;

    public GrideItemSpacesDecoration(int space_h,int space_v) {
        this.space_h = space_h;
        this.space_v=space_v;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Each side gets its own inset, so neighbouring items are separated by twice the value;
        // for example, space_h of 8 pixels leaves 16 pixels between columns.
        outRect.set(space_h,space_v,space_h,space_v);
    }
}

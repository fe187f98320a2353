// Stand-in for com.ruffian.library.widget (RWidgetHelper, support build), not served: a plain View; layouts style it with android: attributes.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RView extends View {

    public RView(Context context) {
        super(context);
    }

    public RView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

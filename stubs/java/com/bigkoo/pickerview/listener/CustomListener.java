// Stand-in for com.bigkoo.pickerview.listener (Android-PickerView 4.1.9), not served: the listener the app implements.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called once with the inflated custom layout, so the app can wire its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}

// Stand-in for com.bigkoo.pickerview.listener (Android-PickerView 4.1.9), not served: the listener the app implements.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

// Stand-in for com.contrarywind.interfaces.IPickerViewData (Android-PickerView wheelview 4.1.0), not served: the item interface the app's CardBean implements.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}

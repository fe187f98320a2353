// Stand-in for com.bigkoo.pickerview.view (Android-PickerView 4.1.9), not served: the picker calls the app makes.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A one-column picker shown over the activity's content, at the bottom of a dimmed layer. The
 * custom layout (if any) is inflated and handed to the CustomListener; the wheel, a framework
 * NumberPicker listing each item's getPickerViewText() (else toString()), is put into the layout's
 * ViewGroup with id "optionspicker" or, without one, at the end of the layout's root. returnData()
 * reports the wheel's index to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final FrameLayout layer;
    private final NumberPicker wheel;
    private List<T> items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, final boolean outSideCancelable) {
        this.context = context;
        this.listener = listener;

        layer = new FrameLayout(context);
        layer.setBackgroundColor(0x60000000);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideCancelable) {
                    dismiss();
                }
            }
        });

        View content;
        if (layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(layoutRes, layer, false);
        } else {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setBackgroundColor(0xffffffff);
            content = column;
        }
        content.setClickable(true);
        layer.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        int hostId = context.getResources().getIdentifier("optionspicker", "id", context.getPackageName());
        View host = hostId == 0 ? null : content.findViewById(hostId);
        if (!(host instanceof ViewGroup)) {
            host = content;
        }
        if (host instanceof ViewGroup) {
            ((ViewGroup) host).addView(wheel, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (customListener != null) {
            customListener.customLayout(content);
        }
    }

    public void setPicker(List<T> items) {
        this.items = items;
        int count = items == null ? 0 : items.size();
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                T item = items.get(i);
                texts[i] = item instanceof IPickerViewData
                        ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            wheel.setDisplayedValues(texts);
        }
        wheel.setValue(0);
        wheel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void show() {
        if (layer.getParent() != null) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        root.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    /** Reports the chosen index (the second and third columns are always 0). */
    public void returnData() {
        if (listener != null && items != null && !items.isEmpty()) {
            // v is always null here, unlike the library, which passes the view that was clicked
            // and the current items of all three wheels.
            listener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}

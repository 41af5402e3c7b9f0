// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.listener.OnDismissListener).
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    /** Called whenever the picker closes, whether confirmed or cancelled; o is the picker. */
    void onDismiss(Object o);
}

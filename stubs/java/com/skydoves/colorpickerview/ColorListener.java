// Stand-in for skydoves ColorPickerView 1.x (com.skydoves.colorpickerview.ColorListener).
package com.skydoves.colorpickerview;

public interface ColorListener {
    /** The colour under the finger, as an ARGB int (always opaque). */
    void onColorSelected(int color);
}

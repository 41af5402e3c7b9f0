/*
 * A popup window that holds a color picker and passes each chosen color to the listener given to
 * its constructor. It sizes itself to its content and closes when a touch is released outside the
 * picker layout.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.dorvilio.skEnglish.R;

import com.skydoves.colorpickerview.ColorListener;
import com.skydoves.colorpickerview.ColorPickerView;

public class ColorPickerWindow extends PopupWindow {

    private View view;
    private Context context;
    private LinearLayout mainLayout;
    private ColorPickerView colorPickerView;
    private ColorPickerListener colorPickerListener;

    /**
     * The listener is called directly on every selection, so it must not be null.
     */
    public ColorPickerWindow(Context context, final ColorPickerListener colorPickerListener) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.window_color_picker, null);
        mainLayout = view.findViewById(R.id.mainLayout);
        colorPickerView = view.findViewById(R.id.colorPickerView);
        colorPickerView.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color) {
                colorPickerListener.onColorSelected(color);
            }
        });


        this.setContentView(view);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take input while it is shown.
        this.setFocusable(true);
        // Dismiss when a touch is released outside the picker layout
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The picker layout's bounds are compared with the touch point taken from the root
                // view's event.
                int height = mainLayout.getTop();
                int bottom = mainLayout.getBottom();
                int left = mainLayout.getLeft();
                int right = mainLayout.getRight();

                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height || y > bottom || x < left || x > right) {
                        dismiss();
                    }
                }
                // Returning true keeps the root view receiving the gesture, so its ACTION_UP
                // arrives to be tested.
                return true;
            }
        });
    }

    /**
     * Receives each color as an int every time the picker reports a selection.
     */
    public interface ColorPickerListener {
        void onColorSelected(int color);
    }
}

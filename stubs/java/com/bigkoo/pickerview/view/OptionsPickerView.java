// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview.view.OptionsPickerView): a linked
// option picker of one to three levels, shown as a dialog at the bottom of the screen with one
// list per level. Choosing an entry in a level refills the levels below it (from the first of
// their entries); "确定" reports the chosen indexes, "取消" closes it. Entries show their
// toString(), or the text itself for strings.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library, which draws each level as a scrolling wheel whose centred row is the choice,
 * this stub shows each level as a plain `ListView`, and a row is chosen by tapping it.
 */
public class OptionsPickerView<T> {

    private static final int TEXT_COLOR_OUT = Color.parseColor("#999999");
    private static final int SELECTED_BACKGROUND = Color.parseColor("#E8E8E8");
    private static final int TITLE_BAR_COLOR = Color.parseColor("#F5F5F5");
    private static final int BUTTON_COLOR = Color.parseColor("#057DFF");

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final int textColorCenter;
    private final int contentTextSize;
    private final Dialog dialog;
    private final ListView[] lists = new ListView[3];
    private final BaseAdapter[] adapters = new BaseAdapter[3];
    /** Chosen index per level. */
    private final int[] selected = new int[3];

    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private OnDismissListener onDismissListener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText,
                             int dividerColor, int textColorCenter, int contentTextSize) {
        this.context = context;
        this.selectListener = listener;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(TITLE_BAR_COLOR);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        final TextView cancel = button("取消");
        final TextView submit = button("确定");
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout listRow = new LinearLayout(context);
        listRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int level = 0; level < 3; level++) {
            final int thisLevel = level;
            ListView list = new ListView(context);
            list.setDivider(new ColorDrawable(dividerColor));
            list.setDividerHeight(1);
            adapters[level] = new LevelAdapter(level);
            list.setAdapter(adapters[level]);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(thisLevel, position);
                }
            });
            list.setVisibility(View.GONE);
            lists[level] = list;
            listRow.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(listRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
                }
                dialog.dismiss();
            }
        });
    }

    private TextView button(String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(BUTTON_COLOR);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        return button;
    }

    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Two linked levels: options2Items.get(i) are the entries under options1Items.get(i). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /** Three linked levels: options3Items.get(i).get(j) are the entries under options2Items.get(i).get(j). */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        lists[0].setVisibility(View.VISIBLE);
        lists[1].setVisibility(options2Items != null ? View.VISIBLE : View.GONE);
        lists[2].setVisibility(options3Items != null ? View.VISIBLE : View.GONE);
        selected[0] = 0;
        selected[1] = 0;
        selected[2] = 0;
        refreshFrom(0);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /** Opens the picker at the bottom of the screen, with the entries chosen last time. */
    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        for (int level = 0; level < 3; level++) {
            lists[level].setSelection(selected[level]);
        }
    }

    private void select(int level, int position) {
        selected[level] = position;
        for (int lower = level + 1; lower < 3; lower++) {
            selected[lower] = 0;
        }
        refreshFrom(level);
    }

    private void refreshFrom(int level) {
        for (int i = level; i < 3; i++) {
            adapters[i].notifyDataSetChanged();
            if (i > level) {
                lists[i].setSelection(0);
            }
        }
    }

    /** The entries of a level under the entries chosen above it. */
    private List<?> itemsOf(int level) {
        List<?> items = null;
        if (level == 0) {
            items = options1Items;
        } else if (level == 1 && options2Items != null && selected[0] < options2Items.size()) {
            items = options2Items.get(selected[0]);
        } else if (level == 2 && options3Items != null && selected[0] < options3Items.size()) {
            List<List<T>> under = options3Items.get(selected[0]);
            if (under != null && selected[1] < under.size()) {
                items = under.get(selected[1]);
            }
        }
        return items != null ? items : Collections.emptyList();
    }

    private class LevelAdapter extends BaseAdapter {
        private final int level;

        LevelAdapter(int level) {
            this.level = level;
        }

        @Override
        public int getCount() {
            return itemsOf(level).size();
        }

        @Override
        public Object getItem(int position) {
            return itemsOf(level).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = (TextView) convertView;
            if (text == null) {
                text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
                text.setPadding(dp(4), dp(8), dp(4), dp(8));
                text.setSingleLine(true);
            }
            Object item = getItem(position);
            text.setText(item == null ? "" : item instanceof CharSequence ? (CharSequence) item : item.toString());
            boolean chosen = position == selected[level];
            text.setTextColor(chosen ? textColorCenter : TEXT_COLOR_OUT);
            text.setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
            text.setBackgroundColor(chosen ? SELECTED_BACKGROUND : Color.TRANSPARENT);
            return text;
        }
    }
}

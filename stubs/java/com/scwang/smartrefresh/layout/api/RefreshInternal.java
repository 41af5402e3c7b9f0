// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshInternal):
// what the layout needs from a header or footer it shows.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.ColorInt;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The library's onStateChanged also takes the layout and the old state.
 */
public interface RefreshInternal {

    /** The view the layout places above (header) or below (footer) its content. */
    View getView();

    /** Background colour first, then the text/progress colour. */
    void setPrimaryColors(@ColorInt int... colors);

    /** Called by the layout on every change of its pull / refresh / load state. */
    void onStateChanged(RefreshState newState);
}

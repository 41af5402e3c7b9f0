// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshLayout):
// the layout as seen by the header/footer creators and the listeners.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

/**
 * The library's RefreshLayout has many more methods than this one.
 */
public interface RefreshLayout {

    /**
     * Sets the theme colours by resource id: the first is the header/footer background, the second
     * the colour of their text and progress.
     */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}

/*
 * Callback that reports the position of a tapped list item.
 */
package cn.dorvilio.skEnglish.homepage.listener;

/**
 * 列表条目点击监听
 */
public interface ItemClickListener {

    void onItemClickListener(int position);
}

/*
 * Base for BaseAdapter lists. Subclasses supply getView. This class holds the item list and
 * context, and answers count, item and id queries from that list, treating a null list as empty.
 */
package cn.dorvilio.skEnglish.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected Context context;

    public ListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    public List<T> getList(){
        return list;
    }

    /**
     * Swapping the list calls notifyDataSetChanged, so the attached view queries getCount again
     * and redraws. Changing the returned list in place sends no such notice.
     */
    public void setList(List<T> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

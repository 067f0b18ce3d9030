/*
 * Supplies count, item and id from a held list and hands each row to createItemView, passing the
 * recycled view through so subclasses can reuse it.
 */
package base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one list of items; subclasses only build the row view.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> data;
    protected Context context;

    public BaseListAdapter(List<T> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem reads the list without a null check, so callers
        // keep positions below getCount.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent);
}

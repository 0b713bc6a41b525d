package cn.m4399.operate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * A list adapter that inflates one layout per row and binds it through an ItemHolder created from
 * its class (which may be a private nested class).
 */
public class HolderAdapter<T> extends BaseAdapter {
    private final ListView listView;
    private final List<T> items;
    private final Class<? extends ItemHolder<T>> holderClass;
    private final int layout;

    public HolderAdapter(ListView listView, List<T> items, Class<? extends ItemHolder<T>> holderClass, int layout) {
        this.listView = listView;
        this.items = items;
        this.holderClass = holderClass;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(listView.getContext()).inflate(layout, parent, false);
            try {
                Constructor<? extends ItemHolder<T>> ctor = holderClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                holder = ctor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + holderClass, e);
            }
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder<T>) convertView.getTag();
        }
        holder.bindData(position, getItem(position));
        return convertView;
    }
}

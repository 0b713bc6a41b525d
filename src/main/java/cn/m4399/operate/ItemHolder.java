package cn.m4399.operate;

import android.view.View;

public abstract class ItemHolder<T> {
    protected abstract void bindView(View contentView);

    protected abstract void bindData(int position, T item);
}

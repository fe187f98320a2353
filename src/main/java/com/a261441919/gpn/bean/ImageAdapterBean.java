/*
 * Wraps one item of type T for a multi-type list adapter: the viewType passed to the constructor,
 * ADD or IMG, is returned by getItemType to choose that item's layout.
 */
package com.a261441919.gpn.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImageAdapterBean<T> implements MultiItemEntity {
    public static final int ADD = 0;
    public static final int IMG = 1;

    private T date;
    private int viewType;

    public T getDate() {
        return date;
    }

    public ImageAdapterBean setDate(T date) {
        this.date = date;
        return this;
    }

    @Override
    public int getItemType() {
        return viewType;
    }

    public ImageAdapterBean(int viewType) {
        this.viewType = viewType;
    }
}

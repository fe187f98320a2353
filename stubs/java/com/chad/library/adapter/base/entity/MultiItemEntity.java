// Stand-in for com.chad.library.adapter.base.entity (BaseRecyclerViewAdapterHelper 2.9.x), not served: the interface the app implements.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served: entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter. The item type picks the layout registered with
 * addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}

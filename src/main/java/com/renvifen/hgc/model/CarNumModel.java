/*
 * Holds a text and a delete flag as a list item for a multi-type adapter, with the flag choosing
 * the item type.
 */
package com.renvifen.hgc.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CarNumModel implements MultiItemEntity {

    private String content;
    private boolean isDelete;

    public CarNumModel(boolean isDelete, String content) {
        this.isDelete = isDelete;
        this.content = content;
    }

    public String getContent() {
        return content;
    }


    /**
     * Yields 1 when isDelete is true and 2 otherwise, so calling setDelete switches the item type.
     */
    @Override
    public int getItemType() {
        //区分什么情况长按之后不删除
        return isDelete || isDelete ? 1 : 2;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}

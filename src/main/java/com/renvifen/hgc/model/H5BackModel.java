/*
 * Two-level response holder made of an int code and a BackData whose only field is the String
 * reloadItem.
 */
package com.renvifen.hgc.model;

public class H5BackModel {

    private int code;
    private BackData data;

    public int getCode() {
        return code;
    }

    /**
     * Null when no data was set, so getData().getReloadItem() needs a null check on the first
     * call's result.
     */
    public BackData getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BackData data) {
        this.data = data;
    }

    public static class BackData{
        private String reloadItem;

        public String getReloadItem() {
            return reloadItem;
        }

        public void setReloadItem(String reloadItem) {
            this.reloadItem = reloadItem;
        }
    }
}

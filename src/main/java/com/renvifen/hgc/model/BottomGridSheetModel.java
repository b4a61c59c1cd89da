/*
 * Pairs a text with an int icon value; both come from the constructor and can be replaced later.
 */
package com.renvifen.hgc.model;

public class BottomGridSheetModel {

    private String content;
    private int icon;

    public BottomGridSheetModel(String content, int icon) {
        this.content = content;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * Reads the content field; its accessor pair is named TvContent, not Content.
     */
    public String getTvContent() {
        return content;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTvContent(String content) {
        this.content = content;
    }
}

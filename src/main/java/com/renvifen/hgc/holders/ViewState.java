/*
 * Mutable holder for a title, a visibility flag and a message, each set on its own; until set they
 * are null, false and null.
 */
package com.renvifen.hgc.holders;

public class ViewState {
    private String title;
    private boolean visible;
    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
